/*
 * Centers a ChatDialog, keeps it opaque, removes its title and lets an outside tap close it. Call
 * it before show(), because the title feature must be set before content.
 */
package com.zk.taoshiwang.widget;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * dialog的一些初始化--
 */
public class DialogUtil {
    public static void getChatDialog(ChatDialog dlg) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f; // 透明度 0.0-1.0
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//中心
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setCanceledOnTouchOutside(true);
    }
}
