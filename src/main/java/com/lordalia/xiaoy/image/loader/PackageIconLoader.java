package com.lordalia.xiaoy.image.loader;

import android.content.pm.PackageManager;
import android.widget.ImageView;

/**
 * Shows the launcher icon of an installed app, named "package://&lt;package name&gt;"; the
 * placeholder when the app is not installed.
 */
public final class PackageIconLoader {

    public static void loadIcon(ImageView view, String packageUrl, int placeholderRes) {
        String packageName = packageUrl.substring("package://".length());
        try {
            view.setImageDrawable(view.getContext().getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            view.setImageResource(placeholderRes);
        }
    }
}
