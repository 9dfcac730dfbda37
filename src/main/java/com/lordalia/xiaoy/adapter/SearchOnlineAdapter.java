/*
 * Lists online search results, with one SearchOnlineItemWidget per game, and passes each widget
 * the game data together with the TextView given to the constructor. An optional OnEmptyListener
 * is notified when the list is empty.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordalia.xiaoy.moduler.ui.customwidget.SearchOnlineItemWidget;
import com.xy51.libcommon.entity.search.GameResultByOnlineSearch.GamesBean;

import java.util.List;

public class SearchOnlineAdapter extends RecyclerView.Adapter<SearchOnlineAdapter.SearchOnlineViewHolder> {
    private Context context;
    private List<GamesBean> games;
    private TextView textView;
    private OnEmptyListener emptyListener;

    public SearchOnlineAdapter(Context context, List<GamesBean> games, TextView textView) {
        this.context = context;
        this.games = games;
        this.textView = textView;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type, so a holder is only reused
        // for the same position.
        return position;
    }

    @Override
    public SearchOnlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchOnlineItemWidget itemWidget = new SearchOnlineItemWidget(context);
        return new SearchOnlineViewHolder(itemWidget);
    }

    @Override
    public void onBindViewHolder(SearchOnlineViewHolder holder, int position) {
        GamesBean game = games.get(position);
        // Every widget receives the same TextView instance.
        holder.widget.bindData(game, textView);
        if (0 == games.size()) {
            holder.widget.setFocusable(false);
            emptyListener.onEmpty();
        }
    }

    @Override
    public int getItemCount() {
        // Because this check sits in getItemCount, the listener fires each time the RecyclerView
        // asks for the count while the list is empty, which can be many times; the null check
        // makes the listener optional.
        if (games.isEmpty() && emptyListener != null) {
            emptyListener.onEmpty();
        }
        return games.size();
    }

    /**
     * Can be set at any time; the next count query on an empty list will call it.
     */
    public void setEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public interface OnEmptyListener {
        void onEmpty();
    }

    class SearchOnlineViewHolder extends RecyclerView.ViewHolder {
        SearchOnlineItemWidget widget;

        public SearchOnlineViewHolder(View itemView) {
            super(itemView);
            widget = (SearchOnlineItemWidget) itemView;
        }
    }
}
