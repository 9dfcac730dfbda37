/*
 * Base for models that load remote data. Subclasses deliver results and then call notifyCallbacks.
 * The a method receives a VolleyError, keeps it in error and forwards it to the registered error
 * listeners. Parameters collected through putParam are read by subclasses when they build their
 * requests.
 */
package com.lordalia.xiaoy.data.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class DataModel implements m {
    VolleyError error;
    Map<String, String> params = new HashMap<String, String>();
    boolean notifyEnabled = true;

    private List<DataChangeListener> callbacks = new ArrayList<DataChangeListener>();
    private HashSet<m> errorListeners = new HashSet<m>();

    protected final void notifyCallbacks() {
        for (int i = 0, size = callbacks.size(); i < size; i++) {
            // Size is checked again on each pass so a list that shrinks while a listener runs does
            // not throw.
            if (i < callbacks.size())
                callbacks.get(i).onDataChanged();
        }
    }

    @Override
    public void a(VolleyError error) {
        this.error = error;
        // Copying to an array first lets listeners register further listeners during dispatch
        // without a ConcurrentModificationException. The HashSet gives no fixed order.
        m[] errs = errorListeners.toArray(new m[errorListeners.size()]);
        for (int i = 0; i < errs.length; i++) {
            errs[i].a(error);
        }
    }

    public final void addErrorListener(m l) {
        errorListeners.add(l);
    }

    public final void addCallback(DataChangeListener callback) {
        // A callback already present is not added twice, so it is notified once per change.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final void putParam(String key, String value) {
        // Empty keys and null values are dropped. If params was set to null, a new map is created
        // before the put.
        if (!TextUtils.isEmpty(key) && value != null) {
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.put(key, value);
        }
    }
}
