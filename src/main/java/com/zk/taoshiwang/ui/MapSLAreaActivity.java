/*
 * onCreate fills the left list with the located city's zones through initData(0, null). Tapping a
 * zone marks it selected and calls initData(1, id), which replaces the right list with that zone's
 * business circles. Each initData call fetches on a sub-thread and applies the result on the main
 * thread. locatedCityId is also used by MapBusinessareaActivity.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MapAreaLeftAdapter;
import com.zk.taoshiwang.adapter.MapAreaRightAdapter;
import com.zk.taoshiwang.entity.City;
import com.zk.taoshiwang.entity.MapAreaLine01;
import com.zk.taoshiwang.entity.MapAreaLine02;
import com.zk.taoshiwang.entity.Province;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ThreadUtils;
import com.zk.taoshiwang.utils.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 行政区：左边是当前定位城市的各区，点击一个区，右边显示它的商圈
 */
public class MapSLAreaActivity extends BaseActivity implements View.OnClickListener {

	private ListView lv_left;
	private ListView lv_right;
	private MapAreaLeftAdapter lAdapter;
	private MapAreaRightAdapter rAdapter;
	private List<MapAreaLine01.Data> data = new ArrayList<MapAreaLine01.Data>();
	private List<MapAreaLine02.Data> data1 = new ArrayList<MapAreaLine02.Data>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_sl_area);
		findViewById(R.id.ll_map_sl_area_back).setOnClickListener(this);
		lv_left = (ListView) findViewById(R.id.lv_map_sl_area_left);
		lv_right = (ListView) findViewById(R.id.lv_map_sl_area_right);
		lAdapter = new MapAreaLeftAdapter(this, data);
		rAdapter = new MapAreaRightAdapter(this, data1);
		lv_left.setAdapter(lAdapter);
		lv_right.setAdapter(rAdapter);
		lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The highlight is set before the load, so the selection shows at once even if the
				// request fails.
				lAdapter.setSelectedPosition(position);
				lAdapter.notifyDataSetChanged();
				initData(1, data.get(position).getCityZoneID());
			}
		});
		initData(0, null);
	}

	/** 当前定位城市的id：在各省的城市中按城市名查找 */
	static String locatedCityId() throws Exception {
		for (Province.Data p : ((Province) UserService.getProvince().get("data")).getData()) {
			for (City.Data c : ((City) UserService.getCity(p.getProvinceID()).get("data")).getData()) {
				if (c.getCityName().equals(TswApp.getAddCity())) {
					return c.getCityID();
				}
			}
		}
		return null;
	}

	/** what 0：各区，1：cityZoneId这个区的商圈 */
	private void initData(final int what, final String cityZoneId) {
		ThreadUtils.SingleSubToUIThread(this, new ThreadUtils.Callback() {
			// Holds the reply between the two callback steps; it stays null if the request threw.
			private Map<String, Object> obj;

			@Override
			public void runOnSubThread() {
				try {
					// getbizcircles, with a lowercase b, is a different method from the
					// getBizcircles that MapBusinessareaActivity calls.
					obj = what == 0 ? UserService.getCityZoneS(locatedCityId()) : UserService.getbizcircles(cityZoneId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void runOnMainThread() {
				// "1".equals works on any status object and treats a missing status as a failure.
				if (obj == null || !"1".equals(obj.get("status"))) {
					Toast.makeText(MapSLAreaActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
					return;
				}
				if (what == 0) {
					// Zones are appended; this branch runs only once, from onCreate.
					data.addAll((List<MapAreaLine01.Data>) obj.get("data"));
					lAdapter.notifyDataSetChanged();
				} else {
					// Cleared first so the right list shows only the circles of the last loaded
					// zone.
					data1.clear();
					data1.addAll((List<MapAreaLine02.Data>) obj.get("data"));
					rAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back control is registered, so any click closes the screen.
		finish();
	}
}
