/*
 * Lists the games inside one InstallNecessaryGame, one InstallNecessaryWidget per game. Every
 * widget the adapter creates is also kept in its own list, so unregisterWidgets can call release
 * on all of them when the screen is finished. The row count comes from the game's getNum while
 * binding reads getItems by position, so the two must agree.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.InstallNecessaryWidget;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;

import java.util.ArrayList;
import java.util.List;

public class InstallNecessaryAdapter extends RecyclerView.Adapter<InstallNecessaryAdapter.InstallNecessaryViewHolder> {

    class InstallNecessaryViewHolder extends RecyclerView.ViewHolder {
        InstallNecessaryWidget widget;

        public InstallNecessaryViewHolder(View itemView) {
            super(itemView);
            this.widget = (InstallNecessaryWidget) itemView;
        }
    }

    private Context context;
    private InstallNecessaryGame game;
    /**
     * Grows by one per created widget and is not cleared in this class, so release reaches every
     * widget made, including ones scrolled off screen.
     */
    private List<InstallNecessaryWidget> widgets;

    public InstallNecessaryAdapter(Context context, InstallNecessaryGame game) {
        this.context = context;
        this.game = game;
        widgets = new ArrayList<>();
    }

    @Override
    public InstallNecessaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InstallNecessaryWidget widget = new InstallNecessaryWidget(context);
        // Widgets are appended in creation order, so rows may be created in any order.
        widgets.add(widget);
        return new InstallNecessaryViewHolder(widget);
    }

    @Override
    public void onBindViewHolder(InstallNecessaryViewHolder holder, int position) {
        Log.e("InstallNecessaryAdapter", "POSITON:" + position);
        // getNum must not exceed the size of getItems, or this lookup fails for the last rows.
        holder.widget.bindGame(game.getItems().get(position));
    }

    @Override
    public int getItemCount() {
        return game.getNum();
    }

    /**
     * Calls release on each widget created so far, whether or not it is still attached.
     */
    public void unregisterWidgets() {
        for (InstallNecessaryWidget widget : widgets) {
            widget.release();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type equals position.
        return position;
    }
}
