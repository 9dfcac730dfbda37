/*
 * Stores objects as JSON files in the app cache directory and reads them back as RxJava
 * Observables. Each key maps to a file named data_<key>. put serializes on the calling thread,
 * hands the file write to the injected executor, then records a last-update time through
 * FileCache. isExpired checks that time against a ten-minute window and, when it is stale, queues
 * deletion of the whole cache directory. Writes and clears run on the executor while reads run on
 * the subscribing thread, so a get right after put can find no file yet.
 */
package com.lordalia.xiaoy.data.bus;

import android.content.Context;

import com.lordalia.xiaoy.data.exception.NoCacheDataException;
import com.lordalia.xiaoy.data.serializer.JsonParser;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * {@link EventDispatcher} 的缓存实现.
 */
public class CacheDataStore implements EventDispatcher {
    private final Context context;
    private final File    cacheDir;

    private final JsonParser    jsonParser;
    private final FileCache       cache;
    private final IThreadExecutor executor;

    public CacheDataStore(Context       context, FileCache cache, JsonParser jsonParser,
                          IThreadExecutor executor) {
        // Keeps the application context, not the one passed in, because this object holds it for
        // its whole life; the cache directory is resolved once from it.
        this.context = context.getApplicationContext();
        this.cacheDir = this.context.getCacheDir();

        this.jsonParser = jsonParser;
        this.cache = cache;
        this.executor = executor;
    }


    /**
     * 获取数据
     */
    @Override
    public <T> Observable<T> get(final CacheKey key, final Class<T> clazz) {
        // The file check and read run lazily, once per subscription, on the subscriber's thread,
        // since no scheduler is applied; a missing or unreadable file ends the stream with
        // NoCacheDataException instead of emitting anything.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                String cacheKey = key.getKey();
                File file = CacheDataStore.this.getCacheFile(cacheKey);
                if (file == null || !file.exists() || !file.canRead()) {//判断是否有存在的缓存文件
                    subscriber.onError(new NoCacheDataException("没有缓存文件"));
                    return;
                }

                String fileContent = CacheDataStore.this.cache.readFile(file);
                T userEntity = CacheDataStore.this.jsonParser.parse(fileContent, clazz);
                subscriber.onNext(userEntity);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 写入缓存
     */
    @Override
    public <T> void put(CacheKey key, T data, Class<T> clazz) {

        // An existing file for the key wins, so put never overwrites an entry; refreshing one
        // needs evict or clearCache first. Null data is ignored.
        if (isCached(key) || data == null) {
            return;
        }
        File file = getCacheFile(key.getKey());
        // Serialization runs synchronously on the caller's thread; only the disk write is
        // deferred.
        String fileContent = jsonParser.serialize(data, clazz);

        //写入缓存文件是个耗时操作
        execute(new WriteCacheTask(cache, file, fileContent));
        // The timestamp is saved as soon as the write is queued, not when it finishes.
        saveLastUpdateTime();
    }

    /**
     * 判断缓存是否过期
     *
     * @return 是否过期
     */
    @Override
    public boolean isExpired() {
        // 10 * 60 * 1000 = 600000 ms, ten minutes; a stamp 601000 ms old reports expired and
        // triggers a clear.
        boolean expired = ((System.currentTimeMillis() - getLastUpdateTime())
                > 10 * 60 * 1000);
        if (expired) {
            // Clearing is queued on the executor, so this returns before the files are gone and a
            // following isCached may still see them.
            clearCache();
        }
        return expired;
    }


    /**
     * 判断缓存是否存在
     *
     * @param key 缓存key
     * @return 缓存是否存在
     */
    @Override
    public boolean isCached(CacheKey key) {
        File file = getCacheFile(key.getKey());
        // Checks existence only, so an entry past the ten-minute window still counts as cached
        // until a clear actually runs.
        return cache.exists(file);
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        // Runs clearDirectory on the whole getCacheDir() directory, not only data_ files, and
        // leaves the last-update stamp unchanged.
        execute(new ClearCacheTask(cache, cacheDir));
    }

    /**
     * 删除一个缓存中的key值
     *
     * @param key key
     */
    @Override
    public <T> Observable<T> evict(final CacheKey key) {
        // Deletion happens right away on the calling thread when evict is called, not on
        // subscription.
        File file = getCacheFile(key.getKey());
        if (cache.exists(file)) {
            cache.deleteFile(file);
            DebugLog.info("=========>>> 文件删除成功 ：" + key);
        }
        // The subscribe body is empty, so the returned Observable emits nothing and never
        // completes.
        Observable observable = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
            }
        });
        return observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    private void execute(final Runnable runnable) {
        executor.execute(runnable);
    }

    private void saveLastUpdateTime() {
        final long currentMillis = System.currentTimeMillis();
        // getLastUpdateTime reads the same settings name and key, so both must change together.
        cache.putLong(context, "com.lordalia.xiaoy.SETTINGS", "last_cache_update", currentMillis);
    }

    private long getLastUpdateTime() {
        return cache.getLong(context, "com.lordalia.xiaoy.SETTINGS", "last_cache_update");
    }

    /**
     * 获取缓存文件
     *
     * @param key file key
     */
    private File getCacheFile(String key) {
        // Keys are used verbatim; for example, key "home" maps to <cacheDir>/data_home.
        return new File(cacheDir.getPath() + File.separator + "data_" + key);
    }

    /**
     * Captures the file and content so the write can run later on an executor thread.
     */
    private static class WriteCacheTask implements Runnable {

        private final File    file;
        private final String  fileContent;
        private final FileCache cache;

        WriteCacheTask(FileCache cache, File file, String fileContent) {
            this.cache = cache;
            this.file = file;
            this.fileContent = fileContent;
        }

        @Override
        public void run() {
            cache.writeToFile(file, fileContent);
        }
    }

    private static class ClearCacheTask implements Runnable {

        private final FileCache cache;
        private final File    cacheDir;

        ClearCacheTask(FileCache cache, File cacheDir) {
            this.cache = cache;
            this.cacheDir = cacheDir;
        }

        @Override
        public void run() {
            cache.clearDirectory(cacheDir);
        }

    }
}
