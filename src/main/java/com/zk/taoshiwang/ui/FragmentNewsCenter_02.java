/*
 * Shows one chat conversation between the signed-in customer and a store contact, and reaches the
 * chat service through query-parameter GET requests. onCreateView reads the customer's identity,
 * binds the views and starts a one-thread scheduler. Every five seconds the scheduler runs
 * EchoServer, which fetches unread messages; any it finds go to setMsgRead, which appends them to
 * the list on the UI thread. receiveData sets the conversation ids, and each resume or re-show
 * calls initData to rebuild the full history. initData, setMsgRead and sendMsg all change
 * mDataArrays, the single list that every adapter built here displays.
 */
package com.zk.taoshiwang.ui;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.ChatMsgViewAdapter;
import com.zk.taoshiwang.entity.ChatMsgEntity;
import com.zk.taoshiwang.entity.ChatNewMsg;
import com.zk.taoshiwang.entity.ChatRecord;
import com.zk.taoshiwang.entity.ChatSendMsg;
import com.zk.taoshiwang.entity.MineNews;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;

public class FragmentNewsCenter_02 extends Fragment implements View.OnClickListener {

	private ListView mListView;
	private Button mBtnSend;
	private EditText mEditTextContent;
	private TextView tvMerName;
	private TextView tvProName;
	private ChatMsgViewAdapter mAdapter;
	/**
	 * The same list object is given to each new ChatMsgViewAdapter. initData clears and refills
	 * it, and setMsgRead and sendMsg append to it, so an adapter that is replaced still shares
	 * these rows.
	 */
	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	private SharedPreferences sp;
	/**
	 * getCustomerInfo sets this first, then receiveData overwrites it. receiveData sets it to null
	 * when it is given null data.
	 */
	private String customerId;
	/**
	 * Used only by the history request in initData. Polling and sending use provcontactorId
	 * instead.
	 */
	private String providerId;
	private String provcontactorId;
	private String storeName;
	private String name;
	private String contString;
	private String UserName;
	private String HeadPic;
	private String NickName;
	/**
	 * The last conversation passed to receiveData. The handler gives it to the host activity.
	 */
	private MineNews.Data data;
	private goChatViewFrom02 _gochatviewfrom02;

