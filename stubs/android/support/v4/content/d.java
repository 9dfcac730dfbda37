// Stand-in for an obfuscated name of the support library's LocalBroadcastManager, whose registration tables
// the old app fills in itself: a maps receivers to their filters, b maps actions to records; a(intent) sends
// the intent to every matching receiver on the main thread.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

public final class d {
    private static d instance;
    public final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> a = new HashMap<>();
    public final HashMap<String, ArrayList<g>> b = new HashMap<>();
    private final Context context;
    private final Handler handler;

    private d(Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
    }

    public static d a(Context context) {
        synchronized (d.class) {
            if (instance == null) {
                instance = new d(context.getApplicationContext());
            }
            return instance;
        }
    }

    /** The manager made by a(context), or null before that. */
    public static d b() {
        synchronized (d.class) {
            return instance;
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean a(final Intent intent) {
        final ArrayList<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (a) {
            ArrayList<g> records = b.get(intent.getAction());
            if (records == null) {
                return false;
            }
            for (g record : records) {
                int match = record.a.match(intent.getAction(), intent.resolveTypeIfNeeded(context.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "d");
                if (match >= 0 && !targets.contains(record.b)) {
                    targets.add(record.b);
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        Runnable deliver = () -> {
            for (BroadcastReceiver receiver : targets) {
                receiver.onReceive(context, intent);
            }
        };
        handler.post(deliver);
        return true;
    }
}
