/*
 * Adapter for the home category grid. Each cell pairs the icon and the text at the same index, and
 * getView reuses recycled cells through a holder kept in the view's tag.
 */
package com.zk.taoshiwang.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.taoshiwang.ui.R;

/**
 * 首页分类网格：每格一个图标和名称。格数取图标和名称中较少的一方，多出的名称（或图标）不显示
 */
public class Adapter_GridView extends BaseAdapter {
	private String[] texts;
	private int[] icons;
	private Context context;

	public Adapter_GridView(String[] texts, int[] icons, Context context) {
		this.texts = texts;
		this.icons = icons;
		this.context = context;
	}

	public int getCount() {
		// Example: 8 names and 7 icons give 7 cells, so neither array is read past its end.
		return Math.min(texts.length, icons.length);
	}

	public Object getItem(int position) {
		return texts[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh cell is inflated and its two views are looked up once; a recycled cell returns
		// them from its tag. Both views are overwritten below because a recycled cell may have
		// shown another position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_grid_home, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_adapter_grid_pic);
			holder.title = (TextView) convertView.findViewById(R.id.grid_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.image.setImageResource(icons[position]);
		holder.title.setText(texts[position]);
		return convertView;
	}
}
