/*
 * Loads help-center entries from the server and shows them in a list. initView builds the adapter
 * around the data list before calling initData, so appended entries appear after
 * notifyDataSetChanged. initData sends a GET only when a network is available. Its callback calls
 * state to switch between loading (1), no result (2) and list shown (0), and on success it appends
 * the parsed entries. Without a network, only NetworkUtils' tips appear and the views keep their
 * layout visibility.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MoreProblemAdapter;
import com.zk.taoshiwang.entity.HelperCentre;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看更多界面——帮助中心
 */
public class MoreProblem extends BaseActivity implements View.OnClickListener {
	/** 侧滑菜单 */
	private MySlidingMenu mMenu;
	/** 侧滑菜单按钮 */
	private View member_menu;
	/** 返回按钮 */
	private View member_back;
	// logo显示状态
	private ImageView iv_loading, iv_noresult;
	// listview
	private ListView lv_helper;
	// 帮助中心适配器
	private MoreProblemAdapter adapter;
	// 解析数据
	private HelperCentre helper;
	// 帮助中心实体类中的data
	private List<HelperCentre.Data> data = new ArrayList<HelperCentre.Data>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除titlebar 放在setContentView之前
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_more_problem);
		// initView also starts the download, so the views and the adapter exist before any
		// callback can touch them.
		initView();
		// 初始化侧滑菜单
		mMenu = new MySlidingMenu();
		mMenu.initSlidingMenu(this);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		member_back = findViewById(R.id.ll_more_problem_back);
		member_menu = findViewById(R.id.ll_more_problem_menu);
		iv_noresult = (ImageView) findViewById(R.id.iv_noresults);
		iv_loading = (ImageView) findViewById(R.id.iv_member_loading);
		// 设置监听
		member_back.setOnClickListener(this);
		member_menu.setOnClickListener(this);
		// listview
		lv_helper = (ListView) findViewById(R.id.lv_helper_centre);
		// The adapter holds this same list object, and initData appends to it rather than
		// replacing it, which keeps the adapter current.
		adapter = new MoreProblemAdapter(data, this);
		lv_helper.setAdapter(adapter);
		// 初始化数据
		initData();
	}

	/** 数据加载 */
	private void initData() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			String[] keys = { "vercode", "operation", "HelpCenterCateId" };
			String[] value = { "123456", "gethelpbuyer", "243" };
			RequestParams parms = ParseJsonUtils.getParms(keys, value);
			RequestCallBack<String> call = new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					// The loading image replaces the list before any response arrives.
					state(1);
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					state(2);
					CommonTools.showShortToast(MoreProblem.this, getResources()
							.getString(R.string.error_connection));
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String result = arg0.result;
					String json = ParseJsonUtils.parseJson(result);
					Gson gson = new Gson();
					helper = gson.fromJson(json, HelperCentre.class);
					List<HelperCentre.Data> hData = helper.getData();
					// An empty list, or any status other than "1", counts as no result; for
					// example, status "0" with three entries still shows the no-result image and
					// adds nothing.
					if (hData == null || hData.size() <= 0
							|| !"1".equals(helper.getStatus())) {
						state(2);
						return;
					}
					state(0);
					// Entries are appended, not replaced, so a second successful load would add to
					// what is already listed.
					for (int i = 0; i < hData.size(); i++) {
						data.add(hData.get(i));
					}
					adapter.notifyDataSetChanged();
				}
			};
			TswApp.getNetUtils().get("http://chat.shop.example/WebFunction.aspx", parms, call);
		} else {
			NetworkUtils.networkStateTips(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_more_problem_back:
			// 返回主页
			this.finish();
			break;
		case R.id.ll_more_problem_menu:
			// 显示侧滑菜单
			MySlidingMenu.menu.showMenu();
			break;
		}
	}

	/**
	 * Exactly one of the three views is made visible per state: 0 the list, 1 the loading image, 2
	 * the no-result image; any other value changes nothing.
	 */
	public void state(int i) {
		switch (i) {
		case 1:
			lv_helper.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.VISIBLE);
			break;
		case 2:
			lv_helper.setVisibility(View.GONE);
			iv_noresult.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.GONE);
			break;
		case 0:
			lv_helper.setVisibility(View.VISIBLE);
			iv_noresult.setVisibility(View.GONE);
			iv_loading.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
