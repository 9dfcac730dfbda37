/*
 * Lists GBA or PSP games, chosen by isGbaGame, as GbaItemWidget rows in a RecyclerView, loading
 * them lazily in pages of 20. Each position maps to a page and a cell. The first bind of an empty
 * cell makes its page ask the fragment's gbaGamesPagePresenter for the GBA or PSP list, once per
 * page. Page.handleData fills the cells and rebinds any widget still alive, then starts a
 * background task that syncs installed games into the download database. Every insert posts a
 * delayed message, and the handler turns each message into an app-change broadcast.
 */
package com.lordalia.xiaoy.adapter;

import android.content.ContentValues;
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
import com.lordalia.xiaoy.fragment.GbaFragment;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.ui.customwidget.GbaItemWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件说明:用于显示GBA、PSP游戏列表
 */
public class GbaFragmentAdapter extends RecyclerView.Adapter<GbaFragmentAdapter.ViewHolder> {

    /**
     * Serves as both the cells per page and the pageSize sent with each request.
     */
    public static final int PAGE_GAME_SIZE = 20;
    private GbaFragment gbaFragment;
    private String labelId;
    /**
     * Used directly as the item count, with no extra positions around the games.
     */
    private int gameCount;
    private List<Page> pages = new ArrayList<>();
    private boolean isGbaGame;
    private ChildFocusPositionListener childFocusPositionListener;
    /**
     * Created without a Looper argument, so the constructor must run on a thread with a Looper,
     * and messages are handled there.
     */
    private Handler handler;

