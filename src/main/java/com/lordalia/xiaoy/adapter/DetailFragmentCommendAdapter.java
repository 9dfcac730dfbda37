/*
 * Shows a fragment's comments as CommentItemWidget rows, ten per page, and loads each page only
 * when one of its rows is first bound without data. The row count is read once from
 * detailFragment.getCommentCount(), and init splits it into Page objects of Cell slots. When a row
 * with an empty Cell is bound, Page.takeRequest passes the one-based page number and the Page to
 * detailFragment.loadComment. Page.handleData then stores the returned items and rebinds any
 * widget still recorded in each Cell.
 */
package com.lordalia.xiaoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.gamedetail.CommentItem;
import com.lordalia.xiaoy.fragment.DetailFragment;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.ui.customwidget.CommentItemWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailFragmentCommendAdapter extends RecyclerView.Adapter<DetailFragmentCommendAdapter.ViewHolder> {
    public static final int PAGE_GAME_SIZE = 10;
    private int gameCount;
    private DetailFragment detailFragment;
    private ChildFocusPositionListener childFocusPositionListener;
    private String labelId;
    private List<Page> pages = new ArrayList<>();

    public DetailFragmentCommendAdapter(ChildFocusPositionListener childFocusPositionListener,
                                        DetailFragment detailFragment) {
        this.childFocusPositionListener = childFocusPositionListener;
        this.detailFragment = detailFragment;
        // Read only here; later changes to the fragment's comment count do not change getItemCount
        // or the pages.
        gameCount = detailFragment.getCommentCount();
        init(gameCount);
    }

    private void init(int gameCount) {
        MLog.e("------------> gameCount ：" + gameCount);

        // Example: 23 comments give remainder 3 and pageCount 3, with pages of 10, 10 and 3; 0
        // comments give no pages and no rows.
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

    private HashMap<String, String> getRequestParams(int pagePos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("labelId", labelId);
        params.put("pageNum", "" + (pagePos + 1));
        params.put("pageSize", "" + PAGE_GAME_SIZE);
        return params;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentItemWidget commentItemWidget = new CommentItemWidget(detailFragment.getActivity());
        commentItemWidget.setChildFocusPositionListener(childFocusPositionListener);
        commentItemWidget.setTag(viewType);
        return new ViewHolder(commentItemWidget);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Example: position 23 maps to page 2, cell 3.
        int pagePos = position / PAGE_GAME_SIZE;
        Page page = pages.get(pagePos);
        int cellPos = position % PAGE_GAME_SIZE;
        Cell cell = page.getCell(cellPos);
        if (cell != null) {
            // Recorded even when data is missing, so handleData can bind this widget once the page
            // loads.
            cell.setItemView(holder.commentItemWidget);
            CommentItem commentItem = cell.getCommentItem();
            if (commentItem != null) {
                holder.commentItemWidget.bindData(commentItem);
            } else {
                // Rows on a page that is already loading bind nothing now and wait for handleData.
                if (!page.isTakingRequest()) {
                    // Page index 0 is requested as page 1.
                    page.takeRequest(pagePos + 1, page);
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
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CommentItemWidget commentItemWidget;

        public ViewHolder(CommentItemWidget commentItemWidget) {
            super(commentItemWidget);
            this.commentItemWidget = commentItemWidget;
        }
    }

    /**
     * Holds one row's CommentItem once loaded, plus the widget most recently bound to that row.
     */
    public static class Cell {
        /**
         * Weak, so a detached widget can be collected; setData then stores the item without
         * binding it.
         */
        private WeakReference<View> wrView;
        private CommentItem commentItem;

        public void setItemView(View itemView) {
            wrView = new WeakReference<View>(itemView);
        }

        public void setData(CommentItem commendItem) {
            this.commentItem = commendItem;
            if (wrView != null) {
                CommentItemWidget commentItemWidget = (CommentItemWidget) wrView.get();
                if (commentItemWidget != null) {
                    commentItemWidget.bindData(commendItem);
                }
            }
        }

        public CommentItem getCommentItem() {
            return commentItem;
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
         * isloaded is set before the call and never reset, so each page is requested at most once.
         */
        public void takeRequest(int pagePos, Page page) {
            isloaded = true;
            DetailFragmentCommendAdapter.this.detailFragment.loadComment("" + pagePos, page);
        }

        /**
         * Copies items by index; entries past cellCount are ignored, and a shorter array leaves
         * the remaining Cells without data.
         */
        public void handleData(CommentItem[] commendItems) {
            for (int i = 0; i < commendItems.length; i++) {
                CommentItem commendItem = commendItems[i];
                Cell cell = getCell(i);
                if (cell != null)
                    cell.setData(commendItem);
            }
        }
    }
}
