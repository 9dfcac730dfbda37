/*
 * Handles the rating server's reply to a dislike. When the JSON field operateResult is exactly
 * "success", it marks the dislike counter, shows the cached dislike score plus one and makes both
 * rating buttons unfocusable. It also appends the game name to the comma-separated list saved
 * under "badGames" and shows a toast. Any other reply, or a body that is not valid JSON, leaves
 * the screen unchanged.
 */
package com.lordalia.xiaoy.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.data.model.StringModel;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data change callback for dislike button.
 */
final class DislikeEvaluateCallback implements DataChangeListener {
    private DislikeClickListener dislikeListener;
    private final StringModel request;

    DislikeEvaluateCallback(DislikeClickListener dislikeClickListener, StringModel stringModel) {
        dislikeListener = dislikeClickListener;
        request = stringModel;
    }

    @Override
    public final void onDataChanged() {
        try {
            // A body that does not parse throws JSONException, which is caught at the end and only
            // printed.
            JSONObject obj = new JSONObject(request.value);
            String result = obj.optString("operateResult");
            if (!TextUtils.isEmpty(result) &&
                    "success".equals(result)) {
                dislikeListener.detailView.unlikeText
                        .setBackgroundResource(R.drawable.unlike_onfocus);

                String eval = dislikeListener.detailView.gameDetail.getScoreShit();
                if (!TextUtils.isEmpty(eval)) {
                    try {
                        // The shown count is the cached score plus one, so "12" displays 13; the
                        // cached value is not updated, and a non-numeric value keeps the previous
                        // text.
                        int evalInt = Integer.parseInt(eval) + 1;
                        dislikeListener.detailView.unlikeText.setText(String.valueOf(evalInt));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no cached score, this dislike is shown as the first one.
                    dislikeListener.detailView.unlikeText.setText("1");
                }
                // Both buttons become unfocusable, so focus navigation can no longer reach them.
                dislikeListener.detailView.likeButton.setFocusable(false);
                dislikeListener.detailView.unlikeButton.setFocusable(false);
                // detailUrl holds the comma-joined list of disliked game names; when it is empty
                // the name is added alone, otherwise after a comma, so "g1" followed by "g2" gives
                // "g1,g2".
                StringBuilder sb = new StringBuilder(dislikeListener.detailView.detailUrl);
                if (TextUtils.isEmpty(dislikeListener.detailView.detailUrl)) {
                    sb.append(dislikeListener.detailView.gameName);
                } else {
                    sb.append("," + dislikeListener.detailView.gameName);
                }
                dislikeListener.detailView.detailUrl = sb.toString();
                PreferenceHelper prefsHelper = PreferenceHelper.getInstance(
                        GameDetailLayout.getAppContext(dislikeListener.detailView));
                // The whole list replaces the stored "badGames" value each time.
                prefsHelper.putString("badGames", dislikeListener.detailView.detailUrl);
                ToastHelper.getInstance(dislikeListener.detailView.getContext()).showToast("原来你不爱我...", Toast.LENGTH_SHORT);

                // Focus links are recomputed before focus is refreshed, because both rating
                // buttons just became unfocusable.
                dislikeListener.detailView.updateNextFocus();
                dislikeListener.detailView.refreshFocus();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
