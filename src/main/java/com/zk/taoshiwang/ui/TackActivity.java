/*
 * Shows the takeaway category list, fetched once when the screen is created. onCreate builds the
 * views and the adapter first, then sends one GET request for channelId 3. The request callback
 * moves the screen between loading, list and no-data views through state(). It appends the parsed
 * items to the list that the adapter reads. If no network is available, only a tip is shown and
 * the views keep the visibility the layout gives them.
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
import com.zk.taoshiwang.R;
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
 * 类描述：外卖Activity
 */
public class TackActivity extends BaseActivity {

    private TextView titleBar;//标题
    private ImageView ivBack;//返回
    private LinearLayout searchBtn;//搜索
    private ImageView iv_loading,iv_noresult;
    private PullToRefreshListView lv_all;
    /**
     * This is the same list instance given to mAdapter. onSuccess appends to it and then notifies
     * the adapter, so the list must never be replaced with a new one.
     */
    private List<ChannelData> data = new ArrayList<ChannelData>();
    private MerMenuClassifyAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tack);
        // The views must exist before the request goes out, because the callback's onStart calls
        // state(1), which touches lv_all and both image views.
        initview();
        ininData();

    }

    private void initview(){
        initProgress(this);

        //标题

        titleBar = (TextView) findViewById(R.id.tv_titlebar_titlename);
        titleBar.setText("外卖");

        //返回事件
        ivBack = (ImageView)findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //搜索框
        searchBtn = (LinearLayout) findViewById(R.id.side_btn_search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    SearchAllActivity.goSearchActivity(TackActivity.this, null);
            }
        });

        //无数据
        iv_noresult = (ImageView) findViewById(R.id.iv_noresults_tk);
        //加载中
        iv_loading = (ImageView) findViewById(R.id.iv_member_loading_tk);


        lv_all = (PullToRefreshListView) findViewById(R.id.lv_mer_menu_classify_all_tack);
        // The adapter keeps a reference to data instead of a copy of it, so later additions show
        // up after notifyDataSetChanged.
        mAdapter = new MerMenuClassifyAdapter(TackActivity.this, data);
        lv_all.setAdapter(mAdapter);


    }

    /**
     * 网络请求菜单列表
     */
    private void ininData() {

        // keys and value are paired by index, so both arrays must keep the same length and order.
        // channelId 3 is the channel requested, and pageno 0 asks for a single page; nothing here
        // asks for later pages.
        String[] keys = {"vercode", "operation", "channelId","pageno"};
        String[] value = {"123456","getnavcata_new", "3", "0"};
        RequestParams parms = ParseJsonUtils.getParms(keys, value);

        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                //开始请求 加载进度条
                mProgressbar.showProgress();
                // Shows only the loading image: the list and the no-data image are hidden.
                state(1);
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                //请求失败
                mProgressbar.hideProgress();
                // A failed request shows the same no-data image as an empty result, plus a
                // connection-error toast.
                state(2);
                CommonTools.showShortToast(TackActivity.this, getResources().getString(R.string.error_connection));
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                //请求成功后 隐藏进度条
                mProgressbar.hideProgress();
                try {
                    String result = response.result;
                    // The raw response goes through ParseJsonUtils.parseJson before Gson maps it
                    // onto Channel.
                    String json = ParseJsonUtils.parseJson(result);
                    Gson gson = new Gson();
                    Channel cd = gson.fromJson(json, Channel.class);
                    // Success requires the status string "1". Gson returns null for empty input,
                    // which is why cd is null-checked. For any other status only a toast appears,
                    // and the loading image stays visible because state() is not called.
                    if (cd != null && "1".equals(cd.getStatus())) {
                        // An empty data list switches to the no-data view instead of showing an
                        // empty list.
                        if (cd.getData().size() > 0){
                            state(0);
                            // ininData runs only from onCreate, so the list starts empty and ends
                            // up holding exactly the items the server returned.
                            data.addAll(cd.getData());
                            mAdapter.notifyDataSetChanged();
                        }else {
                            state(2);
                        }
                    }else{
                        CommonTools.showShortToast(TackActivity.this, getResources().getString(R.string.error_connection));
                    }
                } catch (JsonSyntaxException e) {
                    CommonTools.showShortToast(TackActivity.this, getResources().getString(R.string.error_connection));
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    CommonTools.showShortToast(TackActivity.this, getResources().getString(R.string.error_connection));
                    e.printStackTrace();
                }

            }
        };

        //判断是否有网络
        if (NetworkUtils.isNetworkAvailable(this)) {
            //有网络执行网络请求,无网络提示网络异常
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
     *
     * 显示3种类型视图
     * @param state 1 加载中
     *              0 数据成功
     *              2 无数据
     */
    public void state(int state){
        // Exactly one of the three views is visible after cases 0, 1 and 2. Any other value leaves
        // all visibility unchanged.
        switch (state){
            case 0:
                //加载成功
                lv_all.setVisibility(View.VISIBLE);
                iv_noresult.setVisibility(View.GONE);
                iv_loading.setVisibility(View.GONE);
                break;
            case 1:
                //加载中
                lv_all.setVisibility(View.GONE);
                iv_noresult.setVisibility(View.GONE);
                iv_loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                //无数据
                lv_all.setVisibility(View.GONE);
                iv_noresult.setVisibility(View.VISIBLE);
                iv_loading.setVisibility(View.GONE);
                break;
        }
    }
}
