/*
 * Feeds province names to a wheel view, mapping each index to the entry's province name and
 * reporting the maximum length given at construction, -1 by default.
 */
package com.zk.taoshiwang.adapter;

import com.zk.taoshiwang.entity.Province;
import com.zk.taoshiwang.view.WheelAdapter;

import java.util.List;

/**
 * Wheel adapter for provinces.
 */
public class MineLocationProvinceAdapter<T> implements WheelAdapter {

	// Default length
	public static final int DEFAULT_LENGTH = -1;

	// Data
	private List<Province.Data> data;

	private int length;

	public MineLocationProvinceAdapter(List<Province.Data> provinceData,
			int length) {
		this.data = provinceData;
		this.length = length;
	}

	public MineLocationProvinceAdapter(List<Province.Data> provinceData) {
		this(provinceData, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// Indexes outside the list, including negative ones, return null instead of throwing.
		if (index >= 0 && index < data.size()) {
			Province.Data data_p = data.get(index);
			return data_p.getProvinceName();
		}
		return null;
	}

	@Override
	public int getItemsCount() {

		return data.size();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}

}
