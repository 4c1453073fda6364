// Stand-in for ShareSDK's ShareSDK (a share service; none is reached here): nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
