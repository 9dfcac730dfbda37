/*
 * Shows one tab of emulator games as a fixed grid of item views. It loads the games either from
 * the local download database or page by page from the server. onShow syncs pageIndex with the
 * activity's pager and calls applyCategory. That posts a TabLoadRunnable, which starts
 * GameLoadTask for the installed tab or loadLabelPage for other tabs, and both paths end in
 * bindGames, which fills the grid slots. The fragment owns a broadcast receiver registered in
 * onCreateView and removed in onDestroyView, and its helper classes read and call its
 * package-private members such as gridView, checkMode, currentTab and bindGames.
 */
package com.lordalia.xiaoy.emulator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.StoragePaths;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.model.ResourcePaginatedList;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.res.GameRes;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.ui.BaseActivity;
import com.lordalia.xiaoy.ui.EmulatorCategoryActivity;
import com.lordalia.xiaoy.ui.grid.EmulatorCategoryView;
import com.lordalia.xiaoy.ui.download.GameItemView;
import com.lordalia.xiaoy.utils.EmulatorLauncher;
import com.lordalia.xiaoy.utils.InstallRequest;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.lordalia.xiaoy.view.FocusScaleLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmulatorTabFragment extends BaseCategoryTabFragment {
    EmulatorCategoryView gridView;
    List<GameRes> games;
    /**
     * When true, each item shows its checkbox and bindGames re-applies the activity's selection to
     * every filled slot; only enableCheckMode sets it.
     */
    boolean checkMode;
    /**
     * Size change from the previous game list to the current one, set in bindGames and reset to 0
     * at its end; a negative value is the number of trailing slots to hide.
     */
    int countDelta = 0;
    /**
     * Taken from the inflater in onCreateView, so it is null until the view has been created.
     */
    Context context;
    private View.OnClickListener itemClickListener = new GameItemClickListener(this);
    private BroadcastReceiver gameChangedReceiver = new GameChangedReceiver(this);

    public static Context contextOf(EmulatorTabFragment fragment) {
        return fragment.context;
    }

    /**
     * Picks the emulator APK file in the download directory for arcade or FC games; any other type
     * returns without action. A missing or outdated file starts an install task that carries the
     * upgrade flag. Otherwise the existing file is installed directly, after a reminder toast
     * whose text depends on upgrade.
     */
    void prepareEmulatorApk(ResourceType type, boolean upgrade) {
        File emulatorFile = null;
        if (type == ResourceType.ARCADEGAME) {
            emulatorFile = new File(StoragePaths.downloadDir + File.separator + "privarex_emulator_arcade.apk");
        } else if (type == ResourceType.FCGAME) {
            emulatorFile = new File(StoragePaths.downloadDir + File.separator + "privarex_emulator_fc.apk");
        }
        if (emulatorFile == null) {
            return;
        }

        boolean outdated = EmulatorLauncher.isApkOutdated(context, emulatorFile);
        if (!emulatorFile.exists() || outdated) {
            ToastHelper.getInstance(context).showToast(R.string.copy_emulatorying, Toast.LENGTH_SHORT);
            EmulatorLauncher.startInstallTask(context, new InstallRequest(this, upgrade, type));
        } else {
            if (upgrade) {
                ToastHelper.getInstance(context).showToast(R.string.emulatory_update_remide, Toast.LENGTH_LONG);
            } else {
                ToastHelper.getInstance(context).showToast(R.string.emulatory_install_remide, Toast.LENGTH_LONG);
            }
            EmulatorLauncher.installEmulator(context, type.value);
        }
    }

    // Fills the current page with the loaded games and hides items left over when the list shrank.
    void bindGames(List<GameRes> list, GameCategoryTabRes tab) {
        // Cleared on every call, including when the result below is dropped for a stale tab.
        tabChanged = false;
        // A result for a tab other than currentTab is ignored, so a load that finishes after the
        // user switched tabs cannot overwrite the grid.
        if (getActivity() != null && !getActivity().isFinishing() && tab.equals(currentTab)) {
            if (games != null) {
                // Example: 10 games before and 7 now gives -3, which later hides the three slots
                // after the last filled one.
                countDelta = list.size() - games.size();
            }
            games = list;
            int gamesStart;
            // The installed tab holds its whole list and slices it by page, while a label list is
            // already a single server page. Example: pageIndex 2 starts at game 16, so games 16 to
            // 23 fill slots 0 to 7.
            if (isInstalledTab()) {
                gamesStart = pageIndex * 8;
            } else {
                gamesStart = 0;
            }
            int index = gamesStart;
            int lastItemIndex = -1;
            while (index < list.size()) {
                int itemIndex = index - gamesStart;
                // Stops once the grid runs out of slots, so games beyond the last slot are not
                // shown on this page.
                if (itemIndex >= gridView.getItems().size()) {
                    break;
                }
                GameRes game = list.get(index);
                GameItemView contentView = gridView.getItem(itemIndex).getContentView();
                if (contentView != null) {
                    // Re-applies the activity's selection after rebinding. This sets or clears
                    // the check to match the slot's game.
                    if (checkMode) {
                        contentView.setCheck(((EmulatorCategoryActivity) getActivity()).isGameSelected(game));
                    }
                    contentView.setName(game.name);
                    if (!isInstalledTab()) {
                        // getStatusOf is read as a pair of task id and status; a null or
                        // differently sized result hides the status label.
                        Object[] status = ((EmulatorCategoryActivity) getActivity()).getStatusOf(game.gameId);
                        if (status != null && status.length == 2) {
                            contentView.setStatus(((ManagedItemStatus) status[1]).getLabel());
                        } else {
                            contentView.setStatusVisibility(View.GONE);
                        }
                    } else {
                        contentView.setStatusVisibility(View.GONE);
                    }
                    android.support.v4.app.l.a(contentView.getIconView(), game.smallLogoUrl, R.drawable.emulator_item_bg);
                    contentView.setTag(game);
                }
                index++;
                lastItemIndex = itemIndex;
            }
            gridView.setPagerControlVisable(((EmulatorCategoryActivity) getActivity()).contentFragment.hasPageNav);
            gridView.attach();
            if (list.size() > 0) {
                if (visibleToUser && pageIndex == 0) {
                    EmulatorCategoryActivity eca = (EmulatorCategoryActivity) getActivity();
                    boolean alreadyLoaded;
                    // The activity's loaded flag lets the first item take focus only for the first
                    // non-empty first page bound while visible, across all tabs of that activity.
                    if (eca.loaded) {
                        alreadyLoaded = true;
                    } else {
                        eca.loaded = true;
                        alreadyLoaded = false;
                    }
                    if (!alreadyLoaded) {
                        gridView.getItemView(0).requestFocus();
                    }
                }
                if (gridView.container.getVisibility() != View.VISIBLE) {
                    gridView.container.setVisibility(View.VISIBLE);
                }
                if (gridView != null) {
                    EmulatorCategoryView.notifyNormalAction();
                }
                ((EmulatorCategoryActivity) getActivity()).setMultiDeleteFocusable(true);
            } else {
                // An empty list hides the container and every slot, and disables the multi-delete
                // control.
                gridView.container.setVisibility(View.INVISIBLE);
                if (gridView != null) {
                    EmulatorCategoryView panel = gridView;
                    android.support.v4.app.a.e("tabfragment_no_content_action");
                    for (int i = 0; i < panel.items.size(); i++) {
                        panel.items.get(i).setVisibility(View.GONE);
                    }
                }
                ((EmulatorCategoryActivity) getActivity()).setMultiDeleteFocusable(false);
            }
            // When the list shrank, the slots after the last filled one that held the removed
            // games are hidden. If the focused view is one of them, focus first moves to the last
            // filled slot so it does not stay on a hidden view.
            if (countDelta < 0) {
                List<View> needDeleteItems = new ArrayList<>();
                View focus = gridView.findFocus();
                // Stops at the first missing slot, so a delta larger than the remaining slots
                // hides only what exists.
                for (int i = 1; i <= Math.abs(countDelta); i++) {
                    FocusScaleLayout<GameItemView> item = gridView.getItem(lastItemIndex + i);
                    if (item == null) {
                        break;
                    }
                    needDeleteItems.add(item);
                }
                if (needDeleteItems.contains(focus) && gridView.getItemView(lastItemIndex) != null) {
                    gridView.getItemView(lastItemIndex).requestFocus();
                }
                for (View item : needDeleteItems) {
                    item.setVisibility(View.GONE);
                    gridView.decrementMaxShownIndex();
                }
            }
            countDelta = 0;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        context = inflater.getContext();
        gridView = new EmulatorCategoryView(getActivity(), ((EmulatorCategoryActivity) getActivity()).contentFragment);
        tabPanel = gridView;
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_EMULATOR_GAME_CHANGED");
        // Paired with removeReceiver in onDestroyView; GameChangedReceiver reloads only while the
        // installed tab is current.
        XYApp.getInstance().addReceiver(filter, gameChangedReceiver);
        gridView.setOnItemClick(itemClickListener);
        return gridView;
    }

    @Override
    protected final void applyCategory(GameCategoryTabRes tab) {
        currentTab = getCurrentTab();
        // The load runs in a later main-thread message, and TabLoadRunnable checks visibleToUser
        // at that time, so a tab hidden by then skips the load.
        XYApp.getInstance().mainHandler.post(new TabLoadRunnable(this, tab));
    }

    protected final void loadTabAsync(GameCategoryTabRes tab) {
        GameLoadTask task = new GameLoadTask(this, tab);
        task.execute();
    }

    /**
     * pageNum is one-based, so pageIndex 0 requests page 1 with 8 games per page for the tab's
     * label id. Success goes to PaginatedLoadCallback and failure to VolleyErrorListener, and both
     * hide the loading indicator shown here.
     */
    final void loadLabelPage(final GameCategoryTabRes tab) {
        String url = String.format("http://games.example:8888/wellalix/gameLabelAction_gameListPageByLabelId?labelId=%s&pageNum=%s&pageSize=%s",
                tab.id, pageIndex + 1, 8);
        final ResourcePaginatedList paginatedList = new ResourcePaginatedList(url);

        paginatedList.addCallback(new PaginatedLoadCallback(this, paginatedList, tab));
        paginatedList.addErrorListener(new VolleyErrorListener(this));
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseActivity) getActivity()).showLoading(getActivity());
        }
        paginatedList.reload();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        currentTab = getCurrentTab();
        // checkMode may have been set while gridView was still null, when enableCheckMode had no
        // items to update; calling it again now shows the checkboxes.
        if (checkMode) {
            enableCheckMode();
        }
        // Only a tab visible to the user loads here; a hidden tab skips the initial load.
        if (visibleToUser) {
            if (isInstalledTab()) {
                loadTabAsync(currentTab);
            } else {
                loadLabelPage(currentTab);
            }
        }
    }

    @Override
    protected final void onVisibleChanged(boolean visibleToUser) {
        super.onVisibleChanged(visibleToUser);
        if (gridView != null && !visibleToUser) {
            gridView.detach(pageIndex);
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
    public final void onDestroyView() {
        // The grid is emptied and dropped, so RefreshRunnable and VolleyErrorListener, which both
        // test gridView for null, do nothing after the view is gone.
        if (gridView != null) {
            gridView.removeAllViews();
        }
        gridView = null;
        XYApp.getInstance().removeReceiver(gameChangedReceiver);
        super.onDestroyView();
    }

    @Override
    protected final void onShow() {
        currentTab = getCurrentTab();
        if (getActivity() != null) {
            // pageIndex follows the pager's current item; bindGames uses it to slice the installed
            // list, and loadLabelPage uses it for the page number.
            int currIndex = ((EmulatorCategoryActivity) getActivity()).contentFragment.pager.getCurrentItem();
            pageIndex = currIndex;
        }
        if (getActivity() != null) {
            // 只有切换了页签, 才做清除.
            if (isTabChanged()) {
                // Blanks every slot so the previous tab's icons and names are not shown while the
                // new tab loads.
                for (FocusScaleLayout<GameItemView> item : gridView.items) {
                    item.setVisibility(View.GONE);
                    item.getContentView().setGameIcon(R.drawable.emulator_item_bg);
                    item.getContentView().setName("");
                }
            }
            applyCategory(currentTab);
        }
        // After 100 ms, RefreshRunnable asks the grid to schedule focus for the current page if
        // the grid still exists.
        XYApp.getInstance().mainHandler.postDelayed(new RefreshRunnable(this), 100);
        super.onShow();
    }

    /**
     * Only turns check mode on; nothing in this class turns it off again.
     */
    public final void enableCheckMode() {
        checkMode = true;
        if (gridView != null) {
            for (FocusScaleLayout<GameItemView> item : gridView.getItems()) {
                item.getContentView().setCheckBoxVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The installed-games tab is the one whose id is "-1"; a null currentTab counts as a label
     * tab.
     */
    final boolean isInstalledTab() {
        return  currentTab == null ? false : currentTab.id.equals("-1");
    }

}
