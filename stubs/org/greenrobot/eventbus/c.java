// Stand-in for an obfuscated name of EventBus (3.1.1 is served): a() is the default bus, c(event) posts to it.
package org.greenrobot.eventbus;

public final class c {
    private static final c DEFAULT = new c();

    private c() {
    }

    public static c a() {
        return DEFAULT;
    }

    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
