/*
 * Turns a game-detail object into a GameDetailRes that keeps only the id and the img array as
 * ResourceHelper entries; every other key is read and discarded.
 */
package com.lordalia.xiaoy.json;

import com.lordalia.xiaoy.res.BaseResource;
import com.lordalia.xiaoy.res.GameDetailRes;
import com.lordalia.xiaoy.res.ResourceHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GameDetailParser implements ResourceParser {
    @Override
    public final BaseResource parse(JSONObject json) {
        GameDetailRes gameDetailRes = new GameDetailRes();
        try {
            DataType dataType = DataType.GameDetail;
            gameDetailRes.id = json.getString("id");
            // The discarded get calls still require name, version, lang and operateId: a missing
            // one throws and skips the rest, so images stays unset. The opt calls never throw.
            json.getString("name");
            json.optString("packageName");
            json.getString("version");
            json.getString("lang");
            json.getString("operateId");
            json.optString("deviceSupport");
            json.optString("systemSupport");
            json.optString("developer");
            json.optString("auth");
            json.optString("releaseTime");
            json.optString("className");
            json.optString("size");
            json.optDouble("hotLevel");
            json.optString("score");
            json.optString("descript");
            json.optString("caution");
            json.optString("smallLogoUrl");
            json.optString("recommendDeviceCover");
            json.optString("downloadNum");
            json.optString("serverUrl");
            json.optString("baidu");
            json.optString("huawei");
            json.optString("xunlei");
            json.optString("jinshan");
            json.optString("diskBackup");
            // getJSONArray throws when img is missing or not an array, which also leaves images
            // unset.
            JSONArray imagesArray = json.getJSONArray("img");
            if (imagesArray != null) {
                int imagesArrayLength = imagesArray.length();
                // The array is stored before it is filled, so a failure part way leaves trailing
                // slots null: with three entries and a bad second one, only images[0] is set.
                gameDetailRes.images = new ResourceHelper[imagesArrayLength];
                for (int i = 0; i < imagesArrayLength; i++) {
                    ResourceHelper imageItem = new ResourceHelper();
                    JSONObject imgRes = imagesArray.getJSONObject(i);
                    // Missing keys inside an image entry become empty strings rather than errors.
                    imageItem.path = imgRes.optString("path");
                    imageItem.uptime = imgRes.optString("uptime");
                    imageItem.displayOrder = imgRes.optString("displayOrder");
                    imageItem.ifHide = imgRes.optString("ifHide");
                    gameDetailRes.images[i] = imageItem;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameDetailRes;
    }
}
