/*
 * Shows the recommended game controllers in a paging ViewPager. onCreate sets the layout, then
 * initViews sizes the label, configures the pager and creates an empty handles list before
 * loadHandles starts a StringModel request. Success and error go to listener classes that hold
 * this activity, and onDestroy clears the shared handler.
 */
package com.lordalia.xiaoy.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.kit.toolbox.ExecutorParser;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.adapter.GameHandleAdapter;
import com.lordalia.xiaoy.data.model.StringModel;
import com.lordalia.xiaoy.res.noproguard.GameHandle;
import com.lordalia.xiaoy.view.ViewPager;

import java.util.ArrayList;

/**
 * @description 适用的游戏手柄列表页面
 */
public class GameHandleActivity extends BaseActivity {
    ViewPager viewPager;
    private TextView labelView;
    GameHandleAdapter pagerAdapter;
    /**
     * Created in initViews, which onCreate runs before loadHandles, so the list exists before any
     * request callback arrives.
     */
    ArrayList<GameHandle> handles;

    StringModel handleRequest;
    ExecutorParser<GameHandle> handleParser = new ExecutorParser<GameHandle>();
    @SuppressLint("HandlerLeak")
    Handler handler = new GameHandleHandler(this);
    
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_gamehandles);
        labelView = (TextView) findViewById(R.id.tv_label);
        labelView.setTextSize(XYApp.scaleTextSize(50f));
        ((RelativeLayout.LayoutParams) labelView.getLayoutParams()).leftMargin = XYApp.screenLongSide / 8;
        viewPager.setLeftOffset(1);
        viewPager.setRightOffset(5);
        viewPager.setPageMargin(XYApp.scaleWidth(28));
        handles = new ArrayList<GameHandle>();
    }

    private void loadHandles() {
        String url = "http://www.games.example:8888/wellalix/recommendDeviceAction_recommondGamepad";
        handleRequest = new StringModel(url);
        handleRequest.addCallback(new HandleRequestSuccessListener(this));
        handleRequest.addErrorListener(new HandleRequestErrorListener(this));
        handleRequest.load();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamehandle);
        initViews();
        loadHandles();
    }

    @Override
    protected void onDestroy() {
        // Drops every pending callback and message on the handler before the activity is
        // destroyed, so GameHandleHandler receives nothing afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
