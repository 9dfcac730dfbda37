/*
 * Backs a RecyclerView of game tiles whose data arrives lazily, one block of PAGE_GAME_SIZE games
 * at a time, through the hosting MainActivity's somaticGameFragment. The constructor splits
 * gameCount into Page objects made of Cell slots. Binding a position maps it to a page and cell,
 * then either shows the cached GameIntro or asks for that whole page once through takeRequest.
 * When the page arrives through Page.handleData, each Cell keeps its intro and rebinds the widget
 * it last saw. Meanwhile a GameTask records installed games in the downloads database off the main
 * thread, and each new row leads to a delayed app-change broadcast through the adapter's Handler.
 */
package com.lordalia.xiaoy.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.db.DatabaseUtil;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.game.GameIntro;
import com.xy51.libcommon.entity.res.ResourceType;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.ui.customwidget.SomaticGameWidget;
import com.lordalia.xiaoy.view.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SomaticGameAdapter extends RecyclerView.Adapter<SomaticGameAdapter.HolderView> {

    /**
     * Number of cells per Page. It is used both to split an adapter position into page and cell
     * indexes and as the pageSize sent with each request, so the server's pages must hold the same
     * number of items.
     */
    public static final int PAGE_GAME_SIZE = 20;
    private final Context mContext;
    private final ChildFocusPositionListener childFocusPositionListener;
    /**
     * Total tile count, fixed at construction. It sets both getItemCount and how many Pages init
     * creates.
     */
    private final int gameCount;
    private final String labelId;
    /**
     * Receives the delayed message GameTask posts after each new database row. Every message it
     * dispatches, of any kind, is followed by an app-change broadcast.
     */
    private Handler handler;
    /**
     * One Page per block of PAGE_GAME_SIZE positions, in position order. It is built once by init
     * and never resized, so it always matches the gameCount given to the constructor.
     */
    private List<Page> pages = new ArrayList<>();

    public SomaticGameAdapter(ChildFocusPositionListener childFocusPositionListener, Context mContext, int gameCount, String labelId) {
        this.mContext = mContext;
        this.labelId = labelId;
        this.gameCount = gameCount;
        this.childFocusPositionListener = childFocusPositionListener;
        init(gameCount);
        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // The default dispatch still runs any posted callback or handleMessage before the
                // broadcast is sent.
                super.dispatchMessage(msg);
                BroadcastManager.sendAppChange();
            }
        };
    }

    /**
     * Splits gameCount into full pages of PAGE_GAME_SIZE plus, when there is a remainder, one
     * shorter last page. For 45 games, reminder is 5 and pageCount is 3, giving pages of 20, 20
     * and 5. For 40 games it gives two pages of 20, and for 0 games no pages at all.
     */
    private void init(int gameCount) {
        MLog.e("------------> gameCount ：" + gameCount);
        int reminder = gameCount % PAGE_GAME_SIZE;
        int pageCount = reminder != 0 ? (gameCount / PAGE_GAME_SIZE) + 1 : (gameCount / PAGE_GAME_SIZE);
        for (int i = 0; i < pageCount; i++) {
            Page mPage;
            if (reminder != 0 && (i == (pageCount - 1))) {
                mPage = new Page(reminder);
            } else {
                mPage = new Page(PAGE_GAME_SIZE);
            }
            pages.add(mPage);
        }
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        SomaticGameWidget gameItemWidget = new SomaticGameWidget(mContext);
        gameItemWidget.setChildFocusPositionListener(childFocusPositionListener);
        return new HolderView(gameItemWidget);
    }

    /**
     * Maps a position to its page and cell, so position 47 gives pagePos 2 and cellPos 7. A cached
     * intro is bound at once. Otherwise the first bind of an empty cell starts the page's request,
     * and later binds on that page leave the widget unbound until handleData fills the cells.
     */
    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        int pagePos = position / PAGE_GAME_SIZE;
        // 得到cell所在page
        Page page = pages.get(pagePos);
        int cellPos = position % PAGE_GAME_SIZE;
        // 获取page的cell
        Cell cell = page.getCell(cellPos);
        if (cell != null) {
            // Remembers this widget weakly so a later Cell.setData can push data into the widget
            // that last bound the cell, without keeping that view alive.
            cell.setItemView(holder.gameItemWidget);
            GameIntro intro = cell.getIntro();
            if (intro != null) {
                holder.gameItemWidget.bindData(intro);
            } else {
                // isTakingRequest reads the flag that takeRequest sets, and nothing in this class
                // clears it, so each page is requested at most once.
                if (!page.isTakingRequest()) {
                    HashMap<String, String> requestParams = getRequestParams(pagePos);
                    page.takeRequest(requestParams, page);
                }
            }
        }

    }

    /**
     * pageNum is 1-based, so pagePos 2 sends pageNum 3 with pageSize 20.
     */
    private HashMap<String, String> getRequestParams(int pagePos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("labelId", labelId);
        params.put("pageNum", (pagePos + 1) + "");
        params.put("pageSize", PAGE_GAME_SIZE + "");
        return params;
    }

    @Override
    public int getItemCount() {
        return gameCount;
    }

    /**
     * Returning the position gives every position its own view type, so RecyclerView only reuses a
     * holder for the same position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class HolderView extends RecyclerView.ViewHolder {
        SomaticGameWidget gameItemWidget;

        public HolderView(SomaticGameWidget gameItemWidget) {
            super(gameItemWidget);
            this.gameItemWidget = gameItemWidget;
        }
    }

    /**
     * Slot for one tile. It holds the game data once loaded and a weak link to the widget that
     * last bound it, so data that arrives after the bind can still reach the screen.
     */
    public static class Cell {
        private GameIntro intro;

        private WeakReference<View> wrView;

        public void setItemView(View itemView) {
            this.wrView = new WeakReference<>(itemView);
        }

        /**
         * Stores the intro first so later binds find it, then rebinds the remembered widget if it
         * is still reachable. The cast relies on setItemView having been given a
         * SomaticGameWidget.
         */
        public void setData(GameIntro intro) {
            this.intro = intro;

            if (wrView != null) {
                SomaticGameWidget gameItemWidget = (SomaticGameWidget) wrView.get();
                if (gameItemWidget != null) {
                    gameItemWidget.bindData(intro);
                }
            }
        }

        public GameIntro getIntro() {
            return intro;
        }
    }

    /**
     * Holds cellCount cells, the request flag and the GameTask that checks installs for this
     * page's games. It is an inner class because takeRequest needs the adapter's context.
     */
    public class Page {
        private int cellCount;
        private boolean isloaded = false;
        private List<Cell> cells;
        private GameTask mTask = new GameTask();

        public Page(int cellCount) {
            this.cellCount = cellCount;
            cells = new ArrayList<>(cellCount);
            for (int i = 0; i < cellCount; i++) {
                cells.add(new Cell());
            }
        }

        /**
         * Returns null for indexes at or beyond cellCount, which lets handleData drop response
         * items past the page's size.
         */
        public Cell getCell(int position) {
            return position < cellCount ? cells.get(position) : null;
        }

        public int getCellCount() {
            return cellCount;
        }

        public boolean isTakingRequest() {
            return isloaded;
        }


        /**
         * The flag is set before calling out, so a bind that happens during the request does not
         * ask again. If the context is not a MainActivity, nothing is requested but the flag stays
         * set.
         */
        public void takeRequest(HashMap<String, String> params, Page page) {
            isloaded = true;
            if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).somaticGameFragment.loadCategoryGameList(params, page);
            }
        }

        /**
         * Starts the install check in the background on an array copy of the items, then fills
         * cells by list index on the calling thread: item i goes to cell i. An AsyncTask instance
         * runs only once, so this is meant to be called once per Page.
         */
        public void handleData(Game game) {
            List<GameIntro> games = game.getItems();
            GameIntro[] gameArray = new GameIntro[games.size()];
            games.toArray(gameArray);
            mTask.execute(gameArray);
            for (int i = 0; i < games.size(); i++) {
                GameIntro item = games.get(i);
                Cell cell = getCell(i);
                if (cell != null) {
                    cell.setData(item);
                }

            }
        }
    }

    /**
     * Syncs the downloads database with games already installed on the device. Installed packages
     * with no row get a new one, and known ones get a newer catalogue version code and URL. Games
     * that are not installed are skipped.
     */
    private class GameTask extends AsyncTask<GameIntro, Void, Void> {

        @Override
        protected synchronized Void doInBackground(GameIntro... params) {
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    GameIntro game = params[i];
                    if (game == null) {
                        continue;
                    }
                    // Both the installed check and the database lookup are keyed on the package
                    // name, not the game id.
                    if (PackageUtils.isAppInstalled(XiaoYApplication.get(), game.getPackageName())) {
                        DatabaseUtil databaseUtil = DatabaseUtil.getInstance(XiaoYApplication.get());
                        if (!databaseUtil.isDownloadExists("packageName", game.getPackageName())) {
                            MLog.d(game.getName() + "------->installed and will insert into database");
                            ContentValues values = new ContentValues();
                            values.put("gameId", game.getId());
                            values.put("name", game.getName());
                            // Falls back to the plain name when the English name is empty.
                            values.put("enName", TextUtils.isEmpty(game.getEngName()) ? game.getName() : game.getEngName());
                            values.put("componentId", 1501);
                            values.put("resourceType", Long.valueOf(ResourceType.GAME.getId()));
                            values.put("downloadUrl", game.getDownloadUrl());
                            values.put("iconUrl", game.getSmallLogoUrl());
                            values.put("iconUrlExtend", game.getSmallLogoUrl());
                            values.put("path", "");
                            values.put("createDate", System.currentTimeMillis());
                            values.put("fileSize", Long.valueOf(game.getSizeLong()));
                            values.put("packageName", game.getPackageName());
                            // New rows store versionCode 0. The update branch compares the
                            // device's installed version code against the catalogue, not against
                            // this column.
                            values.put("versionCode", 0);
                            values.put("versionName", game.getVersion());
                            // 附加属性
                            values.put("OPERATE", game.getOperate());
                            values.put("OPERATE_ID", game.getOperateId());
                            values.put("OPERATE_PIC_URL", game.getOperatePicUrl());
                            databaseUtil.insertDownloaded(null, values);

                            // Each new row posts one message. About 3000 ms later the handler
                            // dispatches it and broadcasts an app change, so several inserts give
                            // several broadcasts.
                            handler.sendEmptyMessageDelayed(100, 3000);

                        } else {
                            int installedVersionCode = PackageUtils.getAppVersionCode(XiaoYApplication.get(), game.getPackageName());
                            // Skips the update when the catalogue version code is not a decimal
                            // int string.
                            int catalogueVersionCode;
                            try {
                                catalogueVersionCode = Integer.parseInt(game.getVersionCode());
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            // Only a higher catalogue number writes anything. For example,
                            // installed 5 against catalogue 7 stores versionCode "7" and the new
                            // downloadUrl for that package, while an equal or lower number leaves
                            // the row as it is.
                            if (installedVersionCode < catalogueVersionCode) {
                                MLog.d(game.getName() + "------->updateDownloaded and will insert into database");
                                ContentValues cv = new ContentValues();
                                cv.put("versionCode", game.getVersionCode());
                                cv.put("downloadUrl", game.getDownloadUrl());
                                databaseUtil.updateDownloaded(cv, "packageName=?", new String[]{game.getPackageName()});
                            }
                        }
                    }
                }
            }
            return null;
        }
    }
}
