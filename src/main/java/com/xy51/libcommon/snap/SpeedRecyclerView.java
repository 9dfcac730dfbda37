/*
 * RecyclerView that caps fling speed: fling sends each axis velocity through clampVelocity before
 * the normal RecyclerView handling, so hard swipes travel no farther than a fling at the cap.
 */
package com.xy51.libcommon.snap;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SpeedRecyclerView extends RecyclerView {

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampVelocity(velocityX), clampVelocity(velocityY));
    }

    /**
     * Keeps the sign and limits the magnitude to 8000; for example 12000 becomes 8000, -9500
     * becomes -8000 and 3000 is unchanged.
     */
    private int clampVelocity(int velocity) {
        if (velocity > 0) {
            return Math.min(velocity, 8000);
        } else {
            return Math.max(velocity, -8000);
        }
    }
}
