/*
 * When the games count request delivers data, parses its JSON, fills the pager with a
 * GamePagerAdapter sized by the page total, and sets the label's page counter.
 */
package com.lordalia.xiaoy.ui;

import com.lordalia.xiaoy.adapter.GamePagerAdapter;
import com.lordalia.xiaoy.data.model.DataChangeListener;

import org.json.JSONException;
import org.json.JSONObject;

final class GamesPageLoadCallback implements DataChangeListener {
	final GamesPageActivity activity;
	
	GamesPageLoadCallback(GamesPageActivity paramGamePagerActivity) {
		
		this.activity = paramGamePagerActivity;
	}
	
	@Override
	public final void onDataChanged() {
		try {
			JSONObject localJSONObject = new JSONObject(activity.gameCountRequest.responseData);
			// Holds the page total, not a position; optInt gives 0 if pageTotalNum is missing.
			activity.pageIndex = localJSONObject.optInt("pageTotalNum");
			activity.gamesAdapter = new GamePagerAdapter(activity, activity.pageIndex, activity.labelId);
			activity.gamesPager.setAdapter(activity.gamesAdapter);
			activity.gamesPager.getViewTreeObserver().addOnGlobalLayoutListener(new GamesPageLayoutListener(this));
			// For example, labelName Action with 5 pages gives Action(1/5).
			activity.labelText.setText(new StringBuilder(String.valueOf(activity.labelName)).append("(1/").append(activity.pageIndex).append(")").toString());
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
