/*
 * Shows the user's game items, one HomeMineItemWidget per entry, each created with the shared
 * child-focus listener. The constructor can name one position to receive focus: when that row is
 * bound it requests focus, so the screen can open with a chosen game already selected. Each
 * position is its own view type, so each row's holder is created for that position alone.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.HomeMineItemWidget;
import com.xy51.libcommon.entity.mine.GameItem;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<MineAdapter.MineViewHolder> {

    class MineViewHolder extends RecyclerView.ViewHolder {
        HomeMineItemWidget widget;

        public MineViewHolder(HomeMineItemWidget widget) {
            super(widget);
            this.widget = widget;
        }
    }

    private FocusChildListener childFocusListener;
    private Context context;
    private List<GameItem> games;

    /**
     * Together with awardFocusPosition, decides which row grabs focus on bind; when false, no row
     * does.
     */
    private boolean awardFocusEnabled;
    private int awardFocusPosition;

    public MineAdapter(FocusChildListener childFocusListener, Context context, List<GameItem> games, boolean awardFocusEnabled, int awardFocusPosition) {
        this.childFocusListener = childFocusListener;
        this.context = context;
        this.games = games;
        this.awardFocusEnabled = awardFocusEnabled;
        this.awardFocusPosition = awardFocusPosition;
    }

    @Override
    public MineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeMineItemWidget widget = new HomeMineItemWidget(context);
        widget.setChildFocusPositionListener(childFocusListener);
        return new MineViewHolder(widget);
    }

    @Override
    public void onBindViewHolder(MineViewHolder holder, int position) {
        GameItem item = games.get(position);
        holder.widget.bindGameItem(item);
        DebugLog.debug("setFocusPos-->" + awardFocusEnabled + "--awardFocusPosition-->" + awardFocusPosition);
        // The check runs on every bind, so the chosen row asks for focus again whenever it is
        // rebound, e.g. with position 2 the third game takes focus each time it is bound.
        if (awardFocusEnabled && position == awardFocusPosition) {
            DebugLog.debug("holder.mineItemWidget.requestFocus()");
            holder.widget.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        // games must be non-null; there is no null check.
        return games.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
