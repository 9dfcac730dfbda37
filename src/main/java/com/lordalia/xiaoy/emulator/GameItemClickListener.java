/*
 * Handles clicks on the grid items of an EmulatorTabFragment, reading the GameRes that bindGames
 * stored as the item's tag. On the installed tab, in check mode it toggles the game's selection in
 * the activity. Outside check mode it launches the matching emulator, or prepares its APK first
 * when the emulator is missing or outdated. On label tabs it reads the activity's download status
 * for the game to add, resume or pause a download, and it reports these clicks as MobclickAgent
 * events.
 */
package com.lordalia.xiaoy.emulator;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.res.GameRes;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.ui.EmulatorCategoryActivity;
import com.lordalia.xiaoy.ui.download.GameItemView;
import com.lordalia.xiaoy.utils.EmulatorLauncher;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.lordalia.xiaoy.view.FocusScaleLayout;
import com.umeng.analytics.MobclickAgent;

final class GameItemClickListener implements View.OnClickListener {
    private EmulatorTabFragment fragment;

    GameItemClickListener(EmulatorTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The listener is set on the grid items, so the clicked view is the item layout and its
        // content view carries the game.
        FocusScaleLayout<GameItemView> item = (FocusScaleLayout<GameItemView>) view;
        GameItemView contentView = item.getContentView();
        // A slot with no bound game ignores the click.
        if (contentView.getTag() != null) {
            GameRes game = (GameRes) contentView.getTag();
            if (game == null) {
                return;
            }
            if (fragment.isInstalledTab()) {
                // In check mode the activity's games list is the selection; a click flips
                // membership and the checkbox together so the two stay in step.
                if (fragment.checkMode) {
                    EmulatorCategoryActivity eca = (EmulatorCategoryActivity) fragment.getActivity();
                    if (eca.isGameSelected(game)) {
                        eca.games.remove(game);
                        contentView.setCheck(false);
                    } else {
                        eca.games.add(game);
                        contentView.setCheck(true);
                    }
                } else {
                    // Only FC and arcade entries react. A current emulator launches the ROM at
                    // game.path, an outdated one goes to prepareEmulatorApk as an upgrade, and a
                    // missing one goes there as a fresh install.
                    if (game.resourceType == ResourceType.FCGAME.value || game.resourceType == ResourceType.ARCADEGAME.value) {
                        if (game.resourceType == ResourceType.ARCADEGAME.value) {
                            if (EmulatorLauncher.isArcadeInstalled(fragment.context)) {
                                if (EmulatorLauncher.isArcadeOutdated(fragment.context)) {
                                    fragment.prepareEmulatorApk(ResourceType.ARCADEGAME, true);
                                } else {
                                    EmulatorLauncher.launchArcadeRom(fragment.context, game.path);
                                }
                            } else {
                                fragment.prepareEmulatorApk(ResourceType.ARCADEGAME, false);
                            }
                        } else if (game.resourceType == ResourceType.FCGAME.value) {
                            if (EmulatorLauncher.isFcInstalled(fragment.context)) {
                                if (EmulatorLauncher.isFcOutdated(fragment.context)) {
                                    fragment.prepareEmulatorApk(ResourceType.FCGAME, true);
                                } else {
                                    EmulatorLauncher.launchFcRom(fragment.context, game.path);
                                }
                            } else {
                                fragment.prepareEmulatorApk(ResourceType.FCGAME, false);
                            }
                        }
                        // The start event is sent for either type, whether the game launched or an
                        // install was started.
                        MobclickAgent.onEvent(EmulatorTabFragment.contextOf(fragment), "click_emulatory_game_start", game.name);
                    }
                }
            } else {
                EmulatorCategoryActivity eca = (EmulatorCategoryActivity) fragment.getActivity();
                Object[] status = eca.getStatusOf(game.gameId);
                ManagedItemStatus s = null;
                // status is read as a pair of task id and ManagedItemStatus; any other shape
                // counts as no task and leads to a new download.
                if (status != null && status.length == 2) {
                    s = (ManagedItemStatus) status[1];
                }
                if (status == null || s == null) {
                    Context context = EmulatorTabFragment.contextOf(fragment);
                    GameCategoryTabRes tab = fragment.currentTab;
                    ResourceType type = null;
                    // The tab's sortOrder picks the type: 0 is arcade and 1 is FC. Any other value
                    // adds no download, though the download event below is still sent.
                    if (tab.sortOrder == 0) {
                        type = ResourceType.ARCADEGAME;
                    } else if (tab.sortOrder == 1) {
                        type = ResourceType.FCGAME;
                    }
                    // The confirmation toast appears only when addDownload returns a non-null
                    // result.
                    if (type != null && DownloadActions.addDownload(context, game.downloadUrl, 1502, type.value, game.name, game.engName, game.smallLogoUrl, game.smallLogoUrl, game.packageName, game.version) != null) {
                        ToastHelper.getInstance(EmulatorTabFragment.contextOf(fragment)).showToast(R.string.emulator_download_has_add, Toast.LENGTH_LONG);
                    }

                    // 模拟器下载
                    MobclickAgent.onEvent(EmulatorTabFragment.contextOf(fragment), "click_emulatory_download_item", fragment.currentTab.title);
                } else {
                    String taskId = (String) status[0];
                    // A completed game only shows a toast, a failed or paused task resumes, and a
                    // running task pauses; any other status does nothing beyond the click event.
                    if (s == ManagedItemStatus.COMPLETED) {
                        ToastHelper.getInstance(EmulatorTabFragment.contextOf(fragment)).showToast(R.string.detail_game_has_download, Toast.LENGTH_LONG);
                    } else if (s == ManagedItemStatus.DOWNLOADERROR || s == ManagedItemStatus.PAUSED) {
                        DownloadActions.resumeTasks(EmulatorTabFragment.contextOf(fragment), taskId);
                        MobclickAgent.onEvent(EmulatorTabFragment.contextOf(fragment), "click_download_resume");
                    } else if (s == ManagedItemStatus.DOWNLOADING) {
                        DownloadActions.pauseTasks(EmulatorTabFragment.contextOf(fragment), new String[]{taskId});
                        MobclickAgent.onEvent(EmulatorTabFragment.contextOf(fragment), "click_download_pause");
                    }
                }

                // Sent for every label-tab click, whichever branch ran above.
                MobclickAgent.onEvent(EmulatorTabFragment.contextOf(fragment), "click_emulatory_item", game.name);
            }
        }
    }
}
