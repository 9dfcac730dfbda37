/*
 * Reads one page-count object into a GameCategoryListPageNumRes and returns it even if a required
 * key is missing.
 */
package com.lordalia.xiaoy.json;

import com.lordalia.xiaoy.res.BaseResource;
import com.lordalia.xiaoy.res.GameCategoryListPageNumRes;

import org.json.JSONException;
import org.json.JSONObject;

final class GameCategoryPageNumParser implements ResourceParser {
    @Override
    public final BaseResource parse(JSONObject jsonObject) {
        GameCategoryListPageNumRes gameCategoryListPageNumRes = new GameCategoryListPageNumRes();
        try {
            DataType dataType = DataType.GameCategoryListPageNum;
            // optString turns a missing labelId into an empty string instead of failing.
            gameCategoryListPageNumRes.id = jsonObject.optString("labelId");
            gameCategoryListPageNumRes.pageNumber = jsonObject.getInt("pageTotalNum");
            // The value is discarded, but a missing pageSize still throws.
            jsonObject.getInt("pageSize");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameCategoryListPageNumRes;
    }
}
