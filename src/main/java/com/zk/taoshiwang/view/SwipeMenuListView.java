/*
 * Makes each list row a horizontally scrollable container: the caller adapter's own row view comes
 * first, and a strip of menu buttons sits to its right. setAdapter wraps the caller's adapter. The
 * wrapper forwards counts, items and view types, puts each row inside a MenuRow and has the menu
 * creator fill a SwipeMenu for that row's view type. Every touch goes through swipe() first, in
 * both intercept and touch handling. A horizontal drag past the touch slop cancels the list's own
 * handling and scrolls the touched row with the finger. On release the row snaps fully open or
 * shut, and a later touch on another row closes it.
 */
package com.zk.taoshiwang.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 每行左滑露出菜单（由SwipeMenuCreator按行的view type创建）的ListView
 */
public class SwipeMenuListView extends ListView {

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private OnSwipeListener onSwipeListener;
	/**
	 * Horizontal travel in pixels that a drag must exceed before it counts as a swipe. It is read
	 * once from the platform configuration.
	 */
	private final int touchSlop;
	/**
	 * Where the current gesture went down. Every later move measures its dx and dy from here.
	 */
	private float downX, downY;
	/**
	 * touchPosition is the adapter position under the finger at down. startScroll is that row's
	 * scroll offset at down, so a drag on a half-open row continues from where the row is.
	 */
	private int touchPosition, startScroll;
	/**
	 * touchRow is null when the down lands outside any MenuRow. openRow is the one row left
	 * scrolled open by the last swipe.
	 */
	private MenuRow touchRow, openRow;
	/**
	 * True from the move that qualifies a swipe until up or cancel. While it is set, every move is
	 * consumed.
	 */
	private boolean swiping;
	/**
	 * The caller's adapter and the observer registered on it are remembered so the next setAdapter
	 * can unregister that observer.
	 */
	private ListAdapter wrappedAdapter;
	private DataSetObserver wrappedObserver;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		onMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		onSwipeListener = listener;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// Unregisters the observer so a replaced adapter's changes no longer reach the old
		// wrapper.
		if (wrappedAdapter != null && wrappedObserver != null) {
			wrappedAdapter.unregisterDataSetObserver(wrappedObserver);
		}
		super.setAdapter(new BaseAdapter() {
			{
				// Forwards the inner adapter's change and invalidate notifications to the wrapper.
				// This lets the list refresh when the caller notifies on its own adapter.
				wrappedObserver = new DataSetObserver() {
					@Override
					public void onChanged() {
						notifyDataSetChanged();
					}

					@Override
					public void onInvalidated() {
						notifyDataSetInvalidated();
					}
				};
				adapter.registerDataSetObserver(wrappedObserver);
				wrappedAdapter = adapter;
			}

			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			@Override
			public int getViewTypeCount() {
				return adapter.getViewTypeCount();
			}

			@Override
			public int getItemViewType(int position) {
				return adapter.getItemViewType(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused. Its first child, the previous content view, is offered
				// to the caller's adapter as convertView; a fresh row offers null.
				MenuRow row = convertView == null ? new MenuRow(getContext()) : (MenuRow) convertView;
				View content = adapter.getView(position, row.getChildCount() == 0 ? null : row.getChildAt(0), parent);
				// A new SwipeMenu is built on every bind, keyed by view type, so rows of different
				// types can show different buttons.
				SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				row.bind(position, content, menu);
				return row;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// swipe() runs first. When it returns true, the ListView's own scrolling and click
		// handling never see the event.
		return swipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onTouchEvent(ev);
	}

	/** 水平滑动一行时返回true */
	private boolean swipe(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// Converts the adapter position into a child index. A miss gives INVALID_POSITION, so
			// the index is negative, getChildAt returns null and touchRow stays null.
			touchPosition = pointToPosition((int) downX, (int) downY);
			View v = getChildAt(touchPosition - getFirstVisiblePosition());
			touchRow = v instanceof MenuRow ? (MenuRow) v : null;
			// A touch anywhere other than the open row snaps that row shut at once, without
			// animation.
			if (openRow != null && openRow != touchRow) {
				openRow.scrollTo(0, 0);
				openRow = null;
			}
			startScroll = touchRow == null ? 0 : touchRow.getScrollX();
			// Down is never consumed, so the list still gets it and can scroll or click if no
			// swipe follows.
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// A swipe starts only when horizontal travel beats both the slop and the vertical
			// travel. With slop 16, dx -30 and dy 10 starts a swipe; dx -30 and dy 40 is left to
			// vertical scrolling.
			if (!swiping && touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				// A cancel copy of the event is fed to the ListView's own handler so it drops its
				// pending press or scroll. The copy is recycled afterwards.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (onSwipeListener != null) {
					onSwipeListener.onSwipeStart(touchPosition);
				}
			}
			if (swiping) {
				// Dragging left (negative dx) raises the scroll and reveals the menu. With
				// startScroll 0 and menu width 200, dx -80 scrolls to 80, dx -300 clamps to 200,
				// and dragging right clamps to 0.
				touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth(), startScroll - (int) dx)), 0);
			}
			return swiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping) {
				return false;
			}
			swiping = false;
			// Snaps open only past half the menu. With width 200, a scroll of 120 opens to 200,
			// while 100 closes to 0.
			boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
			touchRow.scrollTo(open ? touchRow.menuWidth() : 0, 0);
			openRow = open ? touchRow : null;
			if (onSwipeListener != null) {
				onSwipeListener.onSwipeEnd(touchPosition);
			}
			return true;
		}
		// Any other action, such as a second pointer, is left entirely to the ListView.
		return false;
	}

	/** 一行：内容占满宽度，菜单在其右侧，滑动时整行水平滚动 */
	private class MenuRow extends LinearLayout {

		/**
		 * Holds the buttons. Its width is the sum of the item widths, so it sits off-screen right
		 * of the match_parent content until the row scrolls.
		 */
		private final LinearLayout menuView;

		MenuRow(Context context) {
			super(context);
			menuView = new LinearLayout(context);
		}

		void bind(final int position, View content, final SwipeMenu menu) {
			// Rebuilds the children only when the adapter returned a different content view. When
			// the convertView child came back, the existing layout is kept.
			if (getChildCount() == 0 || getChildAt(0) != content) {
				removeAllViews();
				addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				addView(menuView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
			}
			// Every bind shows the row closed, so a recycled open row does not appear open at its
			// new position.
			scrollTo(0, 0);
			menuView.removeAllViews();
			// Resets the width and then adds each item's width. Two items of 120 and 80 give a
			// 200-pixel menu.
			menuView.getLayoutParams().width = 0;
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				TextView tv = new TextView(getContext());
				tv.setGravity(Gravity.CENTER);
				tv.setBackground(item.background);
				tv.setText(item.title);
				// A titleSize of 0 or less keeps the TextView's default size; positive values are
				// taken as sp.
				if (item.titleSize > 0) {
					tv.setTextSize(item.titleSize);
				}
				tv.setTextColor(item.titleColor);
				// icon is a drawable resource id drawn above the title; 0 draws none.
				tv.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
				final int index = i;
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row closes unless a listener exists and returns true, which leaves
						// the menu open.
						if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
							scrollTo(0, 0);
						}
					}
				});
				menuView.addView(tv, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
				menuView.getLayoutParams().width += item.width;
			}
		}

		/**
		 * Reads the laid-out width, not the layout-params sum. Before the first layout it is 0, so
		 * the swipe clamp allows no scroll.
		 */
		int menuWidth() {
			return menuView.getWidth();
		}
	}

	public interface OnMenuItemClickListener {
		/**
		 * position is the row's adapter position captured at bind time; index is the button's
		 * place in menu.items.
		 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		/**
		 * onSwipeStart fires on the move that qualifies a drag; onSwipeEnd fires on up or cancel
		 * of that same swipe.
		 */
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}
}
