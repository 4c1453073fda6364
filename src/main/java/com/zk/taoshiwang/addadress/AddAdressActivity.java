/*
 * First of three screens of the address picker. It shows the province list and fetches that list
 * once over HTTP GET while the view is being set up. pData is shared by reference with
 * AddAdressAdapter, so the network callback only appends to it and calls notifyDataSetChanged for
 * the ListView to show the new rows. A row click is handled in the adapter, which opens the city
 * screen and finishes this one.
 */
package com.zk.taoshiwang.addadress;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.Province;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *地址选择 3次请求
 */
public class AddAdressActivity extends BaseActivity{
	private LinearLayout ll_back ;
	private TextView tv_city_name;
	private ListView lv_city;
	private AddAdressAdapter adapter;
	/**
	 * Starts empty and is handed to the adapter in initView. The adapter keeps this same list
	 * object, so rows must be added to it in place for the ListView to see them.
	 */
	private List<Province.Data> pData = new ArrayList<Province.Data>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_adress_1);
		initView();
	}
	/**
	 * The adapter is attached before initData runs, so rows added later by the asynchronous
	 * callback appear without attaching it again.
	 */
	private void initView(){
		tv_city_name = (TextView) findViewById(R.id.tv_add_address_title_Name);
		ll_back = (LinearLayout) findViewById(R.id.add_address_back_1);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_city =  (ListView) findViewById(R.id.lv_add_adress_1);
		adapter = new AddAdressAdapter(pData, this);
		lv_city.setAdapter(adapter);
		initData();
	}
	/**
	 * Requests the province list with operation "getprovince". On failure a short message is shown
	 * and the list stays empty.
	 */
	private void initData(){
		// keys and value are passed side by side, and each key sits at the same index as its
		// value.
		String[] keys = {"vercode","operation"};
		String[] value = {"123456" , "getprovince"};
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				Province member = gson.fromJson(json, Province.class);
		
				// Rows are appended only when status is "1" and the data list is non-empty. Any
				// other status leaves the list unchanged and shows no message.
				if ("1".equals(member.getStatus())) {	
					if(member.getData().size() > 0){
						 for(int i=0;i<member.getData().size();i++){
							 pData.add(member.getData().get(i));
							 adapter.notifyDataSetChanged();
						 }
						 
					}
				}
			}

			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
				
			}
		};
		// The call returns at once, and the callback runs later, after initView has finished.
		TswApp.getNetUtils().get("http://chat.store.example/Common.aspx", parms, callBack);
	}
	/**
	 * Only closes this screen and does nothing else.
	 */
	public  void openActivity() {
		this.finish();
	}
}
