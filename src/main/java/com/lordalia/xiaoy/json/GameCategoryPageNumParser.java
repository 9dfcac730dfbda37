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
            // labelId is optional. A missing pageTotalNum leaves totalPages at its default.
            gameCategoryListPageNumRes.id = jsonObject.optString("labelId");
            gameCategoryListPageNumRes.totalPages = jsonObject.getInt("pageTotalNum");
            jsonObject.getInt("pageSize");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameCategoryListPageNumRes;
    }
}
