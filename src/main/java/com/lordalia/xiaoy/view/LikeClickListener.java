/*
 * Click handler that sends a positive evaluation ("flower") of the current game to the rating
 * server; LikeEvaluateCallback handles the reply.
 */
package com.lordalia.xiaoy.view;

import android.text.TextUtils;
import android.view.View;

import com.lordalia.xiaoy.data.model.StringModel;

/**
 * Called when like button clicked.
 */
final class LikeClickListener implements View.OnClickListener {
    /**
     * Package-private so that LikeEvaluateCallback can reach the layout through this listener.
     */
    GameDetailLayout detailView;

    LikeClickListener(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void onClick(View v) {
        // Without a game name no request is built, so the click has no effect.
        if (TextUtils.isEmpty(detailView.gameName)) {
            return;
        }

        StringModel request = new StringModel("http://www.rating-server.example:8888/wellalix/gameAction_gameEvaluate");
        request.putParam("gameId", detailView.gameName);
        request.putParam("evaluate", "flower");
        // The callback gets the request itself because it reads the response body from
        // request.value.
        request.addCallback(new LikeEvaluateCallback(this, request));
        request.load();
    }
}
