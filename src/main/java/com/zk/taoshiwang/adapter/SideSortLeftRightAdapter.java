/*
 * Subcategory list that inherits the category list's binding and single-row highlight unchanged,
 * under a separate type.
 */
package com.zk.taoshiwang.adapter;

import android.content.Context;

import com.zk.taoshiwang.entity.ProductData;

import java.util.List;

/**
 * 身边-分类筛选右边的子分类列表，同左边的分类列表
 */
public class SideSortLeftRightAdapter extends SideSortLeftLeftAdapter {

	public SideSortLeftRightAdapter(Context context, List<ProductData> data) {
		super(context, data);
	}
}
