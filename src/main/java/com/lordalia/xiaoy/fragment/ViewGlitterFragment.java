/*
 * Inflates a layout holding a shimmer container and a placeholder view, and uses it to overlay a
 * shimmer on another view. show() sizes the placeholder to the target view minus optional padding,
 * then positions the container through margins taken from the target's on-screen coordinates, and
 * starts the animation. hide() stops the animation and leaves size and position as they are. Both
 * fields are assigned in onViewCreated, so show() and hide() must only be called after the view
 * exists.
 */
package com.lordalia.xiaoy.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.ShimmerFrameLayout;

public class ViewGlitterFragment extends BaseFragment {
    protected View v_substitute;
    protected ShimmerFrameLayout shimmer_view_container;

    public static ViewGlitterFragment newInstance() {
        return new ViewGlitterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_glitter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        shimmer_view_container = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        v_substitute = view.findViewById(R.id.v_substitute);

        shimmer_view_container.setBaseAlpha(0f);
        //设置渐变部分的占比
        shimmer_view_container.setDropoff(0.5f);
        //设置光线强度
        shimmer_view_container.setIntensity(0f);
        shimmer_view_container.setDuration(4000);
    }


    public void show(View originalView, Rect paddingRect) {
        // Padding defaults to zero when paddingRect is null, so the placeholder covers the whole
        // target view.
        int left = 0, right = 0, top = 0, bottom = 0;
        if (paddingRect != null) {
            left = paddingRect.left;
            right = paddingRect.right;
            top = paddingRect.top;
            bottom = paddingRect.bottom;
        }


        ViewGroup.LayoutParams iv_lp = v_substitute.getLayoutParams();
        // Layout params are reassigned only when the size changes, so repeated calls on the same
        // view avoid extra layout passes; e.g. a 300x200 view with padding 10,5,10,5 gives
        // 280x190.
        if (iv_lp.width != originalView.getWidth() - left - right || iv_lp.height != originalView.getHeight() - top - bottom) {
            //获得ItemView的矩形框
            iv_lp.width = originalView.getWidth() - left - right;
            iv_lp.height = originalView.getHeight() - top - bottom;
            v_substitute.setLayoutParams(iv_lp);
        }

        int location[] = new int[2];
        //获取控件在屏幕中的绝对位置(x,y)
        originalView.getLocationOnScreen(location);
        FrameLayout.LayoutParams shimmer_lp = (FrameLayout.LayoutParams) shimmer_view_container.getLayoutParams();
        // The margins are set straight from screen coordinates; e.g. a view at screen (100, 50)
        // with left 10 and top 5 gives margins 110 and 55.
        if (shimmer_lp.leftMargin != location[0] + left || shimmer_lp.topMargin != location[1] + top) {
            shimmer_lp.leftMargin = location[0] + left;
            shimmer_lp.topMargin = location[1] + top;
            shimmer_view_container.setLayoutParams(shimmer_lp);
        }
        shimmer_view_container.invalidate();
        shimmer_view_container.startShimmerAnimation();
    }


    /**
     * Same as show with no padding, so the overlay matches the view's full bounds.
     */
    public void show(View originalView) {
        show(originalView, null);
    }

    public void hide() {
        shimmer_view_container.stopShimmerAnimation();
    }

}
