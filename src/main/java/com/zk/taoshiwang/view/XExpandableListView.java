/*
 * An ExpandableListView that hands its pull-to-refresh header and load-more footer to an
 * XListViewPull built over this list. Touch events go to the helper first and reach the list's own
 * handling only when it returns false. Unlike XListView, it has no setter for refresh enabling, so
 * the helper's default stays in force.
 */
package com.zk.taoshiwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ExpandableListView，同XListView
 */
public class XExpandableListView extends ExpandableListView {

	private XListViewPull pull;

	public XExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pull = new XListViewPull(this);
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

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pull.onTouch(ev) || super.onTouchEvent(ev);
	}

	/**
	 * Extends XListView's listener type so the same object fits the helper's single listener
	 * field.
	 */
	public interface IXListViewListener extends XListView.IXListViewListener {
	}
}
