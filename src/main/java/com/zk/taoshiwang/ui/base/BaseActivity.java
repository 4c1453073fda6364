/*
 * Common base for the app's screens: it registers each activity with AppManager when created and
 * unregisters it when destroyed. It also offers helpers for starting another activity, adding a
 * full-screen progress overlay and showing short toasts. Subclasses must call super.onCreate and
 * super.onDestroy to keep that registry accurate.
 */
package com.zk.taoshiwang.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zk.taoshiwang.AppManager;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.widget.MGProgressbar;

public class BaseActivity extends Activity {

	protected MGProgressbar mProgressbar;
	/**
	 * Created when the activity object is constructed, so it is bound to the main thread's looper.
	 */
	protected Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	protected void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/** 加载进度条，盖在整个界面上 */
	public void initProgress(Activity context) {
		View loadView = LayoutInflater.from(context).inflate(R.layout.progress_ly, null);
		mProgressbar = (MGProgressbar) loadView.findViewById(R.id.es_progress);
		mProgressbar.setShowText(false);
		context.addContentView(loadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void DisPlay(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
