// Stand-in for an obfuscated name of the support library's ViewPager.OnPageChangeListener (28.0.0 is
// served): a(position) is onPageSelected.
package android.support.v4.view;

public interface at extends ViewPager.OnPageChangeListener {
    void a(int position);

    @Override
    default void onPageSelected(int position) {
        a(position);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
