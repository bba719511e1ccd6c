/*
 * The Application object. In onCreate it publishes itself through a static field and builds one
 * WallDatabase that is shared under several static names. It also creates a PreferenceStore and a
 * WallRepository and sets up the image loader with a downloader that rewrites URLs. The static
 * helpers depend on that field, so they work only after onCreate has run. The rest reports and
 * clears the sizes of the cache folders and the download folder by walking them recursively.
 */
package com.cyvaro.wallpapers;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.cyvaro.wallpapers.data.WallRepository;
import com.cyvaro.wallpapers.data.local.WallDatabase;
import com.cyvaro.wallpapers.data.remote.ApiService;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import util.PreferenceStore;

/**
 * The application: the settings store, the local database, the repository, the analytics tracker
 * and the image loader, and the sizes of the cache and of the download folder.
 */
public class ThemeApp extends Application implements androidx.work.Configuration.Provider {

    private static ThemeApp instance;
    private static WallDatabase database;
    /** The local database under the names the older screens use. */
    public static WallDatabase purchases, purchasesDb, favoritesDb;

    private PreferenceStore preferenceStore;
    private WallRepository repository;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the static helpers reach the context through it; before onCreate,
        // getContext throws NullPointerException.
        instance = this;
        database = new WallDatabase(this);
        // All three aliases, getDatabase and getBilling return this one database object.
        purchases = purchasesDb = favoritesDb = database;
        preferenceStore = new PreferenceStore(this);
        repository = new WallRepository();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BackendImageDownloader(this))
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static ThemeApp getInstance() {
        return instance;
    }

    /** WorkManager starts on first use with this configuration (the Streaks page's daily reminder). */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static WallDatabase getDatabase() {
        return database;
    }

    /** The purchases are kept in the local database. */
    public static WallDatabase getBilling() {
        return database;
    }

    public PreferenceStore getPreferenceStore() {
        return preferenceStore;
    }

    public WallRepository getRepository() {
        return repository;
    }

    public ApiService getApiService() {
        return RemoteRepository.getApiService();
    }

    /**
     * Created on the first call with the tracking id from resources; synchronized so that
     * concurrent first calls share one tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }

    public Tracker getDefaultTracker() {
        return getTracker();
    }

    /** The folder the detail screen saves wallpapers to. */
    public static File getDownloadDirectory() {
        Context context = getContext();
        // For example, with folder_root A and folder_downloads B the folder is A/B under the
        // external storage root. It may not exist yet, which the size and clear helpers treat as
        // empty.
        return new File(Environment.getExternalStorageDirectory(),
                context.getString(R.string.folder_root) + "/" + context.getString(R.string.folder_downloads));
    }

    /** Bytes held in the app's caches (images from Glide and the image loader among them). */
    public static long getCacheSize() {
        // getExternalCacheDir may return null, and sizeOf counts that as 0.
        return sizeOf(getContext().getCacheDir()) + sizeOf(getContext().getExternalCacheDir());
    }

    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        clear(getContext().getCacheDir());
        clear(getContext().getExternalCacheDir());
    }

    public static long getDirectorySize() {
        return sizeOf(getDownloadDirectory());
    }

    public static void clearDirectory() {
        clear(getDownloadDirectory());
    }

    private static long sizeOf(File file) {
        // A null or missing path counts 0, a file counts its length, and a folder counts the sum
        // of its contents. A folder that cannot be listed counts 0. For example, a 3-byte file
        // plus a subfolder holding a 5-byte file gives 8.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    /** Deletes what the folder holds; the folder itself stays. */
    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Subfolders are emptied first because File.delete fails on a non-empty folder; a
            // failed delete is ignored.
            if (child.isDirectory()) clear(child);
            child.delete();
        }
    }

    /** The image loader's downloader: backend URLs go where {@link RemoteRepository#resolve} sends them. */
    public static class BackendImageDownloader extends BaseImageDownloader {
        public BackendImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
            // Every URL passes through resolve before the connection is opened.
            return super.createConnection(RemoteRepository.resolve(url), extra);
        }
    }
}
