/*
 * Third and last screen of the address picker. It lists the zones of the city chosen on the city
 * screen, loaded with operation getcityzone and the cityId extra. Province and city details arrive
 * as Intent extras from AddCityAdapter and are copied into public static fields. AddAreaAdapter
 * updates those fields when a zone is picked, so the chosen province id, city id, zone id and
 * combined address text outlive this activity. As on the other screens, the callback appends to
 * pData, which the adapter shares.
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
import com.zk.taoshiwang.entity.Area;
import com.zk.taoshiwang.ui.R;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *地址选择 3次请求
 */
public class AddAreaActivity extends BaseActivity{
	private LinearLayout ll_back ;
	private TextView tv_city_name;
	private ListView lv_city;
	private AddAreaAdapter adapter;
	private List<Area.Data> pData = new ArrayList<Area.Data>();
	/**
	 * These static fields are overwritten each time this screen is created, so they hold only the
	 * latest selection.
	 */
	public static String provinceId = "";
	private String provinceName;
	private String cityName;
	public static String adress = "";
	public static String cityId = "";
	public static String cityZoneId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_adress_1);
		initView();
	}
	private void initView(){
		provinceId = getIntent().getStringExtra("provinceId");
		provinceName = getIntent().getStringExtra("provinceName");
		cityName = getIntent().getStringExtra("cityName");
		cityId = getIntent().getStringExtra("cityId");
		// Joins the names with no separator; for example, province "A" and city "B" give "AB". The
		// zone name is appended to this text when a zone is picked.
		adress = provinceName + cityName;
		tv_city_name = (TextView) findViewById(R.id.tv_add_address_title_Name);
		ll_back = (LinearLayout) findViewById(R.id.add_address_back_1);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_city =  (ListView) findViewById(R.id.lv_add_adress_1);
		adapter = new AddAreaAdapter(pData, this);
		tv_city_name.setText(adress);
		lv_city.setAdapter(adapter);
		initData();
	}
	private void initData(){
		String[] keys = {"vercode","operation","cityId"};
		// cityId comes from the Intent read in initView, so initView must run before this request
		// is built.
		String[] value = {"123456" , "getcityzone", cityId};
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
				Area member = gson.fromJson(json, Area.class);
		
				// Same rule as the other screens: only status "1" with at least one zone adds
				// rows.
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
				// On failure the list stays empty and the user is told to go back and retry.
				Toast.makeText(AddAreaActivity.this, "加载失败，请返回重试", Toast.LENGTH_SHORT).show();
				
			}
		};
		TswApp.getNetUtils().get("http://chat.store.example/Common.aspx", parms, callBack);
	}
}
