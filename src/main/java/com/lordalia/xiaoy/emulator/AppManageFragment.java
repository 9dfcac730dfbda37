/*
 * Shows one page of at most ten installed apps in an AppListView grid and keeps that page current.
 * onActivityCreated registers AppChangedReceiver, wires AppItemClickListener, loads the installed
 * apps and calls refreshList. The receiver later replaces apps and sets appCountDelta before
 * calling refreshList again. In edit mode each slot shows a checkbox whose state mirrors the
 * selection held in ManageAppActivity. onDestroy unregisters the receiver and nulls appGrid, and
 * refreshList and ApplyPageRunnable both check for that null.
 */
package com.lordalia.xiaoy.emulator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.mgr.InstalledAppManager;
import com.lordalia.xiaoy.mgr.task.AppInfo2;
import com.lordalia.xiaoy.ui.ManageAppActivity;
import com.lordalia.xiaoy.ui.PagedActivity;
import com.lordalia.xiaoy.ui.grid.AppListView;
import com.lordalia.xiaoy.ui.download.SimpleDownloadItemView;
import com.lordalia.xiaoy.view.FocusScaleLayout;

import java.util.ArrayList;
import java.util.List;

public class AppManageFragment extends LazyFragment
{
    private static String TAG = AppManageFragment.class.getSimpleName();
    /**
     * Holds the full installed-app list, not just this page's slice; AppChangedReceiver replaces
     * it as a whole.
     */
    List<AppInfo2> apps;
    public AppListView appGrid;
    Context context;
    private BroadcastReceiver receiver;
    public boolean isEditMode;
    private android.view.View.OnClickListener itemClickListener;
    /**
     * Change in the app count since the last refresh, set by the receiver. A negative value makes
     * refreshList hide leftover slots, and the value is reset to 0 after each non-empty refresh.
     */
    int appCountDelta;

    public AppManageFragment()
    {
        apps = new ArrayList<AppInfo2>();
        appCountDelta = 0;
        receiver = new AppChangedReceiver(this);
        itemClickListener = new AppItemClickListener(this);
    }

