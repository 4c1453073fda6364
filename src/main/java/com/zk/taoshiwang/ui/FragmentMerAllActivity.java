/*
 * Shows the same twelve cuisine labels in two grids and, on the first run, stores them as a string
 * set in the classify preferences. onCreateView runs isFristRun before initView, which fills both
 * grids through setGridView and gives the first grid a click toast naming the tapped position.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.taoshiwang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商家全部分类
 */
@SuppressLint("NewApi")
public class FragmentMerAllActivity extends Fragment{
	private GridView gv_mer_btn_one;
	private GridView gv_mer_btn_two;
	/**
	 * Raw set filled from str on the first run and saved under strName.
	 */
	private Set set = new HashSet();
	

	/**
	 * Category labels used for both grids and for the saved set; there are twelve.
	 */
	String[] str = { "中餐", "西餐", "日韩料理", "东南亚", "本帮菜", "川菜", "西北菜", "湘菜", "粤菜",
            "火锅", "烧烤",  "点心小吃" };
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		View fragment_merchants_all = inflater.inflate(
				R.layout.fragment_merchants_all, container, false);
		isFristRun();
		initView(fragment_merchants_all);
		
		return fragment_merchants_all;
	}

	
	/**
	 * A missing shared_prefs directory counts as the first launch. The path is taken from the
	 * application's own data directory.
	 */
	private void isFristRun(){
		  String dirPath = getActivity().getApplicationInfo().dataDir + "/shared_prefs/";
		  File file = new File(dirPath);
	       // Writing classify puts its file in that directory, so later calls take the else
	       // branch; any other preferences file written earlier has the same effect.
	       if(!file.exists()){
	    	   Toast.makeText(getActivity(), "第一次进入程序", Toast.LENGTH_LONG).show();
				//第一次输入数据
				SharedPreferences classify = getActivity().getSharedPreferences("classify", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = classify.edit(); 
				for (int i = 0; i < str.length; i++) {
					set.add(str[i]);
				}
				editor.putStringSet("strName",set);  
				// commit() writes synchronously and returns only after the set is saved.
				editor.commit();

	       }else{
				Toast.makeText(getActivity(), "有数据了", Toast.LENGTH_LONG).show();
				//数据的获取
 				SharedPreferences classify = getActivity().getSharedPreferences("classify", Context.MODE_PRIVATE); 
				// Reads the saved set, or null if strName was never stored.
				Set strname = classify.getStringSet("strName", null);
				
	       }
	}
	
	private void initView(View v) {
		setGridView(str, gv_mer_btn_one);
		setGridView(str, gv_mer_btn_two);
		gv_mer_btn_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
               // Positions are 0-based, so the number is shifted by one: tapping 日韩料理 at index 2
               // shows 你选择了3 按钮.
               Toast.makeText(getActivity(), "你选择了" + (position + 1) + " 按钮",
                       Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Binds each label to R.id.btn_item_fra_mer_classify in item_fra_mer_classify through a
	 * SimpleAdapter keyed by btnName, one map per label in order; the transparent selector hides
	 * the grid's press highlight.
	 */
	private void setGridView(String[] str, GridView gv) {
		// 生成动态TextView数组，并且转入数据
        TextView[] tv = new TextView[str.length];
        for (int i = 0; i < str.length; i++) {
            tv[i] = new Button(getActivity());
            tv[i].setId(i);
            tv[i].setText(str[i]);
        }
        List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < str.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("btnName", str[i]);
            contents.add(map);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), contents, R.layout.item_fra_mer_classify,
                new String[]{"btnName"},
                new int[]{R.id.btn_item_fra_mer_classify});
        gv.setAdapter(simpleAdapter);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
	}

	
	
}
