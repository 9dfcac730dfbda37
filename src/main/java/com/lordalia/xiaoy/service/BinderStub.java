package com.lordalia.xiaoy.service;

import android.os.Binder;

/**
 * The binder RemoteService hands to its clients; it keeps the service it belongs to.
 */
final class BinderStub extends Binder {
    private final RemoteService service;

    BinderStub(RemoteService service) {
        this.service = service;
    }
}
