/*
 * A centred spinner with a fixed loading label, built in code and hidden at start. showProgress
 * and hideProgress toggle the whole view. setShowText toggles only the label.
 */
package com.zk.taoshiwang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** 加载进度条：转圈和“正在加载...”，默认隐藏 */
public class MGProgressbar extends LinearLayout {

	private TextView textView;

	public MGProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		textView = new TextView(context);
		textView.setText("正在加载...");
		addView(textView);
		setVisibility(GONE);
	}

	public void setShowText(boolean show) {
		textView.setVisibility(show ? VISIBLE : GONE);
	}

	public void showProgress() {
		setVisibility(VISIBLE);
	}

	public void hideProgress() {
		setVisibility(GONE);
	}
}
