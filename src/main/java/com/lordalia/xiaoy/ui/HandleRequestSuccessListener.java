package com.lordalia.xiaoy.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.res.noproguard.GameHandle;

/**
 * Reads the gamepads from the answer ({"itemNum", "items": [...]}) and has the list shown.
 */
final class HandleRequestSuccessListener implements DataChangeListener {
    private final GameHandleActivity activity;

    HandleRequestSuccessListener(GameHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        JSONObject answer = JSON.parseObject(activity.handleRequest.value);
        if (answer == null || answer.getJSONArray("items") == null) {
            return;
        }
        activity.handles.clear();
        activity.handles.addAll(activity.handleParser.parseSyncList(answer.getJSONArray("items").toJSONString(), GameHandle.class));
        activity.handler.sendEmptyMessage(0);
    }
}
