/*
 * Draws strings from an adapter as a vertical wheel around a highlighted centre slot and steps the
 * current index as the user drags. Each slot is twice the 16sp text height tall, and the measured
 * height asks for visibleItems slots. onTouchEvent turns drag distance into whole-item steps and
 * clamps the result. setCurrentItem is the one place the index changes, and it notifies listeners
 * with the old and new values.
 */
package com.zk.taoshiwang.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择器：上下拖动逐项切换当前项，当前项在中间高亮显示
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	/**
	 * onDraw draws visibleItems / 2 rows on each side of the centre. The default 5 gives two above
	 * and two below.
	 */
	private int visibleItems = 5;
	private int currentItem;
	private List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
		// Slot height is twice the text size. For example, 16sp at density 2 gives 32-pixel text
		// and 64-pixel slots.
		itemHeight = (int) (paint.getTextSize() * 2);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	/** 没有数据或越界时不做任何事 */
	public void setCurrentItem(int index) {
		// Repeating the current index is a no-op, so listeners fire only on a real change.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		// Iterates over a copy, so a listener may add listeners while being notified.
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners)) {
			l.onChanged(this, old, index);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height requests visibleItems × itemHeight, resolved against the parent's spec, e.g. 5 ×
		// 64 = 320 unless constrained.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(visibleItems * itemHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2;
		paint.setColor(0x22000000);
		// A translucent band one slot tall at the vertical centre. It is drawn even before an
		// adapter is set.
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		if (adapter == null) {
			return;
		}
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			int index = currentItem + i;
			if (index >= 0 && index < adapter.getItemsCount() && adapter.getItem(index) != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				// Baseline shift that centres glyphs on the slot's middle. Ascent is negative, so
				// -(ascent + descent) / 2 moves the baseline down by half the text height.
				canvas.drawText(adapter.getItem(index), getWidth() / 2, centerY + i * itemHeight - (paint.ascent() + paint.descent()) / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps parents from taking over the drag once it starts on the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up gives positive steps and later items. Only the consumed steps
			// move lastY, so the remainder carries over: with 64-pixel slots, 150 pixels up gives
			// 2 steps, moves lastY by 128 and keeps 22.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0 && adapter != null) {
				lastY -= steps * itemHeight;
				setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps)));
			}
			break;
		}
		// Every event is consumed, so the wheel keeps the whole gesture.
		return true;
	}
}
