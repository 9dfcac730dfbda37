/*
 * Shows a landscape detail page for one cinemas entry. newInstance packs a CinemasInfo and a play
 * flag into the arguments. onCreateView inflates an InfoHolder once, init sizes each child through
 * the XiaoYApplication scaling helpers and sets up explicit focus links, and loadData fills the
 * text fields and the two RecyclerView adapters. Focus moves between the play button, the logo row
 * container, the description strip and the video grid. One shared focus listener compares the view
 * gaining focus with the field last, the view that most recently lost focus, to decide whether to
 * slide the holder and animate the background.
 */
package com.lordalia.xiaoy.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.cinemas.CinemasInfo;
import com.xy51.libcommon.entity.cinemas.CinmasGame;
import com.xy51.libcommon.entity.cinemas.VideoItem;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.ui.customwidget.CinemasInfoItem;
import com.lordalia.xiaoy.ui.customwidget.CinemasLogoItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.view.activity.CinemasActivity;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.widget.InfoHolder;
import com.umeng.analytics.MobclickAgent;

/**
 * 影院详情（横版）
 **/
public class CinemasInfoFragment extends BaseFragment {

    public static final String PACKAGE_NAME = "packageName";
    /**
     * Public so code outside the fragment can reach the play area; init looks it up and gives it
     * an 18-unit top margin.
     */
    public RelativeLayout rl_play_holder;
    private InfoHolder contentView;
    private boolean isPrepared;
    private CinemasInfo cinemas;
    private CinemasActivity parentActivity;
    private RelativeLayout rl_info, rl_desc, rl_hg_cinemas_logo;
    private ImageView iv_brake, iv_advance;
    private View v_stub_main, v_stub_play_holder, view_split_line;
    private View v_detail_info_background;
    private HorizontalGridView hg_cinemas_logo;
    private ImageView hg_left, hg_right, hg_right_view;
    private TextView t_cinemas_name, t_cinemas_author, t_cinemas_count, tv_vg_cinemas_desc;
    private VerticalGridView vg_cinemas_vedio;
    private Button btn_play;
    private SeekBar sb_time;
    /**
     * Assigned at runtime to rl_hg_cinemas_logo so other views can name it as a next-focus target.
     * The button, the description strip and the top row of the video grid all point at it.
     */
    private final int RL_HG_LOGO_ID = 2241366;
    /**
     * Read from the arguments in onCreateView. When false, the focus listener still changes focus
     * and visibility but skips every slide, scale and translate animation.
     */
    private boolean isVedioPlay = false;
    /**
     * Factory whose two argument keys must match the reads in onCreateView. CinemasInfo has to be
     * Serializable for putSerializable to accept it.
     */
    public static CinemasInfoFragment newInstance(boolean mIsVedioUrl, CinemasInfo cinemasInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cinemas", cinemasInfo);
        bundle.putBoolean("isVedioPlay", mIsVedioUrl);
        CinemasInfoFragment fragment = new CinemasInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Casts the host to CinemasActivity, so this fragment can only be attached to that activity;
     * any other host throws ClassCastException here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentActivity = (CinemasActivity) getActivity();
    }

