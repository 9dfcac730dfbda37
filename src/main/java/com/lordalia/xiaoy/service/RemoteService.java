package com.lordalia.xiaoy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RemoteService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new BinderStub(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
