/*
 * Binds group-buy items into list rows with a name, a current price, a struck-through old price, a
 * thumbnail and a countdown in days, hours, minutes and seconds. For each row getView parses the
 * item's begin and end dates with getLongDateTime, stores the remaining milliseconds in the shared
 * time field, and getDay splits that value into zero-padded strings that are written to the row.
 * start runs a background thread that subtracts 1000 from time once a second and recomputes the
 * strings under the adapter's monitor, the same lock getView takes. The thread touches no views,
 * so rows show new values only when getView runs again.
 */
package com.zk.taoshiwang.ui.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.RecommendedABulk;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.GoodsMainActivity;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.utils.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * listView 动态实现
 */
public class MyListAdapter extends BaseAdapter {
	private Context context;
	private List<RecommendedABulk.Data> data;
	private LayoutInflater inflater;
	private ViewHolder holder;
	private RecommendedABulk.Data remdab;
	/**
	 * These four strings hold the output of the latest getDay call and are shared by every row.
	 */
	String strDay;
	String strHour;
	String strMinute;
	String strSecond;
	private Thread thread;
	/**
	 * Remaining milliseconds, one value for the whole adapter: getView sets it per row and the
	 * countdown thread decrements it.
	 */
	private long time = 0;
	/**
	 * The countdown thread stops when this equals data.size(); since it starts at 0, an empty list
	 * ends the thread at once.
	 */
	int result = 0;

	public MyListAdapter(Context context, List<RecommendedABulk.Data> data) {
		this.context = context;
		this.data = data;
	}

