/*
 * Builds a right-side sliding menu for an activity, fills it from a layout, and sends each of its
 * four rows back to MainActivity. initSlidingMenu must run first, because it sets the static menu
 * and the context that showMenu and onClick rely on, then wires the rows through initView. Each
 * call registers a lifecycle callback that puts that call's menu back into the shared static field
 * whenever its activity resumes, so one field serves several screens.
 */
package com.zk.taoshiwang.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.slidingmenu.lib.SlidingMenu;
import com.zk.taoshiwang.ui.MainActivity;
import com.zk.taoshiwang.ui.R;

public class MySlidingMenu extends Activity implements View.OnClickListener{
	private static volatile  MySlidingMenu instance=null;
	public  static  SlidingMenu menu;
	private Context context;
	private LinearLayout ll_mer;
	private LinearLayout ll_side;
	private LinearLayout ll_mine;
	private LinearLayout ll_more;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public MySlidingMenu(){}
	
	/**
	 * The context must be an Activity, since it is cast for the window manager, the attach and the
	 * callback registration.
	 */
	public   SlidingMenu initSlidingMenu(Context context){
		this.context=context;
		menu = new SlidingMenu(context);
		menu.setMode(SlidingMenu.RIGHT);
		// 设置触摸屏幕的模式
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		// 设置滑动菜单视图的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The menu takes a fifth of the display width; for example, a 1080-pixel-wide screen gives
		// 216.
		menu.setBehindWidth((int) (((Activity)context).getWindowManager().getDefaultDisplay().getWidth()*0.2));
		// 设置渐入渐出效果的值
		menu.setFadeDegree(0.35f);
		menu.attachToActivity((Activity)context, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.activity_side_merchants_right_menu);
		menu.setSecondaryShadowDrawable(R.drawable.shadow);
		// initView must follow setMenu, because it finds its rows inside the menu layout just set.
		initView();
		// A local copy is needed because a later call may replace the static menu, and each
		// callback must keep its own menu.
		final SlidingMenu own = menu;
		// menu is static: when this screen comes back to the front, its menu button opens its own menu again
		((Activity) context).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity a) {
				if (a == MySlidingMenu.this.context) menu = own;
			}

			public void onActivityDestroyed(Activity a) {
				// Unregistering when its activity is destroyed keeps these callbacks from piling
				// up on the application.
				if (a == MySlidingMenu.this.context) a.getApplication().unregisterActivityLifecycleCallbacks(this);
			}

			public void onActivityCreated(Activity a, Bundle b) {
			}

			public void onActivityStarted(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle b) {
			}
		});
		return menu ;
	}
	
	public void showMenu(Context context){
		// Opens the menu of the screen last brought to the front, whatever context is passed here.
		menu.showMenu();
	}
	private void initView() {
		ll_mer=(LinearLayout) menu.findViewById(R.id.ll_sidemenu_01);
		ll_side=(LinearLayout) menu.findViewById(R.id.ll_sidemenu_02);
		ll_mine=(LinearLayout) menu.findViewById(R.id.ll_sidemenu_03);
		ll_more=(LinearLayout) menu.findViewById(R.id.ll_sidemenu_04);
		
		ll_mer.setOnClickListener(this);
		ll_side.setOnClickListener(this);
		ll_mine.setOnClickListener(this);
		ll_more.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
	  // Every row restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity
	  // in the task comes to the front and the screens above it are closed; an id outside the four
	  // rows does nothing.
	  switch(v.getId()){
	  case R.id.ll_sidemenu_01:
		  Intent intent =new Intent(context, MainActivity.class);
		  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		  context.startActivity(intent);
		  break;
	  case R.id.ll_sidemenu_02:
		  Intent intent_side =new Intent(context, MainActivity.class);
		  // Rows two to four differ only in the extra's key, each with the value 2; the first row
		  // sends no extra.
		  intent_side.putExtra("side",2);
		  intent_side.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		  context.startActivity(intent_side);
		  break;
	  case R.id.ll_sidemenu_03:
		  Intent intent_mine =new Intent(context, MainActivity.class);
		  intent_mine.putExtra("mine",2);
		  intent_mine.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		  context.startActivity(intent_mine);
		  break;
	  case R.id.ll_sidemenu_04:
		  Intent intent_more =new Intent(context, MainActivity.class);
		  intent_more.putExtra("more",2);
		  intent_more.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		  context.startActivity(intent_more);
		  break;
	  }
	}
}
