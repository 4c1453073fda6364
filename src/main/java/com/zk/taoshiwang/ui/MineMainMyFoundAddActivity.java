/*
 * Publishes a new article from a three-field form. The submit button passes the title, name and
 * content text to initData. initData calls UserService.insertarticleList on a background thread
 * through ThreadUtils, then reports the outcome on the UI thread. The result map is carried
 * between the two callbacks in a field of the anonymous callback.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.MineMainMyFoundAdd;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.ThreadUtils;
import com.zk.taoshiwang.utils.UserService;

import java.util.Map;

/**
 * 发布我的发现
 */
public class MineMainMyFoundAddActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These fields are read only when submit is pressed, so empty fields are sent as empty
	 * strings.
	 */
	private EditText et_title, et_name, et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_main_myfound_add);
		et_title = (EditText) findViewById(R.id.et_mine_dound_add_title);
		et_name = (EditText) findViewById(R.id.et_mine_dound_add_name);
		et_content = (EditText) findViewById(R.id.et_mine_dound_add_content);
		findViewById(R.id.ll_mine_main_myfoundAdd_back).setOnClickListener(this);
		findViewById(R.id.btn_mine_dound_add_commint).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_main_myfoundAdd_back:
			finish();
			break;
		case R.id.btn_mine_dound_add_commint:
			initData(et_title.getText().toString(), et_name.getText().toString(), et_content.getText().toString());
			break;
		default:
			break;
		}
	}

	// 发布
	private void initData(final String title, final String name, final String content) {
		ThreadUtils.SingleSubToUIThread(this, new ThreadUtils.Callback() {
			// Stays null when the service call throws, which sends runOnMainThread into the
			// connectivity branch below.
			private Map<String, Object> map;

			@Override
			public void runOnSubThread() {
				try {
					map = UserService.insertarticleList(TswApp.getCustomerID(), title, name, content, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void runOnMainThread() {
				// A non-empty map holds a MineMainMyFoundAdd under "data". Its message is shown in
				// every case, but only status "1" closes the screen, so the user can correct the
				// form and resubmit.
				if (map != null && map.size() != 0) {
					MineMainMyFoundAdd add = (MineMainMyFoundAdd) map.get("data");
					CommonTools.showShortToast(MineMainMyFoundAddActivity.this, add.getMsg());
					if ("1".equals(add.getStatus())) {
						finish();
					}
				} else if (NetStateUtil.isNetConnected(MineMainMyFoundAddActivity.this)) {
					CommonTools.showShortToast(MineMainMyFoundAddActivity.this, "抱歉,服务器异常");
				} else {
					CommonTools.showShortToast(MineMainMyFoundAddActivity.this, "网络不给力");
				}
			}
		});
	}
}
