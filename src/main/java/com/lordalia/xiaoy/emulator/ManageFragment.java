/*
 * Hosts the management pager and coordinates the in-app self-update. UpdateHandler receives check
 * (10001) and completion (10000) messages, and UpdateCheckCallback and UpdateErrorListener settle
 * the update request. The click listeners start the download or the install. trackDownload finds
 * the download row for the update URL and registers a DownloadObserver, which keeps downloadStatus
 * current and posts 10000 when the download is done. All collaborators read and write these
 * package-private fields directly.
 */
package com.lordalia.xiaoy.emulator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lordalia.kit.toolbox.JsonHelper;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.ManagePagerAdapter;
import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.data.model.StringModel;
import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.provider.DownloadUris;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.lordalia.xiaoy.view.ViewPager;

import java.io.File;
import java.lang.reflect.Field;

public final class ManageFragment extends LazyFragment {
    JsonHelper<UpdateInfo> jsonParser = new JsonHelper<>();

    /**
     * Parsed update response. When it is null, UpdateHandler falls back to the copy cached on
     * XYApp.
     */
    UpdateInfo updateInfo;

    UpgradeDialog updateDialog;

    /**
     * Expected local path of the update APK. UpdateHandler sets it and InstallClickListener reads
     * it.
     */
    File apkFile;

    /**
     * Per-item URI of the tracked download row. It stays set even when a later lookup finds no
     * row.
     */
    Uri downloadUri;

    DownloadObserver downloadObserver;

    /**
     * Non-null only while an update request is in flight. Both callbacks reset it so the next
     * check can send a new request.
     */
    StringModel updateRequest;

    /**
     * Stays null until trackDownload finds a row. UpdateHandler treats null as "not yet tracked"
     * and DOWNLOADERROR as a reason to enqueue again.
     */
    ManagedItemStatus downloadStatus;

    @SuppressLint({"HandlerLeak"})
    Handler handler = new UpdateHandler(this);

    View.OnClickListener newVersionClickListener = new UpdateDownloadClickListener(this);

    View.OnClickListener installClickListener = new InstallClickListener(this);

    DataChangeListener updateCallback = new UpdateCheckCallback(this);

    private LinearLayout rootLayout;

    ViewPager viewPager;

    /**
     * Looks up the download record for the given URL, publishes its progress and
     * starts observing it for changes.
     */
    static void trackDownload(ManageFragment paramManageFragment, String paramUrl) {
        // Component 1501 holds the download rows searched by URL; only the first matching row is
        // read.
        Uri localUri = DownloadUris.getDownloadUri(1501);
        Cursor localCursor = DownloadActions.queryUriWithSelection(paramManageFragment.getActivity(), localUri, getProjection(), "URL = ?", new String[]{paramUrl});
        if (localCursor != null) {
            try {
                if (localCursor.moveToFirst()) {
                    String str = localCursor.getString(localCursor.getColumnIndex("_ID"));
                    // The item URI is the COMPONENT_ID base URI with the row's _ID appended, so
                    // the observer watches that single row.
                    paramManageFragment.downloadUri = Uri.withAppendedPath(DownloadUris.getDownloadUri(localCursor.getInt(localCursor.getColumnIndex("COMPONENT_ID"))), str);
                    int i = localCursor.getInt(localCursor.getColumnIndex("CONTROL"));
                    int j = localCursor.getInt(localCursor.getColumnIndex("STATUS"));
                    int k = localCursor.getInt(localCursor.getColumnIndex("TOTAL_BYTES"));
                    // A zero or negative total yields 0 instead of dividing by zero.
                    int l = k > 0 ? (int) ((float) localCursor.getInt(localCursor.getColumnIndex("CURRENT_BYTES")) / k * 100.0F) : 0;
                    Intent localIntent = new Intent("new_version_download_action");
                    localIntent.putExtra("progress", l);
                    XYApp.getInstance().sendLocalBroadcast(localIntent);
                    paramManageFragment.downloadStatus = ManagedItemStatus.fromCode(j, i);
                }
            } finally {
                localCursor.close();
            }
        }
        // At most one observer is registered per view lifetime. notifyForDescendants is false, so
        // only changes to this exact URI reach it.
        if (paramManageFragment.downloadUri != null && paramManageFragment.downloadObserver == null) {
            paramManageFragment.downloadObserver = new DownloadObserver(paramManageFragment, paramManageFragment.downloadUri);
            paramManageFragment.getActivity().getContentResolver().registerContentObserver(paramManageFragment.downloadUri, false, paramManageFragment.downloadObserver);
        }
    }

    /**
     * Returns a fresh array on each call. Readers use getColumnIndex by name, so the column order
     * does not matter.
     */
    public static String[] getProjection() {
        return new String[]{"NAME", "COMPONENT_ID", "_ID", "ICON_URL", "STATUS", "CONTROL", "PATH", "TOTAL_BYTES", "CURRENT_BYTES"};
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the XML root are not applied.
        this.rootLayout = ((LinearLayout) paramLayoutInflater.inflate(R.layout.fragment_manage, null));
        this.viewPager = ((ViewPager) this.rootLayout.findViewById(R.id.vp_manage));
        this.viewPager.setPageMargin(XYApp.scaleWidth(28));
        this.viewPager.setLeftOffset(1);
        this.viewPager.setRightOffset(5);
        // The adapter receives this fragment's handler.
        this.viewPager.setAdapter(new ManagePagerAdapter(getActivity(), this.handler));
        this.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PagerLayoutListener(this));
        return this.rootLayout;
    }

    @Override
    public final void onDestroyView() {
        if (this.downloadObserver != null) {
            try {
                // Unregistration failures are ignored. The field is cleared anyway so a recreated
                // view can register a fresh observer through trackDownload.
                getActivity().getContentResolver().unregisterContentObserver(this.downloadObserver);
            } catch (Exception localException) {
            }
            this.downloadObserver = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Resets Fragment's child fragment manager via reflection.
        try {
            // A missing field or blocked access is rethrown as a RuntimeException from onDestroy.
            Field localField = Fragment.class.getDeclaredField("mChildFragmentManager");
            localField.setAccessible(true);
            localField.set(this, null);
            return;
        } catch (NoSuchFieldException localNoSuchFieldException) {
            throw new RuntimeException(localNoSuchFieldException);
        } catch (IllegalAccessException localIllegalAccessException) {
            throw new RuntimeException(localIllegalAccessException);
        }
    }
}
