/*
 * Collects feedback text and sends it to the server. Tapping submit with empty input shows a
 * prompt. Otherwise it opens a progress dialog that cannot be cancelled and calls initData.
 * initData starts a new thread, waits two seconds, and sends a GET through TswApp.getNetUtils with
 * the customer id resolved in onCreate. The callback parses a Success object, closes that same
 * dialog, and shows either a fixed success toast or the server's message. A TextWatcher on the
 * input warns whenever the text is 200 characters or longer.
 */
package com.zk.taoshiwang.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.MySlidingMenu;
import com.zk.taoshiwang.utils.ParseJsonUtils;

/**
 * 查看更多界面——意见反馈
 */
public class MoreOpinion extends BaseActivity implements View.OnClickListener {
	/** 侧滑菜单 */
	private MySlidingMenu mMenu;
	/** 返回主页 */
	private View member_back;
	/** 侧滑菜单按钮 */
	private View member_menu;
	/** 编辑内容 */
	private EditText et_content;
	/** 提交意见——按钮 */
	private Button opinion_commint;
	// 消息框
	private ProgressDialog dialog;
	/**
	 * Set by getCustomerInfo in onCreate and read later on the worker thread in initData; it is
	 * the empty string when no id is stored.
	 */
	private String customerid;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除titlebar 放在setContentView之前
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_more_opinion);
		// 初始化客户ID
		getCustomerInfo();
		initView();
		// 初始化侧滑菜单
		mMenu = new MySlidingMenu();
		mMenu.initSlidingMenu(this);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		member_back = findViewById(R.id.ll_more_opinion_back);
		member_menu = findViewById(R.id.ll_more_opinion_menu);
		et_content = (EditText) findViewById(R.id.et_more_opinion_content);
		opinion_commint = (Button) findViewById(R.id.btn_more_opinion_commint);
		// 设置监听
		member_back.setOnClickListener(this);
		member_menu.setOnClickListener(this);
		opinion_commint.setOnClickListener(this);
		// The watcher field is initialized when the instance is constructed, before onCreate runs,
		// so it already exists here.
		et_content.addTextChangedListener(watcher);
	}

	/** 输入达到200字时提示 */
	private TextWatcher watcher = new TextWatcher() {
		// 在改变前
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// 改变中
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		// 在改变后
		@Override
		public void afterTextChanged(Editable s) {
			// 如果输入的文本长度达到200
			if (et_content.getText().toString().length() >= 200) {
				// The watcher only warns and does not cut the text, so each further edit at 200 or
				// more characters shows the toast again.
				CommonTools.showShortToast(MoreOpinion.this, "只能输入200字");
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_more_opinion_back:
			// 返回
			this.finish();
			break;
		case R.id.ll_more_opinion_menu:
			// 显示侧滑菜单
			MySlidingMenu.menu.showMenu();
			break;
		case R.id.btn_more_opinion_commint:
			// 执行提交意见
			String content = et_content.getText().toString();
			LogUtil.i("MineShopCartConfirmOrderActivity", "content=" + content);
			// Whitespace-only text is not empty, so it passes this check and is submitted.
			if (content != null && !"".equals(content)) {
				// 消息框
				dialog=ProgressDialog.show(this,null, "正在加载，请稍候...", true, false);
				// 上传意见
				initData(content);
			} else {
				CommonTools.showShortToast(this, "请输入您宝贵的意见");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 将意见内容提交服务器
	 */
	private void initData(final String content) {
		// The request is sent from a background thread after a fixed 2000 ms pause; the dialog
		// opened in onClick stays up through both the pause and the request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//模拟请求时间
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					// An interrupt only cuts the wait short; the request is still sent.
					e.printStackTrace();
				}
				String[] keys = { "vercode", "operation", "customerid",
						"content" };
				// Keys and values are paired by index, so both arrays must keep the same order and
				// length.
				String[] value = { "123456", "addsuggestion", customerid, content };
				RequestParams parms = ParseJsonUtils.getParms(keys, value);
				RequestCallBack<String> callBack = new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						String json = ParseJsonUtils.parseJson(result);
						Gson gson = new Gson();
						Success member = gson.fromJson(json, Success.class);
						String status = member.getStatus();
						// 1 表示提交成功
						if ("1".equals(status)) {
							// 提交成功
							dialog.dismiss();
							CommonTools.showShortToast(MoreOpinion.this, "提交成功");
						} else {
							// For any status other than "1", the server's msg text becomes the
							// toast.
							dialog.dismiss();
							CommonTools.showShortToast(MoreOpinion.this,
									member.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Both success branches and this failure path dismiss the dialog opened in
						// onClick.
						dialog.dismiss();
						CommonTools.showShortToast(MoreOpinion.this, "连接服务器失败");
					}
				};
				TswApp.getNetUtils().get("http://chat.shop.example/Suggestion.aspx", parms,
						callBack);
			}
		}).start();

	}

	/**
	 * 界面跳转
	 * 
	 * @param 目的class
	 */
	private void intentClass(Class sClass) {
		Intent intent = new Intent(this, sClass);
		startActivity(intent);
	}

	/** 得到用户信息 */
	private void getCustomerInfo() {
		// The global id is used unless it is null or empty; otherwise the stored userInfo value is
		// used, defaulting to an empty string.
		if (TswApp.getInstance().CustomerID == null
				|| "".equals(TswApp.getInstance().CustomerID)) {
			sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		} else {
			customerid = TswApp.getInstance().CustomerID;
		}
	}
}
