/*
 * Lets the user pick a reminder time and switch reminders on or off. onCreate builds the view,
 * seeds hour and minute from the current clock and shows them in the bottom text. Tapping the time
 * row creates the inner dialog, whose number pickers start from those same shared fields.
 * Confirming in the dialog writes the picked values back into hour and minute and refreshes the
 * text, so the next opening starts from the last choice. The toggle only shows a toast in this
 * code.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.ui.base.BaseActivity;

import java.util.Calendar;

/**
 * 消息提醒设置
 */
@SuppressLint("NewApi")
public class MineNewsSetActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout	ll_back;
	private LinearLayout	ll_cancel;
	private ToggleButton	tb;
	private View			rl_top;
	private TextView		tv_bot;
	private MyDialog		md;
	private TextView		graph;
	private TextView		album;
	private NumberPicker	np1;
	private NumberPicker	np2;
	/**
	 * Shared between the activity and the inner dialog: seeded from the clock at startup, read to
	 * preset the pickers, and overwritten on confirm.
	 */
	private int				hour;
	private int				minute;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView adds content, so these two
		// calls cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_news_set);
		initView();
	}
	
	private void initView()
	{
		// 获取系统时间
		Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		ll_back = (LinearLayout)findViewById(R.id.ll_mine_news_set_back);
		ll_cancel = (LinearLayout)findViewById(R.id.ll_mine_news_set_cancel);
		tb = (ToggleButton)findViewById(R.id.tb_mine_news_set);
		rl_top = (View)findViewById(R.id.rl_mine_news_set_time);
		tv_bot = (TextView)findViewById(R.id.tv_mine_setNews_time);
		ll_back.setOnClickListener(this);
		ll_cancel.setOnClickListener(this);
		rl_top.setOnClickListener(this);
		tv_bot.setText(new StringBuilder().append(hour).append(":").append(minute));
		//ToggleButton监听
		tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					Toast.makeText(MineNewsSetActivity.this, "选中", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(MineNewsSetActivity.this, "未选中", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_mine_news_set_back:
				finish();
				break;
			case R.id.ll_mine_news_set_cancel:
				finish();
				break;
				//时间选择框
			case R.id.rl_mine_news_set_time:
				// A new dialog is built on every tap, so its pickers are re-created and preset
				// from the current hour and minute each time.
				md = new MyDialog(this);
				Window window = md.getWindow();
				//设置透明度
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.alpha = 0.8f;
				window.setAttributes(lp);
				//设置位置
				window.setGravity(Gravity.BOTTOM);
				// Requested before show, because show runs the dialog's onCreate, which sets its
				// content view.
				md.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Taps outside the dialog do not dismiss it; its two text buttons dismiss it
				// explicitly.
				md.setCanceledOnTouchOutside(false);
				md.show();
				break;
			default:
				break;
		}
		
	}
	
	//自定义对话框
	private class MyDialog extends AlertDialog implements android.view.View.OnClickListener
	{
		public MyDialog(Context context)
		{
			super(context);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_mine_news_set);
			graph = (TextView)findViewById(R.id.tv_mine_news_set_dia_graph);//取消
			album = (TextView)findViewById(R.id.tv_mine_news_set_dia_album);//完成
			graph.setOnClickListener(this);
			album.setOnClickListener(this);
			
			np1 = (NumberPicker)findViewById(R.id.np1);
			np2 = (NumberPicker)findViewById(R.id.np2);
			// The ranges 0–23 and 0–59 match Calendar's HOUR_OF_DAY and MINUTE, so the seeded
			// values always fit.
			np1.setMaxValue(23);
			np1.setMinValue(0);
			np1.setValue(hour);
			np2.setMaxValue(59);
			np2.setMinValue(0);
			np2.setValue(minute);
		}
		
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.tv_mine_news_set_dia_graph:
					md.dismiss();
					break;
				case R.id.tv_mine_news_set_dia_album:
					String hours;
					// This local shadows the activity's minute field, which is why the field is
					// reached through MineNewsSetActivity.this below.
					String minute;
					// Values below 10 get a leading zero, e.g. picking 7 and 5 shows "07:05".
					if (np1.getValue() < 10)
					{
						hours = "0" + String.valueOf(np1.getValue());
					}
					else
					{
						hours = String.valueOf(np1.getValue());
					}
					if (np2.getValue() < 10)
					{
						minute = "0" + String.valueOf(np2.getValue());
					}
					else
					{
						minute = String.valueOf(np2.getValue());
					}
					hour = np1.getValue();
					MineNewsSetActivity.this.minute = np2.getValue();
					tv_bot.setText(new StringBuilder().append(hours).append(":").append(minute));
					md.dismiss();
					break;
				default:
					break;
			}
			
		}
		
	}
}
