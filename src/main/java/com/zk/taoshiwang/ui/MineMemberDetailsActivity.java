/*
 * Shows the user's membership level at a single store. The provider id arrives in the launching
 * Intent, and the customer id comes from the app instance or from stored preferences. initData
 * requests the details and, on success, fills the store name, level name and logo. onCreate must
 * run initView and getCustomerInfo before initData, because the request reads providerID and
 * customerid from fields those two set.
 */
package com.zk.taoshiwang.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.MineMemberDetails;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡详情
 * 
 * 
 */
public class MineMemberDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private View member_back;
	private TextView memberDetails_name;
	private TextView memberDetails_grade;
	private ImageView memberDetails_head;

	private ImageView iv_noresult;
	private ImageView iv_member_noresult;
	private ImageView iv_loading;

	private Handler mHandler;

	/**
	 * Items are appended only by the success callback, which also reads them back from here.
	 */
	private List<MineMemberDetails.Data> mdata = new ArrayList<MineMemberDetails.Data>();

	private String customerid;

	private SharedPreferences sp;

	private String providerID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_memberdetails);
		initView();
		getCustomerInfo();
		initData();
	}

	private void initView() {
		// Taken from the "ProviderID" extra; the launching screen must use that exact key, or the
		// field stays null.
		providerID = getIntent().getStringExtra("ProviderID");
		member_back = findViewById(R.id.ll_mine_memberDetails_back);
		memberDetails_name = (TextView) findViewById(R.id.tv_memberDetails_name);
		memberDetails_grade = (TextView) findViewById(R.id.tv_memberDetails_grade);
		memberDetails_head = (ImageView) findViewById(R.id.iv_memberDetails_head);
		member_back.setOnClickListener(this);
	}

	private void initData() {
		// Keys and values are paired by index. The request goes to the same endpoint as the card
		// list, with its own operation value.
		String[] keys = { "vercode", "operation", "customerid", "providerID" };
		String[] value = { "123456", "getdetailcuslevel", customerid,
				providerID };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);

		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// The toast appends the message the HTTP library passes to the callback.
				Toast.makeText(MineMemberDetailsActivity.this,
						"连接失败" + strMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				MineMemberDetails member = gson.fromJson(json,
						MineMemberDetails.class);
				List<MineMemberDetails.Data> data = member.getData();
				// Only status "1" fills the views; any other status leaves the layout's defaults.
				if ("1".equals(member.getStatus())) {
					// Each item is written into the same three views, so with several items the
					// last one's values remain shown.
					for (int i = 0; i < data.size(); i++) {
						mdata.add(data.get(i));
						memberDetails_name.setText(mdata.get(i).getStoreName());
						memberDetails_grade.setText(mdata.get(i)
								.getCusLevelName());
						// The logo value is used as a complete image address, with no host prefix
						// added.
						ImageUtils.DisplayImage(mdata.get(i)
								.getLogo().toString(), memberDetails_head);// 头像
					}
				}
			}

		};

		TswApp.getNetUtils().get("http://chat.marketplace.example/MemCard.aspx", parms, callBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_memberDetails_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Prefers a non-empty id on the app instance and falls back to the "userInfo" preferences,
	 * which yield "" when nothing was stored.
	 */
	private void getCustomerInfo() {
		if (TswApp.getInstance().CustomerID != null && !"".equals(TswApp.getInstance().CustomerID)) {
			this.customerid = TswApp.getInstance().CustomerID;
		} else {
			sp = getSharedPreferences("userInfo", MODE_PRIVATE);
			this.customerid = sp.getString("CustomerID", "");
		}
	}
}
