/*
 * ScrollView that, when pulled down at its top, stretches the image given by setImageView and
 * restores its height on release. Without an image it behaves as a plain ScrollView.
 */
package com.zk.taoshiwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

/** 在顶部下拉时拉长背景图片、松手后还原的ScrollView */
public class DampView extends ScrollView {

	private ImageView imageView;
	private int imageHeight;
	/**
	 * -1 means no stretch is in progress. It is set on the first move at the top and reset on
	 * release.
	 */
	private float startY = -1;

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (imageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Only when scrolled to the very top does a downward pull stretch the image.
				if (getScrollY() == 0) {
					if (startY < 0) {
						startY = ev.getY();
						imageHeight = imageView.getHeight();
					}
					float dy = ev.getY() - startY;
					if (dy > 0) {
						// The image grows by half the finger distance: a 100 px pull adds 50 px.
						// Returning true consumes the move, so the ScrollView does not scroll
						// meanwhile.
						imageView.getLayoutParams().height = imageHeight + (int) (dy / 2);
						imageView.requestLayout();
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Restores the height recorded when the pull started.
				if (startY >= 0) {
					imageView.getLayoutParams().height = imageHeight;
					imageView.requestLayout();
					startY = -1;
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
