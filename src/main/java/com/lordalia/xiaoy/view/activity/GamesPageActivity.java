/*
 * Shows a paged list of games for one category, whose id and name come from the launching intent.
 * onCreate reads those extras, sets up the title and pager, then asks the injected presenter to
 * load data for the id. The presenter calls back renderGameCountString with JSON whose "size"
 * becomes gameCount. That call builds the adapter and shows the title as "name(position/count)".
 * The page listener keeps that counter current and pushes the selection off page 0 and off pages
 * past gameCount, so only 1..gameCount stay selected.
 */
package com.lordalia.xiaoy.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.GamesPagerAdapter;
import com.lordalia.xiaoy.ui.customwidget.ViewPager;
import com.lordalia.xiaoy.view.irenderview.IGamesCountView;
import com.lordalia.xiaoy.view.presenter.GamesPagePresenter;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class GamesPageActivity extends BaseActivity implements IGamesCountView{

	private GamesPagerAdapter mAdapter;//adapter
	private String labelId;//游戏分类ID
	private String labelName;//游戏分类名称
	private TextView tv_label;//页面头部游戏类别
	private ViewPager vp_games;//游戏分页
	private int gameCount;//游戏数量
	
	@Inject
	GamesPagePresenter gamesPagePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to run before the presenter is used below, because gamesPagePresenter is
		// null until then.
		getComponent().inject(this);
		setContentView(R.layout.activity_games);
		// This must run before initViews, which skips all view setup when labelId is null.
		getResource();//接收跳转此页面需要的数据
		initViews();//初始化页面组件
		gamesPagePresenter.setGamesPageActivityView(this);
		gamesPagePresenter.loadData(labelId);
	}

	private void getResource() {
		labelId = getIntent().getStringExtra("key");
		labelName = getIntent().getStringExtra("keyName");
	}

	private void initViews() {
		// Views are looked up and configured only when a category id came with the intent.
		if(labelId !=null){
			tv_label = (TextView) findViewById(R.id.tv_label);;
			tv_label.setText(labelName);
			tv_label.setTextSize(XiaoYApplication.px2sp(45.0F));
			RelativeLayout.LayoutParams tv_lable_lp = (RelativeLayout.LayoutParams) tv_label.getLayoutParams();
			// Left margin is 0.4 of a fifth-ish column: with displayWidth 1920, 1920/4.5 = 426.67,
			// times 0.4 = 170.67, cast down to 170 px.
			tv_lable_lp.leftMargin = (int) (XiaoYApplication.displayWidth/4.5f*0.4);
			tv_label.setLayoutParams(tv_lable_lp);
			vp_games = (ViewPager) findViewById(R.id.vp_games);
			vp_games.setPageMargin(XiaoYApplication.int4scalX(28));
			vp_games.setLeftOffset(1);
			vp_games.setRightOffset(6);
			vp_games.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					// Position p is shown directly as the counter: with gameCount 10 and position
					// 3 the title reads "name(3/10)"; position 0 briefly shows "(0/10)" before the
					// redirect below.
					if(position <= gameCount){
						tv_label.setText(labelName+"("+(position)+"/"+gameCount+")");
					}
					// Keep the selection off the padding pages at both ends
					if(gameCount > 0){
						// With gameCount 5, selecting position 6 jumps back to 5 and position 0
						// jumps to 1; with gameCount 0 no redirect happens.
						if(position == 0){
							vp_games.setCurrentItem(1);
						}else if(position > gameCount){
							vp_games.setCurrentItem(gameCount);
						}
					}
					
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
				
			});
		}
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		gamesPagePresenter.destroy();
	}
	
	/**
	 * Forwards the request parameters and the target page to the presenter unchanged.
	 */
	public void loadCategoryGameList(HashMap<String,String> params,GamesPagerAdapter.Page page){
		gamesPagePresenter.loadCategoryGameList(params,page);
	}

	@Override
	public Context getContext() {
		return null;
	}

	@Override
	public void showLoading() {
		
	}

	@Override
	public void hideLoading() {
		
	}

	@Override
	public void showRetry() {
		
	}

	@Override
	public void hideRetry() {
		
	}

	@Override
	public void showError() {
		
	}
	
	@Override
	public void renderGameCountString(String result) {
		try {
			JSONObject data = new JSONObject(result);
			// optInt yields 0 when "size" is missing or not numeric, giving a title of
			// "name(1/0)".
			gameCount = data.optInt("size");
			tv_label.setText(labelName+"(1/"+gameCount+")");
			mAdapter = new GamesPagerAdapter(this,gameCount,labelId);
			vp_games.setAdapter(mAdapter);
			ViewTreeObserver vto = vp_games.getViewTreeObserver();
			// setCurrentItem is deferred until the pager has been laid out, then the listener
			// removes itself so the jump to page 1 happens once.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
				@Override
                public void onGlobalLayout() {
                	// Page 1 is the first real game page; false skips the scroll animation.
                	vp_games.setCurrentItem(1,false);
                    ViewTreeObserver obs = vp_games.getViewTreeObserver();
                    // removeOnGlobalLayoutListener exists only from API 16; older devices use the
                    // earlier method name.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        obs.removeOnGlobalLayoutListener(this);
                    }else {
                        obs.removeGlobalOnLayoutListener(this);
                    }
                }
            });
		} catch (JSONException e) {
			// On malformed JSON the error is only logged, and no adapter is set.
			e.printStackTrace();
		}
		
	}
}
