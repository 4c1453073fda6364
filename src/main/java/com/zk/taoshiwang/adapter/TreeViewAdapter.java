/*
 * Drives a two-level expandable shopping cart in which groups are shops from data and children are
 * each shop's items. Selection lives in two static maps, where a key's presence means checked:
 * isCheckMap is keyed by group position and isCheckMapChild by a "group,child" string. Checking or
 * unchecking a shop writes every child key of that group, then notifyDataSetChanged redraws the
 * rows so the child boxes read their state back from the map. Both row methods inflate a new view
 * on every call and store its widgets in instance fields, so those fields refer to the row bound
 * most recently.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MineShopCart;
import com.zk.taoshiwang.ui.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车适配器
 */
public class TreeViewAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MineShopCart.Data> data;
	/**
	 * Static and set by each constructor call, so every instance shares the list passed most
	 * recently.
	 */
	public static List<MineShopCart.Data.Items> itemeData ;

	/**
	 * Holds the item of the child row bound most recently.
	 */
	private MineShopCart.Data.Items itemsData;
	//商家选中和未选中的map集合
	public static Map<Integer, Boolean> isCheckMap = new HashMap<>();
	//账单child选中和未选中的map集合
		public static Map<String, Boolean> isCheckMapChild = new HashMap<>();

	/**
	 * Holds the shop of the group row bound most recently.
	 */
	private MineShopCart.Data shopData;
	// ********************************GroupHolder************************
	public CheckBox shopCart_isCheck;						// 购物车商家选中框
	public TextView shopCart_shopName;					// 购物车 -商家名称
	private CheckBox shopCart_isCheck_item;		// 购物车中选中商品
	private TextView goods_name_tree;					// 购物车中的商品名称
	private TextView shopCart_num_tree;					// 购物车中的商品数量
	public ImageView shopCartr_isonline;				// 购物车中的商家是否,营业中
	// ********************************GroupHolder************************
	private int groupPos;

	public TreeViewAdapter(Context context, List<MineShopCart.Data> data, List<MineShopCart.Data.Items> itemeData) {
		this.context = context;
		this.data = data;
		TreeViewAdapter.itemeData = itemeData;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Log.i("10","getChild----------------------");
		return data.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Log.i("10","getChildrenCount----------------------");
		return data.get(groupPosition).getItems().size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		Log.i("10","getChildId----------------------");
		// Ids are plain positions, so a child id is unique only within its group.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		Log.i("10","getChildView----------------------");
			// A new view is inflated on every call and convertView is not used, so each bind gets
			// fresh widgets and a fresh listener.
			View v = inflater.inflate(R.layout.listview_mine_shopcart_item_two, null);
			goods_name_tree = (TextView) v.findViewById(R.id.tv_main_shopCart_goods_name);
			shopCart_num_tree = (TextView) v.findViewById(R.id.tv_mine_shopCart_item_num);
			shopCart_isCheck_item = (CheckBox) v.findViewById(R.id.cb_mine_shopCart_isCheck_item);
			Log.i("11","groupPosition="+groupPosition );
			//展开 二级列表
			itemsData = (MineShopCart.Data.Items) getChild(groupPosition, childPosition);
			goods_name_tree.setText(itemsData.getProductName());

			//为商家的每一项提添加监听器
			shopCart_isCheck_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				// Keys use the group and child positions, so the same pair always maps to the same
				// entry.
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// A check is recorded; an uncheck removes the entry.
					if(isChecked){
						//添加一个选中状态到map集合中
						isCheckMapChild.put(groupPosition + "," + childPosition, isChecked);
					}else{
						//否则，移除该状态
						isCheckMapChild.remove(groupPosition + "," + childPosition);
					}
					Log.i("8", "groupPosition-----="+groupPosition );
					Log.i("8", "groupPos----="+groupPos );
				}
			});
			// The listener is attached first, so restoring a checked state fires it and puts the
			// same key again; an absent key leaves the new box unchecked.
			shopCart_isCheck_item.setChecked(isCheckMapChild.get(groupPosition + "," + childPosition) != null ? true : false);

			return v;
	}

	@Override
	public Object getGroup(int groupPosition) {
		Log.i("10","getGroup----------------------");
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		Log.i("10","getGroupCount----------------------");
		return data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		Log.i("10","getGroupId----------------------");
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Log.i("10","getGroupView----------------------");
		Log.i("10","data.get(groupPosition).getItems().size()="+data.get(groupPosition).getItems().size());
			View v = inflater.inflate(R.layout.listview_mine_shopcart_item, null);

			shopCart_shopName = (TextView) v.findViewById(R.id.tv_mine_shopCart_shopName);
			shopCartr_isonline = (ImageView) v.findViewById(R.id.iv_mine_shopCartr_isonline);
			shopCart_isCheck = (CheckBox) v.findViewById(R.id.cb_mine_shopCart_isCheck);

		//获取商家的数据
		shopData = (MineShopCart.Data) getGroup(groupPosition);
		// The shop name comes from the first item, so a shop with no items would fail at get(0).
		if(shopData!=null){
			//获取商家名称
			shopCart_shopName.setText(shopData.getItems().get(0).getStoreName());
			//点击CheckBox监听事件
			shopCart_isCheck.setChecked(isCheckMap.get(groupPosition) != null ? true : false);
			// The listener is attached after restoring the checked state, so that restoring it on
			// the fresh view does not fire the group handler.
			shopCart_isCheck.setOnCheckedChangeListener(new ChexBoxOnCheckedChange(groupPosition));
		}

			return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	/**
	 * Checking a shop marks its child keys "shop,0".."shop,n-1" true, so the second shop's 3 children
	 * give "1,0", "1,1" and "1,2". Unchecking a shop removes its child keys from the child map.
	 */
	private class ChexBoxOnCheckedChange implements CompoundButton.OnCheckedChangeListener {
		private int groupPosition;
		public ChexBoxOnCheckedChange(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		//实现事件
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The child loops run up to the group's current child count, so with 3 children the
			// keys "g,0" to "g,2" are written or removed.
			if (isChecked) {
				//添加一个选中状态到map集合中
				isCheckMap.put(groupPosition, isChecked);
				//获取数据的长度  一次性全选
				for (int i = 0; i < getChildrenCount(groupPosition); i++) {
					//map集合添加数据
					isCheckMapChild.put(groupPosition + "," + i, true);
					Log.i("11","选了**************");
				}
			} else {
				//否则循环，清空
				isCheckMap.remove(groupPosition);
				Log.i("11","isCheckMapChild.size()"+isCheckMapChild.size());
				for (int i = 0; i < getChildrenCount(groupPosition); i++) {
					isCheckMapChild.remove(groupPosition + "," + i);
					Log.i("11","没选-------------------=");
				}
			}
			//刷新
			notifyDataSetChanged();
		}	}
	
}
