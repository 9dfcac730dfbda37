/*
 * Parses an API response by taking the "items" member of the top-level JSON object as text and
 * handing it, with the target class, to an ExecutorParser.
 */
package com.lordalia.xiaoy.json;

import com.library.kit.JSONParserInterf;
import com.library.kit.toolbox.ExecutorParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API返回数据的解析器。
 */
public class GameJsonParser<T> implements JSONParserInterf<T> {
    ExecutorParser<T> executorParser = new ExecutorParser<T>();

    @Override
    public List<T> parserList(String jsonText, Class<T> clazz) {
        String itemJson = null;
        try {
            itemJson = new JSONObject(jsonText).optString("items");
        } catch (JSONException e) {
            // On invalid JSON the trace is printed and null still goes on to parseSyncList.
            e.printStackTrace();
        }
        return executorParser.parseSyncList(itemJson, clazz);
    }
}
