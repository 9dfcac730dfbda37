/*
 * Shows a category's games in a ViewPager as cards that fill in lazily. Games are grouped in pages
 * of 20. A pager position maps to a page and a cell, with position 0 as a hidden spacer. The first
 * time an empty cell is shown, its page asks the hosting GamesPageActivity, once, to load that
 * page. Page.handleData then fills the cells and rebinds any card view that is still alive through
 * a weak reference. It also starts a background task that adds installed games to the download
 * database or updates their version data there. The Context must be a GamesPageActivity, because
 * takeRequest casts it.
 */
package com.lordalia.xiaoy.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.NinePatchChunk;
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.db.DatabaseUtil;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.game.GameIntro;
import com.xy51.libcommon.entity.res.ResourceType;
import com.lordalia.xiaoy.ui.customwidget.GameItemLayout;
import com.lordalia.xiaoy.ui.customwidget.ViewPager;
import com.lordalia.xiaoy.view.activity.GamesPageActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GamesPagerAdapter extends PagerAdapter {

    /**
     * Serves as the number of games per page, as the pageSize sent with each request, and as the
     * divisor that maps positions to pages and cells.
     */
    public static final int PAGE_GAME_SIZE = 20;
    private int imageWidth, imageHeight;
    private List<Page> pages = new ArrayList<>();
    private Bitmap iconInstalled, iconUpgrade;
    /**
     * The sum of all page cell counts, which equals gameCount for any non-negative gameCount.
     */
    private int count = 0;
    private Context mContext;
    private LayoutInflater mInflater;
    private String labelId;
    /**
     * Padding read from the border nine-patch and given to every card in instantiateItem.
     */
    private Rect mPadding;

    public GamesPagerAdapter(Context context, int gameCount, String classId) {
        mContext = context;
        labelId = classId;
        mInflater = LayoutInflater.from(mContext);
        init(gameCount);
    }

    private void init(int gameCount) {
        // The width is scaled from 600 design units and capped at a 4.5th of the display, matching
        // getPageWidth. For example, on a 1920 px display the cap is 426.
        imageWidth = XiaoYApplication.int4scalX(600);
        if (imageWidth > XiaoYApplication.displayWidth / 4.5)
            imageWidth = (int) (XiaoYApplication.displayWidth / 4.5);
        // The height keeps a fixed ratio to the width, e.g. 426 px wide gives (int)(426 * 1.4715)
        // = 626 px high.
        imageHeight = (int) (imageWidth * 1.4715);
        Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.border);
        // The border resource must be a nine-patch so that its chunk carries padding to parse.
        byte[] chunk = mBitmap.getNinePatchChunk();
        mPadding = NinePatchChunk.parse(chunk).padding;
        // Both badge bitmaps are decoded once at 100 x 98 scaled units and shared by every card.
        iconInstalled = BitmapUtils.decodeScaledBitmap(mContext.getResources(), R.mipmap.bg_hadinstall, XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalX(98));
        iconUpgrade = BitmapUtils.decodeScaledBitmap(mContext.getResources(), R.mipmap.bg_news, XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalX(98));

        MLog.d("gameCount---->"+gameCount);

        Page mPage;
        int pageCount = 0;//总页数
        // Ceiling division. For example, 45 games give remainder 5 and 3 pages of 20, 20 and 5
        // cells; 40 games give 2 full pages; 0 games give no pages.
        int remainder = gameCount % PAGE_GAME_SIZE;
        if(remainder != 0){
            pageCount = (gameCount / PAGE_GAME_SIZE)+1;
        }else{
            pageCount = gameCount / PAGE_GAME_SIZE;
        }
        for (int i = 0; i < pageCount; i++) {
            if(remainder != 0 && i == pageCount-1){
                mPage = new Page(remainder);
                MLog.d("gameCount---->"+mPage.getCellCount());
            }else{
                mPage = new Page(PAGE_GAME_SIZE);
                MLog.d("gameCount---->"+mPage.getCellCount());
            }

            pages.add(mPage);
        }

        for (Page pageItem : pages)
            count += pageItem.getCellCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container,
                                  int position) {
        // Inflated with no parent and never recycled, so every position gets a fresh card.
        GameItemLayout convertView = (GameItemLayout) mInflater.inflate(R.layout.view_game_item, null);
        // Position 0 is an invisible, unfocusable spacer, so game n (from 0) sits at pager
        // position n + 1.
        if (position == 0) {
            ((ViewPager) container).addView(convertView);
            convertView.setFocusable(false);
            convertView.setVisibility(View.GONE);
        } else {

            // For example, position 25 gives i = 24, page 1 and cell 4.
            int i = position - 1;
            int pagePos = i / PAGE_GAME_SIZE;
            // This catches trailing positions past the last page. With 40 games, positions 41 to
            // 45 give page index 2, which does not exist.
            if (pagePos >= pages.size()) {
                ((ViewPager) container).addView(convertView);
                convertView.setFocusable(false);
                convertView.setVisibility(View.GONE);
            } else {

                Page page = pages.get(pagePos);
                int cellPos = i % PAGE_GAME_SIZE;
                Cell cell = page.getCell(cellPos);

                // This catches trailing positions inside a short last page. With 45 games,
                // position 46 gives page 2 and cell 5, which is past that page's 5 cells.
                if (cell == null) {
                    convertView.setFocusable(false);
                    ((ViewPager) container).addView(convertView);
                    convertView.setVisibility(View.GONE);
                } else {
                    // The cell keeps a weak link to this card, so handleData can bind it when the
                    // data arrives.
                    cell.setItemView(convertView);
                    convertView.init(imageWidth, imageHeight, mPadding, iconInstalled, iconUpgrade);
                    GameIntro intro = cell.getIntro();
                    if (null != intro) {
                        convertView.setVisibility(View.VISIBLE);
                        convertView.bindData(intro);
                    } else {
                        // The card is shown empty until its page's data comes back.
                        convertView.setVisibility(View.VISIBLE);
                        // isloaded is only ever set to true, so each page asks at most once for
                        // the adapter's lifetime.
                        if (!page.isTakingRequest()) {
                            MLog.d("page.getCellCount()--->"+page.getCellCount());
                            HashMap<String, String> pageMap = new HashMap<>();
                            pageMap.put("labelId", labelId);
                            // The page number sent is 1-based.
                            pageMap.put("pageNum", pagePos + 1 + "");
                            pageMap.put("pageSize", PAGE_GAME_SIZE + "");
                            page.takeRequest(pageMap, page);
                        }
                    }
                    convertView.setFocusable(true);
                    convertView.setClickable(true);
                    ((ViewPager) container).addView(convertView);
                }
            }

            // The view itself is the key object, as isViewFromObject expects.
            return convertView;
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Adds six positions: one leading spacer and five trailing hidden cards.
        return count + 6;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Only the view is dropped. The cell's data stays, and its weak link can clear on its own.
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        float nbPages = 4.5f;
        // Each item takes 1/4.5 of the pager width, so four and a half cards are visible at once.
        return (1 / nbPages);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public class Page {

        private List<Cell> cells;
        private int cellCount;
        /**
         * True once the request is sent, not once data has arrived.
         */
        private boolean isloaded = false;
        /**
         * An AsyncTask can be executed only once, so handleData must run at most once per page.
         */
        private GameTask mTask = new GameTask();

        public Page(int cellCount) {
            this.cellCount = cellCount;
            cells = new ArrayList<>(cellCount);
            for (int i = 0; i < cellCount; i++)
                cells.add(new Cell());
        }

        public Cell getCell(int position) {
            // Returns null when position is at or past cellCount, and throws for a negative
            // position.
            return position < cellCount ? cells.get(position) : null;
        }

        public int getCellCount() {
            return cellCount;
        }

        public boolean isTakingRequest() {
            return isloaded;
        }

        /**
         * The page argument is passed through unchanged; instantiateItem passes the page itself.
         */
        public void takeRequest(HashMap<String, String> pageMap, Page page) {
            isloaded = true;
            ((GamesPageActivity) (mContext)).loadCategoryGameList(pageMap, page);
        }

        public void handleData(Game game) {
            // Items are matched to cells by index, and any items past cellCount are ignored.
            List<GameIntro> games = game.getItems();
            GameIntro[] intros = new GameIntro[games.size()];
            games.toArray(intros);
            // The database work runs off the calling thread, while the cell binding below runs on
            // it.
            mTask.execute(intros);
            // setData may touch card views, so this loop has to run on the UI thread.
            for (int i = 0; i < games.size(); i++) {
                GameIntro item = games.get(i);
                Cell cell = getCell(i);
                if (cell != null)
                    cell.setData(item);
            }
        }


    }

    public static class Cell {
        /**
         * A weak reference, so the cell does not keep a card alive after destroyItem removes it.
         */
        private WeakReference<View> wrView;
        private GameIntro intro;

        public void setItemView(View itemView) {
            wrView = new WeakReference<>(itemView);
        }

        /**
         * When no card is linked, or it has been collected, the data is only stored and is bound
         * later in instantiateItem.
         */
        public void setData(GameIntro intro) {
            this.intro = intro;
            if (wrView != null) {
                GameItemLayout itemView = (GameItemLayout) wrView.get();
                if (itemView != null) {
                    itemView.bindData(intro);
                    itemView.setVisibility(View.VISIBLE);
                }
            }
        }

        public GameIntro getIntro() {
            return this.intro;
        }
    }


    /**
     * Static, so it reaches the app through XiaoYApplication.get() rather than through the
     * adapter.
     */
    private static class GameTask extends AsyncTask<GameIntro, Void, Void> {

        @Override
        protected synchronized Void doInBackground(GameIntro... params) {
            if (null == params)
                return null;
            for (int i = 0; i < params.length; i++) {
                GameIntro game = params[i];
                if (game == null)
                    continue;
                boolean isInstalled = PackageUtils.isAppInstalled(XiaoYApplication.get(), game.getPackageName());
                // Games that are not installed on the device are skipped entirely.
                if (!isInstalled)
                    continue;
                DatabaseUtil dbUtil = DatabaseUtil.getInstance(XiaoYApplication.get());
                // Download rows are looked up by package name.
                boolean isExists = dbUtil.isDownloadExists("packageName", game.getPackageName());
                if (!isExists) {
                    MLog.d(game.getName() + "------->installed and will insert into database");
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
                    // A newly added row stores version code 0. A later run takes the update branch
                    // and compares against the installed app instead.
                    v.put("versionCode", 0);
                    v.put("versionName", game.getVersion());
                    v.put("OPERATE", game.getOperate());
                    v.put("OPERATE_ID", game.getOperateId());
                    v.put("OPERATE_PIC_URL", game.getOperatePicUrl());
                    dbUtil.insertDownloaded(null, v);
                } else {
                    int oldCode = PackageUtils.getAppVersionCode(XiaoYApplication.get(), game.getPackageName());
                    // A version code that is not a decimal int skips the update.
                    int newCode;
                    try {
                        newCode = Integer.parseInt(game.getVersionCode());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // For example, installed 12 and server "15" rewrites the version code and
                    // download URL, while a server "12" leaves the row as it is.
                    if (oldCode < newCode) {
                        MLog.d(game.getName() + "------->updateDownloaded and will insert into database");
                        ContentValues cv = new ContentValues();
                        // The string from the server is stored, not the parsed int.
                        cv.put("versionCode", game.getVersionCode());
                        cv.put("downloadUrl", game.getDownloadUrl());
                        dbUtil.updateDownloaded(cv, "packageName=?", new String[]{game.getPackageName()});
                    }
                }
            }
            return null;
        }
    }
}
