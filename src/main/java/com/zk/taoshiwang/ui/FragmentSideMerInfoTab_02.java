/*
 * Runs a customer-to-merchant chat tab. On view creation it loads the customer's identity, starts
 * a background poll for new merchant messages every five seconds, binds the list and requests
 * recent history. History, polled messages and the customer's own sent messages all become entries
 * in one shared list that the adapter renders. Sending is refused until refreshData supplies a
 * contact ID. The host activity must implement the nested callback interface, which the adapter
 * reaches through the handler.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.ChatMsgViewAdapter;
import com.zk.taoshiwang.entity.ChatMsgEntity;
import com.zk.taoshiwang.entity.ChatNewMsg;
import com.zk.taoshiwang.entity.ChatRecord;
import com.zk.taoshiwang.entity.ChatSendMsg;
import com.zk.taoshiwang.utils.LogUtil;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;

@SuppressLint("NewApi") public class FragmentSideMerInfoTab_02 extends Fragment implements OnClickListener {

	/**
	 * Host activity, cast in initView; the handler calls it for adapter messages with what 1.
	 */
	private goSideMerchantsActivityForm02 gosidemerchantsactivityform02;

	private ChatMsgViewAdapter mAdapter;
	private ListView mListView;
	private Button mBtnSend;
	private EditText mEditTextContent;
	/**
	 * Backing list shared with the adapter; each load path appends here and then refreshes the
	 * adapter, so entries pile up in arrival order.
	 */
	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	private ChatRecord cr;
	private ScheduledExecutorService execService = Executors.newScheduledThreadPool(1);
	/**
	 * Non-null once polling is scheduled; startService checks it so a recreated view does not
	 * start a second poll on this instance.
	 */
	private ScheduledFuture<?> pollFuture;

	private String ProviderID=null;
	/**
	 * Stays null until refreshData runs; onClick refuses to send while it is null, and the poll
	 * sends it as is.
	 */
	private String ProvContactorID=null;
	
	private String customerid;
	private SharedPreferences sp;
	/**
	 * Text of the message being sent, kept so the success callback can add it to the list after
	 * the request returns.
	 */
	private String contString;
	private String HeadPic;
	private String UserName;
	private String NickName;
	public interface goSideMerchantsActivityForm02 {
		void goSideMerchantsActivityForm02();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_mer_details_tab_02,
				container, false);
		
		// 进入页面时始终隐藏输入法
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Identity must be loaded before polling starts, because the first poll runs at once and
		// reads customerid.
		getCustomerInfo();
		
		// 每隔5s检查最新消息
		startService();
		
		initView(view);
		
		return view;
	}
	private void startService() {
		if (pollFuture != null) {
			return;
		}
		// The delay counts from the end of each run, but run only queues an asynchronous request,
		// so polls start about every five seconds whatever the response time.
		pollFuture = execService.scheduleWithFixedDelay(new Runnable() {
			
			@Override
			public void run() {
				// Catching here keeps one failing run from ending the schedule, since a scheduled
				// executor suppresses later runs once a task throws.
				try {
					new EchoServer().run();
					LogUtil.i("FragmentSideMerInfoTab_02", "监听中...");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 0, 5, TimeUnit.SECONDS);
	}
	/**
	 * Invoked directly on the scheduler thread; each run sends one getnewmsg request with wtw 1.
	 */
	class EchoServer implements Runnable {
		@Override
		public void run(){
			String []keys={"vercode","operation","customerid","provcontactorid","wtw"};
			String []value={"123456","getnewmsg",customerid,ProvContactorID,"1"};
			RequestParams parms=ParseJsonUtils.getParms(keys, value);
			RequestCallBack<String> callBack=new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.i("FragmentSideMerInfoTab_02", "监听新消息 开始请求数据");
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtil.i("FragmentSideMerInfoTab_02", "监听新消息 请求数据失败");
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtil.i("FragmentSideMerInfoTab_02", "监听新消息 请求数据成功");
					String result=responseInfo.result;
					String json=ParseJsonUtils.parseJson(result);
					Gson gson=new Gson();
					ChatNewMsg cnm=gson.fromJson(json,ChatNewMsg.class);
					// Needs both status 1 and a non-empty list; otherwise nothing is marked read
					// or shown.
					if("1".equals(cnm.getStatus())&&cnm.getData().size()>0){
						// 获取最新消息成功 开始将消息设置为已读
						setMsgRead(cnm);
					}else{
						LogUtil.i("FragmentSideMerInfoTab_02", "监听新消息 没有新消息");
					}
					
				}
			};
			
			TswApp.getNetUtils().get("http://chat.shop.example/Chat.aspx", parms, callBack);
		}
	}
	private void setMsgRead(final ChatNewMsg cnm) {
		
		if(cnm!=null){
			String []keys={"vercode","operation","messageid"};
			// Only the ID of the first new message is sent with SetRead.
			String messageid=cnm.getData().get(0).getMessageID();
			String []value={"123456","SetRead",messageid};
			RequestParams parms=ParseJsonUtils.getParms(keys, value);
			RequestCallBack<String> callBack=new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtil.i("FragmentSideMerInfoTab_02", "监听新消息   设置已读失败");
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtil.i("FragmentSideMerInfoTab_02", "监听新消息   设置已读成功");
					// New messages reach the list only after SetRead succeeds; on failure this
					// batch is not added.
					for (int i = 0; i < cnm.getData().size(); i++) {
						
						ChatMsgEntity mEntity=new ChatMsgEntity();
						String date=cnm.getData().get(i).getLogDate();
						LogUtil.i("FragmentSideMerInfoTab_02", "最新消息---------------"+date);
						
						// Keeps the first 19 characters of the server timestamp and swaps the T
						// separator, so a value shaped yyyy-MM-ddTHH:mm:ss.fff becomes yyyy-MM-dd
						// HH:mm:ss; a shorter string makes getChars throw.
						char []buffer=new char[19];
						date.getChars(0,19, buffer, 0);
						mEntity.setDate(new String(buffer).replace("T"," "));
						mEntity.setName(cnm.getData().get(i).getStoreName()+"");
						mEntity.setHead(cnm.getData().get(i).getHeadPic()+"");
						// Flagged true like history entries whose WTW is 1, which also show the
						// store name.
						mEntity.setMsgType(true);
						mEntity.setText(cnm.getData().get(i).getMessageContent());
						mDataArrays.add(mEntity);
					}
					// The list is already updated at this point, so a detached fragment keeps the
					// entries but skips the refresh.
					if (getActivity() == null) {
						return;
					}
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							LogUtil.i("FragmentSideMerInfoTab_02", "监听新消息 请求数据成功 唤醒适配器");
							// The adapter reads mDataArrays directly, so notifying it shows the
							// appended entries; the list then jumps to the last row.
							mAdapter.notifyDataSetChanged();
							mListView.setSelection(mListView.getCount() - 1);
								
						}
					});
				}
			};
			
			TswApp.getNetUtils().get("http://chat.shop.example/Chat.aspx", parms, callBack);
		}
		
	}
	private void initData(){
		String [] keys={"vercode","operation","customerid","providerID","Productid","productitemid","OrdersIDs","num"};
		String [] value={"123456","loadmessagelist",customerid,ProviderID,"","","","10"};
		RequestParams parms=ParseJsonUtils.getParms(keys, value);
		
		RequestCallBack<String> callBack=new RequestCallBack<String>(){

			@Override
			public void onStart() {
				super.onStart();
				LogUtil.i("FragmentSideMerInfoTab_02", "历史记录 开始请求数据");
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.i("FragmentSideMerInfoTab_02", "请求失败");
				Toast.makeText(getActivity(),msg , Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("FragmentSideMerInfoTab_02", "历史记录 请求成功");
				String result=responseInfo.result;
				// Responses of 98 characters or fewer are taken as having no records and are not
				// parsed.
				if(result.length()>98){
					String json=ParseJsonUtils.parseJson(result);
					Gson gson=new Gson();
					cr=gson.fromJson(json, ChatRecord.class);
					if("1".equals(cr.getStatus())&&cr.getData().getMessageInfo().size()>0){
							for (int i = 0; i < cr.getData().getMessageInfo().size(); i++) {
								ChatMsgEntity mEntity=new ChatMsgEntity();
								String date=cr.getData().getMessageInfo().get(i).getLogDate();
								
								char []buffer=new char[19];
								date.getChars(0,19, buffer, 0);
								mEntity.setDate(new String(buffer).replace("T"," "));
								
								// WTW 1 marks a merchant message, shown with the store name and
								// flagged true; any other value is the customer's own message,
								// shown with the customer name.
								if("1".equals(cr.getData().getMessageInfo().get(i).getWTW().toString().trim())){
									mEntity.setName(cr.getData().getMessageInfo().get(i).getStoreName()+"");
									mEntity.setMsgType(true);
								}else{
									mEntity.setName(cr.getData().getMessageInfo().get(i).getName()+"");
									mEntity.setMsgType(false);
								}
									
								mEntity.setText(cr.getData().getMessageInfo().get(i).getMessageContent());
								mEntity.setHead(cr.getData().getMessageInfo().get(i).getHeadPic()+"");
								mDataArrays.add(mEntity);
								
								// Setting the adapter again for each appended entry rebinds the
								// list, so it shows the new rows.
								mListView.setAdapter(mAdapter);
							}
					}else{
						Toast.makeText(getActivity(),"加载失败" , Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Toast.makeText(getActivity(),"没有记录" , Toast.LENGTH_SHORT).show();
				}
				
			}
		};
		TswApp.getNetUtils().get("http://chat.shop.example/Chat.aspx", parms, callBack);
	}
	private void initView(View view) {
		// 初始化布局 绑定数据 监听器等 
		gosidemerchantsactivityform02=(goSideMerchantsActivityForm02) getActivity();
		ProviderID=getActivity().getIntent().getStringExtra("ProviderID");
		
		mListView = (ListView) view.findViewById(R.id.lv_chat);
		mBtnSend = (Button) view.findViewById(R.id.btn_chat_send);
		mBtnSend.setOnClickListener(this);

		mEditTextContent = (EditText) view.findViewById(R.id.et_chat_sendmessage);
		mAdapter = new ChatMsgViewAdapter(getActivity(), mDataArrays,handler);
		mListView.setAdapter(mAdapter);
		// History is requested only after the list view and adapter exist, because its callback
		// uses both.
		initData();
	}

	@SuppressLint("HandlerLeak") Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				gosidemerchantsactivityform02.goSideMerchantsActivityForm02();
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Missing keys leave the fields null; a null contact ID blocks sending.
	 */
	public void refreshData(Map<String, String> map) {
		ProviderID=map.get("ProviderIDChat");
		ProvContactorID=map.get("ProvContactorID");		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chat_send:
			// 判断是否选择了客服
			if(ProvContactorID==null){
				Toast.makeText(getActivity(), "请选择一个客服！", Toast.LENGTH_SHORT).show();
			}else{
				sendMsg();
			}
			break;

		default:
			break;
		}

	}
	private void sendMsg() {
		LogUtil.i("FragmentSideMerInfoTab_02", "点击发送消息");
		// Blank input is rejected, but the untrimmed text is what gets sent and shown.
		if (mEditTextContent.getText().toString().trim().length() > 0) {
			contString=mEditTextContent.getText().toString();
			String []keys={"vercode","operation","customerid","provcontactorid","Productid","OrdersIDs","wtw","strcontent"};
			String []value={"123456","sendmsg",customerid,ProvContactorID,"0","0","2",contString};
			RequestParams parms=ParseJsonUtils.getParms(keys, value);
			LogUtil.i("FragmentSideMerInfoTab_02", parms.toString());
			RequestCallBack<String> callBack=new RequestCallBack<String>() {
				
				@Override
				public void onStart() {
					super.onStart();
					// The button stays disabled until the request fails or succeeds, so another
					// send cannot replace contString while this one is pending.
					mBtnSend.setEnabled(false);
					LogUtil.i("FragmentSideMerInfoTab_02", "开始发送消息");
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtil.i("FragmentSideMerInfoTab_02", "发送消息失败");
					mBtnSend.setEnabled(true);
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtil.i("FragmentSideMerInfoTab_02", "发送消息成功");
					mBtnSend.setEnabled(true);
					
					String result= responseInfo.result;
					String json=ParseJsonUtils.parseJson(result);
					LogUtil.i("FragmentSideMerInfoTab_02", result);
					Gson gson=new Gson();
					ChatSendMsg csm=gson.fromJson(json, ChatSendMsg.class);
					if("1".equals(csm.getStatus())){
						ChatMsgEntity entity = new ChatMsgEntity();
						// Stamped with the local clock, in the same format the server timestamps
						// are trimmed to.
						entity.setDate(getDate());
						// Prefers the nickname and head picture from getCustomerInfo, falling back
						// to the user name and the app-wide picture when empty.
						if(NickName!=null&&NickName.length()>0){
							entity.setName(NickName);
						}else{
							entity.setName(UserName);
						}
						if(HeadPic!=null&&HeadPic.length()>0){
							entity.setHead(HeadPic);
						}else{
							entity.setHead(TswApp.HeadPic);
						}
						entity.setMsgType(false);
						entity.setText(contString);
						mDataArrays.add(entity);
						mAdapter.notifyDataSetChanged();// 通知ListView，数据已发生改变
						mEditTextContent.setText("");// 清空编辑框数据
						mListView.setSelection(mListView.getCount() - 1);// 发送一条消息时，ListView显示选择最后一项
					}else{
						Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
					}
				}
			};
			TswApp.getNetUtils().get("http://chat.shop.example/Chat.aspx", parms, callBack);
			LogUtil.i("FragmentSideMerInfoTab_02", "http://chat.shop.example/Chat.aspx");
			for(int i=0;i<parms.getQueryStringParams().size();i++){
				LogUtil.i("FragmentSideMerInfoTab_02", parms.getQueryStringParams().get(i).getName()+parms.getQueryStringParams().get(i).getValue());
				
			}
		} else {
			Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Builds local time as yyyy-MM-dd HH:mm:ss, zero-padding single digits; month index 2 becomes
	 * 3, then 03, and 9:05:07 becomes 09:05:07.
	 */
	private String getDate() {
		Calendar c = Calendar.getInstance();

		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));
		String seconds = String.valueOf(c.get(Calendar.SECOND));

		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-"
				+ (Integer.parseInt(month) < 10 ? "0" + month : month) + "-"
				+ (Integer.parseInt(day) < 10 ? "0" + day : day) + " "

				+ (Integer.parseInt(hour) < 10 ? "0" + hour : hour) + ":"
				+ (Integer.parseInt(mins) < 10 ? "0" + mins : mins) + ":"
				+ (Integer.parseInt(seconds) < 10 ? "0" + seconds : seconds));

		return sbBuffer.toString();
	}
	private void getCustomerInfo(){
		// With no app-wide customer ID, the profile comes from the userInfo preferences, with
		// empty strings for missing keys.
		if(TswApp.CustomerID==null||"".equals(TswApp.CustomerID)){
			sp=getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			customerid=sp.getString("CustomerID", "");
			UserName=sp.getString("UserName", "");
			HeadPic=sp.getString("HeadPic",  "");
			NickName=sp.getString("NickName",  "");			
		}else{
			customerid=TswApp.CustomerID;
			UserName=TswApp.UserName;
			NickName=TswApp.NickName;
			HeadPic=TswApp.HeadPic;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further polls; a request already queued may still complete and call back.
		execService.shutdown();
	}
}
