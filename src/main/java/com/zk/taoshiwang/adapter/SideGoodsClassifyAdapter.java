/*
 * Feeds an expandable list from a list of tree nodes, showing each node's parent as a group header
 * by its category name and its children as rows. GetTreeNode clears the nodes and hands back the
 * same list for the caller to fill, after which the view should be refreshed. Group objects are
 * cast to ProductData, so they must be of that type. A child is shown by its category name when it
 * is a ProductData, and by its product name otherwise.
 */
package com.zk.taoshiwang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zk.taoshiwang.entity.ProductData;
import com.zk.taoshiwang.entity.RecomPros;
import com.zk.taoshiwang.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类树：每组是一个分类（ProductData：店铺分类或全部商品里的分类），子项是子分类（ProductData）或商品（RecomPros）
 */
public class SideGoodsClassifyAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;

	public SideGoodsClassifyAdapter(Context context, int type, Activity activity) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * One group: parent is the group's object, and childs holds its rows, where each entry is
	 * bound as either ProductData or RecomPros.
	 */
	public static class TreeNode {
		public Object parent;
		public List<Object> childs = new ArrayList<Object>();
	}

	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();

	/**
	 * Returns the live list rather than a copy, so nodes the caller adds appear directly in the
	 * adapter.
	 */
	public List<TreeNode> GetTreeNode() {
		treeNodes.clear();
		return treeNodes;
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_side_goodsclassify_group, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_side_goodsClassify_groupName);
		tv_name.setText(((ProductData) getGroup(groupPosition)).getProductCataName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_side_goodsclassify_child, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_side_goodsClassify_childName);
		Object child = getChild(groupPosition, childPosition);
		if (child instanceof ProductData) {
			tv_name.setText(((ProductData) child).getProductCataName());
		} else {
			// Any child that is not a ProductData is cast to RecomPros, so a child of any other
			// type would throw ClassCastException here.
			tv_name.setText(((RecomPros) child).getProductName());
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
