// Stand-in for BadgeView: a TextView badge over the top right corner of a target view, hidden until show().
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	/** The target and its badge; a new badge for the same target replaces the old one. */
	private static class Holder extends FrameLayout {
		Holder(Context context) {
			super(context);
		}
	}

	public BadgeView(Context context, View target) {
		super(context);
		Holder holder;
		if (target.getParent() instanceof Holder) {
			holder = (Holder) target.getParent();
			holder.removeViewAt(1);
		} else {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			holder = new Holder(context);
			holder.addView(target);
			parent.addView(holder, index, lp);
		}
		setVisibility(GONE);
		holder.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
	}

	public void show() {
		setVisibility(VISIBLE);
	}
}
