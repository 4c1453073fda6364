/*
 * initData resolves the located city, then the zone whose name matches the current district, then
 * requests that zone's business circles off the main thread. runOnMainThread checks the reply's
 * status and appends the circles to data, which the grid adapter shows.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.MapSelectBusinessareaAdapter;
import com.zk.taoshiwang.entity.MapAreaLine01;
import com.zk.taoshiwang.entity.MapSelectBus;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ThreadUtils;
import com.zk.taoshiwang.utils.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商圈：当前定位所在区的商圈
 */
public class MapBusinessareaActivity extends BaseActivity implements View.OnClickListener {

	private MapSelectBusinessareaAdapter adapter;
	private List<MapSelectBus.Data> data = new ArrayList<MapSelectBus.Data>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_businessarea);
		findViewById(R.id.ll_businessarea_back).setOnClickListener(this);
		adapter = new MapSelectBusinessareaAdapter(this, data);
		((GridView) findViewById(R.id.gridview_map_bus)).setAdapter(adapter);
		initData();
	}

	private void initData() {
		ThreadUtils.SingleSubToUIThread(this, new ThreadUtils.Callback() {
			// Carries the result from the sub-thread step to the main-thread step; it stays null
			// if any step throws.
			private Map<String, Object> map;

			@SuppressWarnings("unchecked")
			@Override
			public void runOnSubThread() {
				try {
					String cityZoneId = null;
					for (MapAreaLine01.Data d : (List<MapAreaLine01.Data>) UserService.getCityZoneS(
							MapSLAreaActivity.locatedCityId()).get("data")) {
						// There is no break, so when several zones share the name the last one
						// wins; with no match cityZoneId stays null and is still sent.
						if (d.getCityZoneName().equals(TswApp.getDistrict())) {
							cityZoneId = d.getCityZoneID();
						}
					}
					map = UserService.getBizcircles(cityZoneId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void runOnMainThread() {
				// Here status is read from the MapSelectBus object stored under data, not from a
				// status key of the map itself.
				if (map == null || !"1".equals(((MapSelectBus) map.get("data")).getStatus())) {
					Toast.makeText(MapBusinessareaActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
					return;
				}
				// Appends without clearing; initData runs only once, from onCreate.
				data.addAll(((MapSelectBus) map.get("data")).getData());
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back control is registered, so any click closes the screen.
		finish();
	}
}
