/*
 * A focusable card that shows a video thumbnail with its title, author and play count, and swaps
 * between two frame views as it gains or loses focus. The constructor inflates the layout and
 * looks up the child views. It then sizes and places them from scaled design values and the
 * application's shared border insets. That order matters because initSize writes into the layout
 * params of the views that initView found. bindData fills in the text and the thumbnail, and
 * onFocusChanged toggles the title marquee and the border state.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.cinemas.VideoItem;
import com.lordalia.xiaoy.moduler.ui.XYMarqueeTextView;
import com.umeng.analytics.MobclickAgent;

public class CinemasInfoItem extends RelativeLayout{
    private BorderFrameLayout simmerBorder;

    private View viewBorderSelect;
    private View viewBorderUnselect;

    private SimpleDraweeView ivThumb;
    private XYMarqueeTextView tvTitle;
    private TextView tvAuthor;
    private TextView tvPlayCount;
    private ImageView  iv_bt_play;
    /**
     * Read during field initialisation, which runs before the constructor body, so initSize can
     * already use it.
     */
    private int whiteBorder = XiaoYApplication.get().getWhiteBorder();//白色描边大小
    private int imageHeight;
    private int imageWidth;
    /**
     * Insets for the focus border, the unselected projection and the selected projection, fetched
     * from the application in initSize; mPaddings3 plus whiteBorder fixes where the thumbnail
     * sits.
     */
    private Rect mPaddings;
    private Rect mPaddings2;
    private Rect mPaddings3;

    /**
     * The other constructors delegate here; initView must run before initSize because initSize
     * edits the layout params of the views it looks up.
     */
    public CinemasInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_cinemas_info, this);
        initView();
        initSize();
        setFocusable(true);
        setClickable(true);
    }

    public CinemasInfoItem(Context context) {
        this(context,null);
    }

    public CinemasInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);

        ivThumb = (SimpleDraweeView) findViewById(R.id.ivThumb);
        tvTitle = (XYMarqueeTextView) findViewById(R.id.tvTitle);
        tvAuthor = (TextView) findViewById(R.id.tvAuthor);
        tvPlayCount = (TextView) findViewById(R.id.tvPlayCount);
        iv_bt_play = (ImageView) findViewById(R.id.iv_bt_play);
    }

    /**
     * Lays out every layer around one image rectangle whose top-left corner sits at
     * (mPaddings3.left + whiteBorder, mPaddings3.top + whiteBorder).
     */
    private void initSize(){
        imageWidth = XiaoYApplication.int4scalX(395);
        imageHeight = XiaoYApplication.int4scalY(220);
        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();

        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // The selected frame is the outermost layer, at margin zero. For example, with an image
        // width of 395, mPaddings3.left and right of 20 and a whiteBorder of 4, it is 395 + 20 +
        // 20 + 4 + 4 = 443 wide, and the image starts 24 in.
        viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
        // Placing it at the image origin minus mPaddings2.left and top makes the unselected frame
        // extend exactly mPaddings2 beyond the image on each side; the shimmer border below does
        // the same with mPaddings.
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left+whiteBorder-mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top+whiteBorder-mPaddings2.top;

        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
        simmerBorderLayoutParams.leftMargin = mPaddings3.left+whiteBorder-mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top+whiteBorder-mPaddings.top;

        RelativeLayout.LayoutParams ivThumbLayoutParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
        ivThumbLayoutParams.width = imageWidth;
        ivThumbLayoutParams.height = imageHeight;
        ivThumbLayoutParams.leftMargin = mPaddings3.left+whiteBorder;
        ivThumbLayoutParams.topMargin = mPaddings3.top+whiteBorder;

        RelativeLayout.LayoutParams iv_play_LayoutParams = (RelativeLayout.LayoutParams)iv_bt_play.getLayoutParams();
        iv_play_LayoutParams.width = XiaoYApplication.int4scalX(84);
        iv_play_LayoutParams.height = XiaoYApplication.int4scalY(84);
        // Centres the play icon on the image: 42 is half of the 84 icon size, so the icon's left
        // edge is the image centre minus half the icon's width.
        iv_play_LayoutParams.leftMargin = mPaddings3.left+whiteBorder+imageWidth/2-XiaoYApplication.int4scalX(42);
        iv_play_LayoutParams.topMargin = mPaddings3.top+whiteBorder+imageHeight/2-XiaoYApplication.int4scalY(42);

        RelativeLayout.LayoutParams tvTitle_LayoutParams = (RelativeLayout.LayoutParams)tvTitle.getLayoutParams();
        tvTitle_LayoutParams.height = XiaoYApplication.int4scalY(52);
        tvTitle_LayoutParams.width = XiaoYApplication.int4scalX(395);
        tvTitle_LayoutParams.leftMargin = mPaddings3.left+whiteBorder;
        tvTitle_LayoutParams.rightMargin = mPaddings3.right+whiteBorder;
        // setTextSize takes sp units, so the pixel design size goes through px2sp first.
        tvTitle.setTextSize(XiaoYApplication.px2sp(30));
        tvTitle.setPadding(XiaoYApplication.int4scalX(16),0,XiaoYApplication.int4scalX(16),0);
        tvTitle.setSingleLine(true);

        RelativeLayout.LayoutParams tvAuthor_LayoutParams = (RelativeLayout.LayoutParams)tvAuthor.getLayoutParams();
        tvAuthor_LayoutParams.topMargin = XiaoYApplication.int4scalY(24);
        tvAuthor.setTextSize(XiaoYApplication.px2sp(24));
        tvAuthor.setPadding(XiaoYApplication.int4scalX(16),0,XiaoYApplication.int4scalX(16),0);

        RelativeLayout.LayoutParams tvPlayCount_LayoutParams = (RelativeLayout.LayoutParams)tvPlayCount.getLayoutParams();
        tvPlayCount_LayoutParams.topMargin = XiaoYApplication.int4scalY(16);
        tvPlayCount.setTextSize(XiaoYApplication.px2sp(24));
        tvPlayCount.setPadding(XiaoYApplication.int4scalX(16),0,XiaoYApplication.int4scalX(16),0);
    }

    /**
     * Gaining focus restarts the title marquee, shows the selected frame and the shimmer border,
     * and logs one select event to each analytics service; losing focus reverses the visuals
     * without logging anything.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus){
            tvTitle.restartMarquee();
            startAnimator();

            MobclickAgent.onEvent(getContext(),"cinemas_info_vedio_select");
            Analysis.event("cinemas_info_vedio_select");
        } else {
            tvTitle.stopMarquee();
            endAnimator();
        }
    }

    /**
     * A null item leaves the previous content untouched. The thumbnail URL is the first entry of
     * getPics(), so a non-null item needs at least one picture, and it is decoded at the same
     * scaled 395 by 220 size as the image view.
     */
    public void bindData(VideoItem videoItem){
        if(videoItem != null){
            tvTitle.setText(videoItem.getName());
            tvAuthor.setText("作者："+videoItem.getAuthor());
            tvPlayCount.setText("播放："+videoItem.getPlayTimes()+"次");
            FrescoUtils.loadResizedUrl(videoItem.getPics().get(0),
                    ivThumb,
                    XiaoYApplication.int4scalX(395),
                    XiaoYApplication.int4scalY(220));
        }
    }

    /**
     * Exactly one of the two frame views is visible at a time; INVISIBLE keeps the hidden frame
     * measured and laid out.
     */
    private void startAnimator() {
        simmerBorder.showBorder();
        viewBorderSelect.setVisibility(VISIBLE);
        viewBorderUnselect.setVisibility(INVISIBLE);
    }

    private void endAnimator() {
        simmerBorder.hideBorder();

        viewBorderSelect.setVisibility(INVISIBLE);
        viewBorderUnselect.setVisibility(VISIBLE);
    }
}
