/*
 * A ListView whose refresh header and load-more footer come from an XListViewPull built over it.
 * The header is added first, so row 0 is the header. The setters write the helper's fields or call
 * its methods directly. onTouchEvent lets the helper consume a pull before the list scrolls.
 */
package com.zk.taoshiwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView；第0行是刷新头部
 */
public class XListView extends ListView {

	private XListViewPull pull;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pull = new XListViewPull(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		// Disabling this stops header pulls, but a refresh already running still waits for
		// stopRefresh.
		pull.refreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pull.setLoadEnable(enable);
	}

	public void setXListViewListener(IXListViewListener listener) {
		pull.listener = listener;
	}

	public void stopRefresh() {
		pull.stopRefresh();
	}

	public void stopLoadMore() {
		pull.stopLoadMore();
	}

	public void setRefreshTime(String time) {
		// Only the label text changes; the helper never updates this label itself.
		pull.headerTime.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pull.onTouch(ev) || super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
