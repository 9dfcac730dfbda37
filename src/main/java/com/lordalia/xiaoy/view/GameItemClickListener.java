/*
 * Opens GameDetailActivity for the clicked game tile, passing the intro's id as the "mGameId"
 * extra, then records a "click_game_item" analytics event. Nothing happens while the tile has no
 * intro.
 */
package com.lordalia.xiaoy.view;

import android.content.Intent;
import android.view.View;

import com.lordalia.xiaoy.ui.GameDetailActivity;
import com.umeng.analytics.MobclickAgent;

final class GameItemClickListener implements View.OnClickListener {
    private GameItemLayout itemLayout;

    GameItemClickListener(GameItemLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public final void onClick(View v) {
        if (this.itemLayout.intro != null) {
            Intent intent = new Intent(this.itemLayout.getContext(), GameDetailActivity.class);
            intent.putExtra("mGameId", this.itemLayout.intro.getId());
            this.itemLayout.getContext().startActivity(intent);
            MobclickAgent.onEvent(this.itemLayout.getContext().getApplicationContext(), "click_game_item");
        }
    }
}
