/*
 * Second screen of the address picker. It lists the cities of the province chosen on the first
 * screen, loaded with operation getcity and the provinceid extra. The province name is kept in a
 * public static field so AddCityAdapter can read it when it builds the Intent for AddAreaActivity.
 * It uses its own layout, add_adress_2, whose list id differs from the one used by the other two
 * screens.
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
import com.zk.taoshiwang.entity.City;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *地址选择 3次请求
 */
public class AddCityActivity extends BaseActivity{
	private LinearLayout ll_back ;
	private TextView tv_city_name;
	private ListView lv_city;
	private AddCityAdapter adapter;
	private String  provinceId;
	/**
	 * Overwritten from the Intent in initView each time this screen starts.
	 */
	public static String provinceName = "";
	private List<City.Data> cData = new ArrayList<City.Data>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_adress_2);
		initView();
	}
	private void initView(){
		// Both extras are set by AddAdressAdapter when a province is clicked.
		provinceId = getIntent().getStringExtra("provinceId");
		provinceName = getIntent().getStringExtra("provinceName");
		tv_city_name = (TextView) findViewById(R.id.tv_add_address_title_Name);
		ll_back = (LinearLayout) findViewById(R.id.add_address_back_1);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_city =  (ListView) findViewById(R.id.lv_add_adress_2);
		// The title shows the chosen province's name.
		tv_city_name.setText(provinceName);
		adapter = new AddCityAdapter(cData, this);
		lv_city.setAdapter(adapter);
		initData();
	}
	
	private void initData(){
		String[] keys = {"vercode","operation","provinceid"};
		// The request key is lowercase provinceid, while the Intent extra it comes from is named
		// provinceId.
		String[] value = {"123456" , "getcity", provinceId};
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
				City member = gson.fromJson(json, City.class);
		
				// Rows are appended only when status is "1" and the list is non-empty; anything
				// else leaves the screen empty.
				if ("1".equals(member.getStatus())) {	
					if(member.getData().size() > 0){
						 for(int i=0;i<member.getData().size();i++){
							 cData.add(member.getData().get(i));
							 adapter.notifyDataSetChanged();
						 }
						 
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Shows the failure message text passed in by the HTTP library, not a fixed
				// string.
				Toast.makeText(AddCityActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		};
		TswApp.getNetUtils().get("http://chat.store.example/Common.aspx", parms, callBack);
	}
}
