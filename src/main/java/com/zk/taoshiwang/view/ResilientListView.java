/*
 * Stretches a header and footer when the list is dragged past its top or bottom, then eases them
 * back on release. onScroll records the visible range. onTouchEvent arms a stretch at either edge
 * and turns drag distance into padding, and on release changeToOld shrinks that padding on a
 * timer. Taps on the header's picture and stretch area go to two optional callbacks.
 */
package com.zk.taoshiwang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zk.taoshiwang.ui.R;

public class ResilientListView extends ListView implements AbsListView.OnScrollListener,
        View.OnClickListener {

    /**
     * Set when a touch finds the list at its very top. It arms header stretching, and a new pull
     * halts any ease-back that is still running.
     */
    private boolean isRefreshStarted = false;

    private float startY;

    /**
     * A third of the finger travel since ACTION_DOWN; positive when dragged down, negative when
     * dragged up.
     */
    private int moveY1 = 0;

    private int firstVisiblePosition;

    private int topOfHeadView;

    /**
     * One past the last visible row index, so it equals listViewCount exactly when the final row,
     * footer included, is on screen.
     */
    private int lastVisiblePosition;

    private int listViewCount;

    private View headView;

    private View footerView;

    private View willChangeView;
    private ImageView touxiang;
    private TextView TV_nichen;
    private TextView TV_qianming;
    private Context context;

    private OnHeadBackgroundClickListner headBackgroundClickListner;
    private OnHeadImageClickListner headImageClickListner;

    public interface OnHeadBackgroundClickListner {
        void onHeadBackgroundClick();
    }

    public interface OnHeadImageClickListner {
        void onHeadImageClick();
    }

    public ResilientListView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public ResilientListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Every constructor calls init, so the header, footer and click targets exist for views
        // built through any of them.
        init(context);
    }

    public ResilientListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    /**
     * Inflates the header and footer, wires the click targets and makes this view its own scroll
     * listener. In the layout editor it returns after the cache hint, leaving those fields null.
     */
    private void init(Context context) {
        // 解决满屏时的Cache颜色问题
        setCacheColorHint(0);
        if (isInEditMode()) {
            return;
        }
        // 初始化headView
        headView = View.inflate(context, R.layout.activity_side_merchants, null);

        // 获取头部控件(非编辑模式下)
        if (!isInEditMode()) {
            touxiang = (ImageView) headView.findViewById(R.id.qq_zone_headview_touxiangimage);
            TV_nichen = (TextView) headView.findViewById(R.id.qq_zone_headview_nichentext);
            TV_qianming = (TextView) headView.findViewById(R.id.qq_zone_headview_qianmingtext);

            willChangeView = headView.findViewById(R.id.qq_zone_headview_willchangeview);
            touxiang.setOnClickListener(this);
            willChangeView.setOnClickListener(this);
            addHeaderView(headView);

            // 初始化底部footerView
            footerView = View.inflate(context, R.layout.resilient_listview_footer_view, null);
            addFooterView(footerView);
            // Added but hidden; onTouchEvent shows it only when a touch begins with the list at
            // its end.
            footerView.setVisibility(View.INVISIBLE);
            setOnScrollListener(this);
        }
    }

    private boolean isFooterStarted;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // 获取HeadView的Top值
        topOfHeadView = headView.getTop();
        // Armed only when the first row is visible and the header's top is flush with the list
        // top, so nothing is scrolled off above.
        if ((firstVisiblePosition == 0) && (isRefreshStarted == false)
                && (topOfHeadView == 0)) {
            isRefreshStarted = true;
        }

        // The visibility check makes this fire once per end-of-list touch rather than on every
        // event.
        if ((lastVisiblePosition == listViewCount) && (listViewCount != 0)
                && (footerView.getVisibility() == View.INVISIBLE)) {
            footerView.setVisibility(View.VISIBLE);
            isFooterStarted = true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                moveY1 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getY();
                // Dividing by three damps the stretch. A 90 px drag down gives moveY1 = 30, so the
                // header view gets 30 px top and 30 px bottom padding, making it 60 px taller in
                // all.
                moveY1 = (int) ((currentY - startY) / 3);
                if ((isRefreshStarted) && (firstVisiblePosition == 0)) {
                    // 分别改变内边距的高度，首部下拉，底部上提
                    if (moveY1 > 0) {
                        willChangeView.setPadding(0, moveY1, 0, moveY1);
                    }
                }
                if ((isFooterStarted) && (lastVisiblePosition == listViewCount)) {
                    // A drag up is negative, so it is negated: 90 px up gives moveY1 = -30 and 30
                    // px of footer padding on each side.
                    if (moveY1 < 0) {
                        footerView.setPadding(0, -moveY1, 0, -moveY1);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag lets the ease-back below keep running until the next touch at
                // the top sets it again.
                isRefreshStarted = false;

                // 逐渐改变为原来的界面
                if ((firstVisiblePosition == 0) && (topOfHeadView == 0)
                        && (moveY1 > 0)) {
                    changeToOld(moveY1, willChangeView);
                }

                isFooterStarted = false;
                footerView.setVisibility(View.INVISIBLE);
                if ((lastVisiblePosition == listViewCount) && (moveY1 < 0)) {
                    changeToOld(-moveY1, footerView);
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // onTouchEvent reads these three values to tell whether the list is at its top or its end.
        firstVisiblePosition = firstVisibleItem;
        lastVisiblePosition = firstVisibleItem + visibleItemCount;
        listViewCount = totalItemCount;
    }

    /**
     * 改变圈子内容
     */

    public void setUserName(String text) {
        // A null argument is ignored and the current text stays; the signature and picture setters
        // do the same.
        if (text != null) {
            TV_nichen.setText(text);
        }
    }

    public void setUsersignature(String text) {
        if (text != null) {
            TV_qianming.setText(text);
        }
    }

    public void setUserHeadImage(Bitmap bitmap) {
        if (bitmap != null) {
            touxiang.setImageBitmap(bitmap);
        }
    }

    public void setHeadBackground(Bitmap bitmap) {
        if (bitmap != null) {
            new BitmapDrawable(bitmap);
        }
    }

    /**
     * Shared by every changeToOld run, so a newer call replaces the remaining amount an earlier
     * one is using.
     */
    private int stillWantMove;

    /**
     * Eases padding to zero in 10 ms ticks posted on the header picture's queue. Each tick removes
     * a tenth of moveY, or 1 when that tenth rounds to 0. Example: moveY = 30 gives steps of 3 and
     * ten ticks, about 100 ms; moveY = 7 gives seven ticks of 1.
     */
    private void changeToOld(int moveY, final View willChangeView) {
        final int onceMove = moveY / 10;
        this.stillWantMove = moveY;
        touxiang.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onceMove <= 0) {//如果变化的速率小于等于0，则进行一次自减
                    ResilientListView.this.stillWantMove -= 1;
                } else {// 若大于0，则按照这个速率变化
                    ResilientListView.this.stillWantMove -= onceMove;
                }
                if (ResilientListView.this.stillWantMove <= 0) {//若改变的量小于0，则说明已经改变完毕，置0，这是最后一次
                    willChangeView.setPadding(0, 0, 0, 0);
                } else {
                    // If a new pull has begun, the timer is not rescheduled and the padding is
                    // left for the new drag to set.
                    if (ResilientListView.this.isRefreshStarted == false) {
                        //如果新的下拉没有开始，且没有改变完毕，则继续变化
                        willChangeView.setPadding(0,
                                ResilientListView.this.stillWantMove,
                                0, ResilientListView.this.stillWantMove);
                        touxiang.postDelayed(this, 10);
                    }
                }
            }
        }, 10);
    }

    public void setOnHeadBackgroundClickListner(
            OnHeadBackgroundClickListner headBackgroundClickListner) {
        this.headBackgroundClickListner = headBackgroundClickListner;
    }

    public void onHeadBackgroundClick() {
        if (headBackgroundClickListner != null) {
            headBackgroundClickListner.onHeadBackgroundClick();
        }
    }

    public void setOnHeadImageClickListner(
            OnHeadImageClickListner headImageClickListner) {
        this.headImageClickListner = headImageClickListner;
    }

    public void onHeadImageClick() {
        if (headImageClickListner != null) {
            headImageClickListner.onHeadImageClick();
        }
    }

    /**
     * Dispatches by view id; ids other than the two header targets are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_zone_headview_willchangeview:
                onHeadBackgroundClick();
                break;
            case R.id.qq_zone_headview_touxiangimage:
                onHeadImageClick();
                break;
        }
    }
}
