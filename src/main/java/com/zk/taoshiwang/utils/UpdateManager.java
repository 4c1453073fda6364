/*
 * Offers an app update. checkUpdateInfo reads the download URL from "appUrl" in the "userInfo"
 * preferences and shows a confirm dialog. Accepting downloads the file through NetUtils to
 * taoshiwang.apk in the app's external files directory, under a blocking progress dialog. On
 * success it opens the package installer for that file; declining does nothing.
 */
package com.zk.taoshiwang.utils;

import java.io.File;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 版本更新：提示下载"userInfo"的"appUrl"并安装（调用者已比较过版本）
 */
public class UpdateManager {

	private Context mContext;
	private ProgressDialog downloadDialog;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdateInfo() {
		showNoticeDialog(mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("appUrl", null));
	}

	private void showNoticeDialog(final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage("发现新版本，是否立即下载更新？");
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				download(url);
			}
		});
		builder.setNegativeButton("以后再说", null);
		builder.create().show();
	}

	private void download(String url) {
		final File apk = new File(mContext.getExternalFilesDir(null), "taoshiwang.apk");
		// Not cancelable, so it stays until one of the download callbacks dismisses it.
		downloadDialog = ProgressDialog.show(mContext, "软件版本更新", "正在下载新版本...", true, false);
		NetUtils.getInstance().download(url, apk.getPath(), new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				downloadDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				// NEW_TASK lets the installer start even when mContext is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				downloadDialog.dismiss();
				CommonTools.showShortToast(mContext, "下载失败");
			}
		});
	}
}
