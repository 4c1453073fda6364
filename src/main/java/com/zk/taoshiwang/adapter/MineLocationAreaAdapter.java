/*
 * Feeds area names to a wheel view, mapping each index to the entry's zone name and reporting the
 * maximum length given at construction, -1 by default.
 */
package com.zk.taoshiwang.adapter;

import com.zk.taoshiwang.entity.Area;
import com.zk.taoshiwang.view.WheelAdapter;

import java.util.List;

public class MineLocationAreaAdapter<T> implements WheelAdapter {

	// Default length
	public static final int DEFAULT_LENGTH = -1;

	// Data
	private List<Area.Data> data;

	private int length;

	public MineLocationAreaAdapter(List<Area.Data> cityData, int length) {
		this.data = cityData;
		this.length = length;
	}

	public MineLocationAreaAdapter(List<Area.Data> cityData) {
		this(cityData, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// Indexes outside the list, including negative ones, return null instead of throwing.
		if (index >= 0 && index < data.size()) {
			Area.Data data_a = data.get(index);
			return data_a.getCityZoneName();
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
