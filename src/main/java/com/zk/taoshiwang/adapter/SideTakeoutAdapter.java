/*
 * Adapter that binds a product list to rows, each showing name, price, sales count, rating and
 * picture, plus one of three controls: a sold-out button, an order button, or a quantity stepper
 * with an edit box. A per-position state in isSelected picks the control through layoutState and
 * dataState. Chosen quantities are stored as the count of the Data held under
 * "list_item_inputvalue" in each mData map, and resetEdit reads them back on every bind. Changes
 * go to the handler from new threads, what=2 on an order click and what=5 on a typed quantity.
 * setData must run before rows are bound, because getView reads isSelected and mData by position.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.entity.ProvrecomProduct;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.GoodsMainActivity;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.utils.LogUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows come from data, while states and quantities come from mData, so both lists must cover the
 * same positions.
 */
public class SideTakeoutAdapter extends BaseAdapter {

	private Context context;
	private List<ProvrecomProduct.Data> data;
	private Handler handler;
	/**
	 * Last quantity parsed or set by any row; one field shared by all rows.
	 */
	private int number = 0;
	/**
	 * Position whose edit box last got a finger-up, or -1; resetEdit gives focus back only to that
	 * row.
	 */
	private Integer index = -1;
	private LayoutInflater inflater;

	public SideTakeoutAdapter(Context context, List<ProvrecomProduct.Data> data, Handler handler) {
		super();
		this.context = context;
		this.data = data;
		this.handler = handler;
	}

	private List<Map<String, ProvrecomProduct.Data>> mData;
	/**
	 * Maps position to state: 0 sold out, 1 order button, 2 quantity stepper, 3 default (shown
	 * like 1). Being static, it is shared by every instance of the adapter.
	 */
	private static HashMap<Integer, Integer> isSelected;// 存储item选中状态

	/**
	 * init replaces isSelected, so any map set earlier through setIsSelected is dropped here.
	 */
	public void setData(List<Map<String, ProvrecomProduct.Data>> mData) {
		this.mData = mData;
		init();
	}

	public void setIsSelected(HashMap<Integer, Integer> isSelected) {
		this.isSelected = isSelected;
	}

	public List<Map<String, ProvrecomProduct.Data>> getData() {
		return mData;
	}

	public HashMap<Integer, Integer> getIsSelected() {
		return isSelected;
	}

