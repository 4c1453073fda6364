/*
 * Message center screen: lists the current customer's buyer messages and, beneath them, the
 * merchant chats added as a footer of the same list. onCreateView first resolves customerid,
 * taking TswApp.CustomerID and falling back to the "userInfo" preferences. It then sets up the
 * list and the host-activity callback and fires two independent GET requests. The message response
 * fills mData and creates or refreshes the adapter. The chat response builds a nested
 * ListViewForScrollView and attaches it as a footer. Taps on that nested list reach onItemClick,
 * which hands the chosen chat to the host activity through goChatView.
 */
package com.zk.taoshiwang.ui;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.BuyerMessageAdapter;
import com.zk.taoshiwang.adapter.MineNewsAdapter;
import com.zk.taoshiwang.entity.BuyerMessage;
import com.zk.taoshiwang.entity.MineNews;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class FragmentNewsCenter_01 extends Fragment implements OnItemClickListener, OnClickListener {

	private SharedPreferences sp;

	private ListView lv;
	private BuyerMessageAdapter mAdapter;

	/**
	 * An empty string when neither source has an id; the requests are still sent with it.
	 */
	private String customerid = null;

	/**
	 * Created in initView; each successful message response appends to it rather than replacing
	 * it.
	 */
	private List<BuyerMessage.Data> mData;

	private List<MineNews.Data> chatData;

	/**
	 * Must be implemented by the host activity: initView casts getActivity() to this type, and
	 * MineNewsAdapter and onItemClick call through it.
	 */
	public interface goChatView {
		void goChatView(int position, Object message);
	}

	private goChatView _gochatview = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_newscenter_01, container, false);

		// Order matters: both requests read customerid, and the message callback needs lv and
		// mData, which initView creates.
		getCustomerInfo();
		initView(view, inflater);
		initData();
		initChatData();

		return view;
	}

	private void initData() {

		String[] keys = { "vercode", "operation", "customerid" };
		String[] value = { "123456", "getbuyermessage", customerid };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				CommonTools.showShortToast(getActivity(), getResources().getString(R.string.error_connection));
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {

				LogUtil.i("FragmentNewsCenter_01", "请求固定数据");

				String result = response.result;
				result = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				BuyerMessage bm = gson.fromJson(result, BuyerMessage.class);

				if ("1".equals(bm.getStatus())) {

					// Items are appended one by one to the list the adapter already holds, so
					// notifyDataSetChanged below is enough to show them.
					for (int i = 0; i < bm.getData().size(); i++) {
						mData.add(bm.getData().get(i));
					}

					// The first successful response creates and attaches the adapter; later ones
					// only refresh it.
					if (mAdapter == null) {
						mAdapter = new BuyerMessageAdapter(getActivity(), mData);
						lv.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}

				} else {
					Toast.makeText(getActivity(), "没有消息", Toast.LENGTH_SHORT).show();
				}

			}

		};

		String path = "http://chat.mall.example/Message.aspx";
		TswApp.getNetUtils().get(path, parms, callBack);
	}

	/**
	 * 与商家客服的会话，列在消息分类之后：点击进入聊天，点击头像查看商家信息
	 */
	private void initChatData() {
		String[] keys = { "vercode", "operation", "customerid" };
		String[] value = { "123456", "getprovlist", customerid };

		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String message) {
				CommonTools.showShortToast(getActivity(), getResources().getString(R.string.error_connection));
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				MineNews mn = new Gson().fromJson(ParseJsonUtils.parseJson(response.result), MineNews.class);
				// The footer is only built when the status is "1" and at least one chat came back;
				// otherwise nothing is added below the messages.
				if ("1".equals(mn.getStatus()) && mn.getData().size() > 0) {
					chatData = mn.getData();
					// The nested list shares this fragment as its click listener, so its taps also
					// arrive in onItemClick.
					ListViewForScrollView lvChat = new ListViewForScrollView(getActivity(), null);
					lvChat.setAdapter(new MineNewsAdapter(getActivity(), chatData, _gochatview));
					lvChat.setOnItemClickListener(FragmentNewsCenter_01.this);
					// Added with null data and as not selectable, so the footer row itself does
					// not react as an item of lv.
					lv.addFooterView(lvChat, null, false);
				}
			}
		};
		TswApp.getNetUtils().get("http://chat.mall.example/Chat.aspx", parms, callBack);
	}

	private void initView(View v, LayoutInflater inflater) {

		_gochatview = (goChatView) getActivity();
		mData = new ArrayList<BuyerMessage.Data>();
		lv = (ListView) v.findViewById(R.id.lv_newscenter_main);
		lv.setOnItemClickListener(this);
	}

	private void getCustomerInfo() {

		// The in-memory id wins; a null or empty value falls back to the stored "CustomerID",
		// defaulting to "".
		if (TswApp.CustomerID != null && !"".equals(TswApp.CustomerID)) {
			customerid = TswApp.CustomerID;
		} else {
			sp = getActivity().getSharedPreferences("userInfo", android.content.Context.MODE_PRIVATE);
			customerid = sp.getString("CustomerID", "");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both lv and the nested chat list use this handler; only taps from the nested list open a
		// chat, and position then indexes chatData directly.
		if (parent != lv) {
			_gochatview.goChatView(1, chatData.get(position));
		}
	}

	@Override
	public void onClick(View v) {
	}

}
