/*
 * Caches an image view and a title view for one list row.
 */
package com.zk.taoshiwang.ui.news;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public ImageView image;
	public TextView title;
}
