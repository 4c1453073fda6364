// Stand-in for SlidingMenu: holds the activity's content and, over its right side, a menu that stays hidden
// until showMenu() (no sliding, touch modes, shadows or fading).
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout menu;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		menu.setVisibility(GONE);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.END));
	}

	/** The menu is always on the right, the only side the app uses. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setSecondaryShadowDrawable(int resId) {
	}

	public void setFadeDegree(float degree) {
	}

	/** The menu leaves this much of the content uncovered on the left. */
	public void setBehindOffsetRes(int resId) {
		LayoutParams lp = (LayoutParams) menu.getLayoutParams();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.leftMargin = getResources().getDimensionPixelSize(resId);
		menu.setLayoutParams(lp);
	}

	public void setBehindWidth(int width) {
		LayoutParams lp = (LayoutParams) menu.getLayoutParams();
		lp.width = width;
		lp.leftMargin = 0;
		menu.setLayoutParams(lp);
	}

	/** Moves the activity's content view into this view, which takes its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = frame.getChildAt(0);
		frame.removeView(content);
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frame.addView(this, 0);
	}

	public void setMenu(int layoutResId) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, menu);
	}

	public void showMenu() {
		menu.setVisibility(VISIBLE);
	}
}