    /**
     * Does nothing before onCreateView and after onDestroy, while appGrid is null.
     */
    final void refreshList()
    {
        if (appGrid != null) {
            // With no apps, the container and every slot are hidden and the delete control stops
            // taking focus. This path returns before appCountDelta is reset.
            if (apps.size() == 0) {

                appGrid.container.setVisibility(View.INVISIBLE);

                android.support.v4.app.a.e("app_fragment_no_content_action");

                for (int index = 0; index < appGrid.items.size(); index++) {
                    FocusScaleLayout<SimpleDownloadItemView> item = appGrid.items.get(index);
                    item.setVisibility(View.INVISIBLE);
                }

                ((ManageAppActivity)activity).setDeleteFocusable(false);
                return;
            } else {
                if (appGrid.container.getVisibility() != View.VISIBLE)
                {
                    appGrid.container.setVisibility(View.VISIBLE);
                }

                AppListView.isFocusAllowed();
                ((ManageAppActivity) activity).setDeleteFocusable(true);

                // each page shows at most 10 apps
                int startIndex = pageIndex * 10;
                // Stays -1 when this page has no apps to show, for example pageIndex 3 with 25
                // apps.
                int maxIndex = -1;
                for (int index = 0; index < apps.size() - startIndex && index < 10; index++) {
                    int currentIndex = index + startIndex;
                    maxIndex = index;
                    AppInfo2 appInfo = apps.get(currentIndex);

                    FocusScaleLayout<SimpleDownloadItemView> item = appGrid.getItem(index);
                    SimpleDownloadItemView view = item.getContentView();

                    // Checks selected apps and clears the check of every other app.
                    view.setCheck(isEditMode && ((ManageAppActivity) activity).isSelected(appInfo));
                    view.setName(appInfo.name);
                    android.support.v4.app.l.a(view.getIconView(), "package://" + appInfo.packageName, R.drawable.detail_icon_pic);
                    // AppItemClickListener reads this tag to find the app behind a tapped slot.
                    view.setTag(appInfo);

                    view.setDownLoadInfo(android.support.v4.app.l.a(Long.valueOf(appInfo.size)));
                }

                appGrid.attach();
                // hide the item slots left over after apps were removed
                if (appCountDelta < 0) {
                    List<View> deletedItems = new ArrayList<View>();

                    // With maxIndex 2 and a delta of -2, slots 3 and 4 are collected. A null slot
                    // ends the walk early.
                    for (int i = 1; i <= Math.abs(appCountDelta); i++) {
                        FocusScaleLayout item = appGrid.getItem(maxIndex + i);
                        if (item == null) {
                            break;
                        }
                        deletedItems.add(item);
                    }

                    // If focus sat on a slot about to be hidden, it moves to the last filled slot
                    // first, when this page has one.
                    if (maxIndex >= 0 && deletedItems.contains(appGrid.findFocus())) {
                        appGrid.getItem(maxIndex).requestFocus();
                    }

                    for (View view : deletedItems) {
                        view.setVisibility(View.INVISIBLE);
                        appGrid.decrementMaxShownIndex();
                    }
                }

                // Cleared so that the next refresh does not hide slots a second time for the same
                // change.
                appCountDelta = 0;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // context is kept for the analytics calls made by AppItemClickListener; the grid itself is
        // built with the activity.
        context = inflater.getContext();
        appGrid = new AppListView(activity);
        return appGrid;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        IntentFilter intefilter = new IntentFilter();
        intefilter.addAction("ACTION_APP_CHANGED");
        // Registered through XYApp, and onDestroy removes it through XYApp in the same way.
        XYApp.getInstance().addReceiver(intefilter, receiver);
        appGrid.setOnItemClick(itemClickListener);

        // Only the first fragment takes initial focus, and only while the activity is on its first
        // page.
        if (((PagedActivity)activity).getCurrentPage() == 0 && pageIndex == 0) {
            appGrid.getItem(0).requestFocus();
        }

        // Edit mode is copied from the activity, so a fragment created while multi-select is on
        // starts with its checkboxes shown.
        isEditMode = ((ManageAppActivity)activity).multiSelectMode;
        if (isEditMode) {
            enableCheckMode();
        }

        InstalledAppManager appManager = InstalledAppManager.getInstance(activity);
        // Apps are loaded after edit mode is settled, so refreshList draws each check mark from
        // the activity's selection.
        apps = appManager.getInstalledApps();
        refreshList();
    }

    @Override
    protected final void onVisibleChanged(boolean visible)
    {
        super.onVisibleChanged(visible);

        if (appGrid != null && !visible) {
            // Only hiding triggers a detach; showing is handled by onShow.
            appGrid.detach(pageIndex);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // The receiver is removed before the grid is dropped. Once appGrid is null, refreshList
        // and ApplyPageRunnable do nothing.
        XYApp.getInstance().removeReceiver(receiver);
        if (appGrid != null) {
            appGrid.removeAllViews();
        }
        appGrid = null;
        super.onDestroy();
    }

    /**
     * Only shows the checkboxes; check marks are set by refreshList from the activity's selection.
     * Before the grid exists, only the flag is set.
     */
    public final void enableCheckMode() {
        isEditMode = true;
        if (appGrid != null) {
            for (FocusScaleLayout<SimpleDownloadItemView> itemView : appGrid.getItems()) {
                itemView.getContentView().setCheckBoxVisibility(View.VISIBLE);
            }
        }
    }

    /** Leaves edit mode: every checkbox is cleared and hidden. */
    public final void clearSelection() {
        isEditMode = false;
        if (appGrid != null) {
            for (FocusScaleLayout<SimpleDownloadItemView> itemView : appGrid.getItems()) {
                itemView.getContentView().setCheck(false);
                itemView.getContentView().setCheckBoxVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final void onShow() {
        super.onShow();
        // Focus is applied 100 ms after showing, on the main handler. ApplyPageRunnable checks
        // appGrid because the fragment may be destroyed by then.
        XYApp.getInstance().mainHandler.postDelayed(new ApplyPageRunnable(this), 100L);
    }
}