	/**
	 * Every position from 0 to size-1 starts at 3; with a null list the map stays empty, and
	 * getView needs an entry for each position it binds.
	 */
	private void init() {
		isSelected = new HashMap<Integer, Integer>();
		if (mData != null) { // 先判断一下 ,否则容易空指针
			// 遍历列表
			for (int i = 0; i < mData.size(); i++) {
				isSelected.put(i, 3);// 默认状态
			}
		}
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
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
		ViewHolder holder;
		// Listeners are built only for new rows and read the position from ev_num's tag when they
		// fire, so they follow the row after recycling retags it.
		if (convertView == null) {
			// 获得容器
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_fragment_side_mergoods_tab_01, null);

			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_side_takeout_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_side_takeout_price);
			holder.tv_sales = (TextView) convertView
					.findViewById(R.id.tv_side_takeout_sales);
			holder.rb_score = (RatingBar) convertView
					.findViewById(R.id.rb_side_takeout_score);
			holder.iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_side_takeout_pic);
			holder.btn_submit = (Button) convertView
					.findViewById(R.id.btn_side_takeout_submit);
			holder.btn_over = (Button) convertView
					.findViewById(R.id.btn_side_takeout_over);
			
			holder.ll_changenum = (LinearLayout) convertView
					.findViewById(R.id.ll_side_takeout_btn_changenum);

			holder.tv_add = (TextView) convertView
					.findViewById(R.id.tv_sidegoods_item_add);
			holder.tv_minus = (TextView) convertView
					.findViewById(R.id.tv_sidegoods_item_minus);
			holder.ev_num = (EditText) convertView
					.findViewById(R.id.et_sidegoods_item_num);
			
			holder.ev_num.setTag(position);
			
			holder.iv_pic.setOnClickListener(new PicOnClick(position));
			
			// Returning false leaves the touch unconsumed, so the EditText still takes focus and
			// places its cursor.
			holder.ev_num.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {  
                        index=(Integer)v.getTag();
                        
                    }
					return false;
				}
			});
			
			// A final copy is needed because holder is assigned in both branches and the local
			// classes below must capture it.
			final ViewHolder holder1 = holder;
			
			class MyTextWatcher implements TextWatcher{
				private final ViewHolder mHolder;
				
				public MyTextWatcher(ViewHolder holder){
					this.mHolder = holder;
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					LogUtil.i("SideTakeoutAdapter", "编辑框数据事件触发");
					// An empty box returns early, so clearing the text keeps the previous count.
					if (s == null || "".equals(s.toString())) {
						LogUtil.i("SideTakeoutAdapter", "编辑框数据为null");
						return;
					}
					int position = (Integer) mHolder.ev_num.getTag();
					LogUtil.i("SideTakeoutAdapter", "编辑框position" + position);
					final ProvrecomProduct.Data ppd = data.get(position);
					// The loop only logs each stored count.
					for(int i=0;i<mData.size();i++){
						LogUtil.i("SideTakeoutAdapter","position:"+position+"   "+mData.get(i).get("list_item_inputvalue").getCount()+"份");
					}
									
					final int inventory = getInventory(ppd);
					
					String edittextStr = holder1.ev_num.getText().toString().trim();
					if (edittextStr != null && !"".equals(edittextStr)) {
						number = Integer.parseInt(edittextStr);
					}else {
						number = 0;
					}
					// Example: stock 5 and typed 8 puts "5" back in the box, sets count "5" and
					// shows a toast; that setText runs this watcher again, which sees 5 and posts
					// what=5. Typed 3 sets count "3" and posts at once.
					if (number > inventory) {
						holder1.ev_num.setText(ppd.getItems().get(0).getStoreNum());
						ppd.setCount(ppd.getItems().get(0).getStoreNum());
						
						Toast.makeText(context, "库存不够,请谅解",Toast.LENGTH_SHORT).show();
					}else {
						ppd.	setCount(String.valueOf(number));
						// Handler.sendMessage may be called from any thread; the message is
						// handled on the handler's own looper.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								Message msg = new Message();
								msg.what=5;
								msg.obj = ppd;
								handler.sendMessage(msg);
								
							}
						}).start();
					}
					// Stores the edited Data under this position so resetEdit restores it on
					// rebind.
					mData.get(position).put("list_item_inputvalue", ppd);
				}
				
			}
			holder.ev_num.addTextChangedListener(new MyTextWatcher(holder));
			// 添加商品
			class addButton implements View.OnClickListener {

				@Override
				public void onClick(View v) {
					int position = (Integer) holder1.ev_num.getTag();
					ProvrecomProduct.Data ppd = data.get(position);
					
					int storeNum = getInventory(ppd);
					
					String edittextStr = holder1.ev_num.getText()
							.toString().trim();
					int num = 0;
					if (edittextStr != null && !"".equals(edittextStr)) {
						num = Integer.parseInt(edittextStr);
					}
					// Example: stock 3 and box "2" becomes "3"; at "3" a toast shows and the value
					// stays. The setText also runs the text watcher.
					if(num == storeNum){
						Toast.makeText(context, "库存不够,请谅解",Toast.LENGTH_SHORT).show();
					}else{
						num = ++num;
						holder1.ev_num.setText(String.valueOf(num));
						number = num;
					}
					// The count is written even when the value did not change.
					mData.get(position).get("list_item_inputvalue").setCount(String.valueOf(num));
				}
			}
			holder.tv_add.setOnClickListener(new addButton());
			// 如果是--按钮,数量减1
			class minusButton implements View.OnClickListener {

				@Override
				public void onClick(View v) {
					int position = (Integer) holder1.ev_num.getTag();
					ProvrecomProduct.Data ppd = data.get(position);
					
					getInventory(ppd);
					
					String edittextStr = holder1.ev_num.getText()
							.toString().trim();
					int num = 0;
					if (edittextStr != null && !"".equals(edittextStr)) {
						num = Integer.parseInt(edittextStr);
					}
					// At 0 a toast shows and the value stays 0; otherwise "1" becomes "0", and the
					// watcher posts what=5 for it.
					if(num == 0){
						Toast.makeText(context, "订购数量不能少于1份",Toast.LENGTH_SHORT).show();
					}else{
						num = --num;
						holder1.ev_num.setText(String.valueOf(num));
						number = num;
					}
					mData.get(position).get("list_item_inputvalue").setCount(String.valueOf(num));
				}
			}
			holder.tv_minus.setOnClickListener(new minusButton());
			
			// The holder is stored so recycled rows skip the lookups above.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Recycled rows only get a new tag and picture listener; text, add and minus listeners
			// from creation stay and read the tag.
			holder.ev_num.setTag(position);
			holder.iv_pic.setOnClickListener(new PicOnClick(position));
		}
		
		
		// 初始化组件
		holder.iv_pic.setImageResource(R.drawable.ic_back);
		
		ProvrecomProduct.Data ppd = data.get(position);
		holder.tv_name.setText(ppd.getProductName() + "");
		// The pattern keeps one decimal, e.g. 12.34 shows as "12.3" and 0.5 shows as "0.5".
		DecimalFormat fmt = new DecimalFormat("0.#");
		
		// Price comes from the first item only, parsed from a string.
		String price = fmt.format(Double.parseDouble(ppd.getItems().get(0).getPrice()));
		holder.tv_price.setText("￥" + price);
		
		
		holder.tv_sales.setText(ppd.getSaleNum()+"");
		// Rounds the grade to one decimal, e.g. 4.26 gives 42.6, rounded to 43, shown as 4.3.
		float average = Math.round(Float.parseFloat(ppd.getGrade())*10)/10.0F;
		holder.rb_score.setRating(average);
		ImageUtils.DisplayImage(ppd.getSmallPic(), holder.iv_pic);
		
		// A new listener is made on every bind so it holds this row's holder, product and
		// position.
		MyOnClickListener ml = new MyOnClickListener(holder, ppd,holder.ev_num.getTag(),position);
		holder.btn_submit.setOnClickListener(ml);
		holder.btn_over.setOnClickListener(ml);
		
		LogUtil.i("SideTakeoutAdapter","position"+position);
		//如果库存为0,表示已经卖完了
		if(getInventory(ppd) == 0){
			isSelected.put(position, 0);
			layoutState(0,holder,position);
		}else{
			int state = isSelected.get(position);
			LogUtil.i("SideTakeoutAdapter",""+state);
			dataState(state,holder,position,ppd);
		}

		return convertView;
	}
	
	
	/**
	 * 子项是否可点击的点击事件
	 * 
	 */
	class MyOnClickListener implements View.OnClickListener {
		private ViewHolder holder;
		private int position;
		private ProvrecomProduct.Data ppd;
		private Object Tag;
		private int num;

		public MyOnClickListener(ViewHolder holder, ProvrecomProduct.Data ppd,Object Tag,int position) {
			this.holder = holder;
			this.position = position;
			this.ppd = ppd;
			this.Tag = Tag;
			num = getInventory(ppd);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 点餐
			case R.id.btn_side_takeout_submit:
				LogUtil.i("SideTakeoutAdapter","订餐点击事件触发");
				LogUtil.i("SideTakeoutAdapter","position"+position);
				// Moves the row to the stepper and sends the product with what=2.
				if(2!=isSelected.get(position))
				isSelected.put(position, 2);// 表示item被点击了,就重新设置状态
				layoutState(isSelected.get(position), holder, position);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Message msg = new Message();
						msg.what=2;
						msg.obj = ppd;
						handler.sendMessage(msg);
					}
				}).start();
				break;
			// 已卖完
			case R.id.btn_side_takeout_over:
				// Reachable only in state 0, the one layout where btn_over is visible.
				Toast.makeText(context, "抱歉,此商品卖完了!", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}

	}
	
	private class PicOnClick implements View.OnClickListener{

		private int position;
		public PicOnClick(int position){
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			String productid = data.get(position).getProductID();
			// Without a product id the tap does nothing.
			if(productid == null || "".equals(productid)){
				return;
			}
			Intent intent = new Intent(context,
					GoodsMainActivity.class);
			intent.putExtra("productid", productid);
			context.startActivity(intent);
		}
		
	}
	
	static class ViewHolder {
		private TextView tv_name, tv_price, tv_sales, tv_add, tv_minus;
		private RatingBar rb_score;
		private ImageView iv_pic;
		private Button btn_submit, btn_over;
		private EditText ev_num;
		private LinearLayout ll_changenum;
	}
	
	/**
	 * item显示状态
	 * @param i
	 * @param holder
	 * @param position
	 */
	private void layoutState(int i, ViewHolder holder, Integer position) {
		// Case 1 also records 1, so a row in default state 3 becomes 1 once shown; case 0 relies
		// on the caller having stored 0.
		switch (i) {
		case 0:
			holder.btn_submit.setVisibility(View.INVISIBLE);
			holder.btn_over.setVisibility(View.VISIBLE);
			holder.ll_changenum.setVisibility(View.INVISIBLE);
			break;
		case 1:
			isSelected.put(position, 1);
			holder.btn_submit.setVisibility(View.VISIBLE);
			holder.btn_over.setVisibility(View.INVISIBLE);
			holder.ll_changenum.setVisibility(View.INVISIBLE);
			break;
		case 2:
			LogUtil.i("SideTakeoutAdapter","选择数量点击事件触发");
			holder.btn_submit.setVisibility(View.INVISIBLE);
			holder.btn_over.setVisibility(View.INVISIBLE);
			holder.ll_changenum.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 按状态设置item显示
	 * @param state
	 * @param holder
	 * @param position
	 * @param ppd 
	 */
	private void dataState(int state, ViewHolder holder,Integer position, ProvrecomProduct.Data ppd) {
		// States 1 and 3 both show the order button; every known state also refreshes the box, and
		// other values leave the row untouched.
		switch (state) {
		case 1:
			LogUtil.i("SideTakeoutAdapter","点餐");
			layoutState(1, holder, position);
			resetEdit(holder,position);
			break;
		case 2:
			LogUtil.i("SideTakeoutAdapter","选择数量");
			layoutState(2, holder, position);
			resetEdit(holder,position);
			break;
		case 3:
			LogUtil.i("SideTakeoutAdapter","默认");
			layoutState(1, holder, position);
			resetEdit(holder,position);
			break;

		default:
			break;
		}

	}
	
	/**
	 * 获取库存数
	 * @param ppd
	 * @return
	 */
	private int getInventory(ProvrecomProduct.Data ppd) {
		// Only the first item's stock counts; a null string gives 0, and a non-numeric one makes
		// parseInt throw NumberFormatException.
		String inventoryStr = ppd.getItems().get(0).getStoreNum();
		int inventory = 0;
		if(inventoryStr!=null){
			inventory = Integer.parseInt(inventoryStr);
		}

		return inventory;
	}

	private void resetEdit(ViewHolder holder,Integer position) {
		// parseInt normalises the stored text, e.g. "07" shows as "7"; null or empty shows "0".
		// This setText runs the row's watcher, which may post what=5 during binding.
		String setNum = mData.get(position).get("list_item_inputvalue").getCount();
		if(setNum != null && !"".equals(setNum)){
			holder.ev_num.setText(String.valueOf(Integer.parseInt(setNum)));
			LogUtil.i("SideTakeoutAdapter",setNum);
		}else{
			holder.ev_num.setText("0");
		}
		// Focus is cleared first so a recycled box does not keep focus meant for another position.
		holder.ev_num.clearFocus();
		
		if(index!=-1 && index.equals(position)) {
			holder.ev_num.requestFocus();
        }  
	}
	
}
