/*
 * Builds a full-width popup from a caller-chosen layout and hands its grid out through
 * getAllItemGrid.
 */
package com.zk.taoshiwang.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zk.taoshiwang.ui.R;

/**
 * 下拉的网格弹窗（如城市选择），网格的适配器和点击事件由调用者设置
 */
public class GridPop extends PopupWindow {

	private GridView gridView;

	public GridPop(Context context, int layoutRes) {
		View view = View.inflate(context, layoutRes, null);
		// The layout passed in must contain a GridView with id pop_grid, or gridView stays null.
		gridView = (GridView) view.findViewById(R.id.pop_grid);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// 有背景时点击外部才能关闭
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		// Focus lets the popup take key events, such as back to close it.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public GridView getAllItemGrid() {
		return gridView;
	}
}
