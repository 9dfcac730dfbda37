package com.lordalia.xiaoy.json;

import com.lordalia.xiaoy.res.BaseResource;
import com.lordalia.xiaoy.res.GameRes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for one game in a category list.
 */
final class GameCategoryListItemParser implements ResourceParser {
    @Override
    public final BaseResource parse(JSONObject jsonObject) {
        GameRes gameRes = new GameRes();
        try {
            DataType dataType = DataType.GameCategoryListItem;
            // The first missing required key stops parsing, so downloadUrl and gameId stay unset.
            gameRes.id = jsonObject.getString("id");
            gameRes.name = jsonObject.getString("name");
            gameRes.packageName = jsonObject.optString("packageName");
            gameRes.engName = jsonObject.optString("engName");
            jsonObject.optString("deviceSupport");
            jsonObject.optString("recommendDevice");
            gameRes.version = jsonObject.optString("version");
            jsonObject.getString("lang");
            jsonObject.getString("operateId");
            jsonObject.getInt("systemSupport");
            jsonObject.getString("developer");
            jsonObject.getString("releaseTime");
            jsonObject.getString("classId");
            jsonObject.getString("className");
            jsonObject.getString("size");
            jsonObject.getInt("hotLevel");
            jsonObject.getString("descript");
            gameRes.downloadUrl = jsonObject.getString("downloadUrl");
            gameRes.smallLogoUrl = jsonObject.getString("smallLogoUrl");
            gameRes.imgPath = jsonObject.getString("imgPath");
            // gameId is everything after the 8-character "?gameId=". For example,
            // "x?gameId=42&v=1" gives "42&v=1". Without the marker, indexOf gives -1 and
            // substring(7) drops just the first seven characters, as the GAME_ID of the download
            // rows does. A URL shorter than that leaves gameId unset.
            int gameIdIndex = gameRes.downloadUrl.indexOf("?gameId=") + 8;
            if (gameIdIndex <= gameRes.downloadUrl.length()) {
                gameRes.gameId = gameRes.downloadUrl.substring(gameIdIndex);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameRes;
    }
}
