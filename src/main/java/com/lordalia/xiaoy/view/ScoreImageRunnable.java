/*
 * Runnable that sets the layout's rating image from the score given at construction, picking one
 * of ten drawables, score1 to score10. Every case passes the chosen drawable id and the widths 231
 * and 35, each scaled by XYApp.scaleWidth, to a.a. The resulting bitmap is then set on
 * ratingImage.
 */
package com.lordalia.xiaoy.view;

import android.support.v4.app.a;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;

/**
 * Shows the score image matching the given rating.
 */
public final class ScoreImageRunnable implements Runnable {
    private GameDetailLayout detailView;
    /**
     * Fixed at construction; only the values 1 to 9 have their own case.
     */
    private final int score;

    public ScoreImageRunnable(GameDetailLayout gameDetailLayout, int i) {
        detailView = gameDetailLayout;
        score = i;
    }

    @Override
    public final void run() {
        switch (score) {
            case 1:
                // Every branch uses the same two scaled sizes, so only the drawable differs; for
                // example, score 7 takes R.drawable.score7.
                detailView.ratingImage.setImageBitmap(a.a(detailView.getResources(), R.drawable.score1, XYApp.scaleWidth(231), XYApp.scaleWidth(35)));
                break;
            case 2:
                detailView.ratingImage.setImageBitmap(a.a(detailView.getResources(), R.drawable.score2, XYApp.scaleWidth(231), XYApp.scaleWidth(35)));
                break;
            case 3:
                detailView.ratingImage.setImageBitmap(a.a(detailView.getResources(), R.drawable.score3, XYApp.scaleWidth(231), XYApp.scaleWidth(35)));
                break;
            case 4:
                detailView.ratingImage.setImageBitmap(a.a(detailView.getResources(), R.drawable.score4, XYApp.scaleWidth(231), XYApp.scaleWidth(35)));
                break;
            case 5:
                detailView.ratingImage.setImageBitmap(a.a(detailView.getResources(), R.drawable.score5, XYApp.scaleWidth(231), XYApp.scaleWidth(35)));
                break;
            case 6:
                detailView.ratingImage.setImageBitmap(a.a(detailView.getResources(), R.drawable.score6, XYApp.scaleWidth(231), XYApp.scaleWidth(35)));
                break;
            case 7:
                detailView.ratingImage.setImageBitmap(a.a(detailView.getResources(), R.drawable.score7, XYApp.scaleWidth(231), XYApp.scaleWidth(35)));
                break;
            case 8:
                detailView.ratingImage.setImageBitmap(a.a(detailView.getResources(), R.drawable.score8, XYApp.scaleWidth(231), XYApp.scaleWidth(35)));
                break;
            case 9:
                detailView.ratingImage.setImageBitmap(a.a(detailView.getResources(), R.drawable.score9, XYApp.scaleWidth(231), XYApp.scaleWidth(35)));
                break;
            // Every other score, such as 0, 10, 12 or a negative value, ends here and shows
            // score10.
            default:
                detailView.ratingImage.setImageBitmap(a.a(detailView.getResources(), R.drawable.score10, XYApp.scaleWidth(231), XYApp.scaleWidth(35)));
                break;
        }
    }
}
