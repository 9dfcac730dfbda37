/*
 * Shows the activity_test layout; the public start(View) method, usable as a click handler, runs
 * initTestData, whose body is empty.
 */
package com.lordalia.xiaoy.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lordalia.xiaoy.R;

//测试界面
public class TestActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    public void start(View view) {
        initTestData();
    }

    private void initTestData() {

    }
}
