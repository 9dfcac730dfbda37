/*
 * Drives the emulator category tabs, whose pages are EmulatorTabFragment instances: it loads page
 * counts in the background, puts install-status labels on matching grid items, and runs a
 * multi-select removal mode. Only the all-category instance takes the hosting activity in
 * createPageViews and wires its multi-delete button, so the helpers that need the activity do
 * nothing on other instances. Back while multi-select is on leaves the mode through rebuildPages.
 */
package com.lordalia.xiaoy.emulator;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.res.GameRes;
import com.lordalia.xiaoy.ui.EmulatorCategoryActivity;
import com.lordalia.xiaoy.ui.download.GameItemView;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.lordalia.xiaoy.view.FocusScaleLayout;

import java.util.List;

public final class EmulatorCategoryList extends CategoryTabFragment {
    /**
     * Set by enterMultiSelectMode and cleared only by rebuildPages; handlePageKey reads it to
     * decide whether Back is consumed.
     */
    boolean multiSelectMode;
    /**
     * Stays null except on the all-category instance after createPageViews.
     */
    EmulatorCategoryActivity activity;

    // Asks for confirmation before removing the selected games, or tells the user nothing is selected.
    static void confirmRemoveSelected(EmulatorCategoryList list, List selectedGames) {
        // A null or empty selection shows a toast instead of a dialog. Both listeners get this
        // list, and the confirm listener also gets the selection and the dialog.
        if (selectedGames != null && selectedGames.size() != 0) {
            UpgradeDialog dialog = new UpgradeDialog(list.context);
            dialog.setContent("你确定删除所选游戏？");
            dialog.setTips("提示");
            dialog.setConfirmText("删除");
            dialog.setCancelText("取消");
            dialog.setConfirmListener(new RemoveConfirmClickListener(list, selectedGames, dialog));
            dialog.setOnDismissListener(new DismissListener(list));
            dialog.show();
        } else {
            ToastHelper.getInstance(list.context).showToast(R.string.notes_nothing_selected, Toast.LENGTH_SHORT);
        }
    }

    static void enterMultiSelectMode(EmulatorCategoryList list) {
        list.multiSelectMode = true;
    }

    static void onRemoveCompleted(EmulatorCategoryList list) {
        // No-op while activity is null; otherwise it relabels the multi-delete button and puts
        // every page into check mode.
        if (list.activity != null) {
            list.activity.setMultiDeleteText(R.string.completed);
            for (LazyFragment fragment : list.pageFragments) {
                ((EmulatorTabFragment) fragment).enableCheckMode();
            }
        }
    }

    final void rebuildPages() {
        if (activity != null) {
            multiSelectMode = false;
            activity.setMultiDeleteText(R.string.multi_uninstall);
            ((EmulatorCategoryActivity) context).games.clear();
            for (LazyFragment fragment : pageFragments) {
                EmulatorTabFragment emulatorTabFragment = (EmulatorTabFragment) fragment;
                emulatorTabFragment.checkMode = false;
                // Pages whose grid is not built yet only get their checkMode flag reset.
                if (emulatorTabFragment.gridView != null) {
                    for (FocusScaleLayout<GameItemView> fl : emulatorTabFragment.gridView.getItems()) {
                        fl.getContentView().setCheckBoxVisibility(View.INVISIBLE);
                        fl.getContentView().setCheck(false);
                    }
                }
            }
            // Focus returns to the game list only when the button can hold focus and the list
            // exists.
            if (activity.multiDeleteButton.isFocusable() && activity.gameListView != null) {
                activity.gameListView.requestFocus();
            }
        }
    }

    public final void updateItemStatus(String gameId, ManagedItemStatus itemStatus) {
        // Runs only on non-all-category instances. The break ends the search within one page, so
        // each page updates at most its first item whose GameRes tag has this gameId; gameId must
        // be non-null once a tagged item is reached.
        if (pageFragments != null && !isAllCategory()) {
            for (LazyFragment fragment : pageFragments) {
                EmulatorTabFragment emulatorTabFragment = (EmulatorTabFragment) fragment;
                if (emulatorTabFragment.gridView != null) {
                    for (FocusScaleLayout<GameItemView> fl : emulatorTabFragment.gridView.getItems()) {
                        if (fl.getContentView().getTag() != null && gameId.equals(((GameRes) fl.getContentView().getTag()).gameId)) {
                            // UNKNOWN hides the status view instead of showing a label.
                            if (itemStatus == ManagedItemStatus.UNKNOWN) {
                                fl.getContentView().setStatusVisibility(View.GONE);
                            } else {
                                fl.getContentView().setStatus(itemStatus.getLabel());
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final void onLoadPage(boolean isFirst, GameCategoryTabRes gameCategoryTabRes) {
        // Runs the load as an asynchronous task, passing isFirst and the tab through.
        new LoadPageCountTask(this, isFirst, gameCategoryTabRes).execute(new Void[0]);
    }

    @Override
    public final boolean handlePageKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && multiSelectMode) {
            rebuildPages();
            return true;
        }
        return super.handlePageKey(keyCode, event);
    }

    @Override
    protected final void createPageViews() {
        super.createPageViews();
        if (isAllCategory()) {
            activity = (EmulatorCategoryActivity) context;
            EmulatorCategoryActivity emulatorCategoryActivity = activity;
            emulatorCategoryActivity.multiDeleteButton.setOnClickListener(new EmulatorRemoveClickListener(this));
        }
    }

    @Override
    protected final BaseCategoryTabFragment createPage() {
        // The casts over pageFragments in this class expect pages of this type.
        return new EmulatorTabFragment();
    }
}
