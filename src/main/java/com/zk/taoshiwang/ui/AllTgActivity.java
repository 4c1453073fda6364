/*
 * Loads the recommended group-buy items from the server and lists them. onCreate first calls
 * initViews, which builds the request parameters and sends the request, and then initData, which
 * finds the list, attaches the adapter over rabData and wires the title, back and search controls.
 * The success callback uses the adapter that initData assigns, so it relies on the response
 * arriving after onCreate has finished. Parsed items are appended to rabData and the adapter is
 * notified.
 */
package com.zk.taoshiwang.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.RecommendedABulk;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.ui.news.MyListAdapter;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部团购的商品列表
 *
 */
public class AllTgActivity extends BaseActivity {
    private TextView tvName;
    private ImageView ivBack;
    private LinearLayout searchBtn;

    private ListView lvName;
    private MyListAdapter adapter;
    /**
     * Holds the most recently parsed response; each success replaces it.
     */
    private RecommendedABulk raBulk;
    /**
     * Shared with the adapter; rows come only from what the callback appends here.
     */
    private List<RecommendedABulk.Data> rabData = new ArrayList<RecommendedABulk.Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tg_all);
        initViews();
        initData();
    }

    private void initData() {
        lvName = (ListView) findViewById(R.id.lv_item_tg);
        // A color value of 0 is fully transparent, so tapped rows show no selection highlight.
        lvName.setSelector(new ColorDrawable(0));
        adapter = new MyListAdapter(AllTgActivity.this, rabData);
        lvName.setAdapter(adapter);

        tvName = (TextView) findViewById(R.id.tv_titlebar_titlename);
        tvName.setText("推荐团购");
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //搜索按钮监听
        searchBtn = (LinearLayout) findViewById(R.id.side_btn_search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchAllActivity.goSearchActivity(AllTgActivity.this, null);
            }
        });
    }

    private void initViews() {
        // Keys and values are paired by index, so both arrays must stay the same length and order.
        String[] keys = {"vercode", "operation", "webfunctionID"};
        String[] value = {"123456", "getrecometuan", "378"};
        RequestParams parms = ParseJsonUtils.getParms(keys, value);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure only shows a toast; the list stays as it was, empty on first load.
                CommonTools.showShortToast(AllTgActivity.this, getResources().getString(R.string.error_connection));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                String json = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                raBulk = gson.fromJson(json, RecommendedABulk.class);
                List<RecommendedABulk.Data> data = raBulk.getData();
                // Only status "1" with at least one item changes the list; any other reply leaves
                // it unchanged and shows no message.
                if ("1".equals(raBulk.getStatus()) && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        rabData.add(data.get(i));
                        // The adapter is notified once for each appended item, so three items
                        // trigger three refreshes.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        if (NetworkUtils.isNetworkAvailable(this)) {
            TswApp.getNetUtils().get("http://chat.shop.example/WebFunction.aspx", parms, callBack);
        } else {
            NetworkUtils.networkStateTips(this);
        }
    }
}
