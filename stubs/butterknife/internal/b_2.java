// Stand-in for an obfuscated name of ButterKnife's Utils (8.8.1 is served): a(..) is findRequiredViewAsType.
package butterknife.internal;

import android.view.View;

public final class b_2 {
    private b_2() {
    }

    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
