/*
 * Binds a two-level shopping cart list in which each group is a shop (MineShopCart.Data) and its
 * children are that shop's items, taken from a TreeNode list that the caller supplies through
 * UpdateTreeNode. Check state lives in three static maps that every instance shares and that the
 * constructor clears: checked group positions, checked "group,child" keys, and the product IDs of
 * checked items under the same keys. The shop and item checkbox listeners keep these maps in step,
 * refresh the list, and post message 2 or 4 to the caller's handler as all shops become checked or
 * not. Tapping an item's quantity opens MyDialog, which edits the item in place and sends the new
 * quantity to the server on a background thread.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineShopCartAdapterCopy extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Receives what=2 when every shop has become checked and what=4 when at least one is not; the
	 * adapter posts no other messages.
	 */
	private Handler handler;
	private LayoutInflater inflater;
	private MineShopCart.Data.Items itemsData;
	private MineShopCart.Data shopData;
	/**
	 * Shared between the confirm button that shows it and the request callback in initData that
	 * dismisses it.
	 */
	private ProgressDialog dialog;
	
	/**
	 * These view fields are overwritten on every getGroupView or getChildView call, so they point
	 * at the most recently bound row, not at any particular position.
	 */
	public TextView shopCart_shopName;
	public ImageView shopCartr_isonline;
	public CheckBox shopCart_isCheck;
	public CheckBox shopCart_isCheck_item;
	
	public TextView goods_name_tree;
	public TextView shopCart_unitPrice;
	public TextView shopCart_num;
	public TextView shopCart_colour;
	public TextView shopCart_size;
	private ImageView shopCart_goodspic;
	
	public TextView shopCart_toteNum;//合计数量
	public TextView shopCart_totePice;//合计金额
	/**
	 * Static, so all adapter instances share these maps; keys are group positions here and
	 * "group,child" strings below, e.g. "1,0" for the first item of the second shop. A key is
	 * present only while checked, and only its presence is ever tested, never the Boolean value.
	 */
	public static Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	public static Map<String, Boolean> isCheckMapChild = new HashMap<String, Boolean>();
	/**
	 * Maps the "group,child" key of a checked item to that item's ShopCartProductID.
	 */
	public static Map<String, String> shopCartProductId = new HashMap<String, String>();
	private int groupPosChild;
	/**
	 * Set by the item listener before it unchecks a shop, so that the shop listener then leaves
	 * the remaining item checks in place.
	 */
	private boolean  isGroup = false;
	private View ll_mine_shopcart_tree;
	private MyDialog mDialog;
	/**
	 * Each node's parent must be a MineShopCart.Data and its childs that shop's
	 * MineShopCart.Data.Items, because the view and listener code casts them to those types.
	 */
	List<TreeNode> treeNodes = new ArrayList<TreeNode>();
	/**
     * 获得某个父项的某个子项
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return treeNodes.get(groupPosition).childs.get(childPosition);
    }

    /**
     * 获得某个父项的子项数目
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return treeNodes.get(groupPosition).childs.size();
    }

    /**
     * 获得某个子项的id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, so they change when rows before them are removed.
        return childPosition;
    }

    /**
     * 获得子项显示的view
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
    		boolean isLastChild, View convertView, ViewGroup parent) {
    	Log.i("100", "getChildView()()()()()()");
    	// A new row is inflated on every call and convertView is never reused, so text, check
    	// state and listeners are all set afresh each time.
    	convertView = inflater.inflate(R.layout.listview_mine_shopcart_item_two, null);
    	goods_name_tree = (TextView) convertView.findViewById(R.id.tv_main_shopCart_goods_name);
		shopCart_unitPrice = (TextView) convertView.findViewById(R.id.tv_mine_shopCart_unitPrice);//商品价格
		shopCart_num = (TextView) convertView.findViewById(R.id.tv_mine_shopCart_item_num);//商品数量，点击弹出修改对话框
		shopCart_colour = (TextView) convertView.findViewById(R.id.tv_mine_shopCart_colour);
		shopCart_size = (TextView) convertView.findViewById(R.id.tv_mine_shopCart_size);
		shopCart_goodspic = (ImageView) convertView.findViewById(R.id.iv_main_shopCart_goodspic);
		shopCart_isCheck_item = (CheckBox) convertView.findViewById(R.id.cb_mine_shopCart_isCheck_item);
		ll_mine_shopcart_tree = (View) convertView.findViewById(R.id.ll_mine_shopcart_tree);
		
		itemsData = (MineShopCart.Data.Items) this.getChild(groupPosition, childPosition);
		// 最后一个子项下显示该店铺的合计
		if(this.getChildrenCount(groupPosition) == (childPosition +1)){
			ll_mine_shopcart_tree.setVisibility(View.VISIBLE);
			shopCart_toteNum = (TextView) convertView.findViewById(R.id.tv_mine_shopCart_toteNum);
			shopCart_totePice = (TextView) convertView.findViewById(R.id.tv_mine_shopCart_totePice);
			MineShopCart.Data goupItemsData = (MineShopCart.Data) this.getGroup(groupPosition);
			double totePice = 0D;
			int toteNum = 0;
			for(int i = 0; i < goupItemsData.Items.size(); i++){
				double pice = Double.parseDouble(goupItemsData.Items.get(i).getAmount());
				totePice += pice;
				int num = Integer.parseInt(goupItemsData.Items.get(i).getNum());
				toteNum += num;
				}
			// The total is appended as a raw double, so it is not padded to two decimals the way
			// the unit price is.
			shopCart_totePice.setText("￥"+totePice);
			shopCart_toteNum.setText("共"+toteNum+"件商品");
		}else{
			ll_mine_shopcart_tree.setVisibility(View.GONE);
		}
			goods_name_tree.setText(itemsData.getProductName());
			shopCart_num.setText(itemsData.getNum());
			ImageUtils.DisplayImage(itemsData.getSmallPic(), shopCart_goodspic);
			DecimalFormat df = new DecimalFormat("0.00");
			// Formats to two decimals, e.g. "12.5" shows as ￥12.50; UnitPrice must parse as a
			// number.
			shopCart_unitPrice.setText("￥" + df.format(Double.valueOf(itemsData.getUnitPrice())));
			// Expects comma-separated name:value pairs: "color:red,size:L" shows red and L,
			// "color:red" shows red and 无 for size, and a pair without a colon also falls back to
			// 无.
			if(itemsData.getSpecValue() != null && !"".equals(itemsData.getSpecValue())){
				String colour[] =itemsData.getSpecValue().split(",");
				String colours[] = colour[0].split(":");
				shopCart_colour.setText(colours.length > 1 ? colours[1] : "无");
				String sizes[] = colour.length > 1 ? colour[1].split(":") : new String[0];
				shopCart_size.setText(sizes.length > 1 ? sizes[1] : "无");
			}else{
				shopCart_colour.setText("无");
				shopCart_size.setText("无");
			}
			shopCart_num.setOnClickListener(new ShopCartNum(groupPosition,childPosition));
			LogUtil.i("MineShopCart", "groupPosition-------------------="+groupPosition);
			// The check state is restored from the static map before the listener is attached;
			// attaching it first would make setChecked fire it and rewrite the maps during
			// binding.
			shopCart_isCheck_item.setChecked(isCheckMapChild.get(groupPosition + "," + childPosition) != null ? true :false);
			shopCart_isCheck_item.setOnCheckedChangeListener(new ChexBoxTreeOnCheckedChange(groupPosition, childPosition));
        return convertView;
    }

    /**
     * 获得某个父项
     */
    @Override
    public Object getGroup(int groupPosition) {
        return treeNodes.get(groupPosition).parent;
    }

    /**
     * 获得父项的数目
     */
    @Override
    public int getGroupCount() {
        return treeNodes.size();
    }

    /**
     * 获得父项的id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获得父项显示的view
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
    	Log.i("100", "getGroupView()()()()()()");
    	convertView = inflater.inflate(R.layout.listview_mine_shopcart_item, null);
    	shopCart_shopName = (TextView) convertView.findViewById(R.id.tv_mine_shopCart_shopName);
		shopCartr_isonline = (ImageView) convertView.findViewById(R.id.iv_mine_shopCartr_isonline);
		shopCart_isCheck = (CheckBox) convertView.findViewById(R.id.cb_mine_shopCart_isCheck);//店铺全选
		shopData = (MineShopCart.Data) this.getGroup(groupPosition);
	    // The shop name is read from the shop's first item, so every group must hold at least one
	    // item.
	    shopCart_shopName.setText(shopData.getItems().get(0).getStoreName());
	    shopCartr_isonline.setOnClickListener(new CustomOnClick(groupPosition));
	    LogUtil.i("MineShopCart", "groupPosition++++++++++++++++++="+groupPosition);
	    // Same order as for items: restore state from the map, then attach the listener, so
	    // binding never triggers it.
	    shopCart_isCheck.setChecked(isCheckMap.get(groupPosition) != null ? true :false);
	    shopCart_isCheck.setOnCheckedChangeListener(new ChexBoxOnCheckedChange(groupPosition));
        return convertView;
    }
	
    /**
     * 子选项是否可选中，如果需要设置子选项点击事件，需要返回true
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 组和子元素是否持有稳定的ID,也就是底层数据的改变不会影响到它们，返回true 可以从ListView中流畅的删除
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }
	public MineShopCartAdapterCopy(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		configCheckMap();
	}
	void configCheckMap(){
		isCheckMapChild.clear();
		isCheckMap.clear();
	}
	private class CustomOnClick implements OnClickListener {
        private int groupPosition;
        public CustomOnClick(int pos){
        	this.groupPosition = pos;
        }
		@Override
		public void onClick(View v) {
			if(v.getId() == shopCartr_isonline.getId()){
				
			}
		}
	}
    /**
     * Pairs one group object with its child objects; nothing here checks their types before the
     * adapter casts them.
     */
    public static class TreeNode {
    	public Object parent;
    	public List<Object> childs = new ArrayList<Object>();
    	
    }

    public List<TreeNode> GetTreeNode() {

    	return treeNodes;

    }

    /**
     * Replaces the list reference without refreshing the view or clearing the static check maps,
     * so the positions recorded in those maps are now read against the new list.
     */
    public void UpdateTreeNode(List<TreeNode> nodes) {

    	treeNodes = nodes;

    }

    public void RemoveAll() {

    	// Clears in place, which also empties a list the caller handed to UpdateTreeNode, since
    	// the same reference is held.
    	treeNodes.clear();

    }
    
    /** How many items of the shop at groupPosition are checked. */
    private int checkedChildren(int groupPosition) {
        int n = 0;
        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
            if (isCheckMapChild.get(groupPosition + "," + i) != null) n++;
        }
        return n;
    }

    /******************************************************商家全选监听************************************************/
	private class ChexBoxOnCheckedChange implements OnCheckedChangeListener{
		private int groupPosition;
		public ChexBoxOnCheckedChange(int groupPosition){
			this.groupPosition = groupPosition;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				isCheckMap.put(groupPosition, isChecked);
				for(int i = 0; i < getChildrenCount(groupPosition); i++ ){
					// Checking a shop checks every one of its items and records each item's
					// product ID under the same key.
					isCheckMapChild.put(groupPosition + "," + i, true);
					shopCartProductId.put(groupPosition + "," + i, ((MineShopCart.Data) getGroup(groupPosition)).getItems().get(i).getShopCartProductID());
				}
				// isCheckMap holds one key per checked shop, so equal sizes mean all shops are
				// checked.
				if(getGroupCount() == isCheckMap.size()){
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}else{
				isCheckMap.remove(groupPosition);
				// Clears every item of the shop unless the uncheck came from a single item, in
				// which case the other item checks stay.
				if (!isGroup) {
					for (int i = 0; i < getChildrenCount(groupPosition); i++) {
						isCheckMapChild.remove(groupPosition + "," + i);
					}
				}
				if(isCheckMap.size() < getGroupCount()){
					Message msg = new Message();
					msg.what = 4;
					handler.sendMessage(msg);
				}
			}
			// Rebinds every visible row from the maps, so the checkboxes show the new state.
			notifyDataSetChanged();
		}
	}
	//**************************在这里知道哪种商品，知道商品的数量***************************
	private class ShopCartNum implements OnClickListener{
		private int groupPosition;
		private int childPosition;
		public ShopCartNum(int groupPosition,int childPosition){
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// All quantity views come from the same layout and share one ID, so this matches
			// whichever row was tapped; the dialog uses the positions captured when that row was
			// bound.
			if(id == shopCart_num.getId()){
				// Kept in the outer field because MyDialog's handlers dismiss through mDialog.
				mDialog = new MyDialog(context, R.style.dialog, groupPosition, childPosition);
				Window window = mDialog.getWindow();
				//设置窗口背景透明度
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.alpha = 1f;//设置窗口背景透明度
				window.setAttributes(lp);
				window.setGravity(Gravity.CENTER);// 居中
				// Android requires the window feature before content is set, and onCreate (which
				// sets the content) only runs during show, so this call comes in time.
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置窗口没有标题
				mDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog之外消失
				mDialog.show();
			}
		}
	}
	private class MyDialog extends Dialog implements android.view.View.OnClickListener{
		private TextView tv_shopcart_dialog_minus;
		private TextView tv_shopcart_dialog_add;
		private EditText et_shopCart_num;
		private int groupPosition;
		private int childPosition;
		private MineShopCart.Data.Items items;
		public MyDialog(Context context, int theme, int groupPosition, int childPosition) {
			super(context, theme);
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_shopcart_num);
			ImageView dialog_close = (ImageView) findViewById(R.id.iv_shop_dialog_close);
			TextView numDialog_sure = (TextView) findViewById(R.id.tv_shopCart_numDialog_sure);
			TextView numDialog_cancel = (TextView) findViewById(R.id.tv_shopCart_numDialog_cancels);
			et_shopCart_num = (EditText) findViewById(R.id.et_shopCart_goods_num);
			tv_shopcart_dialog_add = (TextView) findViewById(R.id.tv_shopcart_dialog_add);
			tv_shopcart_dialog_minus = (TextView) findViewById(R.id.tv_shopcart_dialog_minus);
			// getChild returns the object held in treeNodes, so setNum and setAmount below change
			// the list data itself.
			items = (MineShopCart.Data.Items) MineShopCartAdapterCopy.this.getChild(groupPosition, childPosition);
			et_shopCart_num.setText(items.getNum());
			setEditTextCursorLocation(et_shopCart_num);
			dialog_close.setOnClickListener(this);
			numDialog_sure.setOnClickListener(this);
			numDialog_cancel.setOnClickListener(this);
			et_shopCart_num.setOnClickListener(this);
			tv_shopcart_dialog_add.setOnClickListener(this);
			tv_shopcart_dialog_minus.setOnClickListener(this);
		}
		private LayoutInflater getSystemService(String layoutInflaterService) {
			return null;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_shop_dialog_close:
				mDialog.dismiss();
				break;
			case R.id.tv_shopcart_dialog_minus:
				// Empty or non-numeric text counts as 1 through parseNum, so minus then refuses to
				// go lower; at 1 this button is disabled until add re-enables it.
				int numMinus = parseNum(et_shopCart_num.getText().toString().trim());
				if(numMinus == 1){
					tv_shopcart_dialog_minus.setEnabled(false);
					Toast.makeText(context, "订购数量不能少于1份", Toast.LENGTH_LONG).show();
				}else{
					int ii = --numMinus;
					et_shopCart_num.setText(""+ii);
					tv_shopcart_dialog_add.setEnabled(true);
				}
				setEditTextCursorLocation(et_shopCart_num);
			break;
			case R.id.tv_shopcart_dialog_add:
				// StoreNum is the stock limit and must parse as an integer; e.g. with stock 5 and
				// text "5", add is disabled and a toast is shown.
				int storeNum = Integer.parseInt(items.getStoreNum());
				int numAdd = parseNum(et_shopCart_num.getText().toString().trim());
				if(numAdd >= storeNum ){
					tv_shopcart_dialog_add.setEnabled(false);
					Toast.makeText(context, "库存数量不足,请重新选择", Toast.LENGTH_LONG).show();
				}else{
					int i = ++numAdd;
					et_shopCart_num.setText(""+i);
					tv_shopcart_dialog_minus.setEnabled(true);
				}
				setEditTextCursorLocation(et_shopCart_num);
			break;
			case R.id.tv_shopCart_numDialog_sure:
				String shopcartproductid = items.getShopCartProductID();
				String num = et_shopCart_num.getText().toString().trim();
				// Writes the quantity and recomputed amount into the item before the request, e.g.
				// num "3" and unit price "12.5" give amount "37.5"; the text must parse as an
				// integer here. An empty field skips the update but still closes the dialog.
				if(num != null && !"".equals(num)){
					items.setNum(num);
					items.setAmount(Integer.parseInt(num) * Double.parseDouble(items.getUnitPrice()) +"");
					dialog = ProgressDialog.show(context, null, "正在加载，请稍候...", true, false);
					initData(shopcartproductid,num);
				}
				mDialog.dismiss();
				// Rebinds the rows so the shop's totals row is summed again from the updated item.
				notifyDataSetChanged();
				break;
			case R.id.tv_shopCart_numDialog_cancels:
				mDialog.dismiss();
				break;
			}
		}
	}
	/**
	 * Falls back to 1 for empty or non-numeric text, e.g. "" or "abc" both give 1.
	 */
	private int parseNum(String text){
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 1;
		}
	}
	/**
	 * Moves the cursor to the end of the text, e.g. after "12" it sits at index 2.
	 */
	public void setEditTextCursorLocation(EditText editText){
	    CharSequence text = editText.getText();  
	    if (text instanceof Spannable) {  
	        Spannable spanText = (Spannable)text;  
	        Selection.setSelection(spanText, text.length());  
	    }
	}
	private void initData(final String shopcartproductid, final String num) {
		// Runs on a new thread that waits two seconds before sending the request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.i("100", "shopcartproductid="+shopcartproductid);
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Keys and values are paired by index, so both arrays must keep the same length
				// and order.
				String [] keys = {"vercode", "operation", "customerid", "shopcartproductid", "num"};
				String [] value= {"123456", "alteritemnum", TswApp.getCustomerID(), shopcartproductid, num};
				RequestParams parms = ParseJsonUtils.getParms(keys, value);
				RequestCallBack<String> callBack = new RequestCallBack<String>(){
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						String strJson = ParseJsonUtils.parseJson(result);
						Gson gson = new Gson();
						Success member = gson.fromJson(strJson, Success.class);
						// Status "1" means the change was accepted; otherwise the server's message
						// is shown. Every outcome, failure included, dismisses the progress
						// dialog.
						if("1".equals(member.getStatus())){
							dialog.dismiss();
							Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
						}else{
							dialog.dismiss();
							Toast.makeText(context,member.getMsg(), Toast.LENGTH_LONG).show();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						Toast.makeText(context, "连接服务器失败", Toast.LENGTH_LONG).show();
					}
				};
				// Sends the parameters as a GET request through the app's shared network helper;
				// the callback above handles the reply.
				TswApp.getNetUtils().get("http://api.shop.example/ShopCart.aspx", parms, callBack);
			}
		}).start();
	}
	private class ChexBoxTreeOnCheckedChange implements OnCheckedChangeListener{
		private int groupPosition;
		private int childPosition;
		public ChexBoxTreeOnCheckedChange(int groupPosition, int childPosition){
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			// groupPosChild is only logged.
			groupPosChild = groupPosition;
			LogUtil.i("MineShopCart", "groupPosChild222222222222===="+groupPosChild);
			if(isChecked){
				// If this check completes the shop, the shop is marked and the shop listener runs
				// with true, which re-marks all items, stores their IDs and may post message 2.
				isCheckMapChild.put(groupPosition + "," + childPosition, isChecked);
				if(getChildrenCount(groupPosition) == checkedChildren(groupPosition)){
					isCheckMap.put(groupPosition, isChecked);
					new ChexBoxOnCheckedChange(groupPosition).onCheckedChanged(buttonView, isCheckMap.get(groupPosition) != null ? true : false);
				}
				
				MineShopCart.Data goupItemsData = (MineShopCart.Data) MineShopCartAdapterCopy.this.getGroup(groupPosition);
				// Records this item's product ID under its "group,child" key.
				String shopCartProductID = goupItemsData.getItems().get(childPosition).getShopCartProductID();
				shopCartProductId.put(groupPosition + "," + childPosition, shopCartProductID);
			}else{
				// Drops both the check and the recorded product ID for this item.
				isCheckMapChild.remove(groupPosition + "," + childPosition);
				shopCartProductId.remove(groupPosition + "," + childPosition);
				// The key just removed was within the shop's range, so this count is always below
				// the item count and this branch runs: isGroup makes the shop listener drop only
				// the shop mark and post message 4 when not all shops are checked.
				if (checkedChildren(groupPosition) < getChildrenCount(groupPosition)) {
					isGroup = true;
					isCheckMap.remove(groupPosition);
					new ChexBoxOnCheckedChange(groupPosition).onCheckedChanged(buttonView, isCheckMap.get(groupPosition) != null ? true : false);
				}else{
					Message msg = new Message();
					msg.what = 4;
					handler.sendMessage(msg);
				}
			}
		// Rebinds the rows so the shop checkbox reflects the change.
		notifyDataSetChanged();
		}
	}
}
