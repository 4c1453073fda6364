/*
 * Lets the customer write a review for one ordered product that arrives through the intent extra
 * "evaluate". onCreate resolves the customer id and builds the image options before initView,
 * because initView immediately shows the store name, product name and product picture from that
 * extra. Submitting non-empty text starts a background thread that calls UserService.getProreview.
 * That thread posts the result map to handler, which runs on the main thread and turns it into a
 * toast.
 */
package com.zk.taoshiwang.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.MineEvaluate;
import com.zk.taoshiwang.entity.MineEvaluateList;
import com.zk.taoshiwang.imageloader.listener.AnimateFirstDisplayListener;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.UserService;

import java.util.Map;

/**
 * 提交未评商品主界面
 *
 */
public class MineMainEvaluateActivity extends BaseActivity implements View.OnClickListener {
	private View member_back;
	private RatingBar rat_eva01, rat_eva02, rat_eva03;
	private TextView evaluate_name, evaluate_buyer_goods_name;
	private ImageView evaluate_goodspic;
	private EditText add_content;
	private Button add_submint;
	private String content, customerid;
	//从上个页面中得到所有的数据
	private MineEvaluateList.Data.OrderInfo eva;
	private SharedPreferences sp;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_main_evaluate);
		getCustomerInfo();
		// imageLoader and options are created here because initView uses both right away.
		imageOptions();
		initView();
	}
	
	private void initView() {
		eva = (MineEvaluateList.Data.OrderInfo) getIntent().getSerializableExtra("evaluate");
		member_back = findViewById(R.id.ll_mine_evaluateAdd_back);
		rat_eva01 = (RatingBar) findViewById(R.id.rat_eva01);
		rat_eva02 = (RatingBar) findViewById(R.id.rat_eva02);
		rat_eva03 = (RatingBar) findViewById(R.id.rat_eva03);
		evaluate_name = (TextView) findViewById(R.id.tv_main_evaluate_name);
		evaluate_goodspic = (ImageView) findViewById(R.id.iv_main_evaluate_goodspic);
		evaluate_buyer_goods_name = (TextView) findViewById(R.id.tv_main_evaluate_buyer_goods_name);
		add_submint = (Button) findViewById(R.id.btn_evaluate_submint);
		add_content = (EditText) findViewById(R.id.et_evaluate_content);
		member_back.setOnClickListener(this);
		add_submint.setOnClickListener(this);
		rat_eva01.setOnClickListener(this);
		rat_eva02.setOnClickListener(this);
		rat_eva03.setOnClickListener(this);
		evaluate_name.setText(eva.getStoreName());
		evaluate_buyer_goods_name.setText(eva.getProductName());
		imageLoader.displayImage(eva.getProSamllPic(), evaluate_goodspic,
				options, null);
	}
	//设置图片的一些基本参数
	private void imageOptions() {
		// The same placeholder drawable is used while loading, for an empty uri and on failure;
		// images are cached in memory and on disc and drawn with corners rounded at radius 20.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_back)
				.showImageForEmptyUri(R.drawable.ic_back)
				.showImageOnFail(R.drawable.ic_back).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		imageLoader = ImageLoader.getInstance();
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
		case R.id.btn_evaluate_submint:
			content = add_content.getText().toString();
			// Only non-empty text is sent; otherwise a toast asks the user to enter review
			// content.
			if (content != null && !"".equals(content)) {
				initData();
			} else {
				Toast.makeText(this, "亲     请输入评价内容", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
	private void initData() {
		// The network call runs off the main thread, and its result is handed back through handler
		// because toasts and views must be touched on the main thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				try {
					// Only the first rating bar is sent, truncated to an integer: a rating of 3.5
					// is sent as "3". The other two bars are never read.
					msg.obj = UserService.getProreview(customerid, eva.getProductID(), (int) rat_eva01.getRating() + "", content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	} 
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The map's "data" entry is expected to hold a MineEvaluate with the server's
				// status and message.
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				// A null or empty map means no usable reply, and the toast then tells a server
				// error (network connected) apart from lost connectivity.
				if (map != null && map.size() != 0) {
					MineEvaluate evaluate = (MineEvaluate) map.get("data");
					// Both branches show the server's message text, whatever the status.
					if ("1".equals(evaluate.getStatus())) {
						Toast.makeText(MineMainEvaluateActivity.this,
								evaluate.getMsg(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(MineMainEvaluateActivity.this,
								evaluate.getMsg(), Toast.LENGTH_LONG).show();
					}
				} else {
					if (NetStateUtil.isNetConnected(MineMainEvaluateActivity.this)) {
						Toast.makeText(MineMainEvaluateActivity.this, "抱歉,服务器异常",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MineMainEvaluateActivity.this, "网络不给力",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
}
