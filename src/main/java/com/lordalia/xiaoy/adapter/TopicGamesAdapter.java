/*
 * Shows a topic's games in a RecyclerView whose rows exist up front but are filled one server page
 * at a time. The constructor splits the known game count into GamePage objects of up to 20
 * GameSlot entries. Binding a row finds its page and slot, shows the slot's GameIntro if it is
 * already there, or else asks the hosting TopicInnerActivity for that page once. When bindGame
 * receives a page, each slot stores its intro and rebinds the widget it last saw. InsertGamesTask
 * meanwhile records installed games in the local database off the main thread, and the handler
 * later broadcasts an app change.
 */
package com.lordalia.xiaoy.adapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopicInnerWidget;
import com.lordalia.xiaoy.ui.activity.TopicInnerActivity;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.game.GameIntro;
import com.xy51.libcommon.entity.res.ResourceType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicGamesAdapter extends RecyclerView.Adapter {

    private List<GamePage> pages = new ArrayList<>();
    private String topicId;
    private Context context;
    /**
     * Total row count, fixed at construction; getItemCount returns it, so every row exists before
     * its data is loaded.
     */
    private int gameCount;
    /**
     * Built in the constructor on the calling thread's looper, so messages posted from the
     * background task are handled on that thread rather than on the worker.
     */
    private Handler handler;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TopicGameHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressLint("HandlerLeak")
    public TopicGamesAdapter(Context context, int gameCount, String topicId) {
        this.context = context;
        this.topicId = topicId;
        this.gameCount = gameCount;
        createPages(gameCount);
        // Any message triggers an app-changed broadcast after normal dispatch; the message's what
        // value is never inspected.
        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                AppChangeBroadcaster.sendAppChanged();
            }
        };
    }

    /**
     * Shared by all adapter instances: bindHolder sets it false when a bound row already had data
     * and true when it had to wait for a page.
     */
    public static boolean loading = true;//是否正在拉数据

    private void createPages(int itemCount) {
        DebugLog.info("------------> gameCount ：" + itemCount);
        // Worked example: 45 games give remainder 5 and 3 pages of sizes 20, 20 and 5; 40 games
        // give remainder 0 and 2 full pages; 0 games give no pages.
        int remainder = itemCount % GamePage.PageSize;
        int pageCount = 0;
        if (remainder != 0) {
            pageCount = itemCount / GamePage.PageSize + 1;
        } else {
            pageCount = itemCount / GamePage.PageSize;
        }
        for (int page = 0; page < pageCount; page++) {
            GamePage gamePage;
            // Only the last page can be short, and only when the count isn't a multiple of the
            // page size.
            if (remainder != 0 && page == pageCount - 1) {
                gamePage = new GamePage(remainder);
            } else {
                gamePage = new GamePage(GamePage.PageSize);
            }
            pages.add(gamePage);
        }
    }

    public TopicGameHolder createHolder(ViewGroup parent, int viewType) {
        TopicInnerWidget widget = new TopicInnerWidget(context);
        // The view type equals the row position (see getItemViewType), so the tag records which
        // row this widget was made for.
        widget.setTag(viewType);
        return new TopicGamesAdapter.TopicGameHolder(widget);
    }

    public void bindHolder(TopicGameHolder holder, int position) {
        // Row 47 maps to page 47 / 20 = 2 and to slot 47 % 20 = 7.
        int pageNum = position / GamePage.PageSize;
        GamePage gamePage = pages.get(pageNum);
        GameSlot gameSlot = gamePage.getSlot(position % GamePage.PageSize);
        // getSlot returns null for an index at or past the page's own size; such a row is left
        // unbound.
        if (gameSlot == null) {
            return;
        }
        // Kept as a weak reference, so a page that arrives later can update this widget without
        // the slot keeping the widget alive.
        gameSlot.setView(holder.widget);
        GameIntro intro = gameSlot.getIntro();
        if (intro != null) {
            holder.widget.bindIntro(intro);
            loading = false;
        } else {
            // isLoaded turns true as soon as a request is made, so binding other rows of the same
            // page while it is in flight doesn't request the page again.
            if (!gamePage.isLoaded()) {
                gamePage.loadGames(buildParams(pageNum), gamePage);
            }
            loading = true;
        }
    }

    private HashMap<String, String> buildParams(int pageNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        // The server's page numbers start at 1 while the pages list starts at 0, so page index 2
        // is requested as pageNum 3.
        params.put("pageNum", pageNum + 1 + "");
        params.put("pageSize", GamePage.PageSize + "");
        return params;

    }

    @Override
    public int getItemCount() {
        return gameCount;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class GamePage {
        public static final int PageSize = 20;
        /**
         * The real number of slots in this page, which is 20 except perhaps on the last page;
         * PageSize is the size sent with each request.
         */
        private int pageSize;
        private List<GameSlot> slots;
        private boolean loaded = false;
        /**
         * One task per page, started by bindGame.
         */
        private InsertGamesTask task = new InsertGamesTask();

        public GamePage(int pageSize) {
            this.pageSize = pageSize;
            slots = new ArrayList<>(pageSize);
            for (int index = 0; index < pageSize; index++) {
                slots.add(new GameSlot());
            }
        }


        public GameSlot getSlot(int index) {
            if (index < pageSize) {
                return slots.get(index);
            }
            return null;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void loadGames(HashMap<String, String> params, GamePage gamePage) {
            // Set before the request, so the page counts as loaded even when the context isn't a
            // TopicInnerActivity and no request is sent.
            loaded = true;
            if (context instanceof TopicInnerActivity) {
                ((TopicInnerActivity) context).getTopicGamesList(params, gamePage);
            }
        }

        /**
         * Takes one page of results: updates the activity's background and title from the
         * response, starts the database sync on the items, then fills the slots in order. Items
         * beyond this page's slot count are dropped, because getSlot returns null for them.
         */
        public void bindGame(Game game) {
            if (context instanceof TopicInnerActivity) {
                ((TopicInnerActivity) context).topicBg(game.getTopicBgUrl());
                ((TopicInnerActivity) context).topTitleBarName(game.getTopicName());
            }
            List<GameIntro> data = game.getItems();
            GameIntro[] items = new GameIntro[data.size()];
            data.toArray(items);

            // Runs on AsyncTask's background executor; the slot updates below go on at once on the
            // calling thread without waiting for it.
            task.execute(items);

            for (int item = 0; item < data.size(); item++) {
                GameIntro intro = data.get(item);
                GameSlot slot = getSlot(item);
                if (slot != null) {
                    slot.setIntro(intro);
                }
            }
        }

    }

    /**
     * Holds one row's data and the widget last bound to that row; either one may arrive first.
     */
    public static class GameSlot {
        private WeakReference<View> view;


        private GameIntro intro;

        public void setView(View view) {
            this.view = new WeakReference<>(view);
        }

        public void setIntro(GameIntro intro) {
            this.intro = intro;
            // If no view has been bound yet, or its widget has been collected, only the intro is
            // stored, and bindHolder shows it on the next bind.
            if (view != null) {
                TopicInnerWidget innerWidget = (TopicInnerWidget) view.get();
                if (innerWidget != null) {
                    innerWidget.bindIntro(intro);
                }
            }
        }

        public GameIntro getIntro() {
            return intro;
        }
    }

    class TopicGameHolder extends RecyclerView.ViewHolder {

        TopicInnerWidget widget;

        public TopicGameHolder(TopicInnerWidget view) {
            super(view);
            this.widget = view;
        }
    }

    private class InsertGamesTask extends AsyncTask<GameIntro, Void, Void> {
        @Override
        protected Void doInBackground(GameIntro... data) {
            return insertGames(data);
        }

        /**
         * Synchronized on this task object, so it only serialises calls on the same task; each
         * page owns its own task.
         */
        protected synchronized Void insertGames(GameIntro... data) {
            if (data != null) {
                for (int item = 0; item < data.length; item++) {
                    GameIntro intro = data[item];
                    // Only games installed on the device are handled, each looked up by package
                    // name.
                    if (intro != null && PackageUtils.isPackageInstalled(XiaoYApplication.get(), intro.getPackageName())) {
                        DatabaseUtil dbUtil = DatabaseUtil.getInstance(XiaoYApplication.get());
                        // Games not yet recorded get a full row inserted, and then an app-changed
                        // broadcast is scheduled.
                        if (!dbUtil.isDownloaded("packageName", intro.getPackageName())) {
                            DebugLog.debug(intro.getName() + "------->installed and will insert into database");

                            ContentValues values = new ContentValues();
                            values.put("gameId", intro.getId());
                            values.put("name", intro.getName());
                            // An empty English name falls back to the display name.
                            values.put("enName", TextUtils.isEmpty(intro.getEngName()) ? intro.getName() : intro.getEngName());
                            values.put("componentId", 1501);

                            /* 资源类型：游戏 */
                            values.put("resourceType", ResourceType.GAME.getId());
                            values.put("downloadUrl", intro.getDownloadUrl());
                            values.put("iconUrl", intro.getSmallLogoUrl());
                            values.put("iconUrlExtend", intro.getSmallLogoUrl());
                            values.put("GAME_IMAGE", intro.getImgPath());
                            values.put("path", "");
                            values.put("createDate", System.currentTimeMillis());
                            values.put("fileSize", intro.getSizeLong());
                            values.put("packageName", intro.getPackageName());
                            values.put("versionCode", 0);
                            values.put("versionName", intro.getVersion());
                            values.put("OPERATE", intro.getOperate());
                            values.put("OPERATE_ID", intro.getOperateId());
                            values.put("OPERATE_PIC_URL", intro.getOperatePicUrl());
                            dbUtil.insertDownloaded(null, values);
                            // One delayed message is posted for each inserted game, 3000 ms after
                            // its insert.
                            handler.sendEmptyMessageDelayed(100, 3 * 1000);
                        } else if (!TextUtils.isEmpty(intro.getVersionCode()) && TextUtils.isDigitsOnly(intro.getVersionCode())
                                && PackageUtils.getVersionCode(XiaoYApplication.get(), intro.getPackageName()) < Integer.parseInt(intro.getVersionCode())) {
                            // Games already recorded are only updated when the server's version
                            // code is all digits and higher than the installed one; then just
                            // versionCode and downloadUrl change, matched by package name. With
                            // installed 5, a server value of "7" updates the row, while "7a" is
                            // skipped.
                            DebugLog.debug(intro.getName() + "------->updateDownloaded and will insert into database");
                            ContentValues values = new ContentValues();
                            values.put("versionCode", intro.getVersionCode());
                            values.put("downloadUrl", intro.getDownloadUrl());
                            dbUtil.updateDownloaded(values, "packageName=?", new String[]{intro.getPackageName()});
                        }
                    }
                }
            }
            return null;
        }

    }

}
