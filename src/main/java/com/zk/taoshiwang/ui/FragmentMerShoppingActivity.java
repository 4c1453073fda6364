/*
 * Inflates the fragment_merchants_shopping layout and shows it with no further behaviour.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zk.taoshiwang.R;

/**
 * Extends the platform android.app.Fragment, so it is added through the activity's own fragment
 * manager, not the support one; the lint suppression covers that newer-API class.
 */
@SuppressLint("NewApi")
public class FragmentMerShoppingActivity extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragment_merchants_shopping = inflater.inflate(
				R.layout.fragment_merchants_shopping, container, false);
		return fragment_merchants_shopping;
	}

}
