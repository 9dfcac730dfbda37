// Stand-in for an obfuscated record of the support library's LocalBroadcastManager: one receiver and its filter.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class g {
    public final IntentFilter a;
    public final BroadcastReceiver b;

    public g(IntentFilter filter, BroadcastReceiver receiver) {
        a = filter;
        b = receiver;
    }
}
