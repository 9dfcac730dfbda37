/*
 * Shows a product detail screen built from intent extras: name, model, price, description text, a
 * QR code image and a list of shop posters. The first four posters fill a ViewPager that uses a
 * zoom-and-fade transformer, and four indicator views act as focusable tabs. Giving an indicator
 * focus moves the pager to its page, and selecting a page moves focus to the matching indicator
 * and highlights it. A single-thread scheduler posts a message every 3 seconds to pageHandler,
 * which advances the page on the main thread. Any key press pauses this for 3 seconds through
 * resumeTimer, and onDestroy stops the scheduler, the timer and any queued messages.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.manage.Poster;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 商品详情界面
 */
public class GoodsDetailsActivity extends BaseActivity {

	/**
	 * Assigned to the four indicator views in initViews in place of their layout ids, so the focus
	 * links and the case labels of focusListener's switch can use them as compile-time constants.
	 */
	public static final int docId1 = 0x777776;

	public static final int docId2 = 0x777777;

	public static final int docId3 = 0x777778;

	public static final int docId4 = 0x777779;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.goodsdetails);

		// readIntent must run first because initViews and loadImages read the fields it fills.
		// loadImages needs the page views and qrcodeView that initViews creates.
		readIntent();

		initViews();

		loadImages();

	}

	@Override
	public void onDestroy() {
		// shutdownNow stops further AutoScrollTask runs, and removeCallbacksAndMessages(null)
		// drops messages already queued, so handleMessage does not move the pager after destroy.
		scheduler.shutdownNow();
		if (resumeTimer != null)
			resumeTimer.cancel();
		pageHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// -----------------------------------------

	private String title;// 商品名称
	private String subtitle;// 型号
	private String goodPrice;// 商品价格
	private String detailText;// 详情


	private Poster qrcodePoster = null;

	private List<Poster> shopPosters = null;

	private void readIntent() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		subtitle = intent.getStringExtra("subtitle");
		goodPrice = intent.getStringExtra("goodPrice");
		detailText = intent.getStringExtra("detail");
		// A missing extra leaves the field null, which loadImages checks before use.
		qrcodePoster = (Poster) getIntent().getSerializableExtra("qrcodeImg");
		shopPosters = (List<Poster>) getIntent().getSerializableExtra("shopImgs");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void loadImages() {
		if (qrcodePoster != null) {// 二维码
			// The QR code is loaded at a fixed resized size through FrescoUtils.
			FrescoUtils.loadResizedUrl(qrcodePoster.getPath(), qrcodeView, 210, 236);
		}

		// Posters are shown only when there are at least four; entries beyond the fourth are
		// ignored. With fewer than four, the pages and the main image stay empty. The main image
		// repeats the first poster.
		if (shopPosters != null && shopPosters.size() >= 4) {
			pageViews.get(0).setImageURI(Uri.parse(shopPosters.get(0).getPath()));
			pageViews.get(1).setImageURI(Uri.parse(shopPosters.get(1).getPath()));
			pageViews.get(2).setImageURI(Uri.parse(shopPosters.get(2).getPath()));
			pageViews.get(3).setImageURI(Uri.parse(shopPosters.get(3).getPath()));
			FrescoUtils.loadUrl(shopPosters.get(0).getPath(), mainImageView);
		}
	}

	private List<String> imagePaths = new ArrayList<String>();

	private SimpleDraweeView mainImageView;

	private LinearLayout contentLayout, describeLayout;
	private TextView introText;
	private LinearLayout handLayout;
	private SimpleDraweeView qrcodeView;
	private TextView nameView,modelView,priceView,describeView;
	private SimpleDraweeView handImage;

	/**
	 * Holds the four page images built in initViews. The adapter's count and the wrap-around in
	 * pageHandler both take their size from this list.
	 */
	private List<ImageView> pageViews = null;

	private ViewPager viewPager;

	private View doc1View, doc2View, doc3View, doc4View;

	/**
	 * Index of the shown page, from 0 to 3. It is written by onPageSelected, focusListener and
	 * pageHandler, all of which run on the main thread.
	 */
	private int currentPage = 0;

	private ScheduledExecutorService scheduler;

	/**
	 * Volatile because the Timer thread writes it, the main thread writes it, and the scheduler
	 * thread reads it.
	 */
	private volatile boolean autoScrollEnabled = true;

	private void initViews() {
		mainImageView = (SimpleDraweeView) findViewById(R.id.main_mine_sdv);

		contentLayout = (LinearLayout) findViewById(R.id.rl_view);
		introText = (TextView) findViewById(R.id.ll_text);
		handLayout = (LinearLayout) findViewById(R.id.ll_hand_layout);
		describeLayout = (LinearLayout) findViewById(R.id.ll_hand_des);
		qrcodeView = (SimpleDraweeView) findViewById(R.id.hand_Qrcode);
		nameView = (TextView) findViewById(R.id.hand_name);
		if (!TextUtils.isEmpty(title)){
			nameView.setText(title);
		}

		modelView = (TextView) findViewById(R.id.hand_model);
		if (!TextUtils.isEmpty(subtitle)){
			modelView.setText(subtitle);
		}

		priceView = (TextView) findViewById(R.id.tvGoodsPrice);
		if (!TextUtils.isEmpty(goodPrice)){
			priceView.setText("   ￥" + goodPrice);
		}

		// Fallback description used when the "detail" extra is missing or empty.
		String describe = "360架构外形,手感好,\n炫光版按键背光,\n完美识别360游戏,\n智能刷机，功能强大;\n有一定性价比!";
		if (!TextUtils.isEmpty(detailText))
			describe = detailText;

		describeView = (TextView) findViewById(R.id.hand_describe);
		// Extra line spacing is scaled through int4scalY, with a multiplier of 1.
		describeView.setLineSpacing(XiaoYApplication.int4scalY(10),1);
		describeView.setText(describe);

		handImage = (SimpleDraweeView) findViewById(R.id.ll_image_hand);

		viewPager = (ViewPager) findViewById(R.id.ll_viewpager);

		doc1View = findViewById(R.id.image_doc1);
		doc2View = findViewById(R.id.image_doc2);
		doc3View = findViewById(R.id.image_doc3);
		doc4View = findViewById(R.id.image_doc4);

		// Each indicator gets its docId so that focus links can refer to it.
		doc1View.setId(docId1);
		doc1View.setFocusable(true);
		doc1View.setFocusableInTouchMode(true);
		doc1View.setOnFocusChangeListener(focusListener);

		// Up and down point back to the view itself, so vertical keys keep focus in place. Left
		// and right form a ring: 1→2→3→4→1.
		doc1View.setNextFocusUpId(docId1);
		doc1View.setNextFocusDownId(docId1);
		doc1View.setNextFocusLeftId(docId4);
		doc1View.setNextFocusRightId(docId2);

		// Gives the first indicator initial focus, matching page 0, which is selected and
		// highlighted further down.
		doc1View.requestFocus();

		doc2View.setId(docId2);
		doc2View.setFocusable(true);
		doc2View.setFocusableInTouchMode(true);
		doc2View.setOnFocusChangeListener(focusListener);

		doc2View.setNextFocusUpId(docId2);
		doc2View.setNextFocusDownId(docId2);
		doc2View.setNextFocusLeftId(docId1);
		doc2View.setNextFocusRightId(docId3);

		doc3View.setId(docId3);
		doc3View.setFocusable(true);
		doc3View.setFocusableInTouchMode(true);
		doc3View.setOnFocusChangeListener(focusListener);

		doc3View.setNextFocusUpId(docId3);
		doc3View.setNextFocusDownId(docId3);
		doc3View.setNextFocusLeftId(docId2);
		doc3View.setNextFocusRightId(docId4);

		doc4View.setId(docId4);
		doc4View.setFocusable(true);
		doc4View.setFocusableInTouchMode(true);
		doc4View.setOnFocusChangeListener(focusListener);

		doc4View.setNextFocusUpId(docId4);
		doc4View.setNextFocusDownId(docId4);
		doc4View.setNextFocusLeftId(docId3);
		doc4View.setNextFocusRightId(docId1);

		// ---------------------------------
		pageViews = new ArrayList<>();

		// Four page views are created, each 400×225 dp converted to pixels. They are not
		// focusable, so D-pad focus stays on the indicators.
		for (int i = 0; i < 4; i++) {
			SimpleDraweeView imageView = new SimpleDraweeView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AutoSizeUtils.dp2px(this,400), AutoSizeUtils.dp2px(this,225));
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setFocusable(false);
			imageView.setFocusableInTouchMode(false);
			pageViews.add(imageView);
		}

		// Passing true reverses the drawing order, so the page on the left is drawn over the page
		// sliding in from the right, which the transformer holds in place and shrinks.
		viewPager.setPageTransformer(true, new ZoomPageTransformer());
		ImagePagerAdapter adpter = new ImagePagerAdapter();
		viewPager.setAdapter(adpter);

		viewPager.setCurrentItem(0, false);

		// Sets the initial highlight to match page 0, because onPageSelected does not run for this
		// first item.
		doc1View.setBackgroundResource(R.mipmap.handler_focus);
		doc2View.setBackgroundResource(R.mipmap.handler_normal);
		doc3View.setBackgroundResource(R.mipmap.handler_normal);
		doc4View.setBackgroundResource(R.mipmap.handler_normal);
		// ---------------------------------

		scheduler = Executors.newSingleThreadScheduledExecutor();
		// Runs on a background thread every 3 s after a 3 s delay. It only posts to pageHandler,
		// so currentPage is changed and the pager is moved on the main thread.
		scheduler.scheduleWithFixedDelay(new AutoScrollTask(), 3, 3, TimeUnit.SECONDS);

		// Keeps the indicators in step with the pager for every page change, whether it comes from
		// auto scroll or from focus.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// requestFocus below hands focus to the indicator, so focusListener also runs, and
				// logs its statistics event, when auto scroll moves the page.
				currentPage = position;
				if (position == 0) {
					doc1View.requestFocus();
					doc1View.setBackgroundResource(R.mipmap.handler_focus);
					doc2View.setBackgroundResource(R.mipmap.handler_normal);
					doc3View.setBackgroundResource(R.mipmap.handler_normal);
					doc4View.setBackgroundResource(R.mipmap.handler_normal);
				} else if (position == 1) {
					doc2View.requestFocus();
					doc1View.setBackgroundResource(R.mipmap.handler_normal);
					doc2View.setBackgroundResource(R.mipmap.handler_focus);
					doc3View.setBackgroundResource(R.mipmap.handler_normal);
					doc4View.setBackgroundResource(R.mipmap.handler_normal);
				} else if (position == 2) {
					doc3View.requestFocus();
					doc1View.setBackgroundResource(R.mipmap.handler_normal);
					doc2View.setBackgroundResource(R.mipmap.handler_normal);
					doc3View.setBackgroundResource(R.mipmap.handler_focus);
					doc4View.setBackgroundResource(R.mipmap.handler_normal);
				} else if (position == 3) {
					doc4View.requestFocus();
					doc1View.setBackgroundResource(R.mipmap.handler_normal);
					doc2View.setBackgroundResource(R.mipmap.handler_normal);
					doc3View.setBackgroundResource(R.mipmap.handler_normal);
					doc4View.setBackgroundResource(R.mipmap.handler_focus);
				}

			}
		});

		// setBackground exists from API 16; older versions use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			viewPager.setBackground(null);
		else
			viewPager.setBackgroundDrawable(null);
	}

	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the
	 * activity, which is the main thread. All pager changes from auto scroll happen here.
	 */
	private Handler pageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (autoScrollEnabled) {
				// Wraps around the list: for example, with currentPage 3 and four pages, (3+1)%4 =
				// 0 returns to the first page. The flag is checked again because a key may have
				// cleared it after the message was posted.
				currentPage = (currentPage + 1) % pageViews.size();
				viewPager.setCurrentItem(currentPage, true);
			}
		};
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Each key-down cancels any pending resume and starts a fresh 3-second timer, so auto
		// scroll resumes only 3 seconds after the last key press.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (resumeTimer != null)
				resumeTimer.cancel();
			autoScrollEnabled = false;
			resumeTimer = new Timer();
			resumeTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					autoScrollEnabled = true;
				}
			}, 3 * 1000);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Null until the first key press; onDestroy cancels it if it exists.
	 */
	Timer resumeTimer;

	/**
	 * Uses the ImageView itself as the page key, so isViewFromObject is an identity check and
	 * instantiateItem returns the view it adds.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewGroup) container).addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}
	}

	/**
	 * Runs on the scheduler thread and touches no views; it only sends an empty message to
	 * pageHandler.
	 */
	class AutoScrollTask implements Runnable {

		@Override
		public void run() {
			if (autoScrollEnabled) {
				pageHandler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Maps the focused indicator's id to its page and records a statistics event on each focus
	 * gain.
	 */
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				StatisticsUtils.onEvent(GoodsDetailsActivity.this, "mall_info_select");
				switch (v.getId()) {
				case docId1:
					viewPager.setCurrentItem(0, true);
					// currentPage is set at once, so the next auto-scroll step continues from the
					// focused page.
					currentPage = 0;
					break;
				case docId2:
					viewPager.setCurrentItem(1, true);
					currentPage = 1;
					break;
				case docId3:
					viewPager.setCurrentItem(2, true);
					currentPage = 2;
					break;
				case docId4:
					viewPager.setCurrentItem(3, true);
					currentPage = 3;
					break;
				}
			}
		}
	};

	/**
	 * Pages at or to the left of the current one keep the normal slide. A page entering from the
	 * right stays in place, fades and grows.
	 */
	class ZoomPageTransformer implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View page, float position) {
			float scaleFactor = 0.75f;
			int pageWidth = page.getWidth();
			if (position < -1) { // [-Infinity,-1)
									// This page is way off-screen to the left.
				page.setAlpha(0);

			} else if (position <= 0) { // [-1,0] Use the default slide
										// transition when moving to the left
										// page
				page.setAlpha(1);
				page.setTranslationX(0);
				page.setScaleX(1);
				page.setScaleY(1);

			} else if (position <= 1) { // (0,1] // Fade the page out
				// Worked example: at position 0.5, alpha is 0.5, translationX is -0.5×width, and
				// scale is 0.75+0.5×0.25 = 0.875. At position 1, the page is invisible and scaled
				// to 0.75.
				page.setAlpha(1 - position);

				// Counteract the default slide transition
				page.setTranslationX(pageWidth * -position);

				// Scale the page down (between scaleFactor and 1)
				float mScaleFactor = scaleFactor;
				float scaleFactorXY = mScaleFactor + (1 - Math.abs(position)) * (1 - mScaleFactor);
				page.setScaleX(scaleFactorXY);
				page.setScaleY(scaleFactorXY);

			} else { // (1,+Infinity] This page is way off-screen to the right.
				page.setAlpha(0);
			}
		}
	}
}
