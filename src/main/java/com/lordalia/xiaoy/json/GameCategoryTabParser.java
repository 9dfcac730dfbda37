/*
 * Maps one category-tab object onto a GameCategoryTabRes using the key-to-field pairs below, which
 * go by the code rather than by name; for example labelOrder fills colorValue and specialFlag
 * fills itemCount.
 */
package com.lordalia.xiaoy.json;

import com.lordalia.xiaoy.res.BaseResource;
import com.lordalia.xiaoy.res.GameCategoryTabRes;

import org.json.JSONException;
import org.json.JSONObject;

final class GameCategoryTabParser implements ResourceParser {
    @Override
    public final BaseResource parse(JSONObject jsonObject) {
        GameCategoryTabRes gameCategoryTabRes = new GameCategoryTabRes();
        try {
            DataType dataType = DataType.GameCategory;
            // Each get call throws on a missing key, so the fields after it stay unset, yet the
            // partly filled object is still returned.
            gameCategoryTabRes.id = jsonObject.getString("labelId");
            gameCategoryTabRes.title = jsonObject.getString("labelName");
            gameCategoryTabRes.sortOrder = jsonObject.getInt("action");
            gameCategoryTabRes.itemCount = jsonObject.getInt("specialFlag");
            gameCategoryTabRes.iconUrl = jsonObject.getString("labelCoverUrl");
            gameCategoryTabRes.colorValue = jsonObject.getString("labelOrder");
            gameCategoryTabRes.remark = jsonObject.getString("labelBgUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameCategoryTabRes;
    }
}
