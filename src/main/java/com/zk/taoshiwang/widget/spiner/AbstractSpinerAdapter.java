/*
 * Holds only a callback interface reporting a clicked position.
 */
package com.zk.taoshiwang.widget.spiner;

public abstract class AbstractSpinerAdapter {

	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}
}
