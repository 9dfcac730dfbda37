/*
 * Shows a recommended item's picture inside a fixed-size frame drawn with the unselected
 * projection border. The constructor inflates the layout, initView finds the children and blocks
 * focus from reaching them, and calcSize sets every size from the scaled image dimensions.
 * bindData then loads the item's picture URL into the thumbnail.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.recommend.RecommendItem;

public class Main_SelectionItemWidget extends FrameLayout {
    private SimpleDraweeView iv_thumb;
    private View viewBorderUnselect;
    int imageWidth,imageHeight;
    /**
     * Extra space on each side for the unselected border, taken from the application in calcSize.
     */
    private Rect mPaddings;
    public Main_SelectionItemWidget(Context context) {
        this(context, null);
    }

    public Main_SelectionItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Main_SelectionItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_main_selection_item, this);
        initView();
        calcSize();

    }

    private void initView() {
        viewBorderUnselect=findViewById(R.id.viewBorderUnselect);
        iv_thumb= (SimpleDraweeView) findViewById(R.id.iv_thumb);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);//禁止通过左右上下选中推荐游戏子控件
    }

    /**
     * The border frame is the image plus the padding on each side. For example, with left and
     * right paddings of 10, the width is int4scalX(1070) + 20.
     */
    private void calcSize() {
        imageWidth = XiaoYApplication.int4scalX(1070);
        imageHeight = XiaoYApplication.int4scalY(602);
        mPaddings = XiaoYApplication.get().getViewProjectionUnselectedRect();
        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
            viewBorderUnselectLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
            viewBorderUnselectLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;

        RelativeLayout.LayoutParams iv_thumbLayoutParams= (RelativeLayout.LayoutParams) iv_thumb.getLayoutParams();
        iv_thumbLayoutParams.width=imageWidth;
        iv_thumbLayoutParams.height=imageHeight;

        // The widget's own outer size equals the border frame's size, so the border fills the
        // widget exactly.
        FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(imageWidth + mPaddings.left + mPaddings.right,
                imageHeight + mPaddings.top + mPaddings.bottom);
        setLayoutParams(params);

    }
    /**
     * A null item is ignored, and the thumbnail keeps its previous image.
     */
    public void bindData(RecommendItem res) {
        if (res != null) {
            iv_thumb.setImageURI(Uri.parse(res.getRecommendPicUrl()));
        }

    }
}
