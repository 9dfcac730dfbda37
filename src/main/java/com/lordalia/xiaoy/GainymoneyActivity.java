package com.lordalia.xiaoy;

import android.app.Activity;
import android.os.Bundle;

public class GainymoneyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only the layout. No views are wired up here.
        setContentView(R.layout.activity_gainymoney);
    }
}
