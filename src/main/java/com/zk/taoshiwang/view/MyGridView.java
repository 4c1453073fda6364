/*
 * GridView that measures tall enough for all its rows, for nesting in scrolling parents.
 */
package com.zk.taoshiwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 显示全部行、自身不滚动的GridView（放在ScrollView或ListView中用） */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the same height spec as ListViewForScrollView: the largest MeasureSpec size with
		// AT_MOST, so the grid takes its full content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
