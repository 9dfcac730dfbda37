/*
 * Lists the live rooms of one category in a RecyclerView and fetches room data lazily from the
 * fragment's presenter. Rows map to Cells inside Pages; an empty Cell makes its Page request data
 * once, and Page.handleData fills the Cells, which redraw the widgets they last bound. The page
 * size is set to the room total, so all rooms fall into a single page loaded by one request.
 */
package com.lordalia.xiaoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.kklive.Akira;
import com.xy51.libcommon.entity.kklive.RoomList;
import com.xy51.libcommon.entity.kklive.RoomUnit;
import com.lordalia.xiaoy.fragment.CinemasFragment;
import com.lordalia.xiaoy.ui.customwidget.CinemasItemWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoLiveRoomListAdapter extends RecyclerView.Adapter<VideoLiveRoomListAdapter.ViewHolder> {
    private List<Page> pages = new ArrayList<>();
    private CinemasFragment cinemasFragment;
    /**
     * Overwritten in the constructor with liveTotal, so 10 holds only until construction sets it.
     */
    private int PAGE_GAME_SIZE =10;
    private RoomList roomList;
    private String cataId;
    private String titleName;
    private int liveTotal;

    public VideoLiveRoomListAdapter(CinemasFragment cinemasFragment,RoomList roomList) {
        this.cinemasFragment = cinemasFragment;
        this.roomList = roomList;
        this.cataId = roomList.getCataId();
        this.titleName = roomList.getTitleName();// 交个List.get(0) 用
        this.liveTotal = roomList.getLiveTotal();
        // Must be set before init, which divides by it. For example, 7 rooms give one page of 7,
        // every position maps to page 0, and the request asks for all 7 at once.
        this.PAGE_GAME_SIZE = this.liveTotal;
        init(liveTotal);
    }

    public int getLiveTotal() {
        return liveTotal;
    }

    private void init(int gameCount) {
        MLog.e("------------> gameCount ："+gameCount);
        // 没有数据时不分页，避免除以零
        if (gameCount <= 0) {
            return;
        }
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
        // Reached only when gameCount is positive, so at least one page exists. The first page is
        // flagged with the category title.
        pages.get(0).setFirstPageSetTitleName(true,titleName);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CinemasItemWidget cinemasItemWidget = new CinemasItemWidget(cinemasFragment.getContext());
        // The tag pairs the title with the view type, which is the position.
        cinemasItemWidget.setTag(new Akira(titleName,viewType));
        cinemasItemWidget.setChildFocusPositionListener(cinemasFragment.childFocusPositionListener);
        return new ViewHolder(cinemasItemWidget);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position ) {
        // Because PAGE_GAME_SIZE equals liveTotal, pagePos is 0 and cellPos equals position for
        // every bound row.
        int pagePos = position / PAGE_GAME_SIZE;
        Page page = pages.get(pagePos);

        int cellPos = position%PAGE_GAME_SIZE;
        Cell cell = page.getCell(cellPos);

        if (cell != null) {
            cell.setItemView(holder.cinemasItemWidget);
            RoomUnit data = cell.getRoomUnit();

            if (data != null) {//内置数据 Ok
                holder.cinemasItemWidget.bindData(data);
            } else {//没有数据
                // Once a page has requested, its flag stays set, so rows bound while waiting start
                // no further request.
                if (!page.isTakingRequest()) {
                    HashMap<String,String> requestParams = getRequestParams(pagePos);
                    page.takeRequest(requestParams, page);
                }
            }
        }
    }

    /**
     * start is the 1-based page number (1 here, since there is one page) and offset carries the
     * page size.
     */
    private HashMap<String,String> getRequestParams(int pagePos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cataId", cataId+"");
        params.put("start", (pagePos)+1+"");
        params.put("offset", PAGE_GAME_SIZE+"");
        params.put("channel", "20001");

        return params;
    }

    @Override
    public int getItemCount() {
        return liveTotal;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CinemasItemWidget cinemasItemWidget;

        public ViewHolder(CinemasItemWidget longVideoItemWidget) {
            super(longVideoItemWidget);
            this.cinemasItemWidget = longVideoItemWidget;
        }
    }

    /**
     * One room slot. It keeps the loaded RoomUnit and a weak reference to the widget last bound to
     * it.
     */
    public static class Cell {
        private WeakReference<View> wrView;
        private RoomUnit roomUnit;

        public void setItemView(View itemView) {
            wrView = new WeakReference<View>(itemView);
        }

        /**
         * Saves the data for later binds, then redraws the widget only if it has not been
         * collected.
         */
        public void setData(RoomUnit roomUnit) {
            this.roomUnit = roomUnit;
            if(wrView!=null){
                CinemasItemWidget longVideoItemWidget = (CinemasItemWidget) wrView.get();
                if (longVideoItemWidget != null) {
                    longVideoItemWidget.bindData(roomUnit);
                }
            }
        }

        public RoomUnit getRoomUnit() {
            return roomUnit;
        }
    }

    public class Page {
        private int cellCount;
        private List<Cell> cells;
        /**
         * Set true by takeRequest and never reset; isTakingRequest reports it.
         */
        private boolean isloaded = false;
        private boolean firstPage;


        private String titleName;

        public boolean isFirstPage() {
            return firstPage;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setFirstPageSetTitleName(boolean firstPage, String titleName) {
            this.firstPage = firstPage;
            this.titleName = titleName;
        }

        public Page(int cellCount) {
            this.cellCount = cellCount; // 当前页 览有多少个数据

            cells = new ArrayList(cellCount);
            for (int i = 0; i < cellCount; i++) {
                cells.add(new Cell());
            }
        }

        private Cell getCell(int position) {//返回 当前页 下的 第N行 的数据
            return ((position < cellCount) ? cells.get(position) : null);
        }

        public int getCellCount() {// 返回 本页的数据量
            return cellCount;
        }

        private boolean isTakingRequest() {
            return isloaded;
        }

        /**
         * Sets the flag before asking the presenter and passes this page along with the
         * parameters.
         */
        private void takeRequest(HashMap<String, String> params, Page page) {
            isloaded = true;
            cinemasFragment.cinemasPresenter.getKKRoomListData(params, page);// 走接口 获取新的数据
        }

        /**
         * Room i goes to cell i; rooms past cellCount get a null cell and are skipped.
         */
        public void handleData(RoomList data){
            List<RoomUnit> unit = data.getRoomList();
            for (int i = 0; i < unit.size(); i++) {
                RoomUnit item = unit.get(i);
                Cell cell = getCell(i);//通过位置获取 cell 并赋值
                if (cell != null) {
                    cell.setData(item);
                }
            }
        }
    }
}
