/*
 * Holds the image cache path under the external storage root.
 */
package com.zk.taoshiwang.config;

import android.os.Environment;

public class Constants {

	/** 图片缓存目录 */
	public static final String IMAGE_CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/taoshiwang/images";
}
