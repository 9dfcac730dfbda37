// Stand-in for an obfuscated name of the support library's PagerAdapter (28.0.0 is served), handing on to it:
// a(container, position) instantiateItem, a(container, position, object) destroyItem, a(view, object)
// isViewFromObject, c() getCount, d() item position, e() page width.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class u_2 extends PagerAdapter {
    public abstract Object a(ViewGroup container, int position);

    public abstract void a(ViewGroup container, int position, Object object);

    public abstract boolean a(View view, Object object);

    public abstract int c();

    public int d() {
        return POSITION_UNCHANGED;
    }

    public float e() {
        return 1.0f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public int getItemPosition(Object object) {
        return d();
    }

    @Override
    public float getPageWidth(int position) {
        return e();
    }
}
