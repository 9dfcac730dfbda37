/*
 * Relays focus events from the download grid's cells. When a cell loses focus, the old cell goes
 * to ManageDownloadActivity as its focus target. A focus change on a grid cell sets its
 * DownloadProgressItemView's animated flag; gaining focus starts the name marquee, and losing it
 * forces a redraw before the marquee's stopped flag is set.
 */
package com.lordalia.xiaoy.ui.grid;

import android.view.View;

import com.lordalia.xiaoy.ui.FocusCallback;
import com.lordalia.xiaoy.ui.ManageDownloadActivity;
import com.lordalia.xiaoy.ui.download.DownloadProgressItemView;
import com.lordalia.xiaoy.view.FocusScaleLayout;

final class DownloadItemFocusListener implements FocusCallback {
	private DownloadListView listView;
	
	DownloadItemFocusListener(DownloadListView listView){
		this.listView = listView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onFocusLost(View oldFocus) {
        ((ManageDownloadActivity)this.listView.context).setFocusTarget((FocusScaleLayout<DownloadProgressItemView>) oldFocus);
	}

	@Override
	public final void onFocusChanged(View v, boolean hasFocus) {
        // Non-cell views are ignored.
        if (!(v instanceof FocusScaleLayout)){
        	return;
        }else{
            DownloadProgressItemView downloadItemView = ((FocusScaleLayout<DownloadProgressItemView>) v).getContentView();
            downloadItemView.animated = hasFocus;
            if (hasFocus){
        		downloadItemView.nameView.startMarquee();
            }else{
                // Redraws the content right away when it loses focus.
                downloadItemView.invalidate();
                downloadItemView.nameView.stopped = true;
            }
                
        }
	}

}
