/*
 * Loads the signed-in customer's delivery contacts from the server and shows them in a swipe-menu
 * list, where each row slides open to reveal an edit action and a delete action. onCreateView
 * fixes the order: it resolves the customer id, binds the views and creates the adapter, sends the
 * list request, then installs the menu creator. Rows from a successful load are added to mdata,
 * the list the adapter also reads, and state() switches between the list and the no-result image.
 * Edit hands the row to another activity, while delete asks the server first and removes the row
 * only when the reply status is "1".
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MineLocationManFraRightAdapter;
import com.zk.taoshiwang.entity.MineLocationManFraRight;
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.SwipeMenu;
import com.zk.taoshiwang.view.SwipeMenuCreator;
import com.zk.taoshiwang.view.SwipeMenuItem;
import com.zk.taoshiwang.view.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我->运输地址->窗口右边数据显示器,联系人信息列表
 */
@SuppressLint("NewApi")
public class FragmentMineMainLocationManRight extends Fragment implements SwipeMenuListView.OnSwipeListener,
        SwipeMenuListView.OnMenuItemClickListener {
    private List<MineLocationManFraRight.Data> mdata = new ArrayList<>();
    private MineLocationManFraRightAdapter oadapter;
    private FragmentManager fm;
    private SwipeMenuListView mListView;
    private SharedPreferences sp;
    private String customerid;
    /**
     * Nothing shown here changes pagesize or pageno, so the request always asks for page 1 with 10
     * rows.
     */
    private int pagesize = 10; // 初始化刷新，默认页面大小为10
    private int pageno = 1; // 初始化刷新，默认页数为1
    private TextView tv_address;
    private boolean isRefresh = true;// 标识是由那种方式进行刷新数据
    private ImageView iv_loading;
    private ImageView iv_noresult;
    private Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_main_locationman_right, container, false);
        fm = getFragmentManager();
        // This must run before initData, because initData puts customerid into the request.
        getCustomerInfo();
        // The request callback uses mListView and oadapter, so both must exist before initData
        // sends anything.
        initView(view);
        initData();
        // This comes after initView because it needs mListView to be bound.
        leteDeleteListener();
        return view;
    }

    private void initView(View view) {
        iv_noresult = (ImageView) view.findViewById(R.id.iv_locationRight_noresults);
        iv_loading = (ImageView) view.findViewById(R.id.iv_locationRight_loading);
        mListView = (SwipeMenuListView) view.findViewById(R.id.lv_mine_main_location_fm_right);
        mListView.setOnSwipeListener(this);
        mListView.setOnMenuItemClickListener(this);
        // The adapter is built on the same mdata list the callbacks change, but it is only
        // attached to the list once data arrives.
        oadapter = new MineLocationManFraRightAdapter(getActivity(), mdata);
    }

    /**
     * 定义两个item的属性,点击左右划会出现修改与删除的View
     */
    private void leteDeleteListener() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // applyDimension multiplies by the screen density and the cast truncates the
                // result; at density 2.0, 90 dp becomes 180 px.
                openItem.setWidth(dp2px(90));
                openItem.setTitle("修改");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                // The order of addMenuItem sets each item's index: edit is 0 and delete is 1,
                // which is what onMenuItemClick switches on.
                menu.addMenuItem(openItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        mListView.setMenuCreator(creator);

    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initData() {
        String vercode = "123456";
        String operation = "getdelivery";
        String[] keys = { "vercode", "operation", "customerid", "pageno", "pagesize" };
        // The ints are concatenated into strings, so the first request sends "1" and "10".
        String[] value = { vercode, operation, customerid, pageno + "", pagesize + "" };
        RequestParams parms = ParseJsonUtils.getParms(keys, value);
        String url = "http://api.shop.example/Customer.aspx";
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                String json = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                MineLocationManFraRight member = gson.fromJson(json, MineLocationManFraRight.class);
                List<MineLocationManFraRight.Data> data = member.getData();
                // Because && short-circuits, data.size() is only checked when the status is "1";
                // any other status, or an empty list, shows the no-result image.
                if ("1".equals(member.getStatus()) && data.size() > 0) {
                    state(0);
                    // Rows are appended after whatever mdata already holds; nothing is cleared
                    // first.
                    for (int i = 0; i < data.size(); i++) {
                        mdata.add(data.get(i));
                    }
                    // 设置ListView适配器,使列表初始化
                    mListView.setAdapter(oadapter);
                } else {
                    state(2);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A null activity means the fragment was detached before the reply came, and
                // getResources would then fail, so the callback returns early.
                if (getActivity() == null) {
                    return;
                }
                CommonTools.showShortToast(getActivity(), getResources().getString(R.string.error_connection));
            }
        };
        TswApp.getNetUtils().get(url, parms, callBack);
    }

    private void initDeleteData(String contactorID, final int position) {
        String vercode = "123456";
        String operation = "delposition";
        String[] keys = { "vercode", "operation", "contactorId" };
        String[] value = { vercode, operation, contactorID };
        RequestParams parms = ParseJsonUtils.getParms(keys, value);
        String url = "http://api.shop.example/Customer.aspx";
        // The row object is captured now, so on success remove(Object) takes out the first element
        // equal to it rather than whatever sits at position by then.
        final MineLocationManFraRight.Data deleted = mdata.get(position);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                String json = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                Success suc = gson.fromJson(json, Success.class);
                // Any status other than "1" leaves the list unchanged and shows no message.
                if ("1".equals(suc.getStatus())) {
                    mdata.remove(deleted);
                    oadapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "连接服务器失败", Toast.LENGTH_LONG).show();
            }
        };
        TswApp.getNetUtils().get(url, parms, callBack);
    }

    /**
     * 0:数据显示状态 1：加载状态 2：无数据状态
     * 
     * @param state
     */
    public void state(int state) {
        // Values other than 0, 1 and 2 fall to default and leave every visibility as it was.
        switch (state) {
        case 0:
            mListView.setVisibility(View.VISIBLE);
            iv_noresult.setVisibility(View.GONE);
            iv_loading.setVisibility(View.GONE);
            break;
        case 1:
            mListView.setVisibility(View.GONE);
            iv_noresult.setVisibility(View.GONE);
            iv_loading.setVisibility(View.VISIBLE);
            break;
        case 2:
            mListView.setVisibility(View.GONE);
            iv_noresult.setVisibility(View.VISIBLE);
            iv_loading.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    public void onSwipeStart(int position) {
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
        case 0:// 修改
            // putExtra takes this row directly, so Data has to fit one of Intent's extra types,
            // such as Serializable or Parcelable.
            MineLocationManFraRight.Data mData = mdata.get(position);
            Intent intent = new Intent(getActivity(), MineLocationAdaptedTakeGoodsLocation.class);
            intent.putExtra("mData", mData);
            getActivity().startActivity(intent);
            break;
        case 1:// 删除数据操作
            // The contactor id and the position are read from mdata before the request; the row
            // itself is removed only after the server confirms.
            initDeleteData(mdata.get(position).getContactorID(), position);
            break;
        }
        return false;
    }

    @Override
    public void onSwipeEnd(int position) {
    }

    /**
     * 获取客户信息(CustomerID)
     */
    private void getCustomerInfo() {
        // The id held in memory is used first; if it is null or empty, the value comes from the
        // "userInfo" preferences, and a missing key yields "", which is then sent as customerid.
        if (TswApp.getInstance().CustomerID == null || "".equals(TswApp.getInstance().CustomerID)) {// 无缓存的ID时从SharedPreferences读取
            sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            customerid = sp.getString("CustomerID", "");
        } else {
            customerid = TswApp.getInstance().CustomerID;
        }
    }
}