    /**
     * The inflated view is cached in contentView and handed back again when the view is recreated.
     * An Android View may have only one parent, so it is detached here first; otherwise adding it
     * to the new container would throw.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, argument parsing, init and loadData run only the first time; later calls
        // return the same cached holder with its state and adapters intact.
        if (contentView == null) {
            // attachToRoot is false because the fragment system adds the returned view to the
            // container itself.
            contentView = (InfoHolder) inflater.inflate(R.layout.fragment_cinemas_info, container, false);
            contentView.setScrollListener(scrollListener);
            isPrepared = true;
            // Arguments are read only after init's views exist, and loadData needs both cinemas
            // and the looked-up views, so this order matters.
            cinemas = (CinemasInfo) getArguments().getSerializable("cinemas");
            isVedioPlay = getArguments().getBoolean("isVedioPlay");
            init(contentView);
            loadData();
        }

        // contentView is set by the branch above, so the fallback to the superclass view only
        // applies if inflation produced nothing.
        return contentView != null ? contentView : super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Does nothing when no CinemasInfo was passed; the labels keep their layout text and neither
     * grid gets an adapter.
     */
    private void loadData() {
        if (cinemas != null) {
            t_cinemas_name.setText(cinemas.getName());
            t_cinemas_author.setText("作者：" + cinemas.getAuthor());
            t_cinemas_count.setText("播放：" + cinemas.getPlayTimes() + "次");
            // With more than five games the row can scroll, so both arrows are shown; with five or
            // fewer the row is shifted right instead.
            if (cinemas.getGames().size() > 5) {
                hg_right.setVisibility(View.VISIBLE);
                hg_left.setVisibility(View.VISIBLE);
            } else { // 当不填充满view时，就有bug，所以要居中手动处理
                // Same selection rectangle that init used for its sizes, so the shift matches the
                // item width.
                Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
                int translationX = 0;
                // Adds one slot width for each missing game up to five. Example: with 3 games the
                // loop runs 2 times, each adding int4scalX(left + right + 115), where 115 is 8 +
                // 137 - 30; with exactly 5 games it runs 0 times and the shift stays 0.
                for (int i = 0; i < 5 - cinemas.getGames().size(); i++) {
                    translationX = translationX + XiaoYApplication.int4scalX(mPaddings.left + mPaddings.right + 8 + 137 - 30);
                }
                hg_cinemas_logo.setTranslationX(translationX);
            }
            // Both adapters share the same CinemasInfo object and read its lists on every bind and
            // count, so they reflect that object's current contents.
            CinemasLogoAdapter mAdapter = new CinemasLogoAdapter(getActivity(), cinemas);
            hg_cinemas_logo.setAdapter(mAdapter);

            CinemasVedioAdapter mAdapter1 = new CinemasVedioAdapter(getActivity(), cinemas);
            vg_cinemas_vedio.setAdapter(mAdapter1);
        }
    }

