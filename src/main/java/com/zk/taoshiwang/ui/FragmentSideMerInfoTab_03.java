/*
 * Inflates the third merchant-details tab layout and returns it, with no data, listeners or state.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("NewApi") public class FragmentSideMerInfoTab_03 extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the container to the fragment framework.
		View view = inflater.inflate(R.layout.fragment_mer_details_tab_03,
				container, false);
		return view;
	}
}
