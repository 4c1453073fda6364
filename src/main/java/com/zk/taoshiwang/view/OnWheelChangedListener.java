/*
 * Callback that receives a WheelView together with its old and new values when it changes.
 */
package com.zk.taoshiwang.view;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
