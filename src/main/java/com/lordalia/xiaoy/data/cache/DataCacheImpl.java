/*
 * Keeps JSON-serialized values as files in the app's cache directory, one file per ICacheKey,
 * named from the "data_" prefix plus the key string. Reads are wrapped in an Observable. When
 * subscribed, it either emits the parsed value and completes, or fails with NoCacheDataException
 * if the file is missing or unreadable. Writes serialize on the caller's thread, hand the file
 * write to the injected executor, and record a timestamp through FileManager. isExpired checks
 * that single timestamp, shared by every key, against a ten-minute window and schedules a wipe of
 * the cache directory once it has passed.
 */
package com.lordalia.xiaoy.data.cache;

import android.content.Context;

import com.lordalia.xiaoy.data.exception.NoCacheDataException;
import com.lordalia.xiaoy.data.serializer.JsonSerializer;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * {@link IDataCache} 接口实现类
 */
@Singleton
public class DataCacheImpl implements IDataCache {

    /**
     * Ten minutes in milliseconds (10 * 60 * 1000 = 600,000), compared in isExpired with the time
     * since the last putData.
     */
    private static final long EXPIRATION_TIME = 10 * 60 * 1000;
    /**
     * Settings file and key where the last-write time is stored. There is one value for the whole
     * cache, not one per key.
     */
    private static final String SETTINGS_FILE_NAME = "com.lordalia.xiaoy.SETTINGS";
    private static final String SETTINGS_KEY_LAST_CACHE_UPDATE = "last_cache_update";
    //   文件名字前缀
    private static final String DEFAULT_FILE_NAME = "data_";

    private final Context context;
    //    缓存目录
    private final File cacheDir;
    private final JsonSerializer jsonSerializer;
    private final FileManager fileManager;
    private final IThreadExecutor threadExecutor;

    @Inject
    public DataCacheImpl(Context context, FileManager fileManager, JsonSerializer dataCacheSerializer,IThreadExecutor executor) {
        // The application context is kept so this singleton does not hold on to the context it was
        // given. The cache directory is taken from it once.
        this.context = context.getApplicationContext();
        this.cacheDir = this.context.getCacheDir();
        this.jsonSerializer = dataCacheSerializer;
        this.fileManager = fileManager;
        this.threadExecutor = executor;
    }

