package com.lordalia.xiaoy.res;

import com.alibaba.fastjson.JSONObject;

/**
 * A promoted app shown under the desktop's games, with the game it is.
 */
public class RecommendRes {
    public String packageName;
    public String packageType;
    public String iconUrl;
    public String appName;
    public JSONObject gameDetail;

    public String getGameId() {
        return gameDetail == null ? null : gameDetail.getString("gameId");
    }
}
