/*
 * Shows a topic's games in a RecyclerView whose rows are filled lazily, page by page. The
 * constructor splits gameCount into Pages of up to 20 empty Cells. Binding a row whose Cell has no
 * GameIntro asks the hosting TopicInnerActivity for that whole page, at most once per page. When
 * data arrives, Page.handleData stores each intro in its Cell, which redraws the widget it last
 * bound. It also starts a background GameTask that records installed games in the download
 * database or updates their stored version, and each new record leads to a delayed app-change
 * broadcast.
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
import com.lordalia.xiaoy.ui.customwidget.TopicInnerWidget;
import com.lordalia.xiaoy.view.activity.TopicInnerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicInnerAdapter extends RecyclerView.Adapter<TopicInnerAdapter.HolderView> {
    /**
     * Used both to split positions into pages and as the pageSize sent with each request.
     */
    public static final int PAGE_GAME_SIZE = 20;
    private Context mContext;
    private ChildFocusPositionListener childFocusPositionListener;
    private List<Page> pages = new ArrayList<>();
    private int gameCount;
    private String labelId;
    /**
     * Created without a Looper, so it runs on the Looper of the thread that constructs the
     * adapter. Every message it dispatches, whatever its what value, ends in one
     * BroadcastManager.sendAppChange call.
     */
    private Handler handler;

    public TopicInnerAdapter(ChildFocusPositionListener childFocusPositionListener, Context context, int gameCount, String labelId) {
        this.childFocusPositionListener = childFocusPositionListener;
        this.mContext = context;
        this.labelId = labelId;
        this.gameCount = gameCount;
        init(gameCount);
        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                BroadcastManager.sendAppChange();
            }
        };
    }

    /**
     * Rounds the page count up and gives only the last page the leftover size. For example, 45
     * games gives remainder 5 and pages of 20, 20 and 5; 40 gives two pages of 20; 0 gives no
     * pages.
     */
    private void init(int gameCount) {
        MLog.e("------------> gameCount ："+gameCount);
        int remainder = gameCount%PAGE_GAME_SIZE;
        int pageCount = 0;
        if(remainder!=0){
            pageCount = gameCount/PAGE_GAME_SIZE+1;
        }else{
            pageCount = gameCount/PAGE_GAME_SIZE;
        }

        for(int i=0;i<pageCount;i++){
            Page mPage = null;
            if(remainder!=0&&i==pageCount-1){
                mPage = new Page(remainder);
            }else{
                mPage = new Page(PAGE_GAME_SIZE);
            }
            pages.add(mPage);
        }
    }


    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        TopicInnerWidget topicInnerWidget = new TopicInnerWidget(mContext);
        topicInnerWidget.setChildFocusPositionListener(childFocusPositionListener);
        // viewType equals the position (see getItemViewType), so the tag is the row index.
        topicInnerWidget.setTag(viewType);
        return new HolderView(topicInnerWidget);
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        // Maps a flat position to a page and a slot. For example, position 43 gives page 2, cell
        // 3, which falls inside that last page of 5.
        int pagePos = position / PAGE_GAME_SIZE;
        Page page = pages.get(pagePos);

        int cellPos = position%PAGE_GAME_SIZE;
        Cell cell = page.getCell(cellPos);

        if (cell != null) {
            // Storing the widget lets the Cell redraw it when data arrives later. Because each
            // position has its own view type, this widget is only bound to this cell.
            cell.setItemView(holder.topicInnerWidget);
            GameIntro intro = cell.getIntro();

            if (intro != null) {
                holder.topicInnerWidget.bindData(intro);
            } else {
                // The flag turns true on the first request and is never cleared. So a page is
                // requested at most once, even when its rows bind again before data arrives.
                if (!page.isTakingRequest()) {
                    HashMap<String,String> requestParams = getRequestParams(pagePos);
                    page.takeRequest(requestParams, page);
                }
            }
        }
    }

    /**
     * pageNum is 1-based. For example, page index 2 is sent as "3", together with pageSize 20.
     */
    private HashMap<String,String> getRequestParams(int pagePos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", labelId);
        params.put("pageNum", ""+(pagePos+1));
        params.put("pageSize",PAGE_GAME_SIZE+"");

        return params;
    }

    @Override
    public int getItemCount() {
        return gameCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so holders are never shared between positions.
        return position;
    }

    class HolderView extends RecyclerView.ViewHolder {
        TopicInnerWidget topicInnerWidget;

        public HolderView(TopicInnerWidget topicInnerWidget) {
            super(topicInnerWidget);
            this.topicInnerWidget = topicInnerWidget;
        }
    }

    /**
     * One game slot. It holds the intro once loaded and a weak reference to the widget last bound,
     * so that widget can still be garbage-collected.
     */
    public static class Cell {
        private WeakReference<View> wrView;
        private GameIntro intro;

        public void setItemView(View itemView) {
            wrView = new WeakReference<View>(itemView);
        }

        /**
         * Stores the intro first so later binds read it, then pushes it to the widget if it is
         * still alive. The cast matches what onBindViewHolder stores, a TopicInnerWidget.
         */
        public void setData(GameIntro intro) {
            this.intro = intro;
            if(wrView!=null){
                TopicInnerWidget gameItemWidget = (TopicInnerWidget) wrView.get();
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
     * Non-static because takeRequest reads the adapter's context.
     */
    public class Page {
        private int cellCount;
        private List<Cell> cells;
        private boolean isloaded = false;
        public Page(int cellCount) {
            this.cellCount = cellCount;
            cells = new ArrayList(cellCount);
            for (int i = 0; i < cellCount; i++) {
                cells.add(new Cell());
            }
        }

        public Cell getCell(int position) {
            // Slots at or past cellCount return null, which both onBindViewHolder and handleData
            // skip.
            return ((position < cellCount) ? cells.get(position) : null);
        }

        public int getCellCount() {
            return cellCount;
        }

        public boolean isTakingRequest() {
            return isloaded;
        }

        /**
         * Marks the page as requested before calling out. If the context is not a
         * TopicInnerActivity, nothing is sent, yet the flag stays set, so that page is not asked
         * for again. The page itself is passed along with the parameters.
         */
        public void takeRequest(HashMap<String,String> params, Page page) {
            isloaded = true;
            if (mContext instanceof TopicInnerActivity) {
                ((TopicInnerActivity) mContext).getTopicGamesList(params, page);
            }
        }

        /**
         * Each page owns its own task instance.
         */
        private GameTask mTask = new GameTask();
        /**
         * Hands the whole list to the database task, then copies intros into cells by index. Item
         * i goes to cell i; items beyond the page's cell count get a null cell and are dropped.
         */
        public void handleData(Game game){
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
     * Runs in the background over one page's intros and acts only on games whose package is
     * installed on the device.
     */
    private class GameTask extends AsyncTask<GameIntro, Void, Void> {
        @Override
        protected synchronized Void doInBackground(GameIntro... params) {
            if(params!=null){
                for(int i=0;i<params.length;i++){
                    GameIntro game = params[i];
                    if (game != null && PackageUtils.isAppInstalled(XiaoYApplication.get(),game.getPackageName())) {
                        DatabaseUtil databaseUtil = DatabaseUtil.getInstance(XiaoYApplication.get());
                        /*检查数据库中是否存在这个游戏*/
                        if(!(databaseUtil.isDownloadExists("packageName", game.getPackageName()))){
                            // The game is installed but has no download row with this package
                            // name, so a full record is built from the intro.
                            MLog.d(game.getName()+"------->installed and will insert into database" );
                            ContentValues values = new ContentValues();
                            values.put("gameId", game.getId());
                            values.put("name", game.getName());
                            // Falls back to the display name when the English name is empty.
                            values.put("enName", TextUtils.isEmpty(game.getEngName()) ? game.getName() : game.getEngName());
                            values.put("componentId", 1501);
                            values.put("resourceType", ResourceType.GAME.getId());
                            values.put("downloadUrl", game.getDownloadUrl());
                            values.put("iconUrl", game.getSmallLogoUrl());
                            values.put("iconUrlExtend",game.getSmallLogoUrl());
                            values.put("path", "");
                            values.put("createDate", System.currentTimeMillis());
                            values.put("fileSize", game.getSizeLong());
                            values.put("packageName", game.getPackageName());
                            values.put("versionCode", 0);
                            values.put("versionName", game.getVersion());
                            values.put("OPERATE", game.getOperate());
                            values.put("OPERATE_ID", game.getOperateId());
                            values.put("OPERATE_PIC_URL", game.getOperatePicUrl());
                            // Each insert schedules message 100 three seconds later. The handler
                            // turns every such message into an app-change broadcast, so several
                            // inserts in one run give several broadcasts.
                            databaseUtil.insertDownloaded(null, values);
                            /*发送默认安装成功广播*/
                            handler.sendEmptyMessageDelayed(100,3000);
                        }else{
                            //判断数据库中本游戏是否有更新
                            int versionCode;
                            // A server version code that is not an integer skips this game through
                            // continue.
                            try {
                                versionCode = Integer.parseInt(game.getVersionCode());
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            // Compares the installed version code with the server's. For example,
                            // installed 5 against server 7 rewrites the stored row's versionCode
                            // and downloadUrl; an equal or higher installed version leaves the row
                            // as it is.
                            if(PackageUtils.getAppVersionCode(XiaoYApplication.get(),game.getPackageName())<versionCode){
                                /*说明已经有更新了*/
                                MLog.d(game.getName()+"------->updateDownloaded and will insert into database" );
                                ContentValues cv=new ContentValues();
                                cv.put("versionCode",game.getVersionCode());
                                cv.put("downloadUrl",game.getDownloadUrl());
                                databaseUtil.updateDownloaded(cv,"packageName=?", new String[]{game.getPackageName()});
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

}
