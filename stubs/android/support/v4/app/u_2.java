// Stand-in for an obfuscated name of the old app's AsyncTask result message: the task and its data.
package android.support.v4.app;

import com.lordalia.bitmapfun.AsyncTask;

public final class u_2 {
    public final AsyncTask e;
    public final Object[] data;

    public u_2(AsyncTask task, Object... data) {
        this.e = task;
        this.data = data;
    }
}
