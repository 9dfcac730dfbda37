// Stand-in for an obfuscated name of the support library's FragmentPagerAdapter (28.0.0 is served), handing
// on to it: a(position) getItem, a(container, position) instantiateItem, a(container, position, object)
// destroyItem, c() getCount.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class s extends FragmentPagerAdapter {
    public s(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract Fragment a(int position);

    public abstract int c();

    public Object a(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void a(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }
}