	/**
	 * Each adapter receives this Handler. A message with what 1 forwards the current data to the
	 * host's goChatViewFrom02, and every other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				_gochatviewfrom02.goChatViewFrom02(data);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.i("NewsTest", "-------碎片的onCreateView 方法");
		View view_02 = inflater.inflate(R.layout.fragment_newscenter_02,
				container, false);
		// The identity must be loaded before the first poll, because the scheduler runs it with
		// zero delay. initView must run before any response arrives, since the callbacks touch
		// mListView.
		getCustomerInfo();
		initView(view_02);
		startService(); // 开启定时访问服务器程序
		return view_02;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Appending "" turns a non-null value into its string form. A null value shows as empty
		// text.
		if (null != storeName) {
			tvMerName.setText(storeName + "");
		} else {
			tvMerName.setText("");
		}
		if (null != name) {
			tvProName.setText(name + "");
		} else {
			tvProName.setText("");
		}
		// Each resume reloads the whole history for whatever ids receiveData last stored.
		initData();
	}

	// 再次显示时换成新传入的会话
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment again reruns the header update and the history reload through
		// onResume. Hiding it does nothing, and polling keeps running.
		if (!hidden) {
			onResume();
		}
	}

	private void initView(View view_02) {
		// Throws ClassCastException if the host activity does not implement goChatViewFrom02.
		_gochatviewfrom02 = (goChatViewFrom02) getActivity();
		mListView = (ListView) view_02.findViewById(R.id.lv_newscenter_chat);
		mBtnSend = (Button) view_02.findViewById(R.id.btn_newscenter_chat_send);
		mEditTextContent = (EditText) view_02
				.findViewById(R.id.et_newscenter_chat_sendmessage);
		tvMerName = (TextView) view_02
				.findViewById(R.id.tv_newscenter_chat_mername);
		tvProName = (TextView) view_02
				.findViewById(R.id.tv_newscenter_chat_proname);
		mBtnSend.setOnClickListener(this);
	}

	// 定时给服务器发消息，检查是否有新消息
	private ScheduledExecutorService execService = Executors
			.newScheduledThreadPool(1);

	private void startService() {
		// Catching here matters: if a run of a fixed-delay task throws, the scheduler suppresses
		// every later run, and polling would stop for good.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				try {
					new EchoServer().run();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// With a fixed delay, each run starts five seconds after the previous run returns. Each
		// tick reads the ids as they are at that moment, so it picks up a new receiveData.
		execService.scheduleWithFixedDelay(r, 0, 5, TimeUnit.SECONDS); // 0秒延时，每5秒执行一次
	}

	/**
	 * One poll sends getnewmsg with customerid, provcontactorid and wtw "1". A failure is ignored,
	 * so the next tick simply tries again.
	 */
	class EchoServer implements Runnable {
		@Override
		public void run() {
			String[] keys = { "vercode", "operation", "customerid",
					"provcontactorid", "wtw" };
			String[] value = { "123456", "getnewmsg", customerId,
					provcontactorId, "1" };
			RequestParams parms = ParseJsonUtils.getParms(keys, value);
			RequestCallBack<String> callBack = new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String result = arg0.result;
					String fromJson = ParseJsonUtils.parseJson(result);
					Gson gson = new Gson();
					final ChatNewMsg cnm = gson
							.fromJson(fromJson, ChatNewMsg.class);
					// Messages are passed on only when the status is "1" and at least one message
					// came back.
					if ("1".equals(cnm.getStatus()) && cnm.getData().size() > 0) {
						// 设置消息被读状态
						setMsgRead(cnm);
					}
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}
			};
			TswApp.getNetUtils().get("http://chat.shop.example/Chat.aspx", parms, callBack);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		execService.shutdown();
	}

	/**
	 * 设置消息被读状态
	 */
	private void setMsgRead(final ChatNewMsg cnm) {
		if (cnm == null) {
			return;
		}
		String[] keys = { "vercode", "operation", "messageid" };
		String[] value = { "123456", "SetRead",
				cnm.getData().get(0).getMessageID() };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The response can arrive after the fragment has detached. Returning here avoids
				// calling into a null activity.
				if (getActivity() == null) {
					return;
				}
				for (int i = 0; i < cnm.getData().size(); i++) {
					ChatMsgEntity context = new ChatMsgEntity();
					String logDate = cnm.getData().get(i).getLogDate();
					char[] date = new char[19];
					// logDate must hold at least 19 characters. For example,
					// "yyyy-MM-ddTHH:mm:ss.fff" is cut to its first 19 characters, and the "T" is
					// then replaced, giving "yyyy-MM-dd HH:mm:ss".
					logDate.getChars(0, 19, date, 0);
					String charToString = new String(date);
					String logDateT = charToString.replace("T", " ");
					context.setDate(logDateT);
					context.setName(cnm.getData().get(i).getStoreName() + "");
					context.setHead(cnm.getData().get(i).getHeadPic() + "");
					context.setMsgType(true);
					context.setText(cnm.getData().get(i).getMessageContent());
					mDataArrays.add(context);
				}
				// Adapter changes run on the UI thread. The adapter is created here if initData
				// has not yet bound one, and the list then scrolls to the last row.
				FragmentNewsCenter_02.this.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mAdapter == null) {
							mAdapter = new ChatMsgViewAdapter(FragmentNewsCenter_02.this
									.getActivity(), mDataArrays, handler);
							mListView.setAdapter(mAdapter);
						}
						mAdapter.notifyDataSetChanged();
						mListView.setSelection(mListView.getCount() - 1);
					}
				});
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Chat.aspx", parms, callBack);
	}

	// 接收传递过来的数据
	public void receiveData(MineNews.Data data) {
		LogUtil.i("NewsTest", "-------回调方法被触发");
		// Null data clears only providerId and customerId. provcontactorId, storeName, name and
		// data keep the previous conversation's values, and no reload happens until the next
		// resume or re-show.
		if (data != null) {
			this.data = data;
			providerId = data.getProviderID();
			customerId = data.getCustomerID();
			provcontactorId = data.getProvContactorID();
			storeName = data.getStoreName();
			name = data.getName();
		} else {
			providerId = null;
			customerId = null;
		}
	}

	/**
	 * 向服务器请求对应的聊天记录
	 */
	private void initData() {
		LogUtil.i("NewsTest", "-------加载聊天记录");
		String[] keys = { "vercode", "operation", "customerid", "Productid",
				"productitemid", "providerID", "OrdersIDs" };
		String[] value = { "123456", "loadmessagelist", customerId, "", "",
				providerId, "" };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (getActivity() == null) {
					return;
				}
				// The list is cleared and the adapter notified before parsing. This way the
				// previous conversation's rows disappear even when the new one has no records.
				mDataArrays.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				String result = arg0.result;
				String fromJson = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				ChatRecord cr = gson.fromJson(fromJson, ChatRecord.class);
				if ("1".equals(cr.getStatus())
						&& cr.getData().getMessageInfo().size() > 0) {
					for (int i = 0; i < cr.getData().getMessageInfo().size(); i++) {
						ChatMsgEntity context = new ChatMsgEntity();

						String logDate = cr.getData().getMessageInfo().get(i)
								.getLogDate();
						char[] date = new char[19];
						logDate.getChars(0, 19, date, 0);
						String charToString = new String(date);
						String logDateT = charToString.replace("T", " ");
						context.setDate(logDateT);
						String wtw = cr.getData().getMessageInfo().get(i)
								.getWTW().toString().trim();
						// A wtw of "1" marks a message from the store, which appears on the
						// incoming side under the store name. Any other value is shown as the
						// customer's own message.
						if ("1".equals(wtw)) {
							context.setName(cr.getData().getMessageInfo()
									.get(i).getStoreName()
									+ "");
							context.setMsgType(true);
						} else {
							// When the identity came from SharedPreferences, a missing nickname is
							// stored as "" and not null. In that case this branch keeps the empty
							// nickname.
							if (null != NickName) {
								context.setName(NickName);
							} else {
								context.setName(UserName);
							}
							context.setMsgType(false);
						}
						context.setText(cr.getData().getMessageInfo().get(i)
								.getMessageContent()); // 设置填写的内容
						context.setHead(cr.getData().getMessageInfo().get(i)
								.getHeadPic()
								+ "");
						mDataArrays.add(context); // 添加到集合
					}
					// ChatMsgViewAdapter，用来绑定
					mAdapter = new ChatMsgViewAdapter(FragmentNewsCenter_02.this
							.getActivity(), mDataArrays, handler);
					mListView.setAdapter(mAdapter);
				} else {
					Toast.makeText(FragmentNewsCenter_02.this.getActivity(),
							"没有记录", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(FragmentNewsCenter_02.this.getActivity(), arg1, Toast.LENGTH_SHORT).show();
			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Chat.aspx", parms, callBack);
	}

	/**
	 * 获得用户信息
	 */
	private void getCustomerInfo() {
		// SharedPreferences "userInfo" is used only when the app-wide CustomerID is null or empty.
		// Missing keys default to "".
		if (TswApp.CustomerID == null || "".equals(TswApp.CustomerID)) {
			sp = getActivity().getSharedPreferences("userInfo",
					getActivity().MODE_PRIVATE);
			customerId = sp.getString("CustomerID", "");
			UserName = sp.getString("UserName", "");
			NickName = sp.getString("NickName", "");
			HeadPic = sp.getString("HeadPic", "");
		} else {
			customerId = TswApp.CustomerID;
			UserName = TswApp.UserName;
			NickName = TswApp.NickName;
			HeadPic = TswApp.HeadPic;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_newscenter_chat_send:
			sendMsg();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送消息
	 */
	private void sendMsg() {
		LogUtil.i("FragmentSideMerInfoTab_02", "点击发送消息");
		if (mEditTextContent.getText().toString().trim().length() > 0) {
			contString = mEditTextContent.getText().toString();
			String[] keys = { "vercode", "operation", "customerid",
					"provcontactorid", "Productid", "OrdersIDs", "wtw",
					"strcontent" };
			String[] value = { "123456", "sendmsg", customerId,
					provcontactorId, "0", "0", "2", contString };
			RequestParams parms = ParseJsonUtils.getParms(keys, value);
			LogUtil.i("FragmentSideMerInfoTab_02", parms.toString());
			RequestCallBack<String> callBack = new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					// The button stays disabled until onSuccess or onFailure re-enables it, so a
					// second send cannot start while one is in flight.
					mBtnSend.setEnabled(false);
					LogUtil.i("FragmentSideMerInfoTab_02", "开始发送消息");
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					LogUtil.i("FragmentSideMerInfoTab_02", "发送消息成功");
					mBtnSend.setEnabled(true);
					String result = arg0.result;
					String fromJson = ParseJsonUtils.parseJson(result);
					Gson gson = new Gson();
					ChatSendMsg csm = gson
							.fromJson(fromJson, ChatSendMsg.class);
					// On status "1" the message is appended as outgoing, stamped with the local
					// time from getDate, and the input is cleared. contString is a field, so this
					// shows the text of the most recent send.
					if ("1".equals(csm.getStatus())) {
						ChatMsgEntity entity = new ChatMsgEntity();
						entity.setDate(getDate());
						if (null != NickName) {
							entity.setName(NickName);
						}else {
							entity.setName(UserName);
						}
						entity.setMsgType(false); // 消息从我发出
						entity.setText(contString);
						mDataArrays.add(entity);
						if (mAdapter == null) {
							mAdapter = new ChatMsgViewAdapter(FragmentNewsCenter_02.this
									.getActivity(), mDataArrays, handler);
							mListView.setAdapter(mAdapter);
						}
						mAdapter.notifyDataSetChanged();
						mEditTextContent.setText("");
						mListView.setSelection(mListView.getCount() - 1);
					}
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					LogUtil.i("FragmentSideMerInfoTab_02", "发送消息失败");
					mBtnSend.setEnabled(true);
				}
			};
			TswApp.getNetUtils().get("http://chat.shop.example/Chat.aspx", parms, callBack);
			LogUtil.i("FragmentSideMerInfoTab_02", "http://chat.shop.example/Chat.aspx");
			// Logs each query parameter as its name followed directly by its value.
			for (int i = 0; i < parms.getQueryStringParams().size(); i++) {
				LogUtil.i("FragmentSideMerInfoTab_02", parms
						.getQueryStringParams().get(i).getName()
						+ parms.getQueryStringParams().get(i).getValue());
			}
		} else {
			Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds "yyyy-MM-dd HH:mm:ss", the same shape as the trimmed server dates. Calendar.MONTH
	 * starts at 0, so 0 becomes "01". Fields below 10 get a leading zero, so hour 9, minute 5,
	 * second 30 give "09:05:30".
	 */
	private String getDate() {
		Calendar c = Calendar.getInstance();

		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));

		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));
		String secondes = String.valueOf(c.get(Calendar.SECOND));

		StringBuffer sb = new StringBuffer();
		sb.append(year + "-" + (Integer.parseInt(month) < 10 ? "0" + month : month) + "-"
				+ (Integer.parseInt(day) < 10 ? "0" + day : day) + " " + (Integer.parseInt(hour) < 10 ? "0" + hour : hour)
				+ ":" + (Integer.parseInt(mins) < 10 ? "0" + mins : mins) + ":"+ (Integer.parseInt(secondes) < 10 ? "0" + secondes : secondes));
		return sb.toString();
	}
	
	/**
	 * The host activity implements this interface. The handler calls it with the current
	 * conversation data when an adapter sends message 1.
	 */
	public interface goChatViewFrom02{
		public void goChatViewFrom02(Object data);
	}

}