    public GbaFragmentAdapter(ChildFocusPositionListener childFocusPositionListener, GbaFragment gbaFragment, int gameCount, String labelId, boolean isGbaGame) {
        this.childFocusPositionListener = childFocusPositionListener;
        this.gbaFragment = gbaFragment;
        this.labelId = labelId;
        this.gameCount = gameCount;
        this.isGbaGame = isGbaGame;
        init(gameCount);
        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                // Runs after every message, whatever its what value, so each message sent gives
                // one broadcast.
                BroadcastManager.sendAppChange();
            }
        };
    }

    /**
     * 对每一页的数据进行初始化
     */
    private void init(int gameCount) {

        MLog.e("------------> gameCount ："+gameCount);

        Page mPage;
        int pageCount = 0;//总页数
        // Ceiling division. For example, 45 games give pages of 20, 20 and 5; 0 games give no
        // pages.
        int remainder = gameCount % PAGE_GAME_SIZE;
        if (remainder != 0) {
            pageCount = (gameCount / PAGE_GAME_SIZE) + 1;
        } else {
            pageCount = gameCount / PAGE_GAME_SIZE;
        }
        for (int i = 0; i < pageCount; i++) {
            if (remainder != 0 && i == pageCount - 1) {
                mPage = new Page(remainder);
            } else {
                mPage = new Page(PAGE_GAME_SIZE);
            }

            pages.add(mPage);
            // Each page copies the flag to choose between the GBA and PSP request and to bind its
            // widgets.
            mPage.isGbaGame = isGbaGame;

        }
    }

    /**
     * 获取请求参数
     */
    private HashMap<String, String> getRequestParams(int pagePos) {
        HashMap<String, String> pageMap = new HashMap<>();
        pageMap.put("labelId", labelId);
        // The page number is 1-based, e.g. pagePos 2 is sent as "3".
        pageMap.put("pageNum", pagePos + 1 + "");
        pageMap.put("pageSize", PAGE_GAME_SIZE + "");
        return pageMap;
    }

    @Override
    public GbaFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fragment.getContext() is null when the fragment is detached, so holders must be created
        // while it is attached.
        GbaItemWidget gbaItemWidget = new GbaItemWidget(gbaFragment.getContext());
        gbaItemWidget.setChildFocusPositionListener(childFocusPositionListener);
        // The tag is the view type, which is the position the holder was first made for.
        gbaItemWidget.setTag(viewType);
        return new GbaFragmentAdapter.ViewHolder(gbaItemWidget);
    }

    @Override
    public void onBindViewHolder(GbaFragmentAdapter.ViewHolder holder, int position) {
        // For example, position 43 gives page 2 and cell 3. Positions below gameCount always fall
        // within pages.
        int pagePos = position / PAGE_GAME_SIZE;
        Page page = pages.get(pagePos);
        int cellPos = position % PAGE_GAME_SIZE;
        GbaFragmentAdapter.Cell cell = page.getCell(cellPos);

        if (cell != null) {
            // Links the cell weakly to this holder's widget so late data can bind to it.
            cell.setItemView(holder.gbaItemWidget);
            GameIntro intro = cell.getIntro();
            if (null != intro) {
                // With no data yet, the widget keeps whatever it showed before until the page's
                // data arrives.
                holder.gbaItemWidget.bindData(intro,isGbaGame);
            } else {
                // The request flag is never cleared, so each page is requested at most once.
                if (!page.isTakingRequest()) {
                    HashMap<String, String> pageMap = getRequestParams(pagePos);
                    page.takeRequest(pageMap, page);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return gameCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position.
        return position;
    }

    public class Page {

        private List<GbaFragmentAdapter.Cell> cells;
        private int cellCount;
        /**
         * Set by init after the page is built. It picks the presenter method and the bind mode.
         */
        public boolean isGbaGame = false;
        private boolean isloaded = false;
        private GameTask mTask = new GameTask();

        public Page(int cellCount) {
            this.cellCount = cellCount;
            cells = new ArrayList<>(cellCount);
            for (int i = 0; i < cellCount; i++)
                cells.add(new GbaFragmentAdapter.Cell());
        }

        public GbaFragmentAdapter.Cell getCell(int position) {
            return position < cellCount ? cells.get(position) : null;
        }

        public int getCellCount() {
            return cellCount;
        }

        public boolean isTakingRequest() {
            return isloaded;
        }

        /**
         * The page argument is forwarded to the presenter unchanged.
         */
        public void takeRequest(HashMap<String, String> pageMap, GbaFragmentAdapter.Page page) {
            isloaded = true;
            if (isGbaGame) {
                gbaFragment.gbaGamesPagePresenter.loadGbaGameList(pageMap, page);
            } else {
                gbaFragment.gbaGamesPagePresenter.loadPspGameList(pageMap, page);
            }
        }

        public void handleData(Game game) {
            List<GameIntro> games = game.getItems();
            GameIntro[] intros = new GameIntro[games.size()];
            games.toArray(intros);
            // One task per page, and an AsyncTask can be executed only once, so this must run at
            // most once per page.
            mTask.execute(intros);
            for (int i = 0; i < games.size(); i++) {
                GameIntro item = games.get(i);
                GbaFragmentAdapter.Cell cell = getCell(i);
                if (cell != null)
                    cell.setData(item, isGbaGame);
            }
        }


    }

    public static class Cell {
        /**
         * A weak reference, so the cell does not keep a recycled or detached widget alive.
         */
        private WeakReference<View> wrView;
        private GameIntro intro;

        public void setItemView(View itemView) {
            wrView = new WeakReference<>(itemView);
        }

        public void setData(GameIntro intro, boolean isGbaGame) {
            this.intro = intro;
            if (wrView != null) {
                GbaItemWidget gameItemWidget = (GbaItemWidget) wrView.get();
                if (gameItemWidget != null) {
                    // When no widget is linked, or it has been collected, only the data is kept
                    // until the next bind.
                    gameItemWidget.bindData(intro, isGbaGame);
                }
            }
        }

        public GameIntro getIntro() {
            return this.intro;
        }
    }

    /**
     * An inner class so it can reach the adapter's handler.
     */
    private class GameTask extends AsyncTask<GameIntro, Void, Void> {

        @Override
        protected synchronized Void doInBackground(GameIntro... params) {
            if (null == params)
                return null;
            for (int i = 0; i < params.length; i++) {
                GameIntro game = params[i];
                if (game == null)
                    continue;
                boolean isInstalled = PackageUtils.isAppInstalled(XiaoYApplication.get(), game.getPackageName());
                if (!isInstalled)
                    continue;
                DatabaseUtil dbUtil = DatabaseUtil.getInstance(XiaoYApplication.get());
                boolean isExists = dbUtil.isDownloadExists("packageName", game.getPackageName());
                if (!isExists) {
                    MLog.v(game.getName() + "------->installed and will insert into database");
                    ContentValues v = new ContentValues();
                    v.put("gameId", game.getId());
                    v.put("name", game.getName());
                    v.put("enName", TextUtils.isEmpty(game.getEngName()) ? game.getName() : game.getEngName());
                    v.put("componentId", 1501);
                    v.put("resourceType", ResourceType.GAME.getId());
                    v.put("downloadUrl", game.getDownloadUrl());
                    v.put("iconUrl", game.getSmallLogoUrl());
                    v.put("iconUrlExtend", game.getSmallLogoUrl());
                    v.put("path", "");
                    v.put("createDate", System.currentTimeMillis());
                    v.put("fileSize", game.getSizeLong());
                    v.put("packageName", game.getPackageName());
                    v.put("versionCode", 0);
                    v.put("versionName", game.getVersion());
                    v.put("OPERATE", game.getOperate());
                    v.put("OPERATE_ID", game.getOperateId());
                    v.put("OPERATE_PIC_URL", game.getOperatePicUrl());
                    dbUtil.insertDownloaded(null, v);

                    // One message with what 100 per inserted game, handled after 3000 ms. For
                    // example, three newly found installed games give three broadcasts about 3 s
                    // later.
                    handler.sendEmptyMessageDelayed(100, 3000);

                } else {
                    int oldCode = PackageUtils.getAppVersionCode(XiaoYApplication.get(), game.getPackageName());
                    // A version code that is not a decimal int skips the update.
                    int newCode;
                    try {
                        newCode = Integer.parseInt(game.getVersionCode());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // For example, installed 7 and server "9" update the stored version and
                    // download URL, while server "7" changes nothing.
                    if (oldCode < newCode) {
                        MLog.d(game.getName() + "------->updateDownloaded and will insert into database");
                        ContentValues cv = new ContentValues();
                        cv.put("versionCode", game.getVersionCode());
                        cv.put("downloadUrl", game.getDownloadUrl());
                        dbUtil.updateDownloaded(cv, "packageName=?", new String[]{game.getPackageName()});
                    }
                }
            }
            return null;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        GbaItemWidget gbaItemWidget;

        public ViewHolder(GbaItemWidget gbaItemWidget) {
            super(gbaItemWidget);
            this.gbaItemWidget = gbaItemWidget;
        }
    }
}
