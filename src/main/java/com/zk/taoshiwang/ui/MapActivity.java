package com.zk.taoshiwang.ui;

import android.content.Context;
import android.content.Intent;

import com.zk.taoshiwang.ui.base.BaseActivity;

public class MapActivity extends BaseActivity {

	public static void goMapActivity(Context context, String localX, String localY) {
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtra("LocalX", localX);
		intent.putExtra("LocalY", localY);
		context.startActivity(intent);
	}
}