    @Override
    public <T> Observable<T> getData(final ICacheKey cacheKey, final Class<T> clazz) {
        // Nothing runs until subscription, and no scheduler is set here, so the file check and
        // read happen on whatever thread the subscriber uses.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                String key = cacheKey.buildCacheKey();
                File file = buildCacheFile(key);
                // A missing or unreadable file is reported through onError rather than as an empty
                // stream, so the subscriber always gets either one value or an error.
                if (file == null || !file.exists() || !file.canRead()) {
                    subscriber.onError(new NoCacheDataException("没有缓存文件"));
                    return;
                }
                String fileContent = fileManager.readFile(file);
                T entity = jsonSerializer.parse(fileContent, clazz);
                subscriber.onNext(entity);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public <T> Observable<List<T>> getListData(final ICacheKey cacheKey, final Class<T> clazz) {
        return Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(Subscriber<? super List<T>> subscriber) {
                String key = cacheKey.buildCacheKey();
                File file = buildCacheFile(key);
                if (file == null || !file.exists() || !file.canRead()) {
                    subscriber.onError(new NoCacheDataException("没有缓存文件"));
                    return;
                }
                String fileContent = fileManager.readFile(file);
                // Same flow as getData, but the content is deserialized as a list whose element
                // type is clazz.
                List<T> entity = jsonSerializer.deserialize1(fileContent, clazz);
                subscriber.onNext(entity);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public <T> void putData(final ICacheKey cacheKey, T t, Class<T> clazz) {
        // Returns without writing if the key's file already exists or the value is null. An
        // existing entry is never overwritten here; clearCache must remove it first.
        if (isCached(cacheKey) || t == null) {
            return;
        }
        String key = cacheKey.buildCacheKey();
        File file = buildCacheFile(key);
        // Serialization runs synchronously on the caller's thread; only the disk write is deferred
        // to the executor.
        String jsonSerialize = jsonSerializer.serialize(t, clazz);
        executeAsynchronously(new CacheWriter(fileManager, file, jsonSerialize));
        // The timestamp is updated immediately, possibly before the executor has written the file.
        setLastCacheUpdateTimeMillis();
    }

    @Override
    public <T> void putListData(ICacheKey cacheKey, List<T> t, Class<T> clazz) {

    }

    @Override
    public boolean isExpired() {
        // Example: with the last write stored at 1,000,000 and now at 1,700,000, the difference is
        // 700,000, which exceeds 600,000, so the cache is expired.
        boolean expired = System.currentTimeMillis() - getLastCacheUpdateTimeMillis() > EXPIRATION_TIME;
        if (expired) {
            // Eviction is asynchronous and does not reset the timestamp. The method returns true
            // before the files are gone, and each later call while still expired schedules another
            // eviction.
            evictAll();
        }
        return expired;

    }

    @Override
    public boolean isCached(ICacheKey cacheKey) {
        // Uses the same path builder as getData and putData, so all three agree on which file
        // belongs to a key.
        File file = buildCacheFile(cacheKey.buildCacheKey());
        return fileManager.exists(file);
    }

    @Override
    public void evictAll() {
        executeAsynchronously(new CacheEvictor(fileManager, cacheDir));
    }

    @Override
    public <T> Observable<T> clearCache(final ICacheKey cacheKey) {
        // The file is deleted synchronously when clearCache is called, not on subscription. The
        // returned Observable only signals completion, subscribed on a new thread and observed on
        // the Android main thread.
        File cacheFile = buildCacheFile(cacheKey.buildCacheKey());
        if (fileManager.exists(cacheFile)) {
            fileManager.deleteFile(cacheFile);
            MLog.i("=========>>> 文件删除成功 ：" + cacheKey);
        }
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All deferred disk work, writes and evictions, goes through the injected executor.
     */
    private void executeAsynchronously(Runnable cacheRunnable) {
        threadExecutor.execute(cacheRunnable);
    }

    private void setLastCacheUpdateTimeMillis() {
        long currentMillis = System.currentTimeMillis();
        fileManager.putLong(this.context, SETTINGS_FILE_NAME, SETTINGS_KEY_LAST_CACHE_UPDATE, currentMillis);

    }

    private long getLastCacheUpdateTimeMillis() {
        return fileManager.getLong(this.context, SETTINGS_FILE_NAME, SETTINGS_KEY_LAST_CACHE_UPDATE);
    }

    /**
     * 根据Key生成Cache文件
     */
    private File buildCacheFile(String key) {
        // The key is used verbatim as part of the file name. For example, key "topic_cache_key7"
        // maps to cacheDir/data_topic_cache_key7.
        return new File(this.cacheDir.getPath() + File.separator + DEFAULT_FILE_NAME + key);
    }

    /**
     * Captures the target file and the already-serialized content at construction. Being static,
     * it holds no reference to the enclosing cache.
     */
    private static class CacheWriter implements Runnable {
        private final FileManager fileManager;
        private final File fileToWrite;
        private final String fileContent;

        CacheWriter(FileManager fileManager, File fileToWrite, String fileContent) {
            this.fileManager = fileManager;
            this.fileToWrite = fileToWrite;
            this.fileContent = fileContent;
        }

        @Override
        public void run() {
            this.fileManager.writeToFile(fileToWrite, fileContent);
        }
    }

    /**
     * Runnable that hands the whole cache directory to FileManager.clearDirectory on the executor
     * thread.
     */
    private static class CacheEvictor implements Runnable {
        private final FileManager fileManager;
        private final File cacheDir;

        CacheEvictor(FileManager fileManager, File cacheDir) {
            this.fileManager = fileManager;
            this.cacheDir = cacheDir;
        }

        @Override
        public void run() {
            this.fileManager.clearDirectory(this.cacheDir);
        }
    }

}
