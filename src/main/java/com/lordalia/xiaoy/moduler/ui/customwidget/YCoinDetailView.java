/*
 * Shows one wallet record as a focusable, clickable row with a title, a time and an amount. bind
 * stores a position and the record and fills in the text. On a focus change, the stored record
 * goes to an optional listener before the border is shown or hidden, and a click passes the record
 * to an optional click listener. Both listeners get whatever record was last bound, which is null
 * before the first bind.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.xy51.libcommon.entity.ycoin.WalletDetail;

public class YCoinDetailView extends LinearLayout {

    @BindView(R.id.detail_title)
    TextView detailTitle;
    @BindView(R.id.detail_time)
    TextView detailTime;
    @BindView(R.id.ycoin_num)
    TextView ycoinNum;
    private WalletDetail walletDetail;
    /**
     * Caller-supplied index from bind, returned by getPosition; the view itself does not use it.
     */
    private int position;
    private YCoinFocusChangeListener focusChangeListener;
    private YCoinItemClickListener itemClickListener;
    @BindView(R.id.simmerBorder)
    BorderFrameLayout simmerBorder;

    public YCoinDetailView(Context context) {
        // Delegates with null attributes so both constructors share initView.
        this(context, null);
    }

    public YCoinDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true puts the layout's children inside this view, and
        // binding must happen here before the focus handler touches simmerBorder.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.ycoin_detaile_view, this, true));
        setClickable(true);
        setFocusable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(walletDetail);
                }
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The listener runs before the border is shown or hidden.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, gainFocus, direction, walletDetail);
        }
        if (gainFocus) {
            simmerBorder.showBorder();
        } else {
            simmerBorder.hideBorder();
        }
    }

    public void setOnFocusChangeListener(YCoinFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setOnItemClickListener(YCoinItemClickListener listener) {
        itemClickListener = listener;
    }

    public int getPosition() {
        return position;
    }

    public void bind(int position, WalletDetail walletDetail) {
        this.position = position;
        this.walletDetail = walletDetail;

        detailTitle.setText(walletDetail.getTitle());
        detailTime.setText(walletDetail.getCreateTimeStr());
        // Appends a space and the y币 unit to the record's own formatted amount string.
        ycoinNum.setText(walletDetail.getConsumeFundNumStr() + " y币");
    }

    public interface YCoinFocusChangeListener {
        void onFocusChange(YCoinDetailView view, boolean gainFocus, int direction, WalletDetail walletDetail);
    }

    public interface YCoinItemClickListener {
        void onItemClick(WalletDetail walletDetail);
    }
}
