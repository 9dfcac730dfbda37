/*
 * Builds, in code, a fixed grid of recommended items: one tall emulator card on the left and seven
 * FocusScaleLayout cards in four columns to its right, each card holding a background layout and a
 * poster ImageView. All cards share one CardFocusListener, which reads items, focusedView,
 * emulatorCard and the two shared ScaleAnimations from this view to run the grow and shrink
 * effect. Clicks reach onClick. It opens the emulator category for the emulator card; for the
 * other cards it picks an activity from the RecommendGameItemRes in the card's tag. The top-row
 * cards and the emulator card send up-navigation to the id given to the constructor.
 */
package com.lordalia.xiaoy.ui.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.res.RecommendGameRes;
import com.lordalia.xiaoy.ui.EmulatorCategoryActivity;
import com.lordalia.xiaoy.ui.GameDetailActivity;
import com.lordalia.xiaoy.ui.GamesPageActivity;
import com.lordalia.xiaoy.view.FocusScaleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public final class RecommendCardsView extends RelativeLayout implements View.OnClickListener {
    /**
     * Poster images numbered like card1 to card7; each one fills its card's frame with
     * CENTER_CROP.
     */
    public ImageView poster1;

    public ImageView poster2;

    public ImageView poster3;

    public ImageView poster4;

    public ImageView poster5;

    public ImageView poster6;

    public ImageView poster7;

    /**
     * CardFocusListener reads this to spare that view when it clears animations.
     */
    View focusedView;// 最近失去焦点的视图

    /**
     * The tall card on the left; CardFocusListener and onClick handle it apart from the seven
     * other cards.
     */
    RelativeLayout emulatorCard;

    /**
     * Shared by all cards, so the focus listener cancels it before attaching it to another view.
     */
    Animation focusInAnim;

    Animation focusOutAnim;

    public FocusScaleLayout<RelativeLayout> card1;

    public FocusScaleLayout<RelativeLayout> card2;

    public FocusScaleLayout<RelativeLayout> card3;

    public FocusScaleLayout<RelativeLayout> card4;

    public FocusScaleLayout<RelativeLayout> card5;

    public FocusScaleLayout<RelativeLayout> card6;

    public FocusScaleLayout<RelativeLayout> card7;

    /**
     * Length in milliseconds of both scale animations.
     */
    private long animDuration = 70;

    /**
     * A focused card is drawn at 1.2 times its size, scaled about its centre.
     */
    private float scaleFactor = 1.2f;

    /**
     * Id of the view that up-navigation leads to from the top-row cards and the emulator card.
     */
    private int focusUpId = 0;

    /**
     * The emulator card followed by card1 to card7; CardFocusListener walks this list when it
     * clears animations.
     */
    List<View> items = new ArrayList<View>();

    private LayoutInflater layoutInflater;

    private ImageView emulatorImage;

    private RelativeLayout cardFrame1;

    private RelativeLayout cardFrame2;

    private RelativeLayout cardFrame3;

    private RelativeLayout cardFrame4;

    private RelativeLayout cardFrame5;

    private RelativeLayout cardFrame6;

    private RelativeLayout cardFrame7;

    private OnFocusChangeListener focusChangeListener = new CardFocusListener(this);

    public RecommendCardsView(Context ctx, int id) {
        super(ctx);
        focusUpId = id;
        layoutInflater = LayoutInflater.from(ctx);
        // Grows from 1.0 to scaleFactor about the centre. fillAfter keeps the enlarged size after
        // the 70 ms run instead of snapping back.
        focusInAnim = new ScaleAnimation(1.0f, scaleFactor, 1.0f, scaleFactor, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        focusInAnim.setDuration(animDuration);
        focusInAnim.setFillAfter(true);
        focusInAnim.setFillEnabled(true);

        // The reverse, from scaleFactor back to 1.0; the end listeners set by CardFocusListener
        // then clear the retained transform.
        focusOutAnim = new ScaleAnimation(scaleFactor, 1.0f, scaleFactor, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        focusOutAnim.setDuration(animDuration);
        focusOutAnim.setFillAfter(true);
        focusOutAnim.setFillEnabled(true);

        emulatorCard = new RelativeLayout(getContext());
        // 384x693 design units, placed 80 from the left edge (215 - 135) and 143 from the bottom
        // (290 - 147). Its right edge at 80 + 384 = 464 leaves a 10-unit gap before the first card
        // column at 474.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(XYApp.scaleWidth(384),
                XYApp.scaleHeight(693));
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_LEFT);
        params.bottomMargin = XYApp.scaleHeight(290 - 147);
        params.leftMargin = XYApp.scaleWidth(215 - 135);
        emulatorCard.setLayoutParams(params);
        emulatorImage = new ImageView(getContext());
        emulatorImage.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        emulatorImage.setScaleType(ImageView.ScaleType.FIT_XY);
        emulatorCard.addView(emulatorImage);
        emulatorImage.setImageResource(R.drawable.xt_0);
        emulatorCard.setFocusable(true);
        emulatorCard.setOnFocusChangeListener(focusChangeListener);
        emulatorCard.setNextFocusUpId(focusUpId);
        this.addView(emulatorCard);

        cardFrame1 = new RelativeLayout(getContext());
        // cardParams1 carries only the position, as alignment rules and margins with a
        // WRAP_CONTENT size; the fixed 316x281 size goes on the frame.
        RelativeLayout.LayoutParams cardParams1 = new RelativeLayout.LayoutParams(-2, -2);
        cardParams1.addRule(ALIGN_PARENT_BOTTOM);
        cardParams1.addRule(ALIGN_PARENT_LEFT);
        // Top row: the bottom margin is 180 + 281 + 10 = 471 units, one card height plus a 10-unit
        // gap above the bottom row at 180.
        cardParams1.bottomMargin = XYApp.scaleHeight(180) + XYApp.scaleHeight(281) + XYApp.scaleHeight(10);
        // First column: 148 + 316 + 10 = 474 units from the left. Each further column adds 316 +
        // 10, giving 800, 1126 and 1452.
        cardParams1.leftMargin = XYApp.scaleWidth(148) + XYApp.scaleWidth(316) + XYApp.scaleWidth(10);
        cardFrame1.setLayoutParams(new RelativeLayout.LayoutParams(XYApp.scaleWidth(316), XYApp.scaleHeight(281)));
        card1 = new FocusScaleLayout<RelativeLayout>(getContext(), cardFrame1);
        card1.applyPaddingToMargins(cardParams1);
        // The background layout is added first and the poster second, so the poster is drawn over
        // it.
        cardFrame1.addView(layoutInflater.inflate(R.layout.bg_hitview, null));
        poster1 = new ImageView(getContext());
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(-1, -1);
        poster1.setLayoutParams(imgParams);
        poster1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardFrame1.addView(poster1);
        card1.focusChangeListener = focusChangeListener;
        // The top-row cards (1, 3 and 6) and the emulator card get this up target; the bottom-row
        // cards use the default focus search.
        card1.setNextFocusUpId(focusUpId);
        this.addView(card1);

        cardFrame2 = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams cardParams2 = new RelativeLayout.LayoutParams(-2, -2);
        cardParams2.addRule(ALIGN_PARENT_BOTTOM);
        cardParams2.addRule(ALIGN_PARENT_LEFT);
        // The bottom row sits 180 units above the bottom, in the same column as card1.
        cardParams2.bottomMargin = XYApp.scaleHeight(180);
        cardParams2.leftMargin = XYApp.scaleWidth(148) + XYApp.scaleWidth(316) + XYApp.scaleWidth(10);
        cardFrame2.setLayoutParams(new RelativeLayout.LayoutParams(XYApp.scaleWidth(316), XYApp.scaleHeight(281)));
        card2 = new FocusScaleLayout<RelativeLayout>(getContext(), cardFrame2);
        card2.applyPaddingToMargins(cardParams2);
        cardFrame2.addView(layoutInflater.inflate(R.layout.bg_hitview, null));
        poster2 = new ImageView(getContext());
        RelativeLayout.LayoutParams imgParams2 = new RelativeLayout.LayoutParams(-1, -1);
        poster2.setLayoutParams(imgParams2);
        poster2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardFrame2.addView(poster2);
        card2.focusChangeListener = focusChangeListener;
        this.addView(card2);

        cardFrame3 = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams cardParams3 = new RelativeLayout.LayoutParams(-2, -2);
        cardParams3.addRule(ALIGN_PARENT_BOTTOM);
        cardParams3.addRule(ALIGN_PARENT_LEFT);
        cardParams3.bottomMargin = XYApp.scaleHeight(180) + XYApp.scaleHeight(281) + XYApp.scaleHeight(10);
        // Second column at 148 + 2 x 316 + 2 x 10 = 800 units.
        cardParams3.leftMargin = XYApp.scaleWidth(148) + XYApp.scaleWidth(316) * 2 + XYApp.scaleWidth(10) * 2;
        // A double-width frame of 316 x 2 + 10 = 642 units that spans the second and third columns
        // above card4 and card5.
        cardFrame3.setLayoutParams(new RelativeLayout.LayoutParams(XYApp.scaleWidth(316 * 2 + 10), XYApp.scaleHeight(281)));
        card3 = new FocusScaleLayout<RelativeLayout>(getContext(), cardFrame3);
        card3.applyPaddingToMargins(cardParams3);
        // Uses the bg_hitview1 layout, unlike the other cards.
        cardFrame3.addView(layoutInflater.inflate(R.layout.bg_hitview1, null));
        poster3 = new ImageView(getContext());
        RelativeLayout.LayoutParams imgParams3 = new RelativeLayout.LayoutParams(-1, -1);
        poster3.setLayoutParams(imgParams3);
        poster3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardFrame3.addView(poster3);
        card3.focusChangeListener = focusChangeListener;
        card3.setNextFocusUpId(focusUpId);
        this.addView(card3);

        cardFrame4 = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams cardParams4 = new RelativeLayout.LayoutParams(-2, -2);
        cardParams4.addRule(ALIGN_PARENT_BOTTOM);
        cardParams4.addRule(ALIGN_PARENT_LEFT);
        cardParams4.bottomMargin = XYApp.scaleHeight(180);
        cardParams4.leftMargin = XYApp.scaleWidth(148) + XYApp.scaleWidth(316) * 2 + XYApp.scaleWidth(10) * 2;
        cardFrame4.setLayoutParams(new RelativeLayout.LayoutParams(XYApp.scaleWidth(316), XYApp.scaleHeight(281)));
        card4 = new FocusScaleLayout<RelativeLayout>(getContext(), cardFrame4);
        card4.applyPaddingToMargins(cardParams4);
        cardFrame4.addView(layoutInflater.inflate(R.layout.bg_hitview, null));
        poster4 = new ImageView(getContext());
        RelativeLayout.LayoutParams imgParams4 = new RelativeLayout.LayoutParams(-1, -1);
        poster4.setLayoutParams(imgParams4);
        poster4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardFrame4.addView(poster4);
        card4.focusChangeListener = focusChangeListener;
        this.addView(card4);

        cardFrame5 = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams cardParams5 = new RelativeLayout.LayoutParams(-2, -2);
        cardParams5.addRule(ALIGN_PARENT_BOTTOM);
        cardParams5.addRule(ALIGN_PARENT_LEFT);
        cardParams5.bottomMargin = XYApp.scaleHeight(180);
        // Third column at 1126 units; there is no top-row card here because card3 covers that
        // space.
        cardParams5.leftMargin = XYApp.scaleWidth(148) + XYApp.scaleWidth(316) * 3 + XYApp.scaleWidth(10) * 3;
        cardFrame5.setLayoutParams(new RelativeLayout.LayoutParams(XYApp.scaleWidth(316), XYApp.scaleHeight(281)));
        card5 = new FocusScaleLayout<RelativeLayout>(getContext(), cardFrame5);
        card5.applyPaddingToMargins(cardParams5);
        cardFrame5.addView(layoutInflater.inflate(R.layout.bg_hitview, null));
        poster5 = new ImageView(getContext());
        RelativeLayout.LayoutParams imgParams5 = new RelativeLayout.LayoutParams(-1, -1);
        poster5.setLayoutParams(imgParams5);
        poster5.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardFrame5.addView(poster5);
        card5.focusChangeListener = focusChangeListener;
        this.addView(card5);

        cardFrame6 = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams cardParams6 = new RelativeLayout.LayoutParams(-2, -2);
        cardParams6.addRule(ALIGN_PARENT_BOTTOM);
        cardParams6.addRule(ALIGN_PARENT_LEFT);
        cardParams6.bottomMargin = XYApp.scaleHeight(180) + XYApp.scaleHeight(281) + XYApp.scaleHeight(10);
        // Fourth column at 148 + 4 x 316 + 4 x 10 = 1452 units, top row.
        cardParams6.leftMargin = XYApp.scaleWidth(148) + XYApp.scaleWidth(316) * 4 + XYApp.scaleWidth(10) * 4;
        cardFrame6.setLayoutParams(new RelativeLayout.LayoutParams(XYApp.scaleWidth(316), XYApp.scaleHeight(281)));
        card6 = new FocusScaleLayout<RelativeLayout>(getContext(), cardFrame6);
        card6.applyPaddingToMargins(cardParams6);
        cardFrame6.addView(layoutInflater.inflate(R.layout.bg_hitview, null));
        poster6 = new ImageView(getContext());
        RelativeLayout.LayoutParams imgParams6 = new RelativeLayout.LayoutParams(-1, -1);
        poster6.setLayoutParams(imgParams6);
        poster6.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardFrame6.addView(poster6);
        card6.focusChangeListener = focusChangeListener;
        card6.setNextFocusUpId(focusUpId);
        this.addView(card6);

        cardFrame7 = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams cardParams7 = new RelativeLayout.LayoutParams(-2, -2);
        cardParams7.addRule(ALIGN_PARENT_BOTTOM);
        cardParams7.addRule(ALIGN_PARENT_LEFT);
        cardParams7.bottomMargin = XYApp.scaleHeight(180);
        cardParams7.leftMargin = XYApp.scaleWidth(148) + XYApp.scaleWidth(316) * 4 + XYApp.scaleWidth(10) * 4;
        cardFrame7.setLayoutParams(new RelativeLayout.LayoutParams(XYApp.scaleWidth(316), XYApp.scaleHeight(281)));
        card7 = new FocusScaleLayout<RelativeLayout>(getContext(), cardFrame7);
        card7.applyPaddingToMargins(cardParams7);
        cardFrame7.addView(layoutInflater.inflate(R.layout.bg_hitview, null));
        poster7 = new ImageView(getContext());
        RelativeLayout.LayoutParams imgParams7 = new RelativeLayout.LayoutParams(-1, -1);
        poster7.setLayoutParams(imgParams7);
        poster7.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardFrame7.addView(poster7);
        card7.focusChangeListener = focusChangeListener;
        this.addView(card7);

        items.add(emulatorCard);
        items.add(card1);
        items.add(card2);
        items.add(card3);
        items.add(card4);
        items.add(card5);
        items.add(card6);
        items.add(card7);

        emulatorCard.setClickable(true);
        card1.setClickable(true);
        card2.setClickable(true);
        card3.setClickable(true);
        card4.setClickable(true);
        card5.setClickable(true);
        card6.setClickable(true);
        card7.setClickable(true);

        // Every card sends its clicks to onClick below.
        emulatorCard.setOnClickListener(this);
        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
        card5.setOnClickListener(this);
        card6.setOnClickListener(this);
        card7.setOnClickListener(this);
    }

    /**
     * The emulator card opens the emulator category. Other cards act only if their tag holds a
     * RecommendGameItemRes. gameId 0 opens game details with gameName as mGameId. gameId 1 opens
     * the emulator category page when downloadUrl is "-1", and otherwise the games page with
     * gameName and iconUrl. Any other gameId starts nothing but still logs the click. Cards
     * without such a tag do nothing.
     */
    @Override
    public final void onClick(View v) {
        if (v == emulatorCard) {
            getContext().startActivity(new Intent(getContext(), EmulatorCategoryActivity.class));// 模拟器
            // Logs the click through MobclickAgent using the application context.
            MobclickAgent.onEvent(getContext().getApplicationContext(), "click_emulator");
        } else if (v.getTag() != null && v.getTag() instanceof RecommendGameRes.RecommendGameItemRes) {
            RecommendGameRes.RecommendGameItemRes mGame = (RecommendGameRes.RecommendGameItemRes) v.getTag();
            if (mGame.gameId == 0) {
                Intent newIntent = new Intent(getContext(), GameDetailActivity.class);
                newIntent.putExtra("mGameId", mGame.gameName);
                getContext().startActivity(newIntent);
            } else if (mGame.gameId == 1) {
                // Because the comparison starts from the literal, a null downloadUrl goes to the
                // games page branch instead of throwing.
                if ("-1".equals(mGame.downloadUrl)) {
                    Intent newIntent = new Intent(getContext(), EmulatorCategoryActivity.class);
                    newIntent.putExtra("KEY_PAGE_PARAMS_ID", mGame.gameName);
                    getContext().startActivity(newIntent);
                } else {
                    Intent newIntent = new Intent(getContext(), GamesPageActivity.class);
                    newIntent.putExtra("key", mGame.gameName);
                    newIntent.putExtra("keyName", mGame.iconUrl);
                    getContext().startActivity(newIntent);
                }
            }
            // Logged for every tagged card, including gameId values that open nothing, with
            // iconUrl as the event label.
            MobclickAgent.onEvent(getContext().getApplicationContext(), "click_recomm_item", mGame.iconUrl);
        }
    }
}
