/*
 * Adds a refresh header and a load-more footer to a given ListView and interprets the list's touch
 * stream. The header's content view starts at height 0, and its XML height is kept as the full
 * height. A downward drag while row 0 is showing grows the header by dy / 1.8. On release, the
 * header starts a refresh if it is taller than full height, else it collapses. An upward drag at
 * the last row accumulates distance, and releasing past 50 pixels starts load more, as does a
 * footer tap. refreshing and loading stay set until the owner calls stopRefresh or stopLoadMore.
 */
package com.zk.taoshiwang.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zk.taoshiwang.ui.R;

/**
 * XListView和XExpandableListView共用的下拉刷新头部和加载更多底部
 */
class XListViewPull {

	/**
	 * Finger travel per header pixel: a 180-pixel drag grows the header by 100.
	 */
	private static final float PULL_RATE = 1.8f;
	/**
	 * Upward raw pixels, counted while the last row is visible, needed before release loads more.
	 */
	private static final int LOAD_MORE_DISTANCE = 50;

	XListView.IXListViewListener listener;
	boolean refreshEnabled = true;
	final TextView headerTime;

	private final ListView list;
	private final View headerContent, headerArrow, headerProgress, footerContent, footerProgress;
	private final TextView headerHint, footerHint;
	private final int headerHeight;
	private boolean loadEnabled, refreshing, loading, pulled;
	private float lastY, pulledUp;

	XListViewPull(ListView list) {
		this.list = list;
		View header = View.inflate(list.getContext(), R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// The layout height from XML is read before collapsing. It is both the ready threshold and
		// the height held during a refresh.
		headerHeight = headerContent.getLayoutParams().height;
		setHeaderHeight(0);
		View footer = View.inflate(list.getContext(), R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setLoadEnable(false);
		// Header and footer are added as non-selectable. The header becomes the list's row 0.
		list.addHeaderView(header, null, false);
		list.addFooterView(footer, null, false);
	}

	/** 返回true表示事件已用于拉动头部 */
	boolean onTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates, reset on every down along with the pull state.
			lastY = ev.getRawY();
			pulled = false;
			pulledUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Once the header is showing, moves in either direction resize it, so dragging back up
			// shrinks it.
			int visible = headerContent.getLayoutParams().height;
			if (refreshEnabled && !refreshing && list.getFirstVisiblePosition() == 0 && (visible > 0 || dy > 0)) {
				setHeaderHeight(visible + (int) (dy / PULL_RATE));
				// Keeps the list pinned to its top while the header grows.
				list.setSelection(0);
				pulled = true;
				return true;
			}
			if (loadEnabled && !loading && dy < 0 && list.getLastVisiblePosition() == list.getCount() - 1) {
				// dy is negative when moving up, so pulledUp grows by the upward travel.
				pulledUp -= dy;
				footerHint.setText(pulledUp > LOAD_MORE_DISTANCE ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		default:
			// Handles up, cancel and any other action.
			if (pulled) {
				// The event is rewritten to CANCEL before the ListView handles it, because onTouch
				// returns false. This stops a pull from ending as a row click.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				// With a full height of 60, releasing at 75 refreshes and releasing at 50
				// collapses.
				if (headerContent.getLayoutParams().height > headerHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (loadEnabled && pulledUp > LOAD_MORE_DISTANCE) {
				startLoadMore();
			}
			pulled = false;
			pulledUp = 0;
			break;
		}
		return false;
	}

	private void setHeaderHeight(int height) {
		// The stored height is clamped at 0, while readiness below uses the requested value.
		headerContent.getLayoutParams().height = Math.max(height, 0);
		headerContent.requestLayout();
		// During a refresh the loading hint and hidden arrow are left alone.
		if (!refreshing) {
			boolean ready = height > headerHeight;
			headerHint.setText(ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
			headerArrow.setRotation(ready ? 180 : 0);
		}
	}

	private void startRefresh() {
		refreshing = true;
		headerArrow.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		// Snaps to full height. refreshing is already set, so the hint keeps its loading text.
		setHeaderHeight(headerHeight);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.INVISIBLE);
			setHeaderHeight(0);
		}
	}

	void setLoadEnable(boolean enable) {
		loadEnabled = enable;
		// GONE removes the footer content's space as well as hiding it.
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	private void startLoadMore() {
		// Guards against a tap and a release both starting a load.
		if (loading) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setVisibility(View.INVISIBLE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	void stopLoadMore() {
		if (loading) {
			loading = false;
			footerProgress.setVisibility(View.INVISIBLE);
			footerHint.setVisibility(View.VISIBLE);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}
}
