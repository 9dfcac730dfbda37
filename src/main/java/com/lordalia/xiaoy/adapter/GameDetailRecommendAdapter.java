/*
 * Shows a list of GameHandleItem entries as GameDetailRecommendWidget rows in a RecyclerView. Each
 * holder gets its own widget, built in code. Each widget's focus callback is narrowed so the
 * ChildFocusPositionListener hears only of gains of focus, and it gets just the view. The view
 * type is the position, so a recycled holder can only be reused for that same position.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xy51.libcommon.entity.manage.GameHandleItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.listener.FocusPositionListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.GameDetailRecommendWidget;

import java.util.List;

public class GameDetailRecommendAdapter extends RecyclerView.Adapter<GameDetailRecommendAdapter.ViewHolder> {

    private Context context;

    /**
     * Held by reference as passed, not copied. Its size is the item count, so changing it needs
     * the adapter to be notified.
     */
    private List<GameHandleItem> shopItems;
    private ChildFocusPositionListener childFocusPositionListener;

    public GameDetailRecommendAdapter(ChildFocusPositionListener childFocusPositionListener, Context context, List<GameHandleItem> shopItems){
        this.childFocusPositionListener = childFocusPositionListener;
        this.context = context;
        this.shopItems = shopItems;
    }


    @Override
    public GameDetailRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new widget is made for every holder and gets no layout params from the parent, so its
        // own size rules apply.
        GameDetailRecommendWidget gameDetailRecommendWidget = new GameDetailRecommendWidget(context);
        gameDetailRecommendWidget.setChildFocusPositionListener(new FocusPositionListener() {
            @Override
            public void currentFocusChildItemPosition(View v, boolean hasFocus, int position) {
                // The older screens only hear of the item that takes the focus.
                if (hasFocus) {
                    childFocusPositionListener.currentFocusChildItemPosition(v);
                }
            }
        });
        // The tag is the view type, which equals the adapter position the holder was first created
        // for.
        gameDetailRecommendWidget.setTag(viewType);
        return new GameDetailRecommendAdapter.ViewHolder(gameDetailRecommendWidget);
    }

    @Override
    public void onBindViewHolder(GameDetailRecommendAdapter.ViewHolder holder, int position) {
        // The position must be below shopItems.size(), or List.get throws
        // IndexOutOfBoundsException.
        GameHandleItem gameHandleItem = shopItems.get(position);
        holder.gameDetailRecommendWidget.setItem(gameHandleItem);

    }

    @Override
    public int getItemCount() {
        return shopItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, e.g. 5 items give types 0 to 4, so RecyclerView
        // keeps a separate pool for each position.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        GameDetailRecommendWidget gameDetailRecommendWidget;

        public ViewHolder(GameDetailRecommendWidget gameDetailRecommendWidget) {
            super(gameDetailRecommendWidget);
            // Keeps the typed widget so binding needs no cast of itemView.
            this.gameDetailRecommendWidget = gameDetailRecommendWidget;
        }
    }
}
