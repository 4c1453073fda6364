/*
 * Runs a search screen that swaps three fragments in one container: fm01, which is shown first and
 * again when the box is tapped, fm02 for goods or store results, and fm03 for a search inside one
 * store. Launchers set the static providerid before starting it. onCreate then uses that id and
 * the optional keyword and goodOrStore extras to decide in isFromStore where results go, and it
 * searches at once when a keyword is passed. A search saves the text to a comma-joined history in
 * shared preferences and refreshes fm01 through initSearchHistory. It then replaces the results
 * fragment with a new one and hands it the keyword. The goods/store label is set from
 * SideSearchDialogActivity's result and read back when searching.
 */
package com.zk.taoshiwang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchAllActivity extends FragmentActivity implements
		View.OnClickListener, FragmentSearch01.goSearchFormFm01,
		FragmentSearch02.goSearchActivityFrom02 {
	/**
	 * Used both as the preferences file name and as the key inside it.
	 */
	public static final String SEARCH_HISTORY = "search_history";
	private View llBack;
	private View llSelect;
	private EditText etKeyWord;
	private FragmentSearch01 fm01;
	private FragmentSearch02 fm02;
	private TextView tvSelect;
	private ImageView ivSearchBtn;
	private FragmentSearch03 fm03;
	private boolean isFromStore;
	/**
	 * Static so the launchers can set them before an instance exists; only goSearchActivity and
	 * tvgoSearchActivity assign them, so a value stays for later launches until one of those
	 * changes it.
	 */
	private static String providerid = null;
	private static String NavCataName = null;
	private FragmentManager fManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_all);
		fManager = getSupportFragmentManager();
		// initView must run first because setTabSelection and isFromStore use its views, and fm01
		// must exist before goSearch calls it; isFromStore is stored before goSearch because
		// goSearch picks the results fragment from it.
		initView();
		setTabSelection(0);
		isFromStore = isFromStore();
		if (getIntent().hasExtra("keyword")) {
			goSearch();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		llBack = findViewById(R.id.ll_side_search_box_back);
		llSelect = findViewById(R.id.ll_search_choose_box);
		tvSelect = (TextView) findViewById(R.id.tv_search_goods_or_mer);
		ivSearchBtn = (ImageView) findViewById(R.id.iv_side_box_search_search);
		etKeyWord = (EditText) findViewById(R.id.et_side_search_box_search);
		llBack.setOnClickListener(this);
		llSelect.setOnClickListener(this);
		etKeyWord.setOnClickListener(this);
		ivSearchBtn.setOnClickListener(this);
		etKeyWord.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change to the box is passed on to fm01, but only while fm01 exists.
				if (fm01 != null) {
					fm01.saveRecordData(s);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 启动此activity，若无网络则不启动并给出网络提示
	 */
	public static void goSearchActivity(Activity context, String id) {
		// providerid is set only when the network is available, so with no network the previous id
		// is kept.
		if (NetworkUtils.isNetworkAvailable(context)) {
			providerid = id;
			Intent intent = new Intent(context, SearchAllActivity.class);
			((Activity) context).startActivity(intent);
		} else {
			NetworkUtils.networkStateTips(context);
		}
	}

	/**
	 * Resets the label to goods and decides the scope. With an id and no keyword, the search is
	 * in-store. With a keyword, the keyword is prefilled (an id left by an earlier store search is
	 * not used). In both cases the selector is locked; otherwise it is enabled.
	 */
	public boolean isFromStore() {
		tvSelect.setText("商品");
		boolean isFromStore = false;
		// 有商铺id且无关键字时只在该商铺内搜索，且goodOrStore不可变更
		if (providerid != null && !getIntent().hasExtra("keyword")) {
			isFromStore = true;
			llSelect.setEnabled(false);

		} else if (getIntent().hasExtra("keyword")) {
			isFromStore = false;
			llSelect.setEnabled(false);
			etKeyWord.setText(getIntent().getStringExtra("keyword") + "");
			if (getIntent().hasExtra("goodOrStore")) tvSelect.setText(getIntent().getStringExtra("goodOrStore"));
		} else {
			isFromStore = false;
			llSelect.setEnabled(true);
		}
		return isFromStore;
	}

	/**
	 * 替换fragment界面
	 * 
	 * @param page
	 *            0---fm01 1--fm02 2--fm03
	 */
	private void setTabSelection(int page) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Each fragment is created and added once, then only shown again until its field is set to
		// null; hiding all first leaves only the chosen one visible. Any page other than 1 or 2
		// shows fm01.
		switch (page) {
		case 0:
			if (fm01 == null) {
				fm01 = new FragmentSearch01();
				transaction.add(R.id.fl_search_main, fm01);
			} else {
				transaction.show(fm01);
			}
			break;
		case 1:
			if (fm02 == null) {
				fm02 = new FragmentSearch02();
				transaction.add(R.id.fl_search_main, fm02);
			} else {
				transaction.show(fm02);
			}

			break;
		case 2:
			if (fm03 == null) {
				fm03 = new FragmentSearch03();
				transaction.add(R.id.fl_search_main, fm03);
			} else {
				transaction.show(fm03);
			}
			break;
		default:
			if (fm01 == null) {
				fm01 = new FragmentSearch01();
				transaction.add(R.id.fl_search_main, fm01);
			} else {
				transaction.show(fm01);
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * 先隐藏所有fm
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (fm01 != null) {
			transaction.hide(fm01);
		}
		if (fm02 != null) {
			transaction.hide(fm02);
		}
		if (fm03 != null) {
			transaction.hide(fm03);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出搜索界面
		case R.id.ll_side_search_box_back:
			finish();
			break;
		// 切换商品或商铺
		case R.id.ll_search_choose_box:
			startActivityForResult(new Intent(this,
					SideSearchDialogActivity.class), 100);
			break;
		case R.id.et_side_search_box_search:
			LogUtil.i("SearchActivity", "编辑框监听触发");
			showSoftInput();
			if (fm01 != null) {
				// The old one is removed, and dropping the reference makes setTabSelection add a new
				// FragmentSearch01 instance rather than showing the old one.
				fManager.beginTransaction().remove(fm01).commit();
				fm01 = null;
			}
			setTabSelection(0);

			break;
		case R.id.iv_side_box_search_search:
			// The emptiness check uses trimmed text, so spaces alone count as empty, while
			// goSearch passes on the untrimmed text.
			if ((etKeyWord.getText().toString().trim()).length() > 0) {
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etKeyWord.getWindowToken(), 0);
				goSearch();
			} else {
				CommonTools.showShortToast(this, "搜索不能为空");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 进入界面搜索数据
	 */
	private void goSearch() {
		saveSearchHistory();
		fm01.initSearchHistory();
		boolean isGoods = getGoodsOrStoreChoose();
		String keyword = getKeyword();
		if (!isFromStore) {
			if (fm02 != null) {
				// Removed and cleared so a new results fragment is added for each search.
				fManager.beginTransaction().remove(fm02).commit();
				fm02 = null;
			}
			setTabSelection(1);
			// fm02 is not null here because setTabSelection assigns the field at once, even though
			// the committed transaction is applied later.
			fm02.getSearchInfo(keyword, isGoods);
		} else {
			if (fm03 != null) {
				fManager.beginTransaction().remove(fm03).commit();
				fm03 = null;
			}
			setTabSelection(2);
			// In-store results are tied to the static providerid set by the launcher.
			fm03.getSearchInfo(keyword, providerid);
		}
	}

	/**
	 * 得到商品或商铺的选择类型
	 * 
	 * @return boolean 真为商品
	 */
	private boolean getGoodsOrStoreChoose() {
		// Only the exact label 商品 means goods; 商铺, or any other text set from the goodOrStore
		// extra, gives false.
		String text = tvSelect.getText().toString();
		if (text != null) {
			if ("商品".equals(text)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 得到搜索内容
	 * 
	 * @return 搜索关键字
	 */
	private String getKeyword() {
		String trim = etKeyWord.getText().toString();
		return trim != null ? trim : "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The choice comes back in resultCode, not in data: 1 sets goods, 2 sets stores, and any
		// other code, such as a cancel, leaves the label as it was.
		switch (resultCode) {
		case 1:
			tvSelect.setText("商品");
			break;
		case 2:
			tvSelect.setText("商铺");
			break;

		default:
			break;
		}
	}

	/**
	 * fm01接口实现
	 */
	@Override
	public void GoSearchFormFm01(String data) {
		// A null from fm01 becomes an empty box, so the click below then ends in the empty-search
		// toast.
		if (data != null) {
			etKeyWord.setText(data);
		} else {
			etKeyWord.setText("");
		}
		etKeyWord.setSelection(etKeyWord.length());
		// Clicking the search button reuses its emptiness check, keyboard hiding and goSearch.
		ivSearchBtn.performClick();
	}

	private void saveSearchHistory() {
		String text = etKeyWord.getText().toString().trim();
		// Example: stored "a,b," splits to [a, b] because split drops trailing empty parts;
		// searching "b" removes it and puts it first, which is saved as "b,a,". Only the first
		// match is removed, which is enough because each save leaves at most one copy.
		int length = text.length();
		if (length >= 1) {
			SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
			String history = sp.getString(SEARCH_HISTORY, "");
			String[] tmpHistory = history.split(",");
			ArrayList<String> historyList = new ArrayList<String>(
					Arrays.asList(tmpHistory));
			if (historyList.size() > 0) {
				for (int i = 0; i < historyList.size(); i++) {
					if (text.equals(historyList.get(i))) {
						historyList.remove(i);
						break;
					}
				}
				historyList.add(0, text);
			}

			if (historyList.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < historyList.size(); i++) {
					sb.append(historyList.get(i) + ",");
				}
				sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
			} else {
				sp.edit().putString(SEARCH_HISTORY, text + ",").commit();
			}
		}
	}

	/**
	 * fm02接口实现 提供当前是商品还是店铺
	 */
	@Override
	public boolean getCurrentChoose() {
		// Lets fm02 read the current goods/store label; true means goods.
		return getGoodsOrStoreChoose();
	}

	/**
	 * 显示软键盘
	 */
	private void showSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etKeyWord, 0);
	}

	/**
	 * 去搜索界面，记录商铺id和分类名称
	 * 
	 * @param context
	 * @param id
	 *            商铺id
	 * @param navCata_Name
	 *            分类名称
	 */
	public static void tvgoSearchActivity(Context context, String id,
			String navCata_Name) {
		// providerid is set even when id is null, which turns the in-store scope off, while a null
		// category name keeps the previous one. Unlike goSearchActivity, there is no network check
		// here.
		providerid = id;
		if (navCata_Name != null) {
			NavCataName = navCata_Name;
		}
		Intent intent = new Intent(context, SearchAllActivity.class);
		context.startActivity(intent);
	}

}
