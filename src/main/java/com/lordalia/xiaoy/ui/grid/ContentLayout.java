/*
 * A RelativeLayout holding two full-size layers: an inner content layout and, above it, an
 * initially invisible highlight view with the focus_scale_bg background. addView and
 * setBackgroundResource are forwarded to the inner layer, so added children sit under the
 * highlight. Callers show or hide the highlight through getHighlightView. setContentLayoutParams
 * sizes this layout and both layers to one rectangle.
 */
package com.lordalia.xiaoy.ui.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;

public class ContentLayout extends RelativeLayout {

    private View highlightView;
    private RelativeLayout contentLay;

    protected ContentLayout(Context context) {
        super(context);
        highlightView = new View(context);
        highlightView.setBackgroundResource(R.drawable.focus_scale_bg);
        highlightView.setVisibility(View.INVISIBLE);
        contentLay = new RelativeLayout(context);
        // super.addView is needed here because this class's own addView overrides would put the
        // layers inside contentLay.
        super.addView(contentLay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(highlightView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        contentLay.addView(child, params);
    }

    @Override
    public void addView(View child) {
        contentLay.addView(child);
    }

    @Override
    public void setBackgroundResource(int resid) {
        contentLay.setBackgroundResource(resid);
    }

    public View getHighlightView() {
        return highlightView;
    }

    /**
     * 设置放大区域显示的内容,<br>
     * 对RelativeLayout有效
     */
    public void setContentLayoutParams(RelativeLayout.LayoutParams params) {

        if (params instanceof RelativeLayout.LayoutParams) {
            // Both offsets are 0, so the else branch below is taken and the outer size equals the
            // size in params.
            int offsetw = Math.max(0, 0);
            int offseth = Math.max(0, 0);
            // A fresh params object: it takes only the width, height, left margin and top margin
            // from params, not the other margins or any rules.
            LayoutParams maxParams = new LayoutParams(params.width + offsetw, params.height + offseth);
            // 拷贝margin
            if (offsetw != 0) {
                maxParams.leftMargin = params.leftMargin - offsetw / 2;
                maxParams.topMargin = params.topMargin - offseth / 2;
            } else {
                maxParams.leftMargin = params.leftMargin;
                maxParams.topMargin = params.topMargin;
            }
            super.setLayoutParams(maxParams);
        }
        // Example: params of 316x281 with margins 10,20 place this layout at 10,20, and both
        // layers get 316x281 at 0,0 inside it.
        RelativeLayout.LayoutParams localParams = (RelativeLayout.LayoutParams) highlightView.getLayoutParams();
        localParams.width = params.width;
        localParams.height = params.height;
        localParams.leftMargin = Math.min(0, 0);
        localParams.topMargin = Math.min(0, 0);

        localParams = (RelativeLayout.LayoutParams) contentLay.getLayoutParams();
        localParams.width = params.width;
        localParams.height = params.height;
        localParams.leftMargin = 0;
        localParams.topMargin = 0;
    }

}
