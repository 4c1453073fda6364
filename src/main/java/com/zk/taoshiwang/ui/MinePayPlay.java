package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;

import com.zk.taoshiwang.ui.base.BaseActivity;

public class MinePayPlay extends BaseActivity {

	public static void goMinePayPlay(Context context, String orderId) {
		Intent intent = new Intent(context, MinePayPlay.class);
		intent.putExtra("orderID", orderId);
		context.startActivity(intent);
	}
}
