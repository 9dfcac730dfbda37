// Stand-in for an obfuscated R.layout class of an outside list library: the layouts live in the app's own
// resources and are looked up there when first used (0 if the app has none).
package com.a.a;

public final class c {
    public static final int layout_item_loading = find("layout", "layout_item_loading");
    public static final int layout_item_loading_error = find("layout", "layout_item_loading_error");
    public static final int layout_item_loading_finish = find("layout", "layout_item_loading_finish");

    private c() {
    }

    static int find(String type, String name) {
        try {
            return Class.forName("com.lordalia.xiaoy.R$" + type).getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
