/*
 * Dialog that loads a provider's customer-service list from the chat service and lets the user
 * pick one to chat with. onCreate inflates the layout, wires the list and starts the request. On
 * success the parsed entries replace mData and feed a new adapter. A tap on an entry closes the
 * dialog and opens the merchant chat screen with the provider id and that entry's id and name.
 * Failures, empty results and a missing network or provider id end in a toast or network tip
 * instead.
 */
package com.zk.taoshiwang.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.SideCustomAdapter;
import com.zk.taoshiwang.entity.SideCustom;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.SideMerchantsInfoActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择在线客服的--dialog的选择对话框
 */
public class ChatDialog extends AlertDialog implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ListView mLvChatList;
    private SideCustomAdapter mAdapter;
    /**
     * Starts empty so the list has no rows before the response arrives. It is then replaced by the
     * response list, which the adapter also holds, so click positions index the same rows that are
     * shown.
     */
    private List<SideCustom.Data> mData = new ArrayList<SideCustom.Data>();
    private String mProviderID;
    private Handler mHandler;


    public ChatDialog(Context context, String providerID, Handler handler) {
        super(context);
        this.mContext = context;
        this.mProviderID = providerID;
        this.mHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mer_info_choose_chat);
        initView();
        initData();
    }


    private void initView() {
        mLvChatList = (ListView) findViewById(R.id.lv_side_custom);
        mLvChatList.setOnItemClickListener(this);
    }


    private void initData() {
        String[] keys = {"vercode", "operation", "providerID"};
        String[] value = {"123456", "getkflist", mProviderID};
        RequestParams parms = ParseJsonUtils.getParms(keys, value);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                CommonTools.showShortToast(mContext, mContext.getResources().getString(R.string.error_connection));
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String zhuZiDuan = arg0.result;
                String json = ParseJsonUtils.parseJson(zhuZiDuan);
                LogUtil.i("FragmentSideMerInfoTab_02", zhuZiDuan);
                LogUtil.i("FragmentSideMerInfoTab_02", mProviderID.toString());
                Gson gson = new Gson();
                SideCustom member = gson.fromJson(json, SideCustom.class);
                LogUtil.i("FragmentSideMerInfoTab_02", json);
                // A status of "1" counts as success. Any other status, or a null parse result,
                // shows the no-more-data message, while success with zero entries shows the
                // no-data message.
                if (member != null && "1".equals(member.getStatus())) {
                    if (member != null && member.getData().size() > 0) {
                        mData = member.getData();
                        mAdapter = new SideCustomAdapter(mContext, mData);
                        mLvChatList.setAdapter(mAdapter);
                    } else {
                        CommonTools.showShortToast(mContext, mContext.getResources().getString(R.string.no_data));
                    }
                } else {
                    CommonTools.showShortToast(mContext, mContext.getResources().getString(R.string.no_moredata));
                }
            }
        };

        // 判断网络是否可用
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // The request is sent only when a network is available and the provider id is
            // non-empty; otherwise the callback above never runs.
            if (mProviderID != null && mProviderID.length() > 0) {
                TswApp.getNetUtils().get("http://chat.market.example/Chat.aspx", parms, callBack);
            } else {
                CommonTools.showShortToast(mContext, "参数有误!");
            }
        } else {
            // 网络不可用弹出提示
            NetworkUtils.networkStateTips(mContext);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mData directly, which matches the shown rows because this list has no
        // header views.
        SideCustom.Data cs = mData.get(position);
        dismiss();
        SideMerchantsInfoActivity.goSideMerchantsInfoActivityChat(mContext, mProviderID, cs.getID(), cs.getName());

    }
}
