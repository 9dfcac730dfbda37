/*
 * Application object whose onCreate reads the package version, configures and starts the image
 * loader, loads the config manager's configs once, records screen metrics, builds two request
 * queues with separate disk caches, starts XYService and begins loading the installed-app list.
 * Its static scale methods turn 1920x1080 design pixels into real pixels using the metrics saved
 * in onCreate, so they return 0 before it runs. getInstance can bring up one instance on
 * XiaoYApplication's context, and instance is assigned partway through onCreate. Receivers are
 * added to and removed from the broadcast manager's maps directly, under the same lock for both.
 */
package com.lordalia.xiaoy;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.d;
import android.support.v4.content.g;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.volley.VolleyError;
import com.android.volley.a;
import com.android.volley.h;
import com.android.volley.k;
import com.android.volley.toolbox.GoogleHttpClient;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.f;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.lordalia.lib.config.ConfigListener;
import com.lordalia.lib.config.ConfigManager;
import com.lordalia.lib.config.BindPathsConfig;
import com.lordalia.lib.config.DeviceInfoConfig;
import com.lordalia.lib.config.MountConfig;
import com.lordalia.lib.config.SettingsConfig;
import com.lordalia.lib.config.UnbindPathsConfig;
import com.lordalia.xiaoy.image.ImageRequestManager;
import com.lordalia.xiaoy.data.request.ApiRegistry;
import com.lordalia.xiaoy.data.request.RequestHeaders;
import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.mgr.AppInfo;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.lordalia.xiaoy.service.XYService;
import com.lordalia.xiaoy.utils.StorageManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class XYApp extends Application {
  /**
   * Larger display dimension in pixels; widthScale divides it by 1920, so scaling works in either
   * orientation.
   */
  public static int       screenLongSide;

  public static int       screenShortSide;

  private static int       versionCode;

  private static String    versionName;

  private static XYApp      instance;
  public Handler            mainHandler;
  /**
   * Overwritten by VolleyErrorListener with each error, so only the latest is kept.
   */
  public VolleyError        lastError;

  public int                launchCount;
  public int                newGamesCount;

  /**
   * 已安装应用列表
   */
  public List<AppInfo>      installedApps = new ArrayList<AppInfo>();

  /**
   * 升级相关
   */
  public UpdateInfo         updateInfo    = null;

  /**
   * These factors stay zero until onCreate fills them, so every scale method returns 0 before
   * then.
   */
  private static double widthScale;
  private static double heightScale;
  private static float  density;
  private static float  scaledDensity;
  private static double shortSideScale;

  /**
   * Data-request queue, which backs the ApiRegistry created in getDataService.
   */
  private k         requestQueue;
  public a          volleyCache;
  private a         imageCache;
  private k         imageRequestQueue;

  /**
   * 数据请求服务
   */
  private ApiRegistry dataService;

  public XYApp() {
    new VolleyErrorListener(this);
  }

  public static int getVersionCode() {
    return versionCode;
  }

  public static String getVersionName() {
    return versionName;
  }

  /**
   * 以下一组静态方法用来将控件的尺寸从1920*1080分辨率的原始尺寸转换到实际尺寸
   */
  public static int scaleWidth(final int length) {
    // The cast truncates toward zero: with a 1280-pixel long side, widthScale is about 0.667, so
    // scaleWidth(300) gives 200 and scaleWidth(1) gives 0.
    return (int) (widthScale * length);
  }

  private File ensureDir(final String dirName) {
    // The directory sits under the internal files directory; the mkdirs result is not checked, so
    // an existing directory is reused.
    File f = new File(this.getFilesDir(), dirName);
    f.mkdirs();
    return f;
  }

  public static int scaleHeight(final int length) {
    // Uses the short side over 1080: with 720 pixels, scaleHeight(540) gives 360.
    return (int) (heightScale * length);
  }

  public static int scaleToDp(final int length) {
    // Scales by width, then divides by density to get dp: a 1280-pixel long side and density 2.0
    // turn 300 into 200 pixels, then 100.
    return (int) (widthScale * length / density);
  }

  public static double getShortSideScale() {
    // Short side divided by 1920, not 1080: a 720-pixel short side gives 0.375.
    return shortSideScale;
  }

  public static float getScaledDensity() {
    return scaledDensity;
  }

  public static int getScreenLongSide() {
    return screenLongSide;
  }

  /**
   * 如果需要直接传入转换后数值来重新位置和大小的话也可以直接读取出来用
   */
  public static double getWidthScale() {
    return widthScale;
  }

  public static double getHeightScale() {
    return heightScale;
  }

  /**
   * Returns null when XiaoYApplication.get() is null. The starting flag permits only one bring-up
   * attempt, even a failed one, and instance is assigned midway through onCreate, so a nested call
   * before that point also gets null instead of recursing.
   */
  public static synchronized XYApp getInstance() {
    // The current program runs XiaoYApplication. When one of the old screens first needs this
    // Application, it is brought up once on that application's context.
    if (instance == null && !starting && XiaoYApplication.get() != null) {
      starting = true;
      XYApp app = new XYApp();
      app.attachBaseContext(XiaoYApplication.get());
      app.onCreate();
    }
    return instance;
  }

  private static boolean starting;

  public static Context getAppContext() {
    // Reads instance without a null check, so onCreate must already have assigned it.
    return instance.getApplicationContext();
  }

  public static boolean debugMode;

  /** Set when a screen starts or the app goes to the background; read by the old screens. */
  public static boolean activityChanged;

  public Handler getHandler() {
    return mainHandler;
  }

  private DisplayImageOptions imageOptions;

  /** Picture options of the old screens' tiles: kept in memory and on disk. */
  public DisplayImageOptions getImageOptions() {
    // Built on the first call and then reused; RGB_565 drops alpha and uses two bytes per pixel.
    if (imageOptions == null) {
      imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    return imageOptions;
  }

  public int getScreenHeight() {
    // Returns the short side, which equals the height only in landscape.
    return screenShortSide;
  }

  /** A text size in 1920x1080 pixels, as the sp value TextView.setTextSize takes on this screen. */
  public static float scaleTextSize(final float size) {
    // Example: widthScale 0.667 and scaledDensity 2.0 turn a 48-pixel design size into 32 pixels,
    // which is 16 sp.
    return (float) (widthScale * size / scaledDensity);
  }

  // Intentionally empty.
  public static void reserved() {
  }

  // ------------------------广播相--------------start
  private d broadcastManager;

  /**
   * 清除广播
   */
  public final void removeReceiver(final BroadcastReceiver receiver) {
    // A null receiver is ignored. The receiver's filter list is taken out of manager.a, and for
    // each action in those filters its records are dropped from manager.b, all under the lock
    // addReceiver also takes.
    if (receiver != null) {
      d manager = broadcastManager;
      synchronized (manager.a) {
        ArrayList<IntentFilter> filters = manager.a.remove(receiver);
        if (filters != null) {
          for (int i = 0; i < filters.size(); i++) {
            IntentFilter filter = filters.get(i);
            for (int actionIndex = 0; actionIndex < filter.countActions(); actionIndex++) {
              String action = filter.getAction(actionIndex);
              ArrayList<g> records = manager.b.get(action);
              if (records != null) {
                for (int recordIndex = 0; recordIndex < records.size(); recordIndex++) {
                  // Compared by reference, so only records holding this exact receiver object are
                  // removed.
                  if (records.get(recordIndex).b == receiver) {
                    records.remove(recordIndex);
                    // Stepping back keeps the loop on the element that slid into the removed slot,
                    // so adjacent matches are not skipped.
                    recordIndex--;
                  }
                }
                // An action left with no records is removed from manager.b entirely.
                if (records.size() <= 0) {
                  manager.b.remove(action);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * 发送广播
   */
  public final void sendLocalBroadcast(final Intent intent) {
    // broadcastManager is only set in onCreate; a call made before then throws a
    // NullPointerException.
    broadcastManager.a(intent);
  }

  /**
   * 添加广播<br />
   * 添加广播注册表到list
   */
  public final void addReceiver(final IntentFilter intent, final BroadcastReceiver receiver) {
    d manager = broadcastManager;
    synchronized (manager.a) {
      // One record object is shared by the lists of every action in this filter.
      g record = new g(intent, receiver);
      ArrayList<IntentFilter> filters = manager.a.get(receiver);
      // A receiver can be added with several filters, and each call appends to its list. Adding
      // the same filter twice stores it twice, but removeReceiver clears every copy because it
      // matches on the receiver.
      if (filters == null) {
        filters = new ArrayList<IntentFilter>(1);
        manager.a.put(receiver, filters);
      }
      filters.add(intent);
      // A filter with no actions is recorded only in manager.a.
      for (int i = 0; i < intent.countActions(); i++) {
        String action = intent.getAction(i);
        ArrayList<g> records = manager.b.get(action);
        if (records == null) {
          records = new ArrayList<g>(1);
          manager.b.put(action, records);
        }
        records.add(record);
      }
    }
  }

  // ------------------------广播相--------------end

  public final void loadInstalledApps(final Handler handler) {
    // A null handler is allowed, and the loader then sends no messages.
    new InstalledAppsLoader(this).execute(new Handler[] { handler });
  }

  @Override
  public void onCreate() {
    PackageInfo info;
    PackageManager mgr = getPackageManager();
    try {
      // If the lookup fails, versionName stays null and versionCode stays 0.
      info = mgr.getPackageInfo(getPackageName(), 0);
      versionName = info.versionName;
      versionCode = info.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    File cacheDir = android.support.v4.app.a.a(this, true);
    // Fields are set directly on the image-loader builder, with the library's overlap warnings
    // logged between steps.
    com.nostra13.universalimageloader.core.g builder = new com.nostra13.universalimageloader.core.g(this);
    builder.b = 100;
    builder.c = 100;
    if (builder.d != null || builder.e != null) {
      L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
    }
    // h, i and k are the values handed to the executor factory below whenever d or e is still
    // null.
    builder.h = 2;
    if (builder.d != null || builder.e != null) {
      L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
    }
    builder.i = 4;
    if (builder.d != null || builder.e != null) {
      L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
    }
    builder.k = QueueProcessingType.FIFO;
    builder.j = true;

    // A 2 MiB (2,097,152-byte) LRU cache goes into o, so the size-based fallback below is skipped;
    // because j is true, it is later wrapped in a FuzzyKeyMemoryCache.
    LruMemoryCache memoryCache = new LruMemoryCache(2 * 1024 * 1024);
    if (builder.l != 0) {
      L.w("memoryCache() and memoryCacheSize() calls overlap each other");
    }
    builder.o = memoryCache;
    if (builder.o != null) {
      L.w("memoryCache() and memoryCacheSize() calls overlap each other");
    }
    builder.l = 2 * 1024 * 1024;
    if (builder.o != null) {
      L.w("memoryCache() and memoryCacheSize() calls overlap each other");
    }
    builder.l = (int) (Runtime.getRuntime().maxMemory() * 0.13f);

    // An unlimited disk cache on cacheDir goes into p, so the default disk-cache creation below is
    // skipped.
    UnlimitedDiskCache diskCache = new UnlimitedDiskCache(cacheDir);
    if (builder.m > 0L || builder.n > 0) {
      L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
    }
    if (builder.q != null) {
      L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
    }
    builder.p = diskCache;
    if (builder.p != null) {
      L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
    }
    builder.m = 50 * 1024 * 1024L;
    if (builder.p != null) {
      L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
    }
    builder.n = 100;
    HashCodeFileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();
    if (builder.p != null) {
      L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
    }
    builder.q = fileNameGenerator;
    builder.r = new BaseImageDownloader(this);
    builder.s = new BaseImageDecoder(false);
    builder.t = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).build();
    builder.u = true;

    // 填充未设置的配置项并生成配置
    if (builder.d == null) {
      // d and e each get their own executor built from h, i and k; if one was preset, its matching
      // flag f or g is set instead.
      builder.d = android.support.v4.app.a.a(builder.h, builder.i, builder.k);
    } else {
      builder.f = true;
    }
    if (builder.e == null) {
      builder.e = android.support.v4.app.a.a(builder.h, builder.i, builder.k);
    } else {
      builder.g = true;
    }
    if (builder.p == null) {
      if (builder.q == null) {
        builder.q = new HashCodeFileNameGenerator();
      }
      builder.p = android.support.v4.app.a.a(builder.a, builder.q, builder.m, builder.n);
    }
    if (builder.o == null) {
      Context builderContext = builder.a;
      int memoryCacheSize = builder.l;
      if (memoryCacheSize == 0) {
        ActivityManager activityManager = (ActivityManager) builderContext.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        // large heap flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && (builderContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
          memoryClass = activityManager.getLargeMemoryClass();
        }
        memoryCacheSize = memoryClass * 1024 * 1024 / 8;
      }
      builder.o = new LruMemoryCache(memoryCacheSize);
    }
    if (builder.j) {
      MemoryCache cache = builder.o;
      builder.o = new FuzzyKeyMemoryCache(cache, MemoryCacheUtils.createFuzzyKeyComparator());
    }
    if (builder.r == null) {
      builder.r = new BaseImageDownloader(builder.a);
    }
    if (builder.s == null) {
      builder.s = new BaseImageDecoder(builder.u);
    }
    if (builder.t == null) {
      builder.t = new DisplayImageOptions.Builder().build();
    }
    // Builds the configuration from the filled builder and initialises the shared ImageLoader,
    // which must happen before any image is loaded through it.
    ImageLoader.getInstance().init(new f(builder, (byte) 0).configuration);

    // 加载配置类配置
    ConfigManager configManager = ConfigManager.getInstance();
    Context applicationContext = this.getApplicationContext();
    // Runs only while the singleton is uninitialised. Configs load in the order they were added;
    // one that throws is logged and the rest still load, and initialized is set either way.
    if (!configManager.initialized) {
      TextUtils.isEmpty("");
      configManager.configs.add(new DeviceInfoConfig(applicationContext, configManager));
      configManager.configs.add(new BindPathsConfig(applicationContext, configManager));
      configManager.configs.add(new SettingsConfig(applicationContext, configManager));
      configManager.configs.add(new UnbindPathsConfig(applicationContext, configManager));
      configManager.configs.add(new MountConfig(applicationContext, configManager));
      for (ConfigListener config : configManager.configs) {
        try {
          config.load();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      configManager.initialized = true;
    }

    StorageManager.initStorage(this);

    // Bound to the thread running onCreate.
    mainHandler = new Handler();
    // instance becomes visible only here, so getInstance and getAppContext see null for anything
    // that runs earlier.
    XYApp.instance = this;

    /** 初始化广播管理器 */
    broadcastManager = d.a(instance.getApplicationContext());

    // For a 1280x720 display in either orientation: short side 720, long side 1280, widthScale and
    // heightScale about 0.667, shortSideScale 0.375.
    final DisplayMetrics dm = instance.getApplicationContext().getResources().getDisplayMetrics();
    screenShortSide = Math.min(dm.widthPixels, dm.heightPixels);
    screenLongSide = Math.max(dm.widthPixels, dm.heightPixels);
    widthScale = XYApp.screenLongSide / 1920D;
    heightScale = XYApp.screenShortSide / 1080D;
    density = dm.density;
    scaledDensity = dm.scaledDensity;
    shortSideScale = XYApp.screenShortSide / 1920D;

    // True only when onCreate runs again on an object that already built its queues; a() and c()
    // are then called on both old queues and storage is initialised again before new queues
    // replace them.
    if (this.requestQueue != null && this.imageRequestQueue != null) {
        this.requestQueue.a();
        this.imageRequestQueue.a();
        this.requestQueue.c();
        this.imageRequestQueue.c();
        StorageManager.initStorage(this);
    }
    // 数据请求对应的队列
    Context context = instance.getApplicationContext();
    
    GoogleHttpClient client = new GoogleHttpClient("");
    com.android.volley.toolbox.e googleHttpClientStack = new com.android.volley.toolbox.e(client );
    // One network object serves both queues, while each queue gets its own disk cache below.
    com.android.volley.h googleHttpClient = new com.android.volley.h(googleHttpClientStack );
    
    File cacheDir2 = this.ensureDir("cache");
    // Data responses use a 4 MiB cache in files/cache; the queue is built with 3 as its third
    // argument and started with b().
    this.volleyCache = new a(cacheDir2, 4 * 1024 * 1024);
    this.requestQueue = new k(this.volleyCache, googleHttpClient, 3);
    this.requestQueue.b();

    // 图片请求队列
    File cacheDir3 = this.ensureDir("imagecache");
    // Images get a 15 MiB cache in files/imagecache and a queue built with 2 instead of 3.
    this.imageCache = new a(cacheDir3, 15 * 1024 * 1024);
    this.imageRequestQueue = new k(this.imageCache, googleHttpClient, 2);
    this.imageRequestQueue.b();
    // Assigned only here, so getImageRequestManager returns null until onCreate gets this far.
    this.imageRequestManager = new ImageRequestManager(this.imageRequestQueue);

    this.startService(new Intent(this, XYService.class));
    DatabaseManager.getInstance();
    // No handler is passed, so this startup load sends no messages; callers that need notice call
    // loadInstalledApps with their own handler.
    loadInstalledApps(null);
  }

  // 获取已下载 即将要升级的文件名称
  public final String getUpdateFileName() {
    // Returns null when updateInfo is null, the decoded URL cannot be parsed, or the name is
    // empty.
    if (this.updateInfo != null) {
      try {
        // The stored URL is decoded as UTF-8 before parsing, and the name is the last segment of
        // its path part: a path /dl/app.apk gives app.apk, while an empty path gives an empty
        // name.
        URL url = new URL(URLDecoder.decode(this.updateInfo.getUpdateUrl(), "UTF-8"));
        String fileName = new File(url.getFile()).getName();
        if (!TextUtils.isEmpty(fileName)) {
          return fileName;
        }
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public final List<AppInfo> getInstalledApps() {
    // Returns the live list itself, which the loader clears and refills, so its contents change
    // while a load runs.
    return this.installedApps;
  }

  public final ApiRegistry getDataService() {
    // Created lazily once, and checked again inside the lock so two threads do not both build it;
    // it uses requestQueue, so onCreate must have run first.
    if (this.dataService == null) {
      synchronized (XYApp.lock) {
        if (this.dataService == null) {
          RequestHeaders headers = RequestHeaders.getInstance();
          this.dataService = new ApiRegistry(this.requestQueue, headers);
        }
      }
    }

    return this.dataService;
  }

  /**
   * Static, so one lock is shared by every XYApp object.
   */
  private static final Object lock = new Object();

  public final synchronized ImageRequestManager getImageRequestManager() {
    return this.imageRequestManager;
  }

  private ImageRequestManager imageRequestManager;
}
