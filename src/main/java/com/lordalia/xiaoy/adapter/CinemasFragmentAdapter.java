/*
 * Feeds CinemasItemWidget rows for a cinema's videos, either straight from an already loaded list
 * or page by page on demand. When getNum() is at most PAGE_GAME_SIZE, rows bind from
 * cinemas.getVideos(). Otherwise init builds Page objects of empty Cell slots. Binding a row whose
 * Cell has no VideoItem asks the fragment's cinemasPresenter to load that whole page.
 * Page.handleData later stores the fetched items in the Cells, and each Cell rebinds the widget it
 * last saw if that widget still exists.
 */
package com.lordalia.xiaoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.cinemas.Cinemas;
import com.xy51.libcommon.entity.cinemas.VideoItem;
import com.lordalia.xiaoy.fragment.CinemasFragment;
import com.lordalia.xiaoy.ui.customwidget.CinemasItemWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CinemasFragmentAdapter extends RecyclerView.Adapter<CinemasFragmentAdapter.ViewHolder> {
    /**
     * Rows per page, used both to split positions into pages and as the pageSize sent with each
     * request.
     */
    public static final int PAGE_GAME_SIZE = 20;
    /**
     * The constructor sets this only in the small-list case; with paging it stays null and is not
     * read.
     */
    List<VideoItem> videos;
    private Cinemas cinemas;
    private CinemasFragment cinemasFragment;
    private List<Page> pages = new ArrayList<>();

    public CinemasFragmentAdapter(CinemasFragment cinemasFragment, Cinemas cinemas) {
        this.cinemasFragment = cinemasFragment;
        this.cinemas = cinemas;
        if (cinemas.getNum() <= PAGE_GAME_SIZE) {
            videos = cinemas.getVideos();
        } else {
            init(cinemas.getNum());
        }
    }

    private void init(int gameCount) {
        MLog.e("------------> gameCount ：" + gameCount);

        // Example: 45 videos give remainder 5 and pageCount 3, with pages of 20, 20 and 5; 40
        // videos give remainder 0 and two full pages.
        int remainder = gameCount % PAGE_GAME_SIZE;
        int pageCount;
        if (remainder != 0) {
            pageCount = gameCount / PAGE_GAME_SIZE + 1;
        } else {
            pageCount = gameCount / PAGE_GAME_SIZE;
        }

        for (int i = 0; i < pageCount; i++) {
            Page mPage;
            if (remainder != 0 && i == pageCount - 1) {
                mPage = new Page(remainder);
            } else {
                mPage = new Page(PAGE_GAME_SIZE);
            }
            pages.add(mPage);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CinemasItemWidget cinemasItemWidget = new CinemasItemWidget(cinemasFragment.getContext());
        // The tag holds the view type, which equals the row position because of getItemViewType.
        cinemasItemWidget.setTag(viewType);
        cinemasItemWidget.setChildFocusPositionListener(cinemasFragment.childFocusPositionListener);
        return new ViewHolder(cinemasItemWidget);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (cinemas.getNum() <= PAGE_GAME_SIZE) {
            holder.cinemasItemWidget.bindData(videos.get(position));
        } else {
            // Example: position 47 maps to page 2, cell 7.
            int pagePos = position / PAGE_GAME_SIZE;
            Page page = pages.get(pagePos);
            int cellPos = position % PAGE_GAME_SIZE;
            Cell cell = page.getCell(cellPos);
            if (cell != null) {
                // Recorded before the data check so that Page.handleData can bind this widget once
                // its page arrives.
                cell.setItemView(holder.cinemasItemWidget);
                VideoItem videoItem = cell.getIntro();
                if (videoItem != null) {
                    holder.cinemasItemWidget.bindData(videoItem);
                } else {
                    // The page's flag is set before loading and never cleared, so each page is
                    // requested at most once even when several of its rows bind while the load is
                    // pending.
                    if (!page.isTakingRequest()) {
                        HashMap<String, String> requestParams = getRequestParams(pagePos);
                        page.takeRequest(requestParams, page);
                    }
                }
            }
        }
    }

    private HashMap<String, String> getRequestParams(int pagePos) {
        HashMap<String, String> params = new HashMap<>();
        // pageNum is one-based: page index 0 is sent as 1.
        params.put("pageNum", "" + (pagePos + 1));
        params.put("pageSize", "" + PAGE_GAME_SIZE);
        return params;
    }

    @Override
    public int getItemCount() {
        return cinemas.getNum();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CinemasItemWidget cinemasItemWidget;

        public ViewHolder(CinemasItemWidget cinemasItemWidget) {
            super(cinemasItemWidget);
            this.cinemasItemWidget = cinemasItemWidget;
        }
    }

    /**
     * Holds one row's VideoItem once it is loaded, plus the widget most recently bound to that
     * row.
     */
    public static class Cell {
        /**
         * Weak, so the Cell does not keep a detached widget alive; setData skips the rebind once
         * it has been collected.
         */
        private WeakReference<View> wrView;
        private VideoItem videoItem;

        public void setItemView(View itemView) {
            wrView = new WeakReference<View>(itemView);
        }

        public void setData(VideoItem videoItem) {
            this.videoItem = videoItem;
            if (wrView != null) {
                CinemasItemWidget cinemasItemWidget = (CinemasItemWidget) wrView.get();
                if (cinemasItemWidget != null) {
                    cinemasItemWidget.bindData(videoItem);
                }
            }
        }

        public VideoItem getIntro() {
            return videoItem;
        }
    }

    public class Page {
        private List<Cell> cells;
        private int cellCount;
        private boolean isloaded = false;

        public Page(int cellCount) {
            this.cellCount = cellCount;
            cells = new ArrayList<Cell>(cellCount);
            for (int i = 0; i < cellCount; i++) {
                cells.add(new Cell());
            }
        }

        public Cell getCell(int position) {
            // Returns null for positions at or beyond cellCount.
            return (position < cellCount) ? cells.get(position) : null;
        }

        public int getCellCount() {
            return cellCount;
        }

        public boolean isTakingRequest() {
            return isloaded;
        }

        /**
         * isloaded is set before the presenter call, so a bind during the call cannot start a
         * second request for this page.
         */
        public void takeRequest(HashMap<String, String> params, Page page) {
            isloaded = true;
            CinemasFragmentAdapter.this.cinemasFragment.cinemasPresenter.loadData(params, page);
        }

        /**
         * Fills cells in list order; items past this page's cellCount are dropped because getCell
         * returns null for them.
         */
        public void handleData(Cinemas cinemas) {
            List<VideoItem> videos = cinemas.getVideos();
            for (int i = 0; i < videos.size(); i++) {
                VideoItem videoItem = videos.get(i);
                Cell cell = getCell(i);
                if (cell != null)
                    cell.setData(videoItem);
            }
        }
    }
}
