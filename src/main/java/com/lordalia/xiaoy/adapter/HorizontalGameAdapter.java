/*
 * Binds GameIntro items to SimpleGameItemWidget cells for a horizontal grid. Each cell gets a
 * focus-position listener, a reference to the grid and its own position. The grid reference is
 * copied into each widget when the widget is created, so setGridView has to be called before the
 * RecyclerView starts creating holders.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.DayGameAdItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.SimpleGameItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.xy51.libcommon.entity.game.GameIntro;

import java.util.List;

public class HorizontalGameAdapter extends RecyclerView.Adapter {

    /**
     * Set through setGridView and null until then; createHolder passes on whatever value it holds
     * at creation time.
     */
    private HorizontalGridView gridView;
    private List<GameIntro> games;
    private Context context;
    private FocusChildListener childFocusPositionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HorizontalGameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HorizontalGameAdapter(Context context, FocusChildListener childFocusPositionListener, List<GameIntro> games) {
        this.context = context;
        this.games = games;
        this.childFocusPositionListener = childFocusPositionListener;
    }


    public HorizontalGameViewHolder createHolder(ViewGroup parent, int viewType) {
        SimpleGameItemWidget itemWidget = new SimpleGameItemWidget(context);
        itemWidget.setChildFocusPositionListener(childFocusPositionListener);
        // Widgets created before setGridView keep the value they got here, because later calls to
        // setGridView do not reach them.
        itemWidget.setHorizontalGridView(gridView);
        return new HorizontalGameViewHolder(itemWidget);
    }

    public void bindHolder(HorizontalGameViewHolder holder, int position) {
        GameIntro intro = games.get(position);
        holder.gameWidget.bindGame(intro);
        // The position is set on every bind, so a recycled cell reports its new row.
        holder.gameWidget.setPosition(position);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so games must be non-null.
        return games.size();
    }

    public void setGridView(HorizontalGridView gridView) {
        this.gridView = gridView;
    }

    class HorizontalGameViewHolder extends RecyclerView.ViewHolder {
        SimpleGameItemWidget gameWidget;
        /**
         * createHolder only ever builds a SimpleGameItemWidget, so in holders from this adapter
         * adItem stays null and bindHolder uses gameWidget.
         */
        DayGameAdItem adItem;

        public HorizontalGameViewHolder(View itemView) {
            super(itemView);
            // Any view that is not a SimpleGameItemWidget is cast to DayGameAdItem, and that cast
            // throws ClassCastException for any other view type.
            if (itemView instanceof SimpleGameItemWidget) {
                gameWidget = (SimpleGameItemWidget) itemView;
            } else {
                adItem = (DayGameAdItem) itemView;
            }
        }
    }

}
