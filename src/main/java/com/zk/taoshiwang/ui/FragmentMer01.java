/*
 * Shows one store's header (logo, name, open or closed state) and a grid of its recommended
 * products, with four tab buttons that hand navigation to the hosting activity. onCreateView wires
 * the views, then loadBaseData fetches the store details. Its success callback fills a
 * ProviderList and calls initBaseData, which paints the header and then starts initView02Data to
 * load the product grid. The host activity must implement goSidemerFromFragment01, because
 * initView casts getActivity() to it and every request callback toggles its progress bar.
 * ProviderID must be set through getProviderBaseInfo before the view is created; otherwise, when
 * the network is up, loading stops with a parameter toast.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.SideMergoodsTab02Adapter;
import com.zk.taoshiwang.entity.MergoodsPicList;
import com.zk.taoshiwang.entity.MergoodsPicList.Data;
import com.zk.taoshiwang.entity.ProviderList;
import com.zk.taoshiwang.entity.SideStoreDetails;
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.TelDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "CutPasteId" })
public class FragmentMer01 extends Fragment implements OnClickListener {
	// Store fields pulled from the details response, kept as strings and read back by
	// initBaseData.
	private ProviderList _providerlist;
	private ImageView iv_headview, iv_state;
	private TextView tv_name, tv_state, iv_function_01, iv_function_02,
			iv_function_03, iv_function_04;

	// Store id sent with every request; it is assigned only through getProviderBaseInfo.
	private String ProviderID;
	// The host activity cast to the callback interface; it must be set before any request starts,
	// since each onStart uses it.
	private goSidemerFromFragment01 _gosidemerfromfragment01;

	// tab02
	private GridView gv;
	// The grid adapter is given this same list object, so appending here and calling
	// notifyDataSetChanged is enough to show new items.
	private List<Data> mdata02 = new ArrayList<Data>();
	// Created lazily on the first non-empty product response and reset to null in initView, so
	// each new GridView gets its own adapter.
	private SideMergoodsTab02Adapter mdapter;
	// Trimmed store name, passed along when a product is opened.
	private String mStoreName;
	
	// Customer id captured in loadBaseData and sent later by the favorite request in the popup.
	private String customerid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mer_01, container, false);
		
		// initView must run first: loadBaseData's callbacks use the host reference that initView
		// sets.
		initView(v);
		loadBaseData();
		return v;
	}

	private void initView(View v) {
		// A host activity that does not implement goSidemerFromFragment01 throws
		// ClassCastException here.
		_gosidemerfromfragment01 = (goSidemerFromFragment01) getActivity();

		iv_headview = (ImageView) v
				.findViewById(R.id.iv_side_mergoods_headview);
		iv_state = (ImageView) v.findViewById(R.id.iv_side_mergoods_closed);
		tv_name = (TextView) v.findViewById(R.id.tv_side_mergoods_storename);
		tv_state = (TextView) v.findViewById(R.id.tv_side_mergoods_closed);

		iv_function_01 = (TextView) v.findViewById(R.id.tv_mergoods_tab_00);
		iv_function_02 = (TextView) v.findViewById(R.id.tv_mergoods_tab_01);
		iv_function_03 = (TextView) v.findViewById(R.id.tv_mergoods_tab_02);
		iv_function_04 = (TextView) v.findViewById(R.id.tv_mergoods_tab_03);

		iv_function_01.setOnClickListener(this);
		iv_function_02.setOnClickListener(this);
		iv_function_03.setOnClickListener(this);
		iv_function_04.setOnClickListener(this);

		// tab02
		gv = (GridView) v.findViewById(R.id.gv_side_mergoods_tab02);
		// A new view's grid has no adapter yet, so the products load into an empty list again.
		mdata02.clear();
		mdapter = null;
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mdata02, the same list the adapter displays, so grid cells and
				// product ids stay aligned.
				GoodsMainActivity.goGoodsMainActivity(getActivity(),
						mdata02.get(position).getProductID(), mStoreName,ProviderID);
			}
		});
	}

	// A null id keeps the previous ProviderID and shows a toast; that path calls getActivity(), so
	// the fragment has to be attached.
	public void getProviderBaseInfo(String ProviderID) {
		if (ProviderID != null) {
			this.ProviderID = ProviderID;
		} else {
			CommonTools.showShortToast(getActivity(), getActivity()
					.getResources()
					.getString(R.string.error_parameter));
		}
	}

	private void loadBaseData() {
		// Read at load time; a customer id that changes later is not seen by the favorite request.
		customerid = TswApp.getInstance().getCustomerID();
		String[] keys = { "vercode", "operation", "providerID" };
		// Values pair with keys by index; a missing ProviderID still builds params, but the check
		// below stops the request from being sent.
		String[] value = { "123456", "getprovideritem", ProviderID };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Each request shows the host progress bar here, and both outcomes hide it unless
				// the fragment has already detached.
				_gosidemerfromfragment01.showProgressbar();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The response can arrive after the fragment has left its activity, when
				// getResources() would throw, so the callback bails out.
				if (getActivity() == null) {
					return;
				}
				_gosidemerfromfragment01.hideProgressbar();
				CommonTools.showShortToast(
						getActivity(),
						getResources().getString(
								R.string.error_connection));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getActivity() == null) {
					return;
				}
				_gosidemerfromfragment01.hideProgressbar();
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				SideStoreDetails ssd = gson.fromJson(json,
						SideStoreDetails.class);
				// Only status "1" counts as success; a null parse or any other status shows the
				// parse-error toast and leaves the header empty.
				if (ssd != null && "1".equals(ssd.getStatus())) {
					mStoreName = ssd.getData().getBasicInfos().getStoreName().toString().trim();
					_providerlist = new ProviderList();
					_providerlist.setAppLogo(ssd.getData().getBasicInfos().getAppLogo());
					
					// average of product, delivery and service scores
					float Score = 0f;
					// Example: scores "4.5", "5" and "4" give 13.5 / 3 = 4.5. If any score is null
					// or not a number, the exception is swallowed and Score stays 0, stored as
					// "0.0".
					try {
						float productScore = Float.parseFloat(ssd.getData().getBasicInfos().getProductScore());
						float deliveryScore = Float.parseFloat(ssd.getData().getBasicInfos().getDeliveryScore());
						float serviceScore = Float.parseFloat(ssd.getData().getBasicInfos().getServiceScore());
						Score = (productScore+deliveryScore+serviceScore)/3;
					} catch (Exception e) {
					}
					
					_providerlist.setStoreScore(Score+"");
					
					_providerlist.setStoreName(ssd.getData().getBasicInfos()
							.getStoreName());
					// Only YYStatus "1" counts as open; null or any other value gives false.
					boolean equals = "1".equals(ssd.getData().getBasicInfos()
							.getYYStatus());

					// Stored as "true" or "false" and turned back into a boolean by initBaseData.
					_providerlist.setOnWorking(equals + "");
					_providerlist.setProvType(ssd.getData().getBasicInfos()
							.getProvType());
					
					// The product grid load is chained here, so it never starts if the store
					// details request fails.
					initBaseData();
				} else {
					CommonTools.showShortToast(getActivity(),
							getResources().getString(
									R.string.error_parse));
				}
			}
		};

		// When offline, only the network tips are shown and no request is sent.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			if (ProviderID != null && ProviderID.length() > 0) {
				TswApp.getNetUtils().get("http://api.shop.example/Store.aspx",
						parms, callBack);
			} else {
				CommonTools.showShortToast(getActivity(),
						getResources().getString(
								R.string.error_parameter));
			}
		} else {
			NetworkUtils.networkStateTips(getActivity());
		}
	}

	private void initBaseData() {
		ImageUtils.DisplayImage(_providerlist.getAppLogo().toString(),
				iv_headview);
		tv_name.setText(_providerlist.getStoreName());
		// Boolean.parseBoolean gives true only for "true", ignoring case, which matches what
		// loadBaseData stores.
		Boolean OnWorking = Boolean.parseBoolean(_providerlist.getOnWorking());

		if (OnWorking) {
			iv_state.setImageDrawable(getResources().getDrawable(
					R.drawable.mer_details_shop_online));
			tv_state.setText("营业中");
		} else {
			iv_state.setImageDrawable(getResources().getDrawable(
					R.drawable.mer_details_shop_closed));
			tv_state.setText("歇业中");
		}
		// Starts the second request only after the header is filled.
		initView02Data();
	}

	private void initView02Data() {
		String[] keys = { "vercode", "operation", "providerID" };
		// Same endpoint and parameters as the details call; only the operation differs.
		String[] value = { "123456", "getprovrecomproduct", ProviderID };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				_gosidemerfromfragment01.showProgressbar();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (getActivity() == null) {
					return;
				}
				_gosidemerfromfragment01.hideProgressbar();
				CommonTools.showShortToast(
						getActivity(),
						getResources().getString(
								R.string.error_connection));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getActivity() == null) {
					return;
				}
				_gosidemerfromfragment01.hideProgressbar();
				String result = responseInfo.result;
				String json = ParseJsonUtils.parseJson(result);
				Gson gson = new Gson();
				MergoodsPicList mp = gson.fromJson(json,
						MergoodsPicList.class);
				if (mp != null && "1".equals(mp.getStatus())) {
					int size = mp.getData().size();
					// An empty product list shows the no-data toast and leaves the grid unchanged.
					if (size > 0) {
						// Appends to the list, which starts empty with each new view.
						mdata02.addAll(mp.getData());
						// The first load in a view creates and attaches the adapter; later loads
						// in the same view only notify it.
						if (mdapter == null) {
							mdapter = new SideMergoodsTab02Adapter(mdata02,
									getActivity());
							gv.setAdapter(mdapter);
						} else {
							mdapter.notifyDataSetChanged();
						}
					} else {
						CommonTools.showShortToast(getActivity(),
								getResources().getString(
										R.string.no_data));
					}
				} else {
					CommonTools.showShortToast(getActivity(),
							getResources().getString(
									R.string.error_parse));
				}
			}
		};

		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			if (ProviderID != null && ProviderID.length() > 0) {
				TswApp.getNetUtils().get("http://api.shop.example/Store.aspx",
						parms, callBack);
			} else {
				CommonTools.showShortToast(getActivity(),
						getResources().getString(
								R.string.error_parameter));
			}
		} else {
			NetworkUtils.networkStateTips(getActivity());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_mergoods_tab_00:
			_gosidemerfromfragment01.goMerinfo();
			break;
		case R.id.tv_mergoods_tab_01:
			_gosidemerfromfragment01.showTab02();
			break;
		case R.id.tv_mergoods_tab_02:
			_gosidemerfromfragment01.showTab03();
			break;
		case R.id.tv_mergoods_tab_03:
			// The constructor shows the popup at once, so no reference needs to be kept.
			new PopupWindows(getActivity(), iv_function_04);
			break;

		default:
			break;
		}
	}

	// Contract the host activity must implement: navigation for the first three tabs plus progress
	// bar control used by every request.
	public interface goSidemerFromFragment01 {
		void goMerinfo();
		void showTab02();
		void showTab03();
		void showProgressbar();
		void hideProgressbar();
		void switchShadow(boolean isOpen);
	}

	// An inner class, so its handlers read the fragment's ProviderID, customerid and
	// getActivity().
	public class PopupWindows extends PopupWindow implements OnClickListener{
		private View view;
		public PopupWindows(Context mContext, View parent) {
			// showPopup must run first, because it inflates the view that initPopupView looks up.
			showPopup(mContext, parent);
			initPopupView();
		}

		private void showPopup(Context mContext, View parent) {
			view = View.inflate(mContext,
					R.layout.popupwindows_side_operate, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));

			View ll_popup = view.findViewById(R.id.rl_popup_sideOperate);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			// Fills the parent's width; the height is a fixed 300 pixels.
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(300);
			// A background drawable is needed for outside touches and the back key to dismiss the
			// popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);

			// Anchored to the bottom of the window that holds the fourth tab view.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
		}

		private void initPopupView() {
			View operate01 = view.findViewById(R.id.side_pop_operate01);
			View operate02 = view.findViewById(R.id.side_pop_operate02);
			View operate03 = view.findViewById(R.id.side_pop_operate03);
			View operate04 = view.findViewById(R.id.side_pop_operate04);
			
			operate01.setOnClickListener(this);
			operate02.setOnClickListener(this);
			operate03.setOnClickListener(this);
			operate04.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Adds the store to favorites; unlike the phone option, the popup stays open.
			case R.id.side_pop_operate01:
				initData();
				break;
			case R.id.side_pop_operate02:
				 // Dismisses first so the phone dialog is not shown behind the popup.
				 dismiss();
				 new TelDialog(getActivity());
				break; 
			case R.id.side_pop_operate03:
				MineMemberCardActivity.goMineMemberCardActivity(getActivity());
				break;
			case R.id.side_pop_operate04:
				showShare();
				break;

			default:
				break;
			}
		}
		// 分享
		private void showShare() {
			// The SDK is initialised before the share builder is created.
			ShareSDK.initSDK(getActivity());
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			// title标题
			oks.setTitle(getString(R.string.share));
			// titleUrl是标题的网络链接
			oks.setTitleUrl("http://sharesdk.cn");
			// text是分享文本
			oks.setText("我是分享文本");
			// imagePath是图片的本地路径
			oks.setImagePath("/sdcard/test.jpg");
			oks.setUrl("http://sharesdk.cn");
			// comment是我对这条分享的评论
			oks.setComment("我是测试评论文本");
			// site是分享此内容的网站名称
			oks.setSite(getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl("http://sharesdk.cn");

			// 启动分享GUI
			oks.show(getActivity());
		}
		
		/**
		 * Adds this store to the customer's favorites and needs both a provider id and a customer
		 * id.
		 */
		private void initData() {
			String[] keys = { "vercode", "operation", "customerid", "providerID" };
			String[] value = { "123456", "addfavprov", customerid, ProviderID };
			RequestParams parms = ParseJsonUtils.getParms(keys, value);
			RequestCallBack<String> callBack = new RequestCallBack<String>() {
				@Override
				public void onStart() {
					_gosidemerfromfragment01.showProgressbar();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					if (getActivity() == null) {
						return;
					}
					_gosidemerfromfragment01.hideProgressbar();
					CommonTools.showShortToast(
							getActivity(),
							getResources().getString(
									R.string.error_connection));
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					if (getActivity() == null) {
						return;
					}
					_gosidemerfromfragment01.hideProgressbar();
					String result = responseInfo.result;
					String json = ParseJsonUtils.parseJson(result);
					Gson gson = new Gson();
					Success member = gson.fromJson(json,
							Success.class);
					// Shows whatever message the server returns, whether the request succeeded or
					// failed; a reply that cannot be read shows the parse error.
					CommonTools.showShortToast(getActivity(), member != null ? member.getMsg()+""
							: getResources().getString(R.string.error_parse));
				}
			};
			// Either id missing or empty shows the parameter toast and sends nothing.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (ProviderID != null && ProviderID.length() > 0
						&& customerid != null && customerid.length() > 0) {
					TswApp.getNetUtils().get("http://api.shop.example/FavoriteShop.aspx",
							parms, callBack);
				} else {
					CommonTools.showShortToast(getActivity(),
							getResources().getString(
									R.string.error_parameter));
				}
			} else {
				NetworkUtils.networkStateTips(getActivity());
			}
		}
	}
	
}
