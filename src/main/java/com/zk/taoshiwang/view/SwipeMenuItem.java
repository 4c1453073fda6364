/*
 * Plain settings holder for one swipe-menu button. Setters store the background, width, title,
 * title size, title color and icon in package-visible fields.
 */
package com.zk.taoshiwang.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	String title;
	/**
	 * Values are kept exactly as given, with no unit conversion; fields never set stay 0, and
	 * title and background stay null.
	 */
	int icon, titleSize, titleColor, width;
	Drawable background;

	public SwipeMenuItem(Context context) {
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
