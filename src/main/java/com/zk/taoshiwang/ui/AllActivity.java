/*
 * Fetches the full category list from the server and shows it in a pull-to-refresh list, switching
 * between loading, empty and data views. onCreate first builds the views and creates the adapter
 * over the shared data list, then sends the request. The request callback appends parsed channels
 * into that same list, notifies the adapter, and calls state() to pick which view is visible. With
 * no network, only a tip is shown and no request is sent.
 */
package com.zk.taoshiwang.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MerMenuClassifyAdapter;
import com.zk.taoshiwang.entity.Channel;
import com.zk.taoshiwang.entity.ChannelData;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部类别
 *
 */
public class AllActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView titleBar;
    private LinearLayout searchBtn;

    // 三种状态 progressView,noresultView,dataView
    private PullToRefreshListView lv_all;
    /**
     * Made visible only by state(2), when nothing could be loaded or shown.
     */
    private ImageView iv_noresult;
    /**
     * Made visible only by state(1), while the request is in flight.
     */
    private ImageView iv_loading;
    /**
     * The adapter holds this same list instance, so filling it in the callback is what makes rows
     * appear; it is only appended to, never cleared.
     */
    private List<ChannelData> data = new ArrayList<ChannelData>();
    private MerMenuClassifyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);
        // initview must run first because the callbacks started by ininData use mAdapter and the
        // three views that initview looks up.
        initview();
        ininData();
    }

    private void initview() {
        initProgress(this);
        titleBar = (TextView) findViewById(R.id.tv_titlebar_titlename);
        titleBar.setText("全部");
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 搜索按钮监听
        searchBtn = (LinearLayout) findViewById(R.id.side_btn_search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchAllActivity.goSearchActivity(AllActivity.this, null);
            }
        });

        iv_noresult = (ImageView) findViewById(R.id.iv_noresults_qb);
        iv_loading = (ImageView) findViewById(R.id.iv_member_loading_qb);

        lv_all = (PullToRefreshListView) findViewById(R.id.lv_mer_menu_classify_all_new);
        mAdapter = new MerMenuClassifyAdapter(AllActivity.this, data);
        // The adapter is attached while data is still empty, so the list starts with no rows.
        lv_all.setAdapter(mAdapter);
    }

    private void ininData() {
        // Keys and values are paired by index, so both arrays must keep the same length and order;
        // here channelId "0" and pageno "0" are sent.
        String[] keys = {"vercode", "operation", "channelId", "pageno"};
        String[] value = {"123456", "getnavcata_new", "0", "0"};
        RequestParams parms = ParseJsonUtils.getParms(keys, value);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Together with state(1) below, this hides the list and shows the loading image
                // until onSuccess or onFailure replaces it.
                mProgressbar.showProgress();
                state(1);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure hides the progress, switches to state 2 and shows a toast.
                mProgressbar.hideProgress();
                state(2);
                CommonTools.showShortToast(AllActivity.this,
                        getResources().getString(R.string.error_connection));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mProgressbar.hideProgress();
                try {
                    String result = responseInfo.result;
                    String json = ParseJsonUtils.parseJson(result);
                    Gson gson = new Gson();
                    Channel cd = gson.fromJson(json, Channel.class);
                    // Only status "1" counts as success; a null parse result or any other status,
                    // for example "0", shows the empty view and a connection-error toast.
                    if (cd != null && "1".equals(cd.getStatus())) {
                        // A successful reply with an empty data list shows the empty view without
                        // a toast.
                        if (cd.getData().size() > 0) {
                            state(0);
                            // addAll appends to whatever the list already holds, and
                            // notifyDataSetChanged then redraws the rows from it.
                            data.addAll(cd.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            state(2);
                        }
                    } else {
                        state(2);
                        CommonTools.showShortToast(AllActivity.this,
                                getResources().getString(R.string.error_connection));
                    }
                } catch (JsonSyntaxException e) {
                    state(2);
                    CommonTools.showShortToast(AllActivity.this,
                            getResources().getString(R.string.error_connection));
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    CommonTools.showShortToast(AllActivity.this,
                            getResources().getString(R.string.no_moredata));
                    e.printStackTrace();
                }
            }
        };
        // Without network neither onStart nor state() runs, so the views stay as the layout
        // defines them.
        if (NetworkUtils.isNetworkAvailable(this)) {
            TswApp.getNetUtils().get("http://chat.shop.example/WebSite.aspx", parms, callBack);
        } else {
            NetworkUtils.networkStateTips(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 0 shows the list, 1 the loading image, 2 the no-result image, each hiding the other two; any
     * other value leaves visibility unchanged.
     */
    public void state(int state) {
        switch (state) {
            case 0:                // 显示数据视图
                lv_all.setVisibility(View.VISIBLE);
                iv_noresult.setVisibility(View.GONE);
                iv_loading.setVisibility(View.GONE);
                break;
            case 1:                // 显示等待加载视图
                lv_all.setVisibility(View.GONE);
                iv_noresult.setVisibility(View.GONE);
                iv_loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                lv_all.setVisibility(View.GONE);    // 显示无数据视图
                iv_noresult.setVisibility(View.VISIBLE);
                iv_loading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
