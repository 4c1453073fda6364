/*
 * Loads a provider's goods grouped by category in one request and shows them in an
 * ExpandableListView, where tapping a product opens SearchAllActivity with its name as the
 * keyword. onCreateView builds the view, adds a full-screen progress overlay to the host activity
 * through initProgress, then initData sends the request when the network is up and a provider ID
 * is set. A response with status 1 goes to setData, which refills mdata and builds the adapter's
 * tree nodes; onDestroyView cancels the request and detaches the overlay.
 */
package com.zk.taoshiwang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.SideGoodsClassifyAdapter;
import com.zk.taoshiwang.entity.SideMerAllgoodsInfo;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.widget.MGProgressbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部商品 里的商品分类
 */
public class FragmentMer03 extends Fragment {
	private ExpandableListView expandableList;
	private SideGoodsClassifyAdapter adapter;
	private List<SideGoodsClassifyAdapter.TreeNode> treeNode;
	private List<SideMerAllgoodsInfo.Data> mdata = new ArrayList<SideMerAllgoodsInfo.Data>();
	private int TYPE = 1;
	private String ProviderID;
	/**
	 * Progress widget inside mLoadView, shown when the request starts and hidden on failure or
	 * success.
	 */
	public MGProgressbar mProgressbar = null;
	/**
	 * Overlay root kept so onDestroyView can remove it from the activity; each onCreateView adds a
	 * new one.
	 */
	private View mLoadView = null;
	private HttpHandler httphandler = null;

	/**
	 * Sets the provider ID read by initData; it has to be set before onCreateView, since a null or
	 * empty ID stops the request with a parameter toast.
	 */
	public void getProviderBaseInfo(String mProviderID) {
		if (mProviderID != null) {
			this.ProviderID = mProviderID;
		} else {
			CommonTools.showShortToast(getActivity(),
					getActivity().getResources().getString(
							R.string.error_parameter));
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mer_03, container,
				false);
		initView(view);
		initData();
		return view;
	}

	private void initView(View view) {
		
		initProgress(getActivity());
		expandableList = (ExpandableListView) view
				.findViewById(R.id.lv_side_goodsClassify);
		expandableList.setGroupIndicator(null);
		expandableList
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition, long id) {
						// Positions index straight into mdata, which setData walks in the same
						// order as it builds the tree nodes, so group and child positions line up.
						String value = mdata.get(groupPosition).getProducts()
								.get(childPosition).getProductName();
						Intent mintent = new Intent(getActivity(),
								SearchAllActivity.class);
						mintent.putExtra("keyword", value);// 搜索商品的名称
						getActivity().startActivity(mintent);
						return true;
					}
				});
	}

	private void initData() {
		String[] keys = { "vercode", "operation", "providerID" };
		String[] value = { "123456", "Getprolist", ProviderID };
		RequestParams parms = ParseJsonUtils.getParms(keys, value);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onStart() {
				 mProgressbar.showProgress();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				 mProgressbar.hideProgress();
				CommonTools.showShortToast(getActivity(), getResources()
						.getString(R.string.error_connection));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				 mProgressbar.hideProgress();
				String result = arg0.result;
				// Malformed JSON from Gson is caught and reported with the same parse error as a
				// null result.
				try {
					String json = ParseJsonUtils.parseJson(result);
					Gson gson = new Gson();
					SideMerAllgoodsInfo member = gson.fromJson(json,
							SideMerAllgoodsInfo.class);
					if (member != null && "1".equals(member.getStatus())) {
						setData(member);
					} else if (member != null) {
						CommonTools.showShortToast(getActivity(),
								member.getMsg() + "");
					} else {
						CommonTools.showShortToast(getActivity(), getResources()
								.getString(R.string.error_parse));
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					CommonTools.showShortToast(getActivity(), getResources()
							.getString(R.string.error_parse));
				}
			}
		};
		// Without a network only the connectivity tip shows; without a provider ID no request is
		// made.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			if (ProviderID != null && ProviderID.length() > 0) {
				httphandler = TswApp.getNetUtils().get(
						"http://chat.shop.example/Store.aspx", parms, callBack);
			} else {
				CommonTools.showShortToast(getActivity(), getActivity()
						.getResources().getString(R.string.error_parameter));
			}
		} else {
			NetworkUtils.networkStateTips(getActivity());
		}
	}

	private void setData(SideMerAllgoodsInfo member) {
		// The groups already loaded are replaced by those of this response.
		mdata.clear();
		mdata.addAll(member.getData());
		if (mdata.size() > 0) {
			// A new adapter is made for each response; the group nodes are appended to the list it
			// returns from GetTreeNode after it is attached.
			adapter = new SideGoodsClassifyAdapter(getActivity(), TYPE, getActivity());
			expandableList.setAdapter(adapter);
			treeNode = adapter.GetTreeNode();
			for (int i = 0; i < mdata.size(); i++) {
				SideGoodsClassifyAdapter.TreeNode node = new SideGoodsClassifyAdapter.TreeNode();
				node.parent = mdata.get(i);
				// Each node pairs one group with all of its products as children, in response
				// order.
				for (int j = 0; j < mdata.get(i).getProducts().size(); j++) {
					node.childs.add(mdata.get(i).getProducts().get(j));
				}
				treeNode.add(node);
			}
		} else {
			// An empty data list shows the no-more-data toast and leaves the existing adapter
			// attached.
			CommonTools.showShortToast(getActivity(), getResources().getString(
					R.string.no_moredata));
		}

	}
	


	/**
	 * Inflates the progress layout without a parent and lays it over the whole activity content
	 * with MATCH_PARENT both ways; the text under the bar is turned off.
	 */
	public void initProgress(Activity context ){
		View loadView = LayoutInflater.from(context).inflate(R.layout.progress_ly, null);
        mLoadView = loadView;
        mProgressbar = (MGProgressbar)loadView.findViewById(R.id.es_progress);
        mProgressbar.setShowText(false);

        context.addContentView(loadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

       
	}

	@Override
	public void onDestroyView() {
		if (httphandler != null) {
			httphandler.cancel();
			httphandler = null;
		}
		// The instanceof test also covers a null parent; detaching keeps overlays from piling up
		// when the view is recreated.
		if (mLoadView != null && mLoadView.getParent() instanceof ViewGroup) {
			((ViewGroup) mLoadView.getParent()).removeView(mLoadView);
		}
		mLoadView = null;
		super.onDestroyView();
	}

}
