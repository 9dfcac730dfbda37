/*
 * Builds a RecommendGameRes from one recommend group: its id plus one RecommendGameItemRes per
 * element of its items array.
 */
package com.lordalia.xiaoy.json;

import com.lordalia.xiaoy.res.BaseResource;
import com.lordalia.xiaoy.res.RecommendGameRes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecommendGameParser implements ResourceParser {
    @Override
    public final BaseResource parse(JSONObject json) {
        RecommendGameRes recommendGameRes = new RecommendGameRes();
        try {
            DataType dataType = DataType.GameRecommend;
            recommendGameRes.id = json.getString("recommendGroupId");

            // items is read as text and reparsed; an empty array leaves the items field
            // unassigned.
            JSONArray items = new JSONArray(json.getString("items"));
            if (items.length() > 0) {
                RecommendGameRes.RecommendGameItemRes[] recommendGameArray = new RecommendGameRes.RecommendGameItemRes[items.length()];
                for (int i = 0; i < items.length(); i++) {
                    recommendGameArray[i] = getRecommendGameItemRes(recommendGameRes, items.getJSONObject(i));
                }
                // Assigned only after the loop, so one element with a missing key makes the helper
                // throw and no items are stored at all.
                recommendGameRes.items = recommendGameArray;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recommendGameRes;
    }

    private RecommendGameRes.RecommendGameItemRes getRecommendGameItemRes(RecommendGameRes recommendGameRes, JSONObject jsonArr) throws JSONException {
        // RecommendGameItemRes is an inner class, so each item is created through its owning
        // RecommendGameRes.
        RecommendGameRes.RecommendGameItemRes itemRes = recommendGameRes.new RecommendGameItemRes();
        // Every key is required, and the pairs go by the code rather than by name: for example,
        // recommendType fills gameId and systemId fills downloadUrl.
        itemRes.id = jsonArr.getString("recommendId");
        itemRes.gameId = jsonArr.getInt("recommendType");
        itemRes.sortOrder = jsonArr.getInt("recommendOrder");
        itemRes.gameName = jsonArr.getString("targetId");
        itemRes.iconUrl = jsonArr.getString("targetName");
        itemRes.packageName = jsonArr.getString("recommendPicUrl");
        itemRes.downloadUrl = jsonArr.getString("systemId");
        return itemRes;
    }
}
