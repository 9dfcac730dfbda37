/*
 * Shows the page background in a drawee view: a URL saved under the preference key page_bg_url is
 * loaded when it is non-empty, and otherwise the bundled default background drawable is loaded.
 */
package com.lordalia.xiaoy.moduler.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.xy51.libcommon.util.PreferenceHelper;

public class PageBackgroundLoader {
	public static void loadPageBackground(Context context, SimpleDraweeView draweeView){
		String pageBgUrl = PreferenceHelper.getInstance(context.getApplicationContext()).getString("page_bg_url", "");
		if(!TextUtils.isEmpty(pageBgUrl)){
			FrescoUtils.loadUrl(pageBgUrl, draweeView);
		}else {
			FrescoUtils.loadResourceId(R.drawable.bg_default, draweeView);
		}
	}
}
