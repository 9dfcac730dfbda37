/*
 * Handles the rating server's reply to a like. When operateResult in the JSON body is exactly
 * "success", it marks the like counter, shows the cached flower score plus one and makes both
 * rating buttons unfocusable. It also appends the game name to the comma-separated list saved
 * under "goodGames" and shows a thank-you toast. Any other reply, or a body that fails to parse,
 * changes nothing.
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
 * Data change callback for like button.
 */
final class LikeEvaluateCallback implements DataChangeListener {
    private LikeClickListener likeListener;
    private final StringModel request;

    LikeEvaluateCallback(LikeClickListener likeClickListener, StringModel stringModel) {
        likeListener = likeClickListener;
        request = stringModel;
    }

    @Override
    public final void onDataChanged() {
        try {
            // A malformed body throws JSONException, which is caught at the end and only printed.
            JSONObject obj = new JSONObject(request.value);
            String result = obj.optString("operateResult");
            if (!TextUtils.isEmpty(result) &&
                    "success".equals(result)) {
                likeListener.detailView.likeText
                        .setBackgroundResource(R.drawable.like_onfocus);

                String eval = likeListener.detailView.gameDetail.getScoreFlower();
                if (!TextUtils.isEmpty(eval)) {
                    try {
                        // The cached flower score is shown plus one, so "4" displays 5; the cached
                        // value is left as is, and a non-numeric value keeps the previous text.
                        int evalInt = Integer.parseInt(eval) + 1;
                        likeListener.detailView.likeText.setText(String.valueOf(evalInt));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no cached score, this like is shown as the first one.
                    likeListener.detailView.likeText.setText("1");
                }
                // Both rating buttons become unfocusable, so focus navigation can no longer reach
                // them.
                likeListener.detailView.likeButton.setFocusable(false);
                likeListener.detailView.unlikeButton.setFocusable(false);
                // iconUrl holds the comma-joined list of liked game names; an empty list takes the
                // name alone, so "a" followed by "b" gives "a,b".
                StringBuilder sb = new StringBuilder(likeListener.detailView.iconUrl);
                if (TextUtils.isEmpty(likeListener.detailView.iconUrl)) {
                    sb.append(likeListener.detailView.gameName);
                } else {
                    sb.append("," + likeListener.detailView.gameName);
                }
                likeListener.detailView.iconUrl = sb.toString();
                PreferenceHelper prefsHelper = PreferenceHelper.getInstance(
                        GameDetailLayout.getAppContext(likeListener.detailView));
                // The full list overwrites the stored "goodGames" value on every success.
                prefsHelper.putString("goodGames", likeListener.detailView.iconUrl);
                ToastHelper.getInstance(likeListener.detailView.getContext()).showToast("感谢兄弟支持!", Toast.LENGTH_SHORT);

                // Focus links are recomputed before focus is refreshed, because both rating
                // buttons just became unfocusable.
                likeListener.detailView.updateNextFocus();
                likeListener.detailView.refreshFocus();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
