/*
 * Shows a two-pane subway picker: the left list holds the lines and the right list holds the
 * entries of the chosen line. initData fetches the lines on a worker thread and posts message 0 to
 * mhandler. The handler copies them into the static list data through getLeftData, binds the left
 * adapter, and selectDefult then highlights row 0 and calls getRightData. Each getRightData call
 * fetches one line on its own thread and posts message 1 tagged with a request id, and the handler
 * drops replies that are no longer current. The static lists data and data1 back the two adapters
 * and are cleared and refilled on each successful reply.
 */
package com.zk.taoshiwang.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zk.taoshiwang.adapter.MapSubawyRightAdapter;
import com.zk.taoshiwang.adapter.MapSubwayLeftAdapter;
import com.zk.taoshiwang.entity.MapSubwayLine01;
import com.zk.taoshiwang.entity.MapSubwayLine02;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 源程序：建立左右两侧的联动（二级的树状结构）
 */
public class MapSLSubwayline extends BaseActivity implements View.OnClickListener{

	private LinearLayout ll_back;
	private ListView lv_left;
	private ListView lv_right;
	private MapSubwayLeftAdapter lAdapter;
	private MapSubawyRightAdapter rAdapter;
	/**
	 * Static, so every instance of this screen shares it; getLeftData clears and refills it, and
	 * the left adapter is built over it.
	 */
	private static List<MapSubwayLine01.Data> data = new ArrayList<MapSubwayLine01.Data>();
	private static List<MapSubwayLine02.Data> data1 = new ArrayList<MapSubwayLine02.Data>();
	/**
	 * Stays 0 until the first tap on the left list, so the first right-side fetch uses the default
	 * line name instead of lineName.
	 */
	private int userPickedLeft = 0;// 用来表示用户是否手动点击了左边的ListView
	/**
	 * Written on the main thread when a left row is tapped and read on the worker thread started
	 * by getRightData.
	 */
	public static String lineName;
	/**
	 * Raised by each getRightData call; a message 1 whose arg1 differs is ignored. Example:
	 * tapping line A sends id 2 and tapping line B sends id 3, so a late reply for A, carrying
	 * arg1 2, is discarded.
	 */
	private int rightRequestId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_sl_subwayline);
		
		initView();
		initData();

		// 给左ListView添加点击事件
		lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 选中时触发
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// From now on getRightData asks for lineName rather than the default line.
				userPickedLeft = 1;
				// 根据选中的地铁线路名称获取右边的数据
				MapSubwayLine01.Data list = data.get(position);
				lineName = list.getName();// 1号线
				Log.i("2", "lineName=" + lineName);
				// Marks the tapped row; notifyDataSetInvalidated makes the list redraw so the
				// highlight moves.
				lAdapter.setSelectedPosition(position);
				lAdapter.notifyDataSetInvalidated();
				getRightData(); // 此处调用获取右边地铁的JSON解析数据

				// 给右边ListView添加点击事件
				lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// 选中时触发
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
					}
				});

			}
		});

	}

	Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Map<String, Object> obj = null;
			String status = null;
			switch (msg.what) {

			case 0:
				Log.i("10", "左边listview请求到数据");
				// obj is null when the fetch threw, because the worker then sends an empty message
				// 0, so a null map and a status other than "1" both end in the same toast.
				obj = (Map<String, Object>) msg.obj;
				status = obj == null ? null : (String) obj.get("status");
				Log.i("10", "status:" + status);
				if (obj == null || !"1".equals(status)) {
					Toast.makeText(MapSLSubwayline.this, "网络不给力", Toast.LENGTH_SHORT).show();
					return;
				}
				List<MapSubwayLine01.Data> mData = (List<MapSubwayLine01.Data>) obj.get("data");
				for (int i = 0; i < mData.size(); i++) {
					Log.i("10", "mData:" + mData.get(i).getName());
					Log.i("10", "mData.size()" + mData.size());
				}
				// 处理左ListView
				MapSLSubwayline.getLeftData(obj, 1);
				lAdapter = new MapSubwayLeftAdapter(MapSLSubwayline.this, data);
				lv_left.setAdapter(lAdapter);
				// 给ListView左边设置默认值
				selectDefult();
				break;

			case 1:
				// Only the reply to the latest getRightData call may touch the right list; older
				// ones return here.
				if (msg.arg1 != rightRequestId) {
					return;
				}
				obj = (Map<String, Object>) msg.obj;
				status = obj == null ? null : (String) obj.get("status");
				if (obj == null || !"1".equals(status)) {
					// On failure the right list is emptied rather than left showing the previous
					// line. rAdapter already exists here, because selectDefult sets it while
					// handling message 0, before the looper can deliver any message 1.
					data1.clear();
					rAdapter.notifyDataSetChanged();
					Toast.makeText(MapSLSubwayline.this, "网络不给力", Toast.LENGTH_SHORT).show();
					return;
				}

				// 处理右ListView
				MapSLSubwayline.getLeftData(obj, 2);
				rAdapter = new MapSubawyRightAdapter(MapSLSubwayline.this, data1);
				lv_right.setAdapter(rAdapter);
				break;
			}
		}

	};

	private void initData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Log.i("10", "左边listview开始请求数据");
				try {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = UserService.mapSubwayLine("1", "上海市", "");
					mhandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// Posts message 0 with no obj so the handler takes its failure branch.
					mhandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * Starts the default fetch and at once binds an adapter over data1, so a failure reply has an
	 * adapter to refresh.
	 */
	private void selectDefult() {
		lAdapter.setSelectedPosition(0);
		lAdapter.notifyDataSetInvalidated();
		getRightData();
		rAdapter = new MapSubawyRightAdapter(this, data1);
		lv_right.setAdapter(rAdapter);
		lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
			}
		});
	}

	public void getRightData() {
		// The id is captured before the thread starts, so the reply carries the id of this call
		// even if later calls raise the counter.
		final int requestId = ++rightRequestId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = requestId;
					if (userPickedLeft == 1) {
						msg.obj = UserService.mapSubwayLine("1", "上海市",
								lineName);
					} else {
						// 默认地铁是1号线
						msg.obj = UserService.mapSubwayLine("1", "上海市", "1号线");
					}
					mhandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// This message has a null obj but keeps requestId in arg1, so it passes the
					// staleness check and clears the right list.
					mhandler.sendMessage(mhandler.obtainMessage(1, requestId, 0));
				}

			}

		}).start();
	}

	/**
	 * Copies result's "data" list into data for type 1, or into data1 for any other type, clearing
	 * the target first; a null result leaves both lists untouched. Always returns null.
	 */
	public static List<MapSubwayLine01> getLeftData(
			Map<String, Object> result, int type) {
		Log.i("10", "处理data");
		if (result == null) {
		} else if (type == 1) {
			List<MapSubwayLine01.Data> list = (List<MapSubwayLine01.Data>) result.get("data");
			data.clear();// 先清除，再数据拷贝
			for (int i = 0; i < list.size(); i++) {

				Log.i("10", list.get(i).getStations().toString());
				data.add(list.get(i));
			}
		} else {
			List<MapSubwayLine02.Data> list = (List<MapSubwayLine02.Data>) result
					.get("data");
			data1.clear();// 先清除，再数据拷贝
			for (int i = 0; i < list.size(); i++) {
				data1.add(list.get(i));
			}
		}
		return null;
	}

	private void initView() {
		lv_left = (ListView) findViewById(R.id.lv_map_sl_subway_left);
		lv_right = (ListView) findViewById(R.id.lv_map_sl_subway_right);
		ll_back = (LinearLayout) findViewById(R.id.ll_map_sl_subway_back);
		
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_map_sl_subway_back:
			finish();
			break;
		}
	}
}
