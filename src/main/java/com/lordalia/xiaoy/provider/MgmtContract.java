package com.lordalia.xiaoy.provider;

import android.net.Uri;

public interface MgmtContract {

    /**
     * The content:// style URL for this table
     */
    static final Uri AUTHORITY_URI = Uri.parse("content://" + MgmtContract.AUTHORITY);

    /**
     * IDs for the component table
     */
    public static final int COMPONENT_XIAOY_UPDATE = 1503;

    /**
     * MgmtUriHelper.getComponentDefaultUri uses this id as the default component.
     */
    public static final int COMPONENT_LIST_APK = 1501;
    /**
     * MgmtDataProvider registers its UriMatcher patterns under this authority, so both must stay
     * equal.
     */
    static final String AUTHORITY = "com.lordalia.xiaoy.mgmt";

    /**
     * The first path segment of every URI the provider matches.
     */
    String ALL_DOWNLOADS = "allDownloads";
}