    /**
     * Looks up the views, overrides layout sizes with scaled values, and sets focus links. Each
     * size is built from the design numbers plus the selection rectangle's padding, so focused
     * items have room for their highlight.
     */
    private void init(InfoHolder contentLayout) {
        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
        rl_info = (RelativeLayout) contentLayout.findViewById(R.id.rl_info);
        rl_desc = (RelativeLayout) contentLayout.findViewById(R.id.rl_desc);
        rl_hg_cinemas_logo = (RelativeLayout) contentLayout.findViewById(R.id.rl_hg_cinemas_logo);
        iv_brake = (ImageView) contentLayout.findViewById(R.id.iv_brake);
        iv_advance = (ImageView) contentLayout.findViewById(R.id.iv_advance);
        rl_play_holder = (RelativeLayout) contentLayout.findViewById(R.id.rl_play_holder);
        v_stub_main = contentLayout.findViewById(R.id.v_stub_main);
        v_stub_play_holder = contentLayout.findViewById(R.id.v_stub_play_holder);
        v_detail_info_background = contentLayout.findViewById(R.id.v_detail_info_background);
        hg_cinemas_logo = (HorizontalGridView) contentLayout.findViewById(R.id.hg_cinemas_logo);
        hg_left = (ImageView) contentLayout.findViewById(R.id.hg_left);
        hg_right = (ImageView) contentLayout.findViewById(R.id.hg_right);
        hg_right_view = (ImageView) contentLayout.findViewById(R.id.hg_right_view);
        t_cinemas_name = (TextView) contentLayout.findViewById(R.id.t_cinemas_name);
        t_cinemas_author = (TextView) contentLayout.findViewById(R.id.t_cinemas_author);
        t_cinemas_count = (TextView) contentLayout.findViewById(R.id.t_cinemas_count);
        tv_vg_cinemas_desc = (TextView) contentLayout.findViewById(R.id.tv_vg_cinemas_desc);
        vg_cinemas_vedio = (VerticalGridView) contentLayout.findViewById(R.id.vg_cinemas_vedio);
        btn_play = (Button) contentLayout.findViewById(R.id.btn_play);
        view_split_line = contentLayout.findViewById(R.id.view_split_line);
        sb_time = (SeekBar) contentLayout.findViewById(R.id.sb_time);
        // 给id，精确上下切换焦点的位置
        rl_hg_cinemas_logo.setId(RL_HG_LOGO_ID);
        // Seeding last with the logo container means the first move from a logo item down to the
        // description strip already counts as coming from the logo row, because logo items do not
        // update last themselves.
        last = rl_hg_cinemas_logo;
        btn_play.setOnFocusChangeListener(focusChangeListener);
        // Left, up and right point back at the button itself, so down to the logo container is the
        // only way out of it.
        btn_play.setNextFocusLeftId(R.id.btn_play);
        btn_play.setNextFocusUpId(R.id.btn_play);
        btn_play.setNextFocusRightId(R.id.btn_play);
        // Down uses the runtime id set just above; a layout id would not match the reassigned
        // container id.
        btn_play.setNextFocusDownId(RL_HG_LOGO_ID);
        btn_play.setOnClickListener(clickListener);

        // 猜你喜欢布局处理
        RelativeLayout.LayoutParams vg_lp = (RelativeLayout.LayoutParams) vg_cinemas_vedio.getLayoutParams();
        // Width equals 1730 plus both horizontal paddings plus 8, and the left margin pulls the
        // grid back by left + 8, so the item content lines up with the 1730-wide split line.
        vg_lp.width = XiaoYApplication.int4scalX(mPaddings.left + 1730 + mPaddings.right + 8);
        vg_lp.height = XiaoYApplication.int4scalY(735);
        vg_lp.leftMargin = XiaoYApplication.int4scalX(96 - mPaddings.left - 8);
        // cinemas_logo布局处理
        RelativeLayout.LayoutParams rl_logo_param = (RelativeLayout.LayoutParams) rl_hg_cinemas_logo.getLayoutParams();
        // Height is 160 plus the vertical paddings plus 8, the same value used for hg_cinemas_logo
        // below, so the container fits the row exactly.
        rl_logo_param.height = XiaoYApplication.int4scalY(mPaddings.top + 160 + mPaddings.bottom + 8);
        rl_logo_param.width = XiaoYApplication.int4scalX(mPaddings.left + 828 + mPaddings.right + 8);
        rl_logo_param.rightMargin = XiaoYApplication.int4scalX(32 - mPaddings.right - 4 + 20);
        // A negative top margin of the top padding shifts the container up, so the logo content
        // sits where it would without the highlight padding.
        rl_logo_param.topMargin = -XiaoYApplication.int4scalY(mPaddings.top);
        rl_hg_cinemas_logo.setFocusable(true);
        // Up goes to the play button and down to the description strip; left and right loop back
        // to the container so sideways keys never leave it.
        rl_hg_cinemas_logo.setNextFocusUpId(R.id.btn_play);
        rl_hg_cinemas_logo.setNextFocusDownId(R.id.rl_desc);
        rl_hg_cinemas_logo.setNextFocusLeftId(RL_HG_LOGO_ID);
        rl_hg_cinemas_logo.setNextFocusRightId(RL_HG_LOGO_ID);
        rl_hg_cinemas_logo.setOnFocusChangeListener(focusChangeListener);
        // 视频简介布局处理
        rl_desc.setFocusable(true);
        // rl_desc is only a focus stop. When it gains focus from the logo row, the listener moves
        // focus on into the video grid.
        rl_desc.setOnFocusChangeListener(focusChangeListener);
        rl_desc.setClickable(true);
        rl_desc.setOnClickListener(clickListener);
        // Up leads back to the logo container; the other three directions point at itself.
        rl_desc.setNextFocusUpId(RL_HG_LOGO_ID);
        rl_desc.setNextFocusLeftId(R.id.rl_desc);
        rl_desc.setNextFocusRightId(R.id.rl_desc);
        rl_desc.setNextFocusDownId(R.id.rl_desc);
        // 合作影院logo布局处理
        RelativeLayout.LayoutParams hg_logo_param = (RelativeLayout.LayoutParams) hg_cinemas_logo.getLayoutParams();
        // Gives the grid the same height as its container, computed the same way.
        hg_logo_param.height = XiaoYApplication.int4scalY(mPaddings.top + 160 + mPaddings.bottom + 8);
        hg_cinemas_logo.setFocusable(true);
        // The logo row takes focus first, so the page opens with a logo item selected.
        hg_cinemas_logo.requestFocus();
        // hg_cinemas_logo左右箭头布局处理
        RelativeLayout.LayoutParams view_iv_hg_left = (RelativeLayout.LayoutParams) hg_right_view.getLayoutParams();
        // Width is 96 minus the right padding and 4.
        view_iv_hg_left.width = XiaoYApplication.int4scalX(96 - mPaddings.right - 4);
        RelativeLayout.LayoutParams iv_hg_left = (RelativeLayout.LayoutParams) hg_left.getLayoutParams();
        iv_hg_left.height = XiaoYApplication.int4scalY(48 + 14);
        iv_hg_left.width = XiaoYApplication.int4scalX(24);
        iv_hg_left.rightMargin = XiaoYApplication.int4scalX(32 - mPaddings.left - 4 + 20);
        iv_hg_left.topMargin = XiaoYApplication.int4scalY(36);
        RelativeLayout.LayoutParams iv_hg_right = (RelativeLayout.LayoutParams) hg_right.getLayoutParams();
        iv_hg_right.height = XiaoYApplication.int4scalY(48 + 14);
        iv_hg_right.width = XiaoYApplication.int4scalX(24);
        iv_hg_right.rightMargin = XiaoYApplication.int4scalX(mPaddings.right + 4);
        iv_hg_right.topMargin = XiaoYApplication.int4scalY(36);
        // 影院名称布局处理
        RelativeLayout.LayoutParams tv_name_lp = (RelativeLayout.LayoutParams) t_cinemas_name.getLayoutParams();
        tv_name_lp.width = XiaoYApplication.int4scalX(700);
        tv_name_lp.leftMargin = XiaoYApplication.int4scalX(95);
        t_cinemas_name.setTextSize(XiaoYApplication.px2sp(42));
        // 影院作者布局处理
        RelativeLayout.LayoutParams tv_author_lp = (RelativeLayout.LayoutParams) t_cinemas_author.getLayoutParams();
        tv_author_lp.width = XiaoYApplication.int4scalX(700);
        tv_author_lp.leftMargin = XiaoYApplication.int4scalX(95);
        tv_author_lp.topMargin = XiaoYApplication.int4scalY(25);
        t_cinemas_author.setTextSize(XiaoYApplication.px2sp(30));
        // 影院观看次数布局处理
        RelativeLayout.LayoutParams tv_count_lp = (RelativeLayout.LayoutParams) t_cinemas_count.getLayoutParams();
        tv_count_lp.width = XiaoYApplication.int4scalX(700);
        tv_count_lp.leftMargin = XiaoYApplication.int4scalX(95);
        tv_count_lp.topMargin = XiaoYApplication.int4scalY(25);
        t_cinemas_count.setTextSize(XiaoYApplication.px2sp(30));
        // simple_info灰色区域布局处理
        RelativeLayout.LayoutParams tv_desc_lp = (RelativeLayout.LayoutParams) tv_vg_cinemas_desc.getLayoutParams();
        tv_desc_lp.leftMargin = XiaoYApplication.int4scalX(95);
        tv_desc_lp.topMargin = XiaoYApplication.int4scalY(48);
        tv_desc_lp.bottomMargin = XiaoYApplication.int4scalY(32);
        tv_vg_cinemas_desc.setTextSize(XiaoYApplication.px2sp(42));
        // 菜单栏布局处理
        RelativeLayout.LayoutParams stub_lp = (RelativeLayout.LayoutParams) v_stub_main.getLayoutParams();
        // 180 + 410 gives 590, the same distance the holder slides when focus moves between the
        // logo row and the description.
        stub_lp.height = XiaoYApplication.int4scalY(180 + 410);
        RelativeLayout.LayoutParams info_lp = (RelativeLayout.LayoutParams) rl_info.getLayoutParams();
        info_lp.height = XiaoYApplication.int4scalY(195 + 190);
        RelativeLayout.LayoutParams play_holder_lp = (RelativeLayout.LayoutParams) rl_play_holder.getLayoutParams();
        play_holder_lp.topMargin = XiaoYApplication.int4scalY(18);
        RelativeLayout.LayoutParams info_bg_lp = (RelativeLayout.LayoutParams) v_detail_info_background.getLayoutParams();
        info_bg_lp.height = XiaoYApplication.int4scalY(132 + 157);
        ViewGroup.LayoutParams stub_play_holder_lp = v_stub_play_holder.getLayoutParams();
        // 18 + 60 + 18 = 96 units of height before scaling.
        stub_play_holder_lp.height = XiaoYApplication.int4scalY(18 + 60 + 18);

        // 分割线布局处理
        RelativeLayout.LayoutParams view_split_line_lp = (RelativeLayout.LayoutParams) view_split_line.getLayoutParams();
        view_split_line_lp.width = XiaoYApplication.int4scalX(1730);
        // 播放按钮布局处理
        RelativeLayout.LayoutParams play_lp = (RelativeLayout.LayoutParams) btn_play.getLayoutParams();
        // The play button is square, 39 + 117 = 156 units on each side.
        play_lp.width = XiaoYApplication.int4scalX(39 + 117);
        play_lp.height = XiaoYApplication.int4scalY(39 + 117);
        // 进度条布局处理
        RelativeLayout.LayoutParams time_lp = (RelativeLayout.LayoutParams) sb_time.getLayoutParams();
        time_lp.topMargin = XiaoYApplication.int4scalY(18 + 54);
        // 1699 + 237 = 1936 units; with zero margins and padding the bar spans that width from its
        // start edge.
        time_lp.width = XiaoYApplication.int4scalX(1699 + 237);
        time_lp.leftMargin = 0;
        time_lp.rightMargin = 0;
        sb_time.setPadding(0, 0, 0, 0);
        sb_time.setProgress(0);
        sb_time.setSecondaryProgress(0);
        // 左箭头布局处理
        RelativeLayout.LayoutParams brake1_lp = (RelativeLayout.LayoutParams) iv_brake.getLayoutParams();
        brake1_lp.rightMargin = XiaoYApplication.int4scalX(20);
        brake1_lp.width = XiaoYApplication.int4scalX(88);
        brake1_lp.height = XiaoYApplication.int4scalY(88);
        iv_brake.setImageResource(R.drawable.ic_brake_normal);
        // 右箭头布局处理
        RelativeLayout.LayoutParams advance1_lp = (RelativeLayout.LayoutParams) iv_advance.getLayoutParams();
        advance1_lp.leftMargin = XiaoYApplication.int4scalX(20);
        advance1_lp.width = XiaoYApplication.int4scalX(88);
        advance1_lp.height = XiaoYApplication.int4scalY(88);
        iv_advance.setImageResource(R.drawable.ic_advance_normal);


        // hg_cinemas_logo相关配置
        hg_cinemas_logo.setNextFocusLeftId(R.id.hg_cinemas_logo);
        hg_cinemas_logo.setNextFocusRightId(R.id.hg_cinemas_logo);
        hg_cinemas_logo.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        hg_cinemas_logo.setSaveChildrenPolicy(2);
        // A negative gap of int4scalX(-20) lets neighbouring logo items overlap. Clipping is
        // turned off below so enlarged or overlapping children are not cut at the grid edge.
        hg_cinemas_logo.setHorizontalMargin(XiaoYApplication.int4scalX(-20));
        hg_cinemas_logo.setClipToPadding(false);
        hg_cinemas_logo.setClipChildren(false);
        hg_cinemas_logo.setSaveChildrenLimitNumber(10);

        // vg_cinemas_vedio相关配置
        vg_cinemas_vedio.setNextFocusLeftId(R.id.vg_cinemas_vedio);
        vg_cinemas_vedio.setNextFocusRightId(R.id.vg_cinemas_vedio);
        vg_cinemas_vedio.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        vg_cinemas_vedio.setSaveChildrenPolicy(2);
        // The gap shrinks by twice (left + 4) because each item carries padding on both sides; for
        // example, a left padding of 10 removes 28 units from the scaled margin.
        vg_cinemas_vedio.setHorizontalMargin(
                XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_48))
                        - ((mPaddings.left + 4) * 2));
        // Vertical gap is reduced by top + 4 only once, unlike the horizontal gap.
        vg_cinemas_vedio.setVerticalMargin(
                XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_48)
                ) - (mPaddings.top + 4));
        vg_cinemas_vedio.setClipToPadding(false);
        vg_cinemas_vedio.setClipChildren(false);
        vg_cinemas_vedio.setSaveChildrenLimitNumber(10);
        // Bottom padding of int4scalY(192) leaves room below the last row, and clipToPadding is
        // false so items can draw into that space.
        vg_cinemas_vedio.setPadding(0, 0, 0, XiaoYApplication.int4scalY(192));
        // Four columns, so positions 0 to 3 form the top row; CinemasVedioAdapter relies on this
        // when it links only those items up to the logo row.
        vg_cinemas_vedio.setNumColumns(4);
    }

    /**
     * Binds one CinemasLogoItem for each game and handles its clicks. The item's view id encodes
     * its position so onClick can find the game again.
     */
    class CinemasLogoAdapter extends RecyclerView.Adapter<CinemasLogoAdapter.ViewHolder> implements View.OnClickListener {
        private Context mContext;
        private CinemasInfo cinemas;
        private CinmasGame cinmasGame;

        public CinemasLogoAdapter(Context mContext, CinemasInfo cinemas) {
            this.mContext = mContext;
            this.cinemas = cinemas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CinemasLogoItem cinemasLogoItemWidget = new CinemasLogoItem(mContext);
            return new ViewHolder(cinemasLogoItemWidget);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // cinmasGame is overwritten on each bind and only used within it; onClick finds its
            // game from the view id instead.
            cinmasGame = cinemas.getGames().get(position);
            // 这里加17895000只是防止与前面的id冲突顺便区分
            holder.cinemasLogoItemWidget.setId(17895000 + 968 + position);
            // First and last items point left and right at themselves, so focus cannot run off
            // either end of the row.
            if (position == 0) {
                holder.cinemasLogoItemWidget.setNextFocusLeftId(17895000 + 968 + position);
            }
            if (position == cinemas.getGames().size() - 1) {
                holder.cinemasLogoItemWidget.setNextFocusRightId(17895000 + 968 + position);
            }
            // Every logo item links up to the play button and down to the description strip, the
            // two moves the focus listener reacts to.
            holder.cinemasLogoItemWidget.setNextFocusUpId(R.id.btn_play);
            holder.cinemasLogoItemWidget.setNextFocusDownId(R.id.rl_desc);
            holder.cinemasLogoItemWidget.setOnClickListener(this);
            holder.cinemasLogoItemWidget.bindData(cinmasGame);
        }

        @Override
        public int getItemCount() {
            return cinemas.getGames().size();
        }

        /**
         * Returning the position gives each position its own view type, so RecyclerView only
         * reuses a holder for the same position it was created for.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onClick(View v) {
            // 由条目id还原被点击的位置
            int position = v.getId() - (17895000 + 968);
            // The bounds check keeps a foreign or stale id from reaching List.get; such clicks are
            // ignored.
            CinmasGame clickedGame = position >= 0 && position < cinemas.getGames().size()
                    ? cinemas.getGames().get(position) : null;
            if (clickedGame != null) {
                // Opens the detail screen for the clicked game by its game id, then records the
                // click with both analytics services.
                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("mGameId", clickedGame.getGameId());
                getContext().startActivity(intent);
                MobclickAgent.onEvent(v.getContext(), "cinemas_info_game_click");
                Analysis.event("cinemas_info_game_click");
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CinemasLogoItem cinemasLogoItemWidget;

            public ViewHolder(CinemasLogoItem cinemasLogoItemWidget) {
                super(cinemasLogoItemWidget);
                this.cinemasLogoItemWidget = cinemasLogoItemWidget;
            }
        }
    }

    /**
     * Binds one CinemasInfoItem for each video in a four-column grid. Like the logo adapter, it
     * encodes the position in the view id and decodes it on click.
     */
    class CinemasVedioAdapter extends RecyclerView.Adapter<CinemasVedioAdapter.ViewHolder> implements View.OnClickListener {
        private Context mContext;
        private CinemasInfo cinemas;
        private VideoItem videoItem;

        public CinemasVedioAdapter(Context mContext, CinemasInfo cinemas) {
            this.mContext = mContext;
            this.cinemas = cinemas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CinemasInfoItem cinemasItemWidget = new CinemasInfoItem(mContext);
            return new ViewHolder(cinemasItemWidget);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            videoItem = cinemas.getVideos().get(position);
            // Id is 35791392 + position, a separate base from the logo items, so ids from the two
            // grids cannot collide.
            holder.cinemasItemWidget.setId(35791000 + 392 + position);
            if (position == 0) {
                holder.cinemasItemWidget.setNextFocusLeftId(35791000 + 392 + position);
            }
            if (position == cinemas.getVideos().size() - 1) {
                holder.cinemasItemWidget.setNextFocusRightId(35791000 + 392 + position);
            }
            // Positions 0 to 3 are the top row of the four-column grid, so only they send up-focus
            // to the logo container, which in turn triggers the listener's return path.
            if (position < 4) {
                holder.cinemasItemWidget.setNextFocusUpId(RL_HG_LOGO_ID);
            }
            holder.cinemasItemWidget.setOnClickListener(this);
            holder.cinemasItemWidget.bindData(videoItem);
        }

        @Override
        public int getItemCount() {
            return cinemas.getVideos().size();
        }

        /**
         * One view type per position, as in the logo adapter.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onClick(View v) {
            // 由条目id还原被点击的位置
            int position = v.getId() - (35791000 + 392);
            VideoItem clickedVideo = position >= 0 && position < cinemas.getVideos().size()
                    ? cinemas.getVideos().get(position) : null;
            if (clickedVideo != null) {
                // Finishes the current host before starting a new CinemasActivity with the clicked
                // video's id, so the page is replaced rather than stacked.
                Intent cinemasIntent = new Intent(getContext(), CinemasActivity.class);
                cinemasIntent.putExtra("id", clickedVideo.getId());
                parentActivity.finish();
                getContext().startActivity(cinemasIntent);
                MobclickAgent.onEvent(v.getContext(), "cinemas_info_vedio_click");
                Analysis.event("cinemas_info_vedio_click");
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CinemasInfoItem cinemasItemWidget;

            public ViewHolder(CinemasInfoItem cinemasItemWidget) {
                super(cinemasItemWidget);
                this.cinemasItemWidget = cinemasItemWidget;
            }
        }
    }

    /**
     * Chooses one of four backgrounds from focus and the global detail_vedio_pause flag. The flag
     * is read only here, so the icon reflects it at the moment focus changes.
     */
    private void onPlayButtonFocusChanged(boolean hasFocus) {
        boolean state = XiaoYApplication.detail_vedio_pause;
        if (hasFocus) {
            if (state) {
                btn_play.setBackgroundResource(R.mipmap.pause_focus);
            } else {
                btn_play.setBackgroundResource(R.mipmap.play_focus);
            }
        } else {
            if (state) {
                btn_play.setBackgroundResource(R.mipmap.pause_normal);
            } else {
                btn_play.setBackgroundResource(R.mipmap.play_normal);
            }
        }
    }

    /**
     * Shared by the play button, the logo container and the description strip. A view that loses
     * focus is stored in last; a view that gains focus compares itself with last to tell which of
     * four moves happened. Android unfocuses the old view before it focuses the new one, so last
     * already holds the previous stop.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Logo row down to description: reveal and fade in the text, then pass focus into
                // the video grid. rl_desc then loses focus, so last becomes rl_desc for the way
                // back.
                if (v.getId() == R.id.rl_desc && last != null && last.getId() == RL_HG_LOGO_ID) {
                    view_split_line.setVisibility(View.VISIBLE);
                    tv_vg_cinemas_desc.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(tv_vg_cinemas_desc, "alpha", 0, 1).setDuration(500).start();
                    // Focus is handed straight to the grid, so rl_desc is never left as the stop
                    // the user sits on.
                    vg_cinemas_vedio.requestFocus();
                    if (isVedioPlay) {
                        // Slides the holder up by 590 and stretches the background 1.0 to 1.7,
                        // undone by the matching branch below.
                        contentView.move(InfoHolder.MOVE_UP, XiaoYApplication.int4scalY(590), 500);
                        changeHeight(v_detail_info_background, 1.0f, 1.7f);
                    }
                }
                // Back from the video grid: grid items do not update last, so it still holds
                // rl_desc from the step above, and this branch runs.
                if (v.getId() == RL_HG_LOGO_ID && last != null && last.getId() == R.id.rl_desc) {
                    hg_cinemas_logo.requestFocus();
                    if (isVedioPlay) {
                        view_split_line.setVisibility(View.GONE);
                        tv_vg_cinemas_desc.setVisibility(View.GONE);
                        // Reverses the upward slide and scale from the description branch using
                        // the same 590 distance and 500 ms duration.
                        contentView.move(InfoHolder.MOVE_DOWN, XiaoYApplication.int4scalY(590), 500);
                        changeHeight(v_detail_info_background, 1.7f, 1.0f);
                    }
                }
                // Logo row up to play button: both pause and start selection events are sent,
                // because the button serves for both.
                if (v.getId() == R.id.btn_play && last != null && last.getId() == RL_HG_LOGO_ID) {
                    MobclickAgent.onEvent(v.getContext(), "cinemas_info_pause_select");
                    MobclickAgent.onEvent(v.getContext(), "cinemas_info_start_select");
                    Analysis.event("cinemas_info_pause_select");
                    Analysis.event("cinemas_info_start_select");
                    if (isVedioPlay) {
                        // Slides the holder down by 392 and moves the background to translationY
                        // 78; the next branch undoes both.
                        contentView.move(InfoHolder.MOVE_DOWN, XiaoYApplication.int4scalY(392), 500);
                        moveView(v_detail_info_background, 78);
                    }
                }
                // Play button down to logo container: focus goes on into the grid so a logo item
                // is selected rather than the container.
                if (v.getId() == RL_HG_LOGO_ID && last != null && last.getId() == R.id.btn_play) {
                    hg_cinemas_logo.requestFocus();
                    if (isVedioPlay) {
                        contentView.move(InfoHolder.MOVE_UP, XiaoYApplication.int4scalY(392), 500);
                        moveView(v_detail_info_background, 0);
                    }
                }
            } else {
                // Only losses are stored; gains never change last.
                last = v;
            }
            // Runs on both gain and loss so the button icon switches between its focused and
            // normal forms.
            if (v.getId() == R.id.btn_play) {
                onPlayButtonFocusChanged(hasFocus);
            }
        }
    };

    /**
     * Animates to an absolute translationY of i over 500 ms, starting from wherever the view
     * currently is, so repeated calls with the same value do not add up.
     */
    private void moveView(View view, int i) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", i);
        oa.setDuration(500);
        oa.start();
    }

    /**
     * Animates scaleY over 500 ms. Scaling happens around the view's pivot rather than by changing
     * its layout height.
     */
    private void changeHeight(View view, float fromScale, float toScale) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Handles clicks from both the play button and rl_desc, but only the button does anything: it
     * broadcasts a play click and logs both pause and start events. The button's icon is not
     * changed here.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_play) {
                BroadcastManager.sendCommonBroadcast("_playClick");
                MobclickAgent.onEvent(v.getContext(), "cinemas_info_pause_click");
                MobclickAgent.onEvent(v.getContext(), "cinemas_info_start_click");
                Analysis.event("cinemas_info_pause_click");
                Analysis.event("cinemas_info_start_click");
            }
        }
    };

    /**
     * Receives InfoHolder's scroll callbacks. While the reported state is 4096 the host activity
     * is told to ignore key events; any other state turns that off.
     */
    private class InfoScrollListener implements InfoHolder.OnScrollListener {
        @Override
        public void onStateChange(int state) {
            parentActivity.setIgnoreKeyEvent(state == 4096);
        }

        /**
         * Progress callbacks are received but not used.
         */
        @Override
        public void percent(double percent) {

        }
    }

    /**
     * Created when the fragment is constructed so it exists before onCreateView passes it to the
     * holder.
     */
    private InfoScrollListener scrollListener = new InfoScrollListener();

    /**
     * Most recent view to lose focus among the listener's three views; init seeds it and onDestroy
     * clears it.
     */
    private View last = null;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so the destroyed fragment no longer points at a view from its
        // layout.
        last = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
