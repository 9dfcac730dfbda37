/*
 * Drives a paged game list for one category and a separate game-count request, each through its
 * own use case whose results arrive in an inner subscriber that updates a view. The shared page
 * field is the cursor: refresh, loadNextPage and the list subscriber move it, and loadGames reads
 * it. After each page is rendered, its games go to a background task. That task records installed
 * packages in the local downloads database and schedules a delayed app-changed broadcast for each
 * new record. Both views must be set before any load, because the subscribers and loadGameCount
 * use them without null checks.
 */
package com.lordalia.xiaoy.ui.presenter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.domain.interactor.AccordingCategoryGetGameListCase;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.ui.view.GameCountView;
import com.lordalia.xiaoy.ui.view.GameView;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.game.GameIntro;
import com.xy51.libcommon.entity.res.ResourceType;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class GameListPresenter {

    /**
     * Current page number, starting at 1. It is public, and loadGames reads it each time it builds
     * a request.
     */
    public int page = 1;

    private Case countCase;
    private Case listCase;

    private GameCountView countView;
    private GameView listView;

    /**
     * Replaced on every rendered page. The background task sends its delayed messages through
     * whichever handler this field holds at that moment.
     */
    private Handler installHandler;

    public GameListPresenter(Case countCase, Case listCase) {
        this.countCase = countCase;
        this.listCase = listCase;
    }

    public void refresh(String categoryId) {
        page = 1;
        loadGames(categoryId);
    }

    /**
     * The page is advanced before the request goes out. If that request fails, GameListSubscriber
     * steps it back, so the next call asks for the same page again.
     */
    public void loadNextPage(String categoryId) {
        page++;
        loadGames(categoryId);
    }

    public void loadGameCount(String categoryId) {
        // Retry is hidden and loading shown before the request, so a retry tap clears the previous
        // failure state first.
        countView.hideRetry();
        countView.showLoading();
        ((GetCategoryGamesCountCase) countCase).setLabelId(categoryId);
        countCase.execute(new GameCountSubscriber());
    }

    /**
     * Sends the current page with a fixed page size of 20. For example, page 3 of category "7"
     * sends labelId "7", pageNum "3" and pageSize "20". Calling it directly reloads whatever page
     * the field holds.
     */
    public void loadGames(String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("labelId", categoryId);
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + 20);
        ((AccordingCategoryGetGameListCase) listCase).setParams(params);
        listCase.execute(new GameListSubscriber());
    }

    @SuppressLint("HandlerLeak")
    private void insertInstalledGames(Game game) {
        // A Handler built without a Looper binds to the Looper of the thread that creates it,
        // which is the thread delivering onNext. Every message it receives, whatever its what
        // value, triggers one AppChangeBroadcaster.sendAppChanged call.
        installHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                AppChangeBroadcaster.sendAppChanged();
            }
        };

        List<GameIntro> items = game.getItems();//当前页的数据
        // Copies the page's items into an exactly sized array for AsyncTask's varargs parameter.
        // An empty page gives an empty array, and the task's loop then does nothing.
        GameIntro[] dataset = new GameIntro[items.size()];//new出数据的大小
        items.toArray(dataset);

        new InstalledGamesTask().execute(dataset);
    }

    public void setCountView(GameCountView countView) {
        this.countView = countView;
    }

    public void setListView(GameView listView) {
        this.listView = listView;
    }

    public void unsubscribe() {
        countCase.unSubscribe();
        listCase.unSubscribe();
    }

    /**
     * Each emitted page is rendered first and then synced against installed packages. An error
     * steps a next page back and shows the error and retry states; completion does nothing here.
     */
    class GameListSubscriber extends rx.Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // The page > 1 guard keeps the cursor from dropping below 1 when a first-page request
            // fails.
            if (page > 1) {
                page--;
            }
            listView.showError();
            listView.showRetry();
        }

        @Override
        public void onNext(Object o) {
            onGamesLoaded((Game) o);
        }

        public void onGamesLoaded(Game game) {
            listView.renderGame(game);
            insertInstalledGames(game);
        }
    }

    /**
     * Runs off the calling thread and reconciles one page's games with the installed packages and
     * the downloads table.
     */
    private class InstalledGamesTask extends AsyncTask<GameIntro, Void, Void> {

        @Override
        protected Void doInBackground(GameIntro... params) {
            return insertInstalled(params);
        }

        /**
         * Null entries and games whose package is not installed are skipped. An installed package
         * with no row keyed by packageName gets a new row and a delayed message. An installed
         * package that already has a row is updated only when the server version code is greater
         * than the installed one.
         */
        protected synchronized Void insertInstalled(GameIntro... gameIntros) {
            if (gameIntros != null) {
                for (int i = 0; i < gameIntros.length; i++) {
                    GameIntro gameIntro = gameIntros[i];
                    if (gameIntro == null) continue;
                    boolean install = PackageUtils.isPackageInstalled(XiaoYApplication.get(), gameIntro.getPackageName());
                    if (install) {
                        DatabaseUtil dDB = DatabaseUtil.getInstance(XiaoYApplication.get());
                        boolean downloadedExisting = dDB.isDownloaded("packageName", gameIntro.getPackageName());
                        if (!downloadedExisting) {
                            DebugLog.debug(gameIntro.getName() + "------->installed and will insert into database");
                            ContentValues values = new ContentValues();
                            values.put("gameId", gameIntro.getId());
                            values.put("name", gameIntro.getName());
                            // The English name falls back to the display name when it is null or
                            // empty.
                            values.put("enName", TextUtils.isEmpty(gameIntro.getEngName()) ? gameIntro.getName() : gameIntro.getEngName());
                            values.put("componentId", 1501);
                            values.put("resourceType", Long.valueOf(ResourceType.GAME.getId()));
                            values.put("downloadUrl", gameIntro.getDownloadUrl());
                            values.put("iconUrl", gameIntro.getSmallLogoUrl());
                            values.put("iconUrlExtend", gameIntro.getSmallLogoUrl());
                            values.put("GAME_IMAGE", gameIntro.getImgPath());
                            values.put("path", "");
                            values.put("createDate", System.currentTimeMillis());
                            values.put("fileSize", gameIntro.getSizeLong());
                            values.put("packageName", gameIntro.getPackageName());
                            values.put("versionCode", 0);
                            values.put("versionName", gameIntro.getVersion());
                            values.put("OPERATE", gameIntro.getOperate());
                            values.put("OPERATE_ID", gameIntro.getOperateId());
                            values.put("OPERATE_PIC_URL", gameIntro.getOperatePicUrl());

                            dDB.insertDownloaded(null, values);
                            // Sends what=100 after 3000 ms. Each inserted row queues its own
                            // message, so three new rows on one page lead to three broadcasts
                            // about three seconds later.
                            installHandler.sendEmptyMessageDelayed(100, 3000);
                        } else {
                            String versionCodeStr = gameIntro.getVersionCode();
                            if (TextUtils.isEmpty(versionCodeStr)) {//版本号为空时赋个初始值
                                // With -100, an update happens only if the installed code is below
                                // -100. Any other value that is not a decimal integer skips the
                                // update.
                                versionCodeStr = "-100";
                            }
                            int versionCode;
                            try {
                                versionCode = Integer.parseInt(versionCodeStr);
                            } catch (NumberFormatException e) {
                                // A code that is not a decimal integer skips only this game, and
                                // the loop moves on to the next one.
                                continue;
                            }
                            int currVersionCode = PackageUtils.getVersionCode(XiaoYApplication.get(), gameIntro.getPackageName());
                            // Example: a server code "57" with an installed code of 55 updates the
                            // row; an installed code of 57 or 58 leaves it unchanged.
                            if (currVersionCode < versionCode) {//即当前版本比后台版本要更小
                                DebugLog.debug(gameIntro.getName() + "------->updateDownloaded and will insert into database");
                                ContentValues values = new ContentValues();
                                // Stores the game's version code string as received, not
                                // versionCodeStr, together with the new download URL.
                                values.put("versionCode", gameIntro.getVersionCode());
                                values.put("downloadUrl", gameIntro.getDownloadUrl());

                                // Updates every row with this package name.
                                dDB.updateDownloaded(values, "packageName=?", new String[]{
                                        gameIntro.getPackageName()
                                });
                            }

                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Loading is cleared on completion and on error, and an error also shows the error and retry
     * states. Each emitted value must be a String, which is rendered as given.
     */
    private final class GameCountSubscriber extends Subscriber {

        @Override
        public void onCompleted() {
            countView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            countView.hideLoading();
            countView.showError();
            countView.showRetry();
        }

        @Override
        public void onNext(Object o) {
            renderGameCount((String) o);
        }

        public void renderGameCount(String gameCount) {
            countView.renderGameCountString(gameCount);
        }
    }
}
