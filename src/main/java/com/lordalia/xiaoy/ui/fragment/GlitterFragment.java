/*
 * Hosts a shimmer overlay that can be moved over another view on screen. onViewCreated finds the
 * shimmer container and a substitute view in the inflated layout and sets the shimmer's alpha,
 * dropoff, intensity and duration. alignToTarget then sizes the substitute view to the target,
 * shifts the shimmer to the target's screen position and starts the animation. alignToTarget reads
 * both fields, so the view must be created before it is called.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.ShimmerFrameLayout;

public class GlitterFragment extends BaseFragment {

    protected View substituteView;
    protected ShimmerFrameLayout shimmerView;

    public static GlitterFragment newInstance() {
        return new GlitterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_glitter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        shimmerView = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        substituteView = view.findViewById(R.id.v_substitute);
        shimmerView.setBaseAlpha(0.0f);
        shimmerView.setDropoff(0.5f);
        shimmerView.setIntensity(0.0f);
        shimmerView.setDuration(4000);
    }

    @Override
    protected void setupView() {

    }

    /**
     * margin insets the overlay from the target's edges, and null means no inset. Example: a 300
     * by 100 target at screen (40, 200) with margin left 10, top 5, right 10, bottom 5 gives a 280
     * by 90 substitute view and shimmer margins of 50 and 205.
     */
    public void alignToTarget(View target, Rect margin) {
        int left = 0, right = 0, top = 0, bottom = 0;
        if (margin != null) {
            left = margin.left;
            right = margin.right;
            top = margin.top;
            bottom = margin.bottom;
        }
        ViewGroup.LayoutParams lp = substituteView.getLayoutParams();
        if (lp.width != target.getWidth() || lp.height != target.getHeight()) {
            lp.width = target.getWidth() - left - right;
            lp.height = target.getHeight() - top - bottom;
            substituteView.setLayoutParams(lp);
        }

        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // The cast needs the shimmer's parent to be a FrameLayout.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)shimmerView.getLayoutParams();
        if (flp.leftMargin != location[0] || flp.topMargin != location[1]) {
            flp.leftMargin = location[0] + left;
            flp.topMargin = location[1] + top;
            shimmerView.setLayoutParams(flp);
        }
        shimmerView.invalidate();
        shimmerView.startShimmerAnimation();
    }

    public void reset() {

    }
}
