/*
 * Holds a fixed number of game slots for one server page and fills them from a single string
 * request. load starts the request only when none is pending. onDataChanged decompresses the body
 * when it is not plain JSON, parses its "items" array and stores each intro in the matching
 * holder, binding it straight into the slot's view when that view is still alive. Both success and
 * error clear request, so a later load can try again.
 */
package com.lordalia.xiaoy.adapter;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.m;
import com.lordalia.kit.toolbox.JsonHelper;
import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.data.model.StringModel;
import com.lordalia.xiaoy.data.utils.GzipUtil;
import com.lordalia.xiaoy.res.noproguard.GameIntro;
import com.lordalia.xiaoy.view.GameItemLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class GamePage implements m, DataChangeListener {
    private JsonHelper<GameIntro> parser = new JsonHelper<GameIntro>();
    private List<GameItemHolder> holders;
    StringModel request;
    int size;

    public GamePage(int size) {
        this.size = size;
        // One empty holder per slot is made up front, so views can link into a holder before the
        // page's data arrives.
        holders = new ArrayList<GameItemHolder>(size);
        for (int i = 0; i < size; i++) {
            holders.add(new GameItemHolder());
        }
    }

    public final GameItemHolder getHolder(int index) {
        // Indexes at or past size give null, so parsed items beyond the slot count are dropped.
        return index < size ? holders.get(index) : null;
    }

    @Override
    public final void onDataChanged() {
        if (request != null) {
            try {
                String body = request.value;
                // A topic's pages come gzip-compressed and Base64-coded.
                if (!body.trim().startsWith("{")) {
                    body = GzipUtil.decompress(body);
                }
                JSONObject json = new JSONObject(body);
                String items = json.optString("items");
                List<GameIntro> data = parser.parser.fromJsonArray(items, GameIntro.class);
                for (int i = 0; i < data.size(); i++) {
                    GameIntro res = data.get(i);
                    GameItemHolder holder = getHolder(i);
                    if (holder != null) {
                        holder.intro = res;
                        // The view is bound only if the pager has already created it and it has
                        // not been collected; otherwise the intro waits in the holder for
                        // instantiateItem.
                        if (holder.view != null) {
                            GameItemLayout view = (GameItemLayout) holder.view.get();
                            if (view != null) {
                                view.bindIntro(res);
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                request = null;
            }
        }
    }

    @Override
    public final void a(VolleyError error) {
        request = null;
    }

    public final void load(String url, Map<String, String> params) {
        if (request == null) {
            request = new StringModel(url, params);
            request.addCallback(this);
            request.addErrorListener(this);
            request.load();
        }
    }
}
