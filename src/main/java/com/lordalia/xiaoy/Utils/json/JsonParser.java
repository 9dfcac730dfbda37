/*
 * Turns JSON responses into BaseResource entities. Each public parse method takes a JsonHandler
 * from handlerMap by DataType, so the DataType passed in picks both the handler and the concrete
 * entity class returned. The list methods number results from 1 in their sequence field.
 * parseDirWitchTotalCount also reads a total from a wrapper object and reports it through
 * TotalSizeCallback before parsing the items. Handlers catch their own JSONExceptions and return
 * partly filled entities, while the public methods turn JSONExceptions into an empty list or null.
 */
package com.lordalia.xiaoy.Utils.json;

import android.text.TextUtils;

import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.domain.entity.BaseResource;
import com.lordalia.xiaoy.json.DataType;
import com.lordalia.xiaoy.domain.entity.res.GameCategoryListPageNumRes;
import com.lordalia.xiaoy.domain.entity.res.GameCategoryTabRes;
import com.lordalia.xiaoy.domain.entity.res.GameDetailRes;
import com.lordalia.xiaoy.domain.entity.res.GameRes;
import com.lordalia.xiaoy.domain.entity.res.RecommendGameRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser {

    /**
     * 解析JSON数组
     *
     * @param jsonStr
     * @param isDetail
     * @param dataType: 必须和返回的实体类型相同
     * @return
     */
    public static List<BaseResource> parseDir(String jsonStr, boolean isDetail, DataType dataType) {
        try {
            // Expects a top-level JSON array. A null dataType skips every element and yields an
            // empty list. A non-null dataType must be one of the five keys registered in the
            // static block, because any other key finds no handler. If reading the array throws,
            // items already parsed are dropped and an empty list is returned.
            JSONArray arr = new JSONArray(jsonStr);
            final int length = arr.length();
            //判断是否是空数组
            if (length == 0) {
                return new ArrayList<>();
            }

            List<BaseResource> list = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = arr.getJSONObject(i);
                if (dataType != null) {
                    BaseResource res = handlerMap.get(dataType).parse(jsonObject, isDetail);
                    // sequence is the 1-based position in the array, so the third element gets 3.
                    res.sequence = (i + 1);
                    list.add(res);
                }
            }
            return list;
        } catch (JSONException e) {
            MLog.d("parseDir=", e);
        }
        return new ArrayList<>();
    }

    /**
     * 用于需要解析总数的情况
     *
     * @param jsonStr
     * @param isDetail
     * @param dataType:   必须和返回的实体类型相同
     * @param callback
     * @return
     */
    public static List<BaseResource> parseDirWitchTotalCount(String jsonStr, boolean isDetail, DataType dataType, TotalSizeCallback callback) {
        try {
            // Expects an object shaped like {"num": 25, "items": [...]}. When num is 0, an empty
            // list is returned before the callback runs, so no count is reported. A missing num is
            // only logged, and the items are still parsed.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("num")) {
                int totalCount = jsonObj.getInt("num");
                MLog.i("JsonParser.parseDirWitchTotalCount num=" + totalCount);
                if (totalCount == 0) return new ArrayList<>();
                if (callback != null) {
                    // The callback runs before "items" is read. A count can therefore be reported
                    // even when "items" is missing and the method then returns an empty list from
                    // the catch block.
                    callback.callback(totalCount);
                }
            } else {
                MLog.e("JsonParser.parse " + dataType + " no num!");
            }

            String listJson = jsonObj.getString("items");
            // getString returns the array as JSON text, which is parsed again below. A JSON null
            // comes back as the text "null", so both that case and an empty string end as an empty
            // list.
            if (TextUtils.isEmpty(listJson) || "null".equals(listJson)) {
                return new ArrayList<>();
            }
            JSONArray arr = new JSONArray(listJson);
            final int length = arr.length();
            //判断是否是空数组
            if (length == 0) {
                return new ArrayList<>();
            }

            List<BaseResource> list = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = arr.getJSONObject(i);
                if (dataType != null) {
                    BaseResource res = handlerMap.get(dataType).parse(jsonObject, isDetail);
                    res.sequence = (i + 1);
                    list.add(res);
                } else {
                    // Unlike parseDir, a null dataType is logged once for every element here.
                    MLog.e("JsonParser.parseDirWitchTotalCount dataType is null");
                }
            }
            return list;
        } catch (JSONException e) {
            MLog.d("parseDir=", e);
        }
        return new ArrayList<>();
    }

    /**
     * Parses a single object with isDetail set to true and returns the handler's entity. Returns
     * null when dataType is null or the text is not a JSON object.
     */
    public static BaseResource parseItem(String jsonStr, DataType dataType) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (dataType != null && dataType.name().length() > 0) {
                return handlerMap.get(dataType).parse(jsonObject, true);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Converts one JSON object into one entity. The isDetail flag is passed through, but none of
     * the five handlers below reads it.
     */
    private interface JsonHandler {
        BaseResource parse(JSONObject obj, boolean isDetail);
    }

    /**
     * Builds a RecommendGameRes from "recommendGroupId" and its "items" array, which is read as
     * text and parsed again. Each item becomes an inner-class instance created on t. When the
     * array is empty, t.items is left unset.
     */
    private static JsonHandler recommendGameItemJsonHandler = new JsonHandler() {
        @Override
        public BaseResource parse(JSONObject obj, boolean isDetail) {
            RecommendGameRes t = new RecommendGameRes();
            try {
                t.dataType = DataType.GameRecommend;
                t.resId = obj.getString("recommendGroupId");
                JSONArray itemList = new JSONArray(obj.getString("items"));
                if (itemList != null && itemList.length() > 0) {
                    RecommendGameRes.RecommendGameItemRes[] itemReses = new RecommendGameRes.RecommendGameItemRes[itemList.length()];
                    for (int i = 0; i < itemList.length(); i++) {
                        JSONObject item = itemList.getJSONObject(i);
                        RecommendGameRes.RecommendGameItemRes itemRes = t.new RecommendGameItemRes();
                        itemRes.resId = item.getString("recommendId");
                        itemRes.recommendType = item.getInt("recommendType");
                        itemRes.recommendOrder = item.getInt("recommendOrder");
                        itemRes.targetId = item.getString("targetId");
                        itemRes.targetName = item.getString("targetName");
                        itemRes.recommendPicUrl = item.getString("recommendPicUrl");
                        itemRes.systemId = item.getString("systemId");
                        itemReses[i] = itemRes;
                    }
                    t.items = itemReses;
                }
            } catch (JSONException ex) {
                MLog.e("JsonParser.recommendGameItemJsonHandler JSONException=" + ex.toString());
                ex.printStackTrace();
            }
            return t;
        }
    };

    private static JsonHandler gameDetailJsonHandler = new JsonHandler() {
        @Override
        public BaseResource parse(JSONObject obj, boolean isDetail) {
            // Keys read with getString or getJSONArray are required. Missing optString keys become
            // an empty string, and a missing "hotLevel" becomes NaN through optDouble. "img" is
            // read last and is required, so without it every other field is filled but imgs stays
            // unset.
            GameDetailRes t = new GameDetailRes();
            try {
                t.dataType = DataType.GameDetail;
                t.resId = obj.getString("id");
                t.name = obj.getString("name");
                t.packageName = obj.optString("packageName");
                t.version = obj.getString("version");
                t.lang = obj.getString("lang");
                t.operateId = obj.getString("OPERATE_ID");
                t.deviceSupport = obj.optString("deviceSupport");
                t.systemSupport = obj.optString("systemSupport");
                t.developer = obj.optString("developer");
                t.auth = obj.optString("auth");
                t.releaseTime = obj.optString("releaseTime");
                t.className = obj.optString("className");
                t.size = obj.optString("size");
                t.hotLevel = obj.optDouble("hotLevel");
                t.score = obj.optString("score");
                t.descript = obj.optString("descript");
                t.caution = obj.optString("caution");
                t.smallLogoUrl = obj.optString("smallLogoUrl");
                t.recommendDeviceCover = obj.optString("recommendDeviceCover");
                t.downloadNum = obj.optString("downloadNum");
                t.serverUrl = obj.optString("serverUrl");
                t.baidu = obj.optString("baidu");
                t.huawei = obj.optString("huawei");
                t.xunlei = obj.optString("xunlei");
                t.jinshan = obj.optString("jinshan");
                t.diskBackup = obj.optString("diskBackup");
                JSONArray imageJsonArray = obj.getJSONArray("img");
                if (imageJsonArray != null) {
                    t.imgs = new GameDetailRes.ImageRes[imageJsonArray.length()];
                    for (int i = 0; i < imageJsonArray.length(); i++) {
                        GameDetailRes.ImageRes res = t.new ImageRes();
                        JSONObject jsonObject = imageJsonArray.getJSONObject(i);
                        res.path = jsonObject.optString("path");
                        res.uptime = jsonObject.optString("uptime");
                        res.displayOrder = jsonObject.optString("displayOrder");
                        res.ifHide = jsonObject.optString("ifHide");
                        t.imgs[i] = res;
                    }
                }
            } catch (JSONException ex) {
                MLog.e("JsonParser.gameDetailJsonHandler JSONException=" + ex.toString());
                ex.printStackTrace();
            }
            return t;
        }
    };

    private static JsonHandler categoryTabItemJsonHandler = new JsonHandler() {
        @Override
        public BaseResource parse(JSONObject obj, boolean isDetail) {
            // All seven keys are required. The order of the get calls decides which fields are
            // already filled when a missing key ends parsing.
            GameCategoryTabRes t = new GameCategoryTabRes();
            try {
                t.dataType = DataType.GameCategory;
                t.resId = obj.getString("labelId");
                t.labelName = obj.getString("labelName");
                t.action = obj.getInt("action");
                t.specialFlag = obj.getInt("specialFlag");
                t.labelCoverUrl = obj.getString("labelCoverUrl");
                t.labelOrder = obj.getString("labelOrder");
                t.labelBgUrl = obj.getString("labelBgUrl");
            } catch (JSONException ex) {
                MLog.e("JsonParser.categoryItemJsonHandler JSONException=" + ex.toString());
                ex.printStackTrace();
            }
            return t;
        }
    };

    private static JsonHandler categoryTabListPageNumJsonHandler = new JsonHandler() {
        @Override
        public BaseResource parse(JSONObject obj, boolean isDetail) {
            GameCategoryListPageNumRes t = new GameCategoryListPageNumRes();
            try {
                t.dataType = DataType.GameCategoryListPageNum;
                // labelId is optional here and becomes an empty string when missing, while both
                // page fields are required.
                t.resId = obj.optString("labelId");
                t.pageTotalNum = obj.getInt("pageTotalNum");
                t.pageSize = obj.getInt("pageSize");
            } catch (JSONException ex) {
                MLog.e("JsonParser.categoryTabListPageNumJsonHandler JSONException=" + ex.toString());
                ex.printStackTrace();
            }
            return t;
        }
    };

    private static JsonHandler categoryListItemJsonHandler = new JsonHandler() {
        @Override
        public BaseResource parse(JSONObject obj, boolean isDetail) {
            GameRes t = new GameRes();
            try {
                t.dataType = DataType.GameCategoryListItem;
                t.resId = obj.getString("id");
                t.name = obj.getString("name");
                t.packageName = obj.optString("packageName");
                t.engName = obj.optString("engName");
                t.deviceSupport = obj.optString("deviceSupport");
                t.recommendDevice = obj.optString("recommendDevice");
                t.version = obj.optString("version");
                t.lang = obj.getString("lang");
                t.operateId = obj.getString("OPERATE_ID");
                t.systemSupport = obj.getInt("systemSupport");
                t.developer = obj.getString("developer");
                t.releaseTime = obj.getString("releaseTime");
                t.classId = obj.getString("classId");
                t.className = obj.getString("className");
                t.size = obj.getString("size");
                t.hotLevel = obj.getInt("hotLevel");
                t.descript = obj.getString("descript");
                t.downloadUrl = obj.getString("downloadUrl");
                t.smallLogoUrl = obj.getString("smallLogoUrl");
                t.imgPath = obj.getString("imgPath");

                // The game id is the text after the 8-character marker "?gameId=". For example,
                // for ".../d?gameId=42", pos points at "?" and substring(pos + 8) returns "42".
                int pos = t.downloadUrl.indexOf("?gameId=");
                if (pos + 8 <= t.downloadUrl.length()) {
                    t.gameId = t.downloadUrl.substring(pos + 8);
                }
            } catch (JSONException ex) {
                MLog.e("JsonParser.categoryListItemJsonHandler JSONException=" + ex.toString());
                ex.printStackTrace();
            }
            return t;
        }
    };

    /**
     * Receives the "num" value from parseDirWitchTotalCount; it is called only when num is present
     * and nonzero.
     */
    public interface TotalSizeCallback {
        void callback(int totalSize);
    }

    /**
     * Maps each supported DataType to its handler. A type not registered below makes get return
     * null, and the parse methods then throw a NullPointerException.
     */
    private static Map<DataType, JsonHandler> handlerMap = new HashMap<>();

    static {
        // Static initializers run in textual order, so this block must stay below the handler
        // fields. Placed above them, it would register null handlers.
        handlerMap.put(DataType.GameRecommend, recommendGameItemJsonHandler);
        handlerMap.put(DataType.GameDetail, gameDetailJsonHandler);
        handlerMap.put(DataType.GameCategory, categoryTabItemJsonHandler);
        handlerMap.put(DataType.GameCategoryListPageNum, categoryTabListPageNumJsonHandler);
        handlerMap.put(DataType.GameCategoryListItem, categoryListItemJsonHandler);
    }
}
