/*
 * ListView that measures tall enough for every row, for use inside a ScrollView.
 */
package com.zk.taoshiwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 显示全部行、自身不滚动的ListView（放在ScrollView中用） */
public class ListViewForScrollView extends ListView {

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry. With AT_MOST the
		// list measures its full content height, so it never scrolls itself.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
