/*
 * List row for one SmallVideoBean. It inflates its layout into itself, binds the child views with
 * ButterKnife, and after bind shows the title with one of four head icons chosen by position.
 * Focus changes recolor the root layout, scale the row and are passed to the focus listener, while
 * clicks go to the click listener, and both also log statistics events. highlight and reset
 * recolor a separate background view, independent of focus.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.video.SmallVideoBean;

public class TitleItemView extends LinearLayout {


    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;

    @BindView(R.id.left_head)
    ImageView leftHead;

    @BindView(R.id.item_bg)
    View itemBg;

    private OnItemFocusedListener itemFocusedListener;

    private OnItemClickListener itemClickListener;

    private SmallVideoBean video;

    private int position;

    public TitleItemView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setFocusable(true);

        // With this as parent and attachToRoot true, the layout's views become children of this
        // row, and ButterKnife.bind fills the @BindView fields from them.
        View view = LayoutInflater.from(context).inflate(R.layout.title_item_view_layout,this,true);

        ButterKnife.bind(this,view);

        // The statistics event is logged on every click, with or without a listener. Before the
        // first bind the listener receives null.
        this.setOnClickListener((v)->{
            if(itemClickListener != null){
                itemClickListener.onItemClick(video);
            }
            StatisticsUtils.logEvent(getContext(),"video_list_click");
        });


    }

    public void bind(SmallVideoBean video, int position){
        this.video = video;
        this.position = position;
        // Concatenating with "" turns a null title into the text "null".
        titleTv.setText("" + video.getTitle());
        setTag(video.getPic_url());
        updateHeadIcon();
    }

    private void updateHeadIcon(){
        // Cycles through the four heads: position 6 gives 6 % 4 = 2 and head3. A negative position
        // yields a negative remainder, e.g. -1, which lands in the default case.
        switch (position % 4){
            case 0:
                leftHead.setImageResource(R.drawable.head1);
                break;

            case 1:
                leftHead.setImageResource(R.drawable.head2);
                break;

            case 2:
                leftHead.setImageResource(R.drawable.head3);
                break;

            case 3:
                leftHead.setImageResource(R.drawable.head4);
                break;
            default:
                leftHead.setImageResource(R.drawable.head1);
                break;
        }
    }


    public String getText(){
        return titleTv.getText().toString();
    }

    public void highlight(){
        titleTv.setTextColor(Color.parseColor("#FFF29F"));
        itemBg.setBackgroundColor(Color.parseColor("#ff252f40"));
    }

    public void reset(){
        titleTv.setTextColor(Color.parseColor("#ffffffff"));
        itemBg.setBackgroundColor(0x00000000);
    }


    /**
     * Scale animates to 1.05 and back over 200 ms. The listener is called for both gain and loss,
     * after the visuals change.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus){
            rootLayout.setBackgroundColor(Color.parseColor("#313E51"));

            StatisticsUtils.logEvent(getContext(),"video_list_choice");

            animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();

        }else {
            rootLayout.setBackgroundColor(Color.parseColor("#1C232E"));

            animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
        }

        if(itemFocusedListener != null){
            itemFocusedListener.onItemFocused(gainFocus, video);
        }

    }


    public interface OnItemFocusedListener{
        void onItemFocused(boolean gainFocus, SmallVideoBean v);
    }

    public interface OnItemClickListener{
        void onItemClick(SmallVideoBean v);
    }

    public void setOnItemClickListener(OnItemClickListener li){
        itemClickListener = li;
    }

    public void setOnItemFocusedListener(OnItemFocusedListener li){
        itemFocusedListener = li;
    }


}
