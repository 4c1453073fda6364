/*
 * Banner carousel. setImageResources supplies the image URLs and the click listener, builds one
 * dot per image and starts the auto-advance runnable. next moves the ViewPager forward one page
 * every 3000 ms, wrapping to the first, and each page change recolors the dots. The runnable is
 * removed when the view detaches and posted again when it attaches, so it only runs while the view
 * is in a window.
 */
package com.zk.taoshiwang.ui.news;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;

import java.util.ArrayList;

/**
 * 首页广告轮播：一页一张图片，可滑动，显示时每3秒自动翻到下一张；下方圆点标出当前一张；点击图片回调 onImageClick
 */
public class ImageCycleView extends LinearLayout {

	private ViewPager pager;
	private LinearLayout dots;
	private ArrayList<String> urls = new ArrayList<String>();
	private ImageCycleViewListener listener;

	/**
	 * Wraps with the modulo: with 3 images, page 2 goes to (2 + 1) % 3 = 0. The runnable re-posts
	 * itself, so one post keeps it going, and callers remove it before posting so that two loops
	 * never run. It is posted only when urls is non-empty, which keeps the modulo from dividing by
	 * zero.
	 */
	private Runnable next = new Runnable() {
		@Override
		public void run() {
			pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
			postDelayed(this, 3000);
		}
	};

	private PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new URL list
			// replaces all old images.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageUtils.DisplayImage(urls.get(position), image);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the page index, which equals the URL's index in the list.
					listener.onImageClick(position, v);
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
		pager = (ViewPager) findViewById(R.id.adv_pager);
		dots = (LinearLayout) findViewById(R.id.viewGroup);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	public void setImageResources(ArrayList<String> urls, ImageCycleViewListener listener,
			int stype) {
		this.urls = urls;
		this.listener = listener;
		// Dots are squares 8 dp on a side, with half that size as the margin on each side: at
		// density 2.0 that is 16 px with 8 px on each side.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		dots.removeAllViews();
		for (int i = 0; i < urls.size(); i++) {
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			dots.addView(new View(getContext()), params);
		}
		adapter.notifyDataSetChanged();
		// Colors the dots for the page the pager already shows, since no page-change event fires
		// for it.
		showDot(pager.getCurrentItem());
		// Removing first keeps exactly one runnable pending even when this method is called
		// repeatedly. An empty list leaves the carousel stopped.
		removeCallbacks(next);
		if (!urls.isEmpty()) {
			postDelayed(next, 3000);
		}
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			// The current page's dot is white and every other dot is gray.
			dots.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(next);
		if (!urls.isEmpty()) {
			postDelayed(next, 3000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}
}
