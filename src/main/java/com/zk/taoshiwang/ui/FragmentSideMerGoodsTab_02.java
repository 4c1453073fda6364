/*
 * Shows a product's pictures in a grid. initView starts a worker thread that fetches the picture
 * list for productId and posts it as message 0 to handler. On the main thread the handler appends
 * the entries to mdata and sets a new adapter on the grid, or shows a toast when the result is
 * null or empty. Messages that arrive after the fragment has left its activity are dropped.
 */
package com.zk.taoshiwang.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.zk.taoshiwang.adapter.SideMergoodsTab02Adapter;
import com.zk.taoshiwang.entity.MergoodsPicList;
import com.zk.taoshiwang.utils.NetStateUtil;
import com.zk.taoshiwang.utils.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentSideMerGoodsTab_02 extends Fragment implements
		View.OnClickListener {

	private GridView gv;
	private String productId;
	private List<MergoodsPicList.Data> mdata = new ArrayList<MergoodsPicList.Data>();
	private SideMergoodsTab02Adapter mdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_side_mergoods_tab_02,
				container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		gv = (GridView) view.findViewById(R.id.gv_side_mergoods_tab02);

		getNetData();

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	// 获取网络数据
	private void getNetData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;

				try {
					// If the call throws, msg.obj stays null and the handler answers with an error
					// toast.
					msg.obj = UserService.RecommendedProductPicList(productId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();

	}

	// 接收网络数据
	@SuppressWarnings("unchecked")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Stops a late result from touching views or building toasts with no activity.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 0:// 通过商品Id获取商品图片
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				// A status other than "1" adds nothing and shows no message.
				if (map != null && map.size() != 0) {
					MergoodsPicList mp = (MergoodsPicList) map.get("data");
					if ("1".equals(mp.getStatus())) {
						for (int i = 0; i < mp.getData().size(); i++) {
							mdata.add(mp.getData().get(i));
						}
						initListview();
					}
				} else {
					// A connected network means the server failed; otherwise the toast blames the
					// network.
					if (NetStateUtil.isNetConnected(getActivity())) {
						Toast.makeText(getActivity(), "抱歉,服务器异常",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), "网络不给力",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;

			}
		}

		private void initListview() {
			// A new adapter is created over the whole mdata list on each successful result.
			mdapter = new SideMergoodsTab02Adapter(mdata, getActivity());
			gv.setAdapter(mdapter);

		}

	};

	@Override
	public void onClick(View v) {

	}

}
