// Stand-in for an obfuscated name of the support library's AsyncTaskLoader (28.0.0 is served), handing on to
// it: c() loadInBackground, a(result) deliverResult, d() onStartLoading, e() forceLoad.
package android.support.v4.content;

import android.content.Context;

public abstract class a<D> extends AsyncTaskLoader<Object> {
    public a(Context context) {
        super(context);
    }

    public abstract Object c();

    public abstract void a(Object result);

    protected void d() {
    }

    public void e() {
        forceLoad();
    }

    @Override
    public Object loadInBackground() {
        return c();
    }

    @Override
    public void deliverResult(Object data) {
        a(data);
    }

    @Override
    protected void onStartLoading() {
        d();
    }
}
