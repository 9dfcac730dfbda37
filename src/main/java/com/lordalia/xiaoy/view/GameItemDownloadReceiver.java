/*
 * Reacts to download and install broadcasts for one game tile by matching the action against the
 * intro's download URL or package name plus a suffix. "_start" shows the wheel and launches a
 * GameItemProgressTask to load and observe the download. "_cancel", "_finish", "_installed" and
 * the unpack actions adjust the wheel, pause icon, overlay, tip view or unpack progress. "_pause",
 * "_resume" and "_unPackage_onPrepare" match but change nothing, and unmatched actions are
 * ignored.
 */
package com.lordalia.xiaoy.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class GameItemDownloadReceiver extends BroadcastReceiver {
    private GameItemLayout itemLayout;

    private GameItemDownloadReceiver(GameItemLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    GameItemDownloadReceiver(GameItemLayout gameItemLayout, byte b) {
        this(gameItemLayout);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null or empty action ends handling before any comparison.
        if (!TextUtils.isEmpty(intent.getAction())) {
            // URL-based suffixes cover the download lifecycle and package-based ones cover install
            // and unpacking. Every comparison rebuilds its string from getIntro(), so the intro
            // must be set before broadcasts arrive.
            if (intent.getAction().equals(this.itemLayout.getIntro().getDownloadUrl() + "_start")) {
                this.itemLayout.progressWheel.setVisibility(View.VISIBLE);
                new GameItemProgressTask(this.itemLayout, (byte) 0).execute(new String[0]);
            } else if (intent.getAction().equals(this.itemLayout.getIntro().getDownloadUrl() + "_pause") || intent.getAction().equals(this.itemLayout.getIntro().getDownloadUrl() + "_resume")) {
            } else {
                if (intent.getAction().equals(this.itemLayout.getIntro().getDownloadUrl() + "_cancel")) {
                    // Cancel clears the wheel, pause icon and overlay together, leaving the tile
                    // with no download state shown.
                    this.itemLayout.progressWheel.setVisibility(View.GONE);
                    this.itemLayout.pauseView.setVisibility(View.GONE);
                    this.itemLayout.progressOverlay.setVisibility(View.GONE);
                    if (this.itemLayout.getParent() != null) {
                        ((View) this.itemLayout.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(this.itemLayout.getIntro().getDownloadUrl() + "_finish")) {
                    this.itemLayout.progressWheel.setVisibility(View.GONE);
                    if (this.itemLayout.getParent() != null) {
                        ((View) this.itemLayout.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(this.itemLayout.getIntro().getPackageName() + "_installed")) {
                    this.itemLayout.tipView.setVisibility(View.VISIBLE);
                    if (this.itemLayout.getParent() != null) {
                        ((View) this.itemLayout.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(this.itemLayout.getIntro().getPackageName() + "_unPackage_onProgress")) {
                    // The "progress" extra falls back to 0 when absent.
                    this.itemLayout.setUnPackageYPKProgress(intent.getIntExtra("progress", 0));
                } else if (intent.getAction().equals(this.itemLayout.getIntro().getPackageName() + "_unPackage_onPrepare")) {
                } else {
                    if (intent.getAction().equals(this.itemLayout.getIntro().getPackageName() + "_unPackage_onSuccess")) {
                        // Successful unpacking removes both overlay and wheel, whereas "_finish"
                        // hides only the wheel.
                        this.itemLayout.progressOverlay.setVisibility(View.GONE);
                        this.itemLayout.progressWheel.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
