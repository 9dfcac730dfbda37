package com.lordalia.xiaoy.ui;

import com.lordalia.xiaoy.adapter.GamePagerAdapter;
import com.lordalia.xiaoy.data.model.GameListCallback;
import com.lordalia.xiaoy.data.utils.GzipUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The topic's game count ("size", in an answer gzip-compressed and Base64-coded like every topic
 * answer) sizes the pager: a GamePagerAdapter that loads the topic's games page by page.
 */
final class TopicGameCallback implements GameListCallback {
	private final TopicGamesActivity activity;

	TopicGameCallback(TopicGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void deliverSuccess() {
		// Without a key extra there is no pager to fill.
		if (activity.gamesPager == null) {
			return;
		}
		String text = GzipUtil.decompress(activity.gameListRequest.getResponseText());
		try {
			int size = text == null ? 0 : new JSONObject(text).optInt("size");
			GamePagerAdapter adapter = new GamePagerAdapter(activity, size, activity.topicKey);
			adapter.topic = true;
			activity.gamesPager.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
