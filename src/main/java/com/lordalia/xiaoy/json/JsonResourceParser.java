/*
 * Hands JSON text to a ResourceParser chosen by DataType from a static registry, either as one
 * object or as a list envelope holding an items array. Both entry points absorb JSON errors: the
 * single form then returns null, the list form an empty list.
 */
package com.lordalia.xiaoy.json;

import android.text.TextUtils;

import com.lordalia.xiaoy.data.model.PageIndexSetter;
import com.lordalia.xiaoy.res.BaseResource;
import com.lordalia.xiaoy.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResourceParser {
    private static ResourceParser gameDetailParser = new GameDetailParser();
    private static ResourceParser recommendParser = new RecommendGameParser();
    private static ResourceParser categoryTabParser = new GameCategoryTabParser();
    private static ResourceParser pageNumParser = new GameCategoryPageNumParser();
    private static ResourceParser listItemParser = new GameCategoryListItemParser();
    /**
     * Filled once in the static block, one shared parser per DataType; a type without an entry
     * makes the parse call fail with a NullPointerException.
     */
    private static Map<DataType, ResourceParser> parsersByType = new HashMap<>();

    static {
        parsersByType.put(DataType.GameRecommend, recommendParser);
        parsersByType.put(DataType.GameDetail, gameDetailParser);
        parsersByType.put(DataType.GameCategory, categoryTabParser);
        parsersByType.put(DataType.GameCategoryListPageNum, pageNumParser);
        parsersByType.put(DataType.GameCategoryListItem, listItemParser);
    }

    public static BaseResource parseResource(String json, DataType dataType) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A null dataType falls through to the null result.
            if (dataType != null && dataType.name().length() > 0) {
                return parsersByType.get(dataType).parse(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<BaseResource> parseResourceList(String json, DataType dataType, PageIndexSetter pageIndexSetter) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // num is optional; when present, 0 ends with an empty list and any other value goes to
            // pageIndexSetter before items is read.
            if (jsonObject.has("num")) {
                int num = jsonObject.getInt("num");
                if (num == 0) {
                    return new ArrayList<>();
                }
                if (pageIndexSetter != null) {
                    pageIndexSetter.setPageIndex(num);
                }
            }
            // Android's getString coerces an items array to its JSON text and a JSON null to the
            // string "null", hence the check before reparsing.
            String string = jsonObject.getString("items");
            if (TextUtils.isEmpty(string) || "null".equals(string)) {
                return new ArrayList<>();
            }
            JSONArray jsonArray = new JSONArray(string);
            int length = jsonArray.length();
            if (length != 0) {
                List<BaseResource> arrayList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    JSONObject itemObject = jsonArray.getJSONObject(index);
                    // A null dataType adds nothing, so the result is an empty list, not null.
                    if (dataType != null) {
                        arrayList.add(parsersByType.get(dataType).parse(itemObject));
                    }
                }
                return arrayList;
            }
        } catch (JSONException e) {
            // A missing items key or a non-object element ends the whole call with an empty list,
            // dropping items already parsed.
            Logger2.logDebug("", "parseDir=", e);
        }
        return new ArrayList<>();
    }
}
