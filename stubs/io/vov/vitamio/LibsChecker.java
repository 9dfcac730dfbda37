// Stand-in for Vitamio's LibsChecker (library not served): there are no native libraries to install, so the
// check always passes.
package io.vov.vitamio;

import android.app.Activity;

public final class LibsChecker {
    private LibsChecker() {
    }

    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
