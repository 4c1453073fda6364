/*
 * Holds the items of one row's swipe menu, in the order added, together with the view type of that
 * row.
 */
package com.zk.taoshiwang.view;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，viewType是该行在适配器中的getItemViewType
 */
public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();
	private int viewType;

	/**
	 * Package-private, so only classes in this package create menus.
	 */
	SwipeMenu(int viewType) {
		this.viewType = viewType;
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public int getViewType() {
		return viewType;
	}
}
