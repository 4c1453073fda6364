/*
 * Backs an expandable shopping-cart list in which each group is one store's MineShopCart.Data and
 * each child is one of its Items, both held as TreeNode parent/childs pairs in treeNodes.
 * Selection is kept by id in the static groupList (provider ids) and childList (shop cart product
 * ids); the group and item checkbox listeners keep the two lists in step and tell the owning
 * screen through handler, with what 2 when the checked-group count reaches the group count and
 * what 3 when it falls below. Tapping an item's quantity opens MyDialog, whose confirm button
 * updates the item locally, shows a progress dialog and has initData send the new quantity to the
 * server on a background thread.
 */
package com.zk.taoshiwang.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.MineShopCart;
import com.zk.taoshiwang.entity.SideCustom;
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.SideMerchantsInfoActivity;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MineShopCartAdapter extends BaseExpandableListAdapter {

	private Context context;
	private Handler handler ;
	private LayoutInflater inflater;
	private boolean isGroup = false;
	/**
	 * Static, so every adapter instance shares one selection; it stores provider ids rather than
	 * positions, so checked states survive notifyDataSetChanged and rebuilt rows.
	 */
	public static List<String> groupList = new ArrayList<String>();
	/**
	 * Holds the shop cart product ids of checked items, shared like groupList.
	 */
	public static List<String> childList = new ArrayList<String>();
	//层级数据节点：一个组及其子项
	static public class TreeNode
	{
		/**
		 * Must be a MineShopCart.Data, because getGroup's callers cast it to that type.
		 */
		public Object parent;
		/**
		 * Must contain MineShopCart.Data.Items, because getChild's callers cast each entry to that
		 * type.
		 */
		public List<Object> childs = new ArrayList<Object>();
	}
	
	// 清空组和子项的选中记录
	public static void configCheckMap() {
		// Because the lists are static, this also clears the selection seen by any other adapter
		// instance.
		groupList.clear();
		childList.clear();
	}
 	    /**
 	     * List order defines group positions; getGroup, getChild and the counts index straight
 	     * into it, so an out-of-range position throws IndexOutOfBoundsException.
 	     */
 	    List<TreeNode> treeNodes = new ArrayList<TreeNode>();
	    public List<TreeNode> GetTreeNode()
	    {
	        return treeNodes;
	    }

	    /**
	     * Only swaps the reference and does not call notifyDataSetChanged, so the list redraws
	     * only when that is called.
	     */
	    public void UpdateTreeNode(List<TreeNode> nodes)
	    {
	        treeNodes = nodes;
	    }

	    /**
	     * Clears in place, so a list handed in earlier through UpdateTreeNode is emptied too,
	     * since the same object is held.
	     */
	    public void RemoveAll()
	    {
	        treeNodes.clear();
	    }
	   	    
	/**
	 * Selection is reset on construction; hand must accept messages with what 2 (all groups
	 * checked) and 3 (not all checked).
	 */
	public MineShopCartAdapter(Context view,Handler hand) {
		this.context = view;
		this.handler = hand;
		this.inflater = LayoutInflater.from(context);
		configCheckMap();
	}

	// 获取第几组的某个商品数据
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);

	}

	/**
	 * The child id is just its position within the group, and the group id below is likewise its
	 * position.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused; the widgets go into
		// adapter fields, so those fields always refer to the most recently built row.
		View view = inflater.inflate(R.layout.listview_mine_shopcart_item_two,
				null);
		goods_name_tree = (TextView) view
				.findViewById(R.id.tv_main_shopCart_goods_name);
		shopCart_promoPrice= (TextView) view.findViewById(R.id.tv_mine_shopCart_promoPrice);
		
		shopCart_unitPrice = (TextView) view
				.findViewById(R.id.tv_mine_shopCart_unitPrice);
	
		shopCart_num = (TextView) view.findViewById(R.id.tv_mine_shopCart_item_num);
		shopCart_colour= (TextView) view.findViewById(R.id.tv_mine_shopCart_colour);
		shopCart_size = (TextView) view.findViewById(R.id.tv_mine_shopCart_size);
		shopCart_goodspic =  (ImageView) view.findViewById(R.id.iv_main_shopCart_goodspic);

		shopCart_isCheck_item= (CheckBox) view
				.findViewById(R.id.cb_mine_shopCart_isCheck_item);
		
		ll_mine_shopcart_tree = view.findViewById(R.id.ll_mine_shopcart_tree);
		rl_unitPrice = view.findViewById(R.id.rl_mine_shopCart_unitPrice);
		itemsData = (com.zk.taoshiwang.entity.MineShopCart.Data.Items) getChild(groupPosition, childPosition);
		final String shopCartProductID = itemsData.getShopCartProductID();
		
		
		goods_name_tree.setText(itemsData.getProductName());
		shopCart_num.setText(itemsData.getNum());
		ImageUtils.DisplayImage(itemsData.getSmallPic(), shopCart_goodspic);
		
		
		shopCart_promoPrice.setText("￥"+itemsData.getPrice());
		
		// The spec value is split on "," and then ":", taking the part after the colon; for
		// "a:red,b:L" colour shows "red" and size "L", and with no comma the size falls back to
		// "无".
		if (itemsData.getSpecValue()==null||"".equals(itemsData.getSpecValue())) {
			shopCart_colour.setText("无");
			shopCart_size.setText("无");
		}else{
			String[] str = itemsData.getSpecValue().split(",");
			String[] colour =str[0].split(":");
			String[] size = str.length > 1 ? str[1].split(":") : new String[] {"", "无"};
			shopCart_colour.setText(colour[1]);
			shopCart_size.setText(size[1]);
		}
		
		
		shopCart_num.setOnClickListener(new ShopCartNum(groupPosition,childPosition));
		
		// The checked state is set before the listener is attached, so restoring it does not fire
		// ChexBoxTreeOnCheckedChange.
		if (childList.contains(shopCartProductID)) {
			shopCart_isCheck_item.setChecked(true);
		}else{
			shopCart_isCheck_item.setChecked(false);
		}
		shopCart_isCheck_item.setOnCheckedChangeListener(new ChexBoxTreeOnCheckedChange(groupPosition,childPosition));
		
		
		// Only the last child of a group shows the footer with the group's totals.
		if (getChildrenCount(groupPosition)==(childPosition+1)) {
			ll_mine_shopcart_tree.setVisibility(View.VISIBLE);
			
			shopCart_toteNum= (TextView) view.findViewById(R.id.tv_mine_shopCart_toteNum);
			shopCart_totePice= (TextView) view.findViewById(R.id.tv_mine_shopCart_totePice);
			double  totePice =0;
			int toteNum = 0;
			MineShopCart.Data groupData = (MineShopCart.Data) getGroup(groupPosition);
			// Sums each item's Amount and Num strings; amounts "10.5" and "20" with nums "1" and
			// "2" show "￥30.5" and "共3件商品". A non-numeric string throws NumberFormatException.
			for (int i = 0; i < groupData.Items.size(); i++) {
				double pice=Double.parseDouble(groupData.Items.get(i).getAmount());
				totePice = totePice+pice;
				int num = Integer.parseInt(groupData.Items.get(i).getNum());
				toteNum = toteNum+num;
			}
			shopCart_totePice.setText("￥"+totePice);
			shopCart_toteNum.setText("共" + toteNum + "件商品");
		}else {
			ll_mine_shopcart_tree.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	//编辑框设置光标
	public void setEditTextCursorLocation(EditText editText){  
        CharSequence text = editText.getText();    
        if(text instanceof Spannable){   
            Spannable spanText = (Spannable)text;    
            Selection.setSelection(spanText, text.length());  
        }  
    }

	
	
	private class ShopCartNum implements View.OnClickListener {
		private int groupPosition;
		private int childPosition;

		public ShopCartNum(int groupPosition,int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition=childPosition;
		}

		@Override
		public void onClick(View v) {

			// shopCart_num belongs to the last built row, but every row comes from the same
			// layout, so its id matches the tapped quantity view of any row.
			if (v.getId() == shopCart_num.getId()) {
				// The dialog is kept in mDialog because MyDialog's buttons dismiss it through that
				// field.
				mDialog = new MyDialog(context,R.style.dialog,groupPosition,childPosition);
				Window window = mDialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.alpha = 1.0f; // 1.0f为完全不透明
				window.setAttributes(lp);
				window.setGravity(Gravity.CENTER);
				// Requested before show, because show runs onCreate and setContentView, after
				// which window features can no longer be requested.
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialog.setCanceledOnTouchOutside(true);
				mDialog.show();
			}
		}
	}
	// 自定义dialog
		private class MyDialog extends Dialog implements View.OnClickListener {
			/**
			 * The list's own item object, looked up again in onCreate, so setNum and setAmount
			 * change the adapter data directly.
			 */
			private MineShopCart.Data.Items items;
			private EditText et_shopCart_num;
			// 增加和减少数量的按钮
			private TextView tv_shopcart_dialog_add;
			private TextView tv_shopcart_dialog_minus;
			private int groupPosition;
			private int childPosition;

			public MyDialog(Context context,int theme,int groupPosition,int childPosition) {
				super(context,theme);
				this.groupPosition = groupPosition;
				this.childPosition = childPosition;
			}

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				this.setContentView(R.layout.dialog_shopcart_num);
				ImageView dialog_close = (ImageView) findViewById(R.id.iv_shop_dialog_close);
				TextView numDialog_sure = (TextView) findViewById(R.id.tv_shopCart_numDialog_sure);
				TextView numDialog_cancel = (TextView) findViewById(R.id.tv_shopCart_numDialog_cancels);
				et_shopCart_num = (EditText) findViewById(R.id.et_shopCart_goods_num);
				tv_shopcart_dialog_add = (TextView) findViewById(R.id.tv_shopcart_dialog_add);
				tv_shopcart_dialog_minus = (TextView) findViewById(R.id.tv_shopcart_dialog_minus);
				items = (MineShopCart.Data.Items) getChild(groupPosition, childPosition);
				et_shopCart_num.setText(items.getNum());
				setEditTextCursorLocation(et_shopCart_num);
				dialog_close.setOnClickListener(this);
				numDialog_sure.setOnClickListener(this);
				numDialog_cancel.setOnClickListener(this);
				et_shopCart_num.setOnClickListener(this);
				tv_shopcart_dialog_add.setOnClickListener(this);
				tv_shopcart_dialog_minus.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				int numAdd;
				int storeNum;
				int newNum;
				int numMinus;
				// Minus stops at 1 and add stops at the stock count by disabling their own button;
				// a disabled button comes back only when the opposite button succeeds.
				switch (v.getId()) {
				case R.id.iv_shop_dialog_close:
					mDialog.dismiss();
					break;
				case R.id.tv_shopcart_dialog_minus:
					// With "3" in the box this writes "2"; at "1" the minus button is disabled and
					// a toast is shown.
					numMinus = parseNum(et_shopCart_num.getText().toString().trim());
					if (numMinus == 1) {
						tv_shopcart_dialog_minus.setEnabled(false);
						Toast.makeText(context, "订购数量不能少于1份", Toast.LENGTH_LONG).show();
					}else {
						numMinus--;
						newNum=numMinus;
						et_shopCart_num.setText(newNum+"");
						tv_shopcart_dialog_add.setEnabled(true);
					}
					setEditTextCursorLocation(et_shopCart_num);
					break;
					case R.id.tv_shopcart_dialog_add:
						// With a StoreNum of "5", a box holding "4" becomes "5", while a box
						// holding "5" disables the add button.
						storeNum = Integer.parseInt(items.getStoreNum());
						numAdd = parseNum(et_shopCart_num.getText().toString().trim());
						if (numAdd >= storeNum) {
							tv_shopcart_dialog_add.setEnabled(false);
							Toast.makeText(context, "库存数量不足,请重新选择", Toast.LENGTH_LONG).show();
						}else {
							numAdd++;
							newNum=numAdd;
							et_shopCart_num.setText(newNum+"");
							tv_shopcart_dialog_minus.setEnabled(true);
						}
						setEditTextCursorLocation(et_shopCart_num);
						break;
				case R.id.tv_shopCart_numDialog_sure:
					String shopcartproductid = items.getShopCartProductID();
					String num = et_shopCart_num.getText().toString().trim();
					// An empty box skips the update and only closes the dialog.
					if (num !=null && !"".equals(num) ) {
						items.setNum(num);
						// Amount is quantity times unit price, so "3" with a unit price of "12.5"
						// gives "37.5". It is set before the server replies, so the list shows the
						// new values even if the request fails.
						items.setAmount(new StringBuilder(String.valueOf(Integer.parseInt(num)*Double.parseDouble(items.getUnitPrice()))).toString());
						//加载dialog
						dialog = ProgressDialog.show(context, null, "正在加载，请稍候...",true,false);
						initData(shopcartproductid,num);
					}
					mDialog.dismiss();
					// Redraws the rows so the last child's footer recomputes the group totals from
					// the new amount.
					notifyDataSetChanged();
					break;
				case R.id.tv_shopCart_numDialog_cancels:
					mDialog.dismiss();
					break;
				default:
					break;
				}
			}
		}
		/**
		 * Empty or non-numeric text counts as 1, so pressing minus on an empty box shows the
		 * lower-limit toast.
		 */
		private int parseNum(String text) {
			try {
				return Integer.parseInt(text);
			} catch (NumberFormatException e) {
				return 1;
			}
		}
		private ProgressDialog dialog;
		private MyDialog mDialog;
		/**
		 * Sleeps two seconds on a new thread, then sends a GET with the operation, customer id,
		 * item id and new quantity; each outcome dismisses the progress dialog and shows a toast.
		 */
		private void initData(final String shopcartproductid,final String num) {
			
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Keys and values are paired by index, so both arrays must keep the same order
					// and length.
					String[] keys = new String[] {"vercode","operation","customerid","shopcartproductid","num"};
					String[] value = new String[] {"123456","alteritemnum",TswApp.getCustomerID(),shopcartproductid,num};
					RequestParams parms = ParseJsonUtils.getParms(keys, value);
					RequestCallBack<String> callBack = new RequestCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							String json = ParseJsonUtils.parseJson(result);
							Gson gson = new Gson();
							Success member = gson.fromJson(json, Success.class);
							// Status "1" means the change was accepted; otherwise the server's
							// message is shown.
							if ("1".equals(member.getStatus())) {
								dialog.dismiss();
								Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
							}else {
								dialog.dismiss();
								Toast.makeText(context, member.getMsg(), Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							dialog.dismiss();
							Toast.makeText(context, "连接服务器失败", Toast.LENGTH_LONG).show();
						}
					};
					TswApp.getNetUtils().get("http://api.example/ShopCart.aspx", parms,	callBack);
				}
			}).start();
		}
		
		
		
	/**
	 * Overwritten on every getChildView and getGroupView call, so they hold the widgets of the
	 * last row built, not of any particular row.
	 */
	public TextView shopCart_colour,shopCart_size,shopCart_promoPrice,goods_name_tree,shopCart_unitPrice, shopCart_num,shopCart_totePice, shopCart_toteNum;
	public CheckBox shopCart_isCheck,shopCart_isCheck_item;
	private ImageView shopCart_goodspic;
	public ImageView shopCartr_isonline;
 	private MineShopCart.Data.Items itemsData;
 	private MineShopCart.Data shopData;
 	private View ll_mine_shopcart_tree,rl_unitPrice;
 	public TextView shopCart_shopName;
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.listview_mine_shopcart_item,
				null);
		shopCart_shopName = (TextView) view.findViewById(R.id.tv_mine_shopCart_shopName);
		shopCartr_isonline = (ImageView) view.findViewById(R.id.iv_mine_shopCartr_isonline);
		shopCart_isCheck = (CheckBox) view.findViewById(R.id.cb_mine_shopCart_isCheck);
		shopData = (MineShopCart.Data) getGroup(groupPosition);
		String providerid = shopData.getProviderid();
		// The store name comes from the group's first item, so every group needs at least one
		// item.
		shopCart_shopName.setText(shopData.getItems().get(0).getStoreName());
		shopCartr_isonline.setOnClickListener(new CustomOnClick(groupPosition));
		
		// Restored before the listener is attached, for the same reason as in getChildView.
		if (groupList.contains(providerid)) {
			shopCart_isCheck.setChecked(true);
		}else{
			shopCart_isCheck.setChecked(false);
		}
		shopCart_isCheck.setOnCheckedChangeListener(new ChexBoxOnCheckedChange(groupPosition));
		return view;
	}

	private class CustomOnClick implements View.OnClickListener {
		private int groupPosition;

		public CustomOnClick(int pos) {
			this.groupPosition = pos;
		}

		@Override
		public void onClick(View v) {

			if (v.getId() == shopCartr_isonline.getId()) {
			}
		}
	}
		
	
	
	/**
	 * Checking a store selects all of its items; unchecking it deselects all of them. For 3 groups
	 * with 2 checked, checking the third brings groupList to 3 and sends what 2.
	 */
	private class ChexBoxOnCheckedChange implements
	CompoundButton.OnCheckedChangeListener {
		private int groupPosition;
		public ChexBoxOnCheckedChange(int groupPosition) {
			this.groupPosition=groupPosition;
		}
		
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			
			MineShopCart.Data items = (MineShopCart.Data) getGroup(groupPosition);
			String providerid = items.getProviderid();
			if (!isChecked) {
				groupList.remove(providerid);
				for (int i = 0; i < items.Items.size(); i++) {
					
					childList.remove(items.Items.get(i).getShopCartProductID());
				}
				if (getGroupCount() > groupList.size()) {
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
				}
			}else if(!groupList.contains(providerid)){
				groupList.add(providerid);
				for (int i= 0 ;i< items.Items.size();i++) {
					if (!childList.contains(items.Items.get(i).getShopCartProductID())) {
						childList.add(items.Items.get(i).getShopCartProductID());
						
					}
				}
				if (getGroupCount() == groupList.size()) {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}
			// The rebuilt item rows read childList, so their checkboxes follow the store's new
			// state.
			notifyDataSetChanged();
		}
		
	}
		/**
		 * Checking the last unchecked item of a store also checks the store; unchecking any item
		 * unchecks its store.
		 */
		private class ChexBoxTreeOnCheckedChange implements
		CompoundButton.OnCheckedChangeListener {

		   private int groupPosition;
		   private int childPosition;
		   private String shopCartProductID;
		   
		public ChexBoxTreeOnCheckedChange(int groupPosition,int childPosition) {
				this.groupPosition=groupPosition;
				this.childPosition = childPosition;
				
			}
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				com.zk.taoshiwang.entity.MineShopCart.Data.Items items = (com.zk.taoshiwang.entity.MineShopCart.Data.Items) getChild(groupPosition, childPosition);
				String shopCartProductID2 = items.getShopCartProductID();
				MineShopCart.Data data = (MineShopCart.Data) getGroup(groupPosition);
				if (isChecked) {
					if (!childList.contains(shopCartProductID2)) {
						childList.add(shopCartProductID2);
						List<MineShopCart.Data.Items> item = data.getItems();
						// Counts how many of the store's items are now checked; for a store of 3
						// items with 2 already checked, checking the third makes in 3, so the
						// provider is added.
						int in = 0;
						for (MineShopCart.Data.Items itemss : item) {
							if (childList.contains(itemss.getShopCartProductID())) {
								in++;
							}
						}
						
						if (item.size()==in) {
							if (!groupList.contains(data.getProviderid())) {
								groupList.add(data.getProviderid());
							}
						}
						
						if (groupList.size()==getGroupCount()) {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
						
					}
					
				}else{
					// remove on a provider that is not in the list leaves groupList unchanged.
					groupList.remove(data.getProviderid());
					childList.remove(shopCartProductID2);
					if (getGroupCount()>groupList.size()) {
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				}
				notifyDataSetChanged();
			}
			
		}

	@Override
	public int getChildrenCount(int groupPosition) {
		return  treeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public int getGroupCount() {
		return  treeNodes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	/**
	 * For what 4 with a SideCustom.Data in obj, opens the merchant chat screen, but only when that
	 * data has a non-null ID.
	 */
	Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			 case 4: 
				 	SideCustom.Data scd = (SideCustom.Data) msg.obj;
					String id = scd.getID();
					if (id!=null) {
						SideMerchantsInfoActivity.goSideMerchantsInfoActivityChat(context, scd.getProviderID(), id, scd.getName());
					}
					
				break;

			default:
				break;
			}
			
		};
	};
	
}
