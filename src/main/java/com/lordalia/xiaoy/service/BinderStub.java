package com.lordalia.xiaoy.service;

import android.os.Binder;

/**
 * What a client gets when it binds RemoteService: a local binder on the service.
 */
final class BinderStub extends Binder {
    private final RemoteService service;

    BinderStub(RemoteService service) {
        this.service = service;
    }
}
