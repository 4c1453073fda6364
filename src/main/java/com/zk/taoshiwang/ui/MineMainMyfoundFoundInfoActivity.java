/*
 * Shows one "found" article, fetched by its articleId, and lets the user open its location on a
 * map or delete it. onCreate reads the id from the launching Intent in initView, resolves the
 * customer id in getCustomerInfo, then calls initData. That order matters because the request
 * takes both ids from fields set by the first two steps. Fetched items are kept in mdata, which
 * the map button reads later. The delete button shows a progress dialog that initDataDel's
 * callbacks dismiss, and a successful delete closes the screen.
 */
package com.zk.taoshiwang.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.MineMainMyFoundDetails;
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻找界面详情
 * 
 *
 */
public class MineMainMyfoundFoundInfoActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_back;
	private ImageView iv_address;
	private ImageView iv_img;
	private Button btn_del;

	private TextView tv_title;
	private TextView tv_name;
	private TextView tv_time;
	private TextView tv_content;

	/**
	 * Filled only by the detail request's success callback, so it stays empty until that request
	 * succeeds; the map handler relies on this.
	 */
	private List<MineMainMyFoundDetails.Data> mdata = new ArrayList<MineMainMyFoundDetails.Data>();

	private String articleId;
	private String customerid;

	private SharedPreferences sp;
	/**
	 * Created in onClick just before the delete request and dismissed in both of initDataDel's
	 * callbacks, so it must exist before initDataDel runs.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to run before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_myfound_info);
		initView();
		getCustomerInfo();
		initData();
	}

	private void initView() {
		articleId = getIntent().getStringExtra("articleId");
		ll_back = (LinearLayout) findViewById(R.id.ll_mine_main_myfound_info_back);
		tv_title = (TextView) findViewById(R.id.tv_mine_myfound_title);
		tv_name = (TextView) findViewById(R.id.tv_mine_myfound_name);
		tv_time = (TextView) findViewById(R.id.tv_mine_myfound_time);
		tv_content = (TextView) findViewById(R.id.tv_mine_myfound_content);
		iv_address = (ImageView) findViewById(R.id.iv_mine_myfound_address);
		iv_img = (ImageView) findViewById(R.id.iv_mine_found_img);
		btn_del = (Button) findViewById(R.id.btn_mine_foundDel_del);
		ll_back.setOnClickListener(this);
		iv_address.setOnClickListener(this);
		btn_del.setOnClickListener(this);
	}

	private void initData() {
		// Keys and values are paired by index, so both arrays must keep the same length and order.
		String[] keys = { "vercode", "operation", "customerid", "articleId" };
		String[] value = { "123456", "getarticle", customerid, articleId };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				Toast.makeText(MineMainMyfoundFoundInfoActivity.this, "连接失败" + strMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				MineMainMyFoundDetails member = gson.fromJson(json, MineMainMyFoundDetails.class);
				List<MineMainMyFoundDetails.Data> data = member.getData();
				// Only status "1" updates the screen; any other status leaves the views as the
				// layout defines them.
				if ("1".equals(member.getStatus())) {
					if (data != null) {

						// Each item is appended to mdata and written into the same views, so with
						// several items the last one's values remain shown. The index i lines up
						// with mdata only because mdata is empty when this runs, initData being
						// called once from onCreate.
						for (int i = 0; i < data.size(); i++) {
							mdata.add(data.get(i));
							tv_title.setText(mdata.get(i).getTitle());
							tv_name.setText(mdata.get(i).getKeyWords());
							tv_content.setText(mdata.get(i).getContents());
							// The summary image path from the response is appended to a fixed host
							// prefix before loading.
							ImageUtils.DisplayImage("http://www.marketplace.example" + mdata.get(i).getSummaryImg(), iv_img);
							// The time view is updated only when a log date is present; otherwise
							// it keeps its layout text.
							if (mdata.get(i).getLogDate() != null) {
								StringBuffer sb = new StringBuffer(mdata.get(i).getLogDate());
								// Keeps the first 10 characters, so a value shaped like
								// "yyyy-MM-dd HH:mm:ss" would show as "yyyy-MM-dd".
								tv_time.setText(sb.substring(0, 10));
							}
						}
					}
				}
			}
		};

		TswApp.getNetUtils().get("http://chat.marketplace.example/FindIt.aspx", parms, callBack);

	}

	private void initDataDel() {
		String[] keys = { "vercode", "operation", "customerid", "articleId" };
		// Same parameters as the detail request; only the operation value differs.
		String[] value = { "123456", "delarticle", customerid, articleId };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				dialog.dismiss();
				Toast.makeText(MineMainMyfoundFoundInfoActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				Success member = gson.fromJson(json, Success.class);
				// Dismissed before the status check so the dialog closes whichever toast follows.
				dialog.dismiss();
				if ("1".equals(member.getStatus())) {
					Toast.makeText(MineMainMyfoundFoundInfoActivity.this, member.getMsg(), Toast.LENGTH_LONG).show();
					// On success the server's message is shown and the screen closes; on other
					// statuses the user stays here.
					finish();
				} else {
					Toast.makeText(MineMainMyfoundFoundInfoActivity.this, member.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		};
		TswApp.getNetUtils().get("http://chat.marketplace.example/FindIt.aspx", parms, callBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_main_myfound_info_back:
			finish();
			break;

		case R.id.iv_mine_myfound_address:
			// 跳转到地图界面
			if (mdata.isEmpty()) {
				break;
			}
			Intent intent = new Intent(this, MapActivity.class);
			// Adds an extra keyed by this class's name and carrying the same string, alongside the
			// coordinates.
			intent.putExtra("MineMainMyfoundFoundInfoActivity", "MineMainMyfoundFoundInfoActivity");
			intent.putExtra("LocalX", mdata.get(0).getLocalX());
			intent.putExtra("LocalY", mdata.get(0).getLocalY());
			startActivity(intent);
			break;

		case R.id.btn_mine_foundDel_del:
			// The two booleans make the dialog indeterminate and non-cancelable, so it stays up
			// until a request callback dismisses it.
			dialog = ProgressDialog.show(this, null, "正在加载，请稍后...", true, false);
			initDataDel();
			break;

		default:
			break;
		}
	}

	private void getCustomerInfo() {
		// Prefers the id held on the app instance when it is non-empty; otherwise it reads the
		// "userInfo" preferences, which yield "" if nothing was stored.
		if (TswApp.getInstance().CustomerID != null && !"".equals(TswApp.getInstance().CustomerID)) {
			this.customerid = TswApp.getInstance().CustomerID;
		} else {
			sp = getSharedPreferences("userInfo", MODE_PRIVATE);
			this.customerid = sp.getString("CustomerID", "");
		}
	}
}
