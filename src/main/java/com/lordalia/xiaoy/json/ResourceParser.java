/*
 * Single-method contract that JsonResourceParser looks up by DataType to parse one JSON object.
 */
package com.lordalia.xiaoy.json;

import com.lordalia.xiaoy.res.BaseResource;

import org.json.JSONObject;

interface ResourceParser {
    BaseResource parse(JSONObject json);
}
