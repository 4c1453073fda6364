/*
 * Lets the customer submit a text review for one order line whose store, product, price, quantity,
 * picture and ids all arrive as string intent extras. initView stores those extras in fields and
 * fills the header views. onClick then closes the screen, opens a chat dialog with the provider,
 * or validates the text and calls initData. initData sends an "addproreview" request built from
 * the stored ids and shows the server's message. The customer id must be resolved in onCreate
 * before any submit, because it is one of the request values.
 */
package com.zk.taoshiwang.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.MineEvaluateAdd;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.widget.ChatDialog;
import com.zk.taoshiwang.widget.DialogUtil;

/**
 * 提交商品评价界面
 *
 */
public class MineMainEvaluateAddManActivity extends BaseActivity implements View.OnClickListener {
	private View member_back;
	private TextView add_name, goods_name, evaluate_amount, evaluate_price;
	private ImageView add_custom, evaluate_goodspic;
	private Button add_submint;
	private EditText add_content;
	private String content, customerid;
	/**
	 * Filled once from the intent in initView; ProductID and ordersproductid identify the reviewed
	 * line in the request, providerID picks the chat partner, and tag gates submission.
	 */
	private String ordersproductid, providerID, ProductID, tag, StoreName, ProductName,
			Price, Num, ProSamllPic;
	private SharedPreferences sp;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private ImageLoader imageLoader;
	private ChatDialog md; // 自定义对话框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_main_eva_add);
		// Runs before initView so customerid is set by the time a submit can happen.
		getCustomerInfo();
		initView();
	}
	
	private void initView() {
		StoreName = getIntent().getStringExtra("name");
		ProductName = getIntent().getStringExtra("shopname");
		Price = getIntent().getStringExtra("price");
		Num = getIntent().getStringExtra("num");
		ProSamllPic = getIntent().getStringExtra("pic");
		providerID = getIntent().getStringExtra("providerID");
		ProductID = getIntent().getStringExtra("ProductID");
		tag = getIntent().getStringExtra("tag");		
		ordersproductid = getIntent().getStringExtra("ordersproductid");
		member_back = findViewById(R.id.ll_mine_evaluateAdd_back);
		add_custom = (ImageView) findViewById(R.id.iv_main_evaluate_add_custom);
		evaluate_goodspic = (ImageView) findViewById(R.id.iv_main_evaluate_goodspic);
		add_submint = (Button) findViewById(R.id.btn_evaluate_add_submint);
		add_content = (EditText) findViewById(R.id.et_evaluate_add_content);
		add_name = (TextView) findViewById(R.id.tv_main_evaluate_add_name);
		goods_name = (TextView) findViewById(R.id.tv_main_evaluate_goods_name);
		evaluate_price = (TextView) findViewById(R.id.tv_evaluate_price);
		evaluate_amount = (TextView) findViewById(R.id.tv_evaluate_amount);
		member_back.setOnClickListener(this);
		add_custom.setOnClickListener(this);
		add_submint.setOnClickListener(this);
		add_name.setText(StoreName);
		goods_name.setText(ProductName);
		evaluate_price.setText(Price);
		// The quantity is shown with a leading "x", so Num "2" displays as "x2".
		evaluate_amount.setText("x" + Num);
		ImageUtils.DisplayImage(ProSamllPic, evaluate_goodspic);
	}
	
	private void getCustomerInfo() {
		if (TswApp.CustomerID != null && !"".equals(TswApp.CustomerID)) {
			customerid = TswApp.CustomerID;
		} else {
			// 从配置文件中获取customerid
			sp = getSharedPreferences("userInfo", MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_evaluateAdd_back:
			this.finish();
			break;
		case R.id.iv_main_evaluate_add_custom:
			// The dialog is built with the provider id from the intent and passed through
			// DialogUtil before it is shown.
			md = new ChatDialog(MineMainEvaluateAddManActivity.this,
					providerID, null);
			DialogUtil.getChatDialog(md);
			md.show();
			break;
		case R.id.btn_evaluate_add_submint:
			content = add_content.getText().toString();
			// Only an exactly empty string is rejected; text made only of spaces is still
			// submitted.
			if ("".equals(content)) {
				CommonTools.showShortToast(this, "亲     请输入评价内容");
			} else {
				// Submission requires the tag extra to equal "1"; any other value, including a
				// missing extra, shows a notice that follow-up reviews are not supported.
				if ( tag != null && tag.equals("1")) {
					initData();					
				} else {
					CommonTools.showShortToast(this, "暂不支持追加评价");
				}
			}
			break;
		default:
			break;
		}
	}
	private void initData() {
		// keys and value are passed as parallel arrays, each value at the same index as its key,
		// so both must keep the same order and length.
		String[] keys = new String[] { "vercode", "operation", "customerid",
				"Productid", "grade", "procontent", "ordersproductid" };
		// The grade parameter is sent empty; this screen has no rating input.
		String[] value = new String[] { "123456", "addproreview", customerid, ProductID,
				"", content, ordersproductid };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
	
				CommonTools.showShortToast(
						MineMainEvaluateAddManActivity.this,
						MineMainEvaluateAddManActivity.this.getResources().getString(
								R.string.error_connection));
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				MineEvaluateAdd member = gson.fromJson(json, MineEvaluateAdd.class);
				// Both outcomes toast the server's message; only a status of "1" also clears the
				// input box.
				if ("1".equals(member.getStatus())) {
					CommonTools.showShortToast(MineMainEvaluateAddManActivity.this, member.getMsg());
					add_content.setText("");
				} else {
					CommonTools.showShortToast(MineMainEvaluateAddManActivity.this, member.getMsg());
				}
			}
		};
		// Connectivity is checked before sending; when offline, no request is made and only a
		// toast is shown.
		if (NetStateUtil.isNetConnected(this)) {
			TswApp.getNetUtils().get("http://chat.mall.example/Comment.aspx", parms,
					callBack);
		} else {
			CommonTools.showShortToast(this, "网络不给力");
		}
	};
}