	public int getCount() {
		// Both branches give data.size(), so the list must not be null.
		return data.size() == 0 ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with parent and false takes the layout parameters from the parent without
			// attaching the row yet.
			convertView = inflater.inflate(R.layout.merchats_activity_title_tuangou_item, parent, false);
			holder = new ViewHolder();
			holder.ProductName = (TextView) convertView.findViewById(R.id.productName);
			holder.Price = (TextView) convertView.findViewById(R.id.price);
			holder.OldPrice = (TextView) convertView.findViewById(R.id.oldPrice);
			holder.OldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_day = (TextView) convertView.findViewById(R.id.time_item_day);
			holder.tv_hours = (TextView) convertView.findViewById(R.id.time_item_hours);
			holder.tv_minute = (TextView) convertView.findViewById(R.id.time_item_minute);
			holder.tv_second = (TextView) convertView.findViewById(R.id.time_item_second);
			holder.image = (ImageView) convertView.findViewById(R.id.ivThumb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Held in a field, so it refers to the item of the most recently bound row.
		remdab = data.get(position);

		if (remdab != null) {
			holder.ProductName.setText(remdab.getProductName());
			holder.Price.setText("￥" + NumberUtils.keepPrecision(remdab.getPrice(), 2));
			holder.OldPrice.setText("￥" + NumberUtils.keepPrecision(remdab.getOldPrice(), 2));
			 ImageUtils.DisplayImage(remdab.getSmallPic(), holder.image);
			 convertView.setOnClickListener(new PicOnClick(position));
			long bTime = getLongDateTime(remdab.getbDate());
			long eTime = getLongDateTime(remdab.geteDate());
			long nowTime = System.currentTimeMillis();
			// Locks on the adapter, as the countdown thread does, so time and the four strings are
			// not changed between computing them and writing them to the row.
			synchronized (this) {
			//判断结束时间
			if(nowTime > bTime){
				time = eTime - nowTime;
			}else{
				time = eTime - bTime;
			}
			// Items past their end are clamped to 0, so they show all zeros instead of negative
			// values.
			if (time < 0) {
				time = 0;
			}
			
			
			getDay();
			
			holder.tv_day.setText(""+strDay+"天");
			holder.tv_hours.setText(strHour);
			holder.tv_minute.setText(strMinute);
			holder.tv_second.setText(strSecond);
			}
		}
		return convertView;
	}

	class ViewHolder {
		public TextView ProductName;
		public TextView Price;
		public TextView OldPrice;
		public ImageView image;
		public TextView tv_day,tv_hours,tv_minute,tv_second;
	}
	/**
	 * 
	 * <p>Title: getDay</p>
	 * <p>Description: 转换时间为时分秒</p>
	 * @return 返回类型 void 
	 *
	 */
	private void getDay() {
		// These products fit in int: one day is 86,400,000 ms, below the int maximum.
		long ConversionDay = 1000 * 60 * 60 * 24;
		long ConversionHours = 1000 * 60 * 60;
		long ConversionMinute = 1000 * 60;
		long ConversionSecond = 1000 * 1;
		// Each unit is taken from what the larger units leave over. For time = 90,061,000: day =
		// 1, leaving 3,661,000; hour = 1, leaving 61,000; minute = 1; second = 1.
		long day = (time / (ConversionDay));			//天
		long hour = ((time - day * (ConversionDay)) / (ConversionHours));	//时
		long minute = ((time - day * (ConversionDay) - hour * (ConversionHours)) / (ConversionMinute));//分
		long second = ((time - day * (ConversionDay) - hour * (ConversionHours) - minute * (ConversionMinute)) / (ConversionSecond));//秒
		// Values under 10 get a leading zero, so 1 becomes "01"; 100 or more days are printed in
		// full.
		strDay = day < 10 ? "0" + day : "" + day; 
		strHour = hour < 10 ? "0" + hour : "" + hour; 
		strMinute = minute < 10 ? "0" + minute : "" + minute; 
		strSecond = second < 10 ? "0" + second : "" + second; 
	}
	
	/**
	 * 
	 * <p>Title: getLongDateTime</p>
	 * <p>Description:把 yyyy-MM-dd HH:mm:ss 格式的时间转换为毫秒时间戳</p>
	 * @param dateString
	 * @return 返回类型 Long，解析失败时为 null
	 *
	 */
	@SuppressLint("SimpleDateFormat")
	public Long getLongDateTime(String dateString) {
		// Keeps characters 0 to 9 and 11 to 18, so whatever separates date and time at index 10
		// and anything after index 18 are dropped; a string shorter than 19 characters makes
		// substring throw.
		StringBuffer esbd = new StringBuffer(dateString);
		String dateTime = esbd.substring(0, 10)+" "+esbd.substring(11, 19);
		// A new formatter per call, parsing in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long time = format.parse(dateTime).getTime();
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only when parsing fails, after the stack trace is printed.
		return null;
	}
	/**
	 * listView 点击事件
	 *
	 */
	private class PicOnClick implements View.OnClickListener{
		private int position;
		public PicOnClick(int position) {
			this.position=position;
		}
		@Override
		public void onClick(View view) {
			String ProductID = data.get(position).getProductID();
			String name = data.get(position).getStoreName();
			String pb = data.get(position).getProviderID();
			if (ProductID != null && !"".equals(ProductID)) {
				Intent intent = new Intent(context, GoodsMainActivity.class);
				intent.putExtra("ProductID", ProductID);
				intent.putExtra("name", name);
				intent.putExtra("ProviderID", pb);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * 
	 * <p>Title: start</p>
	 * <p>Description: 开启线程 每1000毫秒将剩余时间减少一秒 </p>
	 * @return 返回类型 void 
	 *
	 */
	public void start() {
		// Interrupting the previous thread makes its sleep throw InterruptedException, which ends
		// its loop, so repeated start calls leave one running counter.
		if (thread != null) {
			thread.interrupt();
		}
		thread = new Thread() {
			public void run() {
				while (true) {
					try {
						if (data == null || result == data.size()) {
							break;
						}
						synchronized (MyListAdapter.this) {
							// The same lock as getView, so a bind never sees time changed halfway
							// through getDay.
							time -= 1000;
							getDay();
						}
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		};
		thread.start();
	}
}
