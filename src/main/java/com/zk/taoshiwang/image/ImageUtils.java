/*
 * Forwards to the ImageLoader singleton, which must be initialized before the first call.
 */
package com.zk.taoshiwang.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtils {

	public static void DisplayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
