// Stand-in for an obfuscated name of ExoPlayer 2.9's ExtractorMediaSource (library not served): one media
// file at a uri; a_2 is its Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSource;

public class j implements MediaSource {
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final String customCacheKey;
    private final Object tag;

    j(Uri uri, DataSource.Factory dataSourceFactory, String customCacheKey, Object tag) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.customCacheKey = customCacheKey;
        this.tag = tag;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public static final class a_2 {
        private final DataSource.Factory dataSourceFactory;
        private String customCacheKey;
        private Object tag;

        public a_2(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public a_2 setCustomCacheKey(String customCacheKey) {
            this.customCacheKey = customCacheKey;
            return this;
        }

        public a_2 setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public j createMediaSource(Uri uri) {
            return new j(uri, dataSourceFactory, customCacheKey, tag);
        }
    }
}
