package com.zk.taoshiwang.view;

/**
 * The adapter interface for WheelView
 */
public interface WheelAdapter {
	/**
	 * @return the item quantity
	 */
	int getItemsCount();
	
	/**
	 * Get a string item by an index
	 * @param index the item index
	 * @return the item or null
	 */
	String getItem(int index);
	
	/**
	 * Get maximum length of the items
	 * @return the maximum length
	 */
	int getMaximumLength();
}
