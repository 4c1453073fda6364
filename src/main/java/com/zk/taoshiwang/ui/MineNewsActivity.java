/*
 * Hosts three message-center fragments in one FrameLayout and shows one at a time. setTabSelection
 * hides every fragment created so far, then creates the chosen one on first use or shows it again,
 * and records it in fraflag. The fragments call back through the three go… interfaces with a
 * MineNews.Data object. The activity switches to the target fragment and passes it that object via
 * receiveData. The back key and the back view return to the first fragment from the second or
 * third, and close the screen from the first.
 */
package com.zk.taoshiwang.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.MineNews;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.MySlidingMenu;

/**
 * 个人中心 消息中心
 */
public class MineNewsActivity extends BaseActivity implements View.OnClickListener,FragmentNewsCenter_01.goChatView,FragmentNewsCenter_02.goChatViewFrom02,FragmentNewsCenter_03.goChatViewFrom03  {
	private View ll_back,ll_menu,ll_more;
	
	private FragmentManager fm;
	private FragmentNewsCenter_01 fm01;
	private FragmentNewsCenter_02 fm02;
	private FragmentNewsCenter_03 fm03;
	/**
	 * 客户ID，SP 
	 */
	private String customerid;
	private SharedPreferences sp;
	/**
	 * Holds the visible tab plus one (1, 2 or 3); doback reads it.
	 */
	private int fraflag;
	// 菜单栏
	private MySlidingMenu mMenu;
	/**
	 * 碎片装载控件
	 */
	private FrameLayout fy;
	private ImageView iv_loading;
	private ImageView iv_noresult;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, which the no-title request
		// needs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_news);
		// Must be set before setTabSelection(0) begins the first transaction.
		fm = getFragmentManager();
		getCustomerInfo();
		initView();
		setTabSelection(0);
	}
	/**
	 * Static helper that starts this screen from the given activity.
	 */
	public static void goNewsCenter(Activity context){
		final Intent i=new Intent(context,MineNewsActivity.class);
		final Activity cont=context;
		cont.startActivity(i);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		mMenu = new MySlidingMenu();
		mMenu.initSlidingMenu(this);
		ll_back=(LinearLayout) findViewById(R.id.ll_mine_main_news_back);
		ll_menu=(LinearLayout) findViewById(R.id.ll_mine_main_news_menu);
		ll_more=(LinearLayout) findViewById(R.id.ll_mine_main_news_more);
		ll_back.setOnClickListener(this);
		ll_menu.setOnClickListener(this);
		ll_more.setOnClickListener(this);
		fy=(FrameLayout) findViewById(R.id.fl_newscenter);
	}

	
	/**
	 * 步骤
	 * 1，开启一个碎片事务
	 * 2，把当前所有碎片隐藏
	 * 3，分类处理开启碎片，判断下碎片是否为空，为空表示还没初始化碎片（申请碎片空间）
	 * 4，提交事务
	 * @param index
	 */
	private void setTabSelection(int index){
		FragmentTransaction ft=fm.beginTransaction();
		// 隐藏所有fragment
		hideFragments(ft);
		switch(index){
		case 0:
			fraflag=1;
			// Each fragment is created and added once; later selections show the same instance, so
			// its views and state are kept.
			if(fm01==null){
				fm01=new FragmentNewsCenter_01();
				ft.add(R.id.fl_newscenter, fm01);
			}else{
				ft.show(fm01);
			}
			break;
		case 1:
			fraflag=2;
			if(fm02==null){
				LogUtil.i("NewsTest", "-------正在实例碎片中。。。");
				fm02=new FragmentNewsCenter_02();
				ft.add(R.id.fl_newscenter, fm02);
				LogUtil.i("NewsTest", "-------实例碎片完毕");
			}else{
				ft.show(fm02);
			}
			break;
		case 2:
			fraflag=3;
			if(fm03==null){
				fm03=new FragmentNewsCenter_03();
				ft.add(R.id.fl_newscenter, fm03);
			}else{
				ft.show(fm03);
			}
			break;
		// Any index other than 0, 1 or 2 behaves like 0.
		default:
			fraflag=1;
			if(fm01==null){
				fm01=new FragmentNewsCenter_01();
				ft.add(R.id.fl_newscenter, fm01);
			}else{
				ft.show(fm01);
			}
			break;
		}
		ft.commit();
	}
	
	/**
	 * 隐藏所有碎片
	 * @param ft
	 */
	private void hideFragments(FragmentTransaction ft){
		if(fm01!=null){
			ft.hide(fm01);
		}
		if(fm02!=null){
			ft.hide(fm02);
		}
		if(fm03!=null){
			ft.hide(fm03);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_main_news_back:
			doback();
			break;
		case R.id.ll_mine_main_news_more:
			Intent intent=new Intent(this,MineNewsClassify.class);
			// Starts the category screen with request code 2001; it answers with result codes 201
			// to 205.
			startActivityForResult(intent, 2001);
			break;
		case R.id.ll_mine_main_news_menu:
			MySlidingMenu.menu.showMenu();
			break;
		}
	}
	
	/**
	 * 用于判断返回键作用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here; all other keys go to the default handling.
		boolean dorn = false;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			doback();
			dorn=true;
			break;
		default:
			dorn=super.onKeyDown(keyCode, event);
		}
		return dorn;
	}
	
	/**
	 * 返回键执行的动作
	 */
	private void doback(){
		// From the first tab the screen finishes; from the second or third it returns to the
		// first; other values do nothing.
		switch(fraflag){
		case 1:
			finish();
			break;
		case 2:
			setTabSelection(0);
			break;
		case 3:
			setTabSelection(0);
			break;
		}
	}
	
	/**
	 * 获取客户信息
	 */
	private void getCustomerInfo(){
		// The in-memory id is preferred, with the "userInfo" preference as fallback and "" if that
		// is absent.
		if(TswApp.CustomerID!=null&&!"".equals(TswApp.CustomerID)){
			customerid=TswApp.CustomerID;
		}else{
			sp=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid=sp.getString("CustomerID", "");
		}
	}
	
	/**
	 * 响应接口方法
	 * @param type 标识是哪个方法来的，因为是碎片1跳转到碎片2，而碎片2跳转到碎片3
	 * @param data 父类，抽象，需要强制转型，可以用任意参数，甚至是碎片2绑定的数据，再转到碎片3当中使用
	 */
	@Override
	public void goChatView(int type,Object data) {
		LogUtil.i("NewsTest", "-------回调方法执行 方法");
		// Type 1 opens the second fragment and type 2 the third; data must be a MineNews.Data for
		// the cast to succeed.
		switch(type){
		case 1:
			// 跳转到碎片2，传递数据
			setTabSelection(1);
			MineNews.Data data_01=(MineNews.Data) data;
			fm02.receiveData(data_01);
			break;
		case 2:
			// 跳转到碎片3，传递数据
			setTabSelection(2);
			MineNews.Data data_02=(MineNews.Data) data;
			fm03.receiveData(data_02);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 回调方法，跳转到碎片3，执行方法
	 */
	@Override
	public void goChatViewFrom02(Object data) {
		// Switching first creates fm03 on first use, so it exists when it receives the data.
		setTabSelection(2);
		MineNews.Data data_01=(MineNews.Data) data;
		fm03.receiveData(data_01);
	}

	
	/**
	 * 回调方法，跳转到碎片2，执行方法
	 */
	@Override
	public void goChatViewFrom03(Object data) {
		// Switching first creates fm02 on first use, so it exists when it receives the data.
		setTabSelection(1);
		MineNews.Data data_01=(MineNews.Data) data;
		fm02.receiveData(data_01);
	}
}
