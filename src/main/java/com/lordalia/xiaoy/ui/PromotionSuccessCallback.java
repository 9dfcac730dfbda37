package com.lordalia.xiaoy.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.res.RecommendRes;

/**
 * Shows the promoted apps of the answer ({"num", "items": [...]}) under the desktop's games.
 */
final class PromotionSuccessCallback implements DataChangeListener {
	private final DestopActivity activity;

	PromotionSuccessCallback(DestopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataChanged() {
		JSONObject answer = JSON.parseObject(activity.promotionRequest.value);
		if (answer == null || answer.getJSONArray("items") == null) {
			return;
		}
		activity.recommendResources.clear();
		activity.recommendResources.addAll(activity.recommendParser.parseSyncList(
				answer.getJSONArray("items").toJSONString(), RecommendRes.class));
		activity.refreshRecommendData();
	}
}
