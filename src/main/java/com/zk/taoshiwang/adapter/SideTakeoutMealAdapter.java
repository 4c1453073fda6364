/*
 * Binds a list of products to rows that show the name, the first item's price and an editable
 * order count with minus and plus buttons. Row views are inflated once, cached in a ViewHolder and
 * reused, and the count EditText's tag always carries the position the row currently shows, so
 * every listener reads the tag at event time to find its product. Counts typed or stepped are
 * capped at the first item's stock. Accepted counts are stored on the product with setCount and
 * posted to the supplied Handler as message 5. The index field records the last touched row so
 * that getView can give that row focus again after rebinding.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.entity.ProvrecomProduct;
import com.zk.taoshiwang.ui.R;

import java.util.List;

/**
 * 侧边外卖界面controller
 */
public class SideTakeoutMealAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;

	private List<ProvrecomProduct.Data> data;
	private Handler handler;
	/**
	 * Shared by every row; the watcher and both buttons overwrite it with the latest count of
	 * whichever row changed.
	 */
	private int number=0; //记录EditText中的值
	/**
	 * Stays -1 until a count field is touched, then holds that row's position, taken from the
	 * field's tag.
	 */
	private Integer index=-1;//记录listview中产生EditText组件的位置
	
	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated; the holder is
	 * stored as the row view's tag.
	 */
	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_price;
		private TextView tv_minus;
		private EditText ev_number;
		private TextView tv_add;
	}
	

	public SideTakeoutMealAdapter(Context context, List<ProvrecomProduct.Data> data,
			Handler handler) {
		this.context = context;
		this.data = data;
		this.handler = handler;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		// Listeners are attached only here, once per inflated row, so they must not capture
		// position; they read it from the EditText tag instead.
		if(convertView == null){
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_side_takeout_meal_item, null);
			
			holder = new ViewHolder();
			
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_side_takeout_hidden_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_side_takeout_hidden_price);
			
			holder.tv_minus = (TextView) convertView.findViewById(R.id.tv_side_takeout_hidden_minus);
			holder.ev_number = (EditText) convertView.findViewById(R.id.et_side_takeout_hidden_num);
			holder.tv_add = (TextView) convertView.findViewById(R.id.tv_side_takeout_hidden_add);
			
			holder.ev_number.setTag(position);
			holder.ev_number.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_UP){
						index=(Integer) v.getTag();//记录作用于上面EditText的位置
					}
					// Returning false leaves the touch to the EditText itself, so focus and cursor
					// placement still work.
					return false;
				}
			});
			
			// Reacts to every text change in the count field, including those made by setText in
			// the buttons and in getView.
			class MyTextWatcher implements TextWatcher{
				 private ViewHolder mHolder;

				 public MyTextWatcher(ViewHolder holder) {
					 this.mHolder = holder;
			     }

			    @Override
			    public void beforeTextChanged(CharSequence s, int start, int count,
			    		int after) {
			    }

			    @Override
			    public void onTextChanged(CharSequence s, int start, int before,
			    		int count) {
			    }

			    @Override
			    public void afterTextChanged(Editable s) {
					// An empty field is ignored, so clearing it leaves the product's stored count
					// as it was.
					if (s == null || "".equals(s.toString())) {
						return;
					} else {
						int position = (Integer) mHolder.ev_number.getTag(); 
						final ProvrecomProduct.Data ppd = data.get(position);
						int inventory = getInventory(ppd);
						
						String edittextStr=holder.ev_number.getText().toString().trim();	//获取EditText的输入内容
						if(edittextStr!=null && !"".equals(edittextStr)){
							number=Integer.parseInt(edittextStr);//number是成员变量
						}else{
							number=0;
						}
						
						// With stock 5, typing 8 resets the text to "5"; that setText runs the
						// watcher again, where 5 is not above 5, so the count is stored and
						// posted.
						if(number>inventory){
							holder.ev_number.setText(inventory+"");
							ppd.setCount(inventory+"");
							Toast.makeText(context, "库存不够,请谅解", Toast.LENGTH_SHORT).show();
						}else{
							ppd.setCount(number+"");
							// The message is sent from a new thread, and the Handler delivers it
							// on its own looper with the product as obj.
							new Thread(new Runnable() {
								public void run() {
									Message msg=new Message();
									msg.what=5;
									msg.obj=ppd;
									handler.sendMessage(msg);
								}
							}).start();
						}
					}
			   }
			}
			
			holder.ev_number.addTextChangedListener(new MyTextWatcher(holder));

			// Plus stops at stock: with stock 3 a field showing 3 only shows the toast, while 2
			// becomes 3 and the watcher stores and posts it.
			holder.tv_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) holder.ev_number.getTag(); 
					ProvrecomProduct.Data ppd = data.get(position);
					
					int inventory = getInventory(ppd);//获得库存数
					
					String edittextStr = holder.ev_number.getText().toString().trim();
					int number=0;
					if(edittextStr!=null && !"".equals(edittextStr)){
						number=Integer.parseInt(edittextStr);
					}else{
						number=0;
					}
					
					if(number==inventory){						
						Toast.makeText(context, "库存不够,请谅解", Toast.LENGTH_SHORT).show();
					}else{
						number++;
						holder.ev_number.setText(number+"");
						SideTakeoutMealAdapter.this.number=number;
					}
					
				}
			});
			
			// Minus stops at 0 with a toast, and otherwise steps down by one; the watcher then
			// stores the new count.
			holder.tv_minus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) holder.ev_number.getTag(); 
					ProvrecomProduct.Data ppd = data.get(position);
					
					int inventory = getInventory(ppd);//获得库存数
					String edittextStr = holder.ev_number.getText().toString().trim();
					int number=0;
					if(edittextStr!=null && !"".equals(edittextStr)){
						number=Integer.parseInt(edittextStr);
					}else{
						number=0;
					}
					
					if(number==0){
						Toast.makeText(context, "订购数量不能少于1份", Toast.LENGTH_SHORT).show();
					}else{
						number--;
						holder.ev_number.setText(number+"");
						
						SideTakeoutMealAdapter.this.number=number;
					}
					
				}
			});
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			// A reused row takes its new position here, before any listener can fire for it.
			holder.ev_number.setTag(position);
		}
		
		final ProvrecomProduct.Data ppd = data.get(position);
		holder.tv_name.setText(ppd.getProductName()+"");
		holder.tv_price.setText("￥"+ppd.getItems().get(0).getPrice());
		
		// This setText also fires the row's watcher, which parses the count again and, when it is
		// within stock, stores it and posts it.
		holder.ev_number.setText(ppd.getCount()+"");
		
		// Focus is cleared on every bind so a recycled row does not keep focus from the position
		// it showed before.
		holder.ev_number.clearFocus();

		if (index!=-1 && index==position) {//如果当前的行就是最后一次操作的行
			holder.ev_number.requestFocus();
		}
		
		
		return convertView;
	}

	/**
	 * Parses the first item's store number; a null value gives a stock of 0.
	 */
	private int getInventory(ProvrecomProduct.Data ppd) {
		int inventory = 0;
		String inventoryStr = ppd.getItems().get(0).getStoreNum();	//货架数量
		if(inventoryStr!=null){
			inventory = Integer.parseInt(inventoryStr);
		}
		return inventory;
	}
}
