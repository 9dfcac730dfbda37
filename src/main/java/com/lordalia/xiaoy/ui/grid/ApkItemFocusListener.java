/*
 * Relays focus events from the APK grid's cells. When a cell loses focus, the old cell goes to
 * ManageApkActivity as its focus target. When a cell's focus changes, its DownloadItemView gets
 * the animated flag set to match, and the name marquee starts on gain or has its stopped flag set
 * on loss.
 */
package com.lordalia.xiaoy.ui.grid;

import android.view.View;

import com.lordalia.xiaoy.ui.FocusCallback;
import com.lordalia.xiaoy.ui.ManageApkActivity;
import com.lordalia.xiaoy.ui.download.DownloadItemView;
import com.lordalia.xiaoy.view.FocusScaleLayout;

final class ApkItemFocusListener implements FocusCallback {
	private ApkListView listView;
	
	ApkItemFocusListener(ApkListView listView){
		this.listView = listView;
	}

	@Override
	public final void onFocusLost(View oldFocus) {
        ((ManageApkActivity) this.listView.activity).setFocusTarget((FocusScaleLayout<DownloadItemView>) oldFocus);
	}

	@Override
	public final void onFocusChanged(View v, boolean hasFocus) {
        // Views that are not FocusScaleLayout cells are ignored.
        if (!(v instanceof FocusScaleLayout)){
        	return;
        }else{
            DownloadItemView downloadItemView = ((FocusScaleLayout<DownloadItemView>)v).getContentView();
            downloadItemView.animated = hasFocus;
            if (hasFocus){
            	downloadItemView.nameView.startMarquee();
            }else{
            	downloadItemView.nameView.stopped = true;
            }
        }
	}

}
