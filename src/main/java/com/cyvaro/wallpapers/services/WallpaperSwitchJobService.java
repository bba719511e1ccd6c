/*
 * Runs the automatic switch as a chain of one-shot JobScheduler jobs. schedule() queues a job
 * under the fixed JOB_ID to run no sooner than the interval. Each run calls switchNext on its own
 * thread and queues the next job only when switching should go on. switchNext reads the settings,
 * takes the next favourite by a stored rotating index, downloads it, sets it with the target's
 * flags, counts it and may notify. Because every job uses the same id, scheduling again replaces
 * any pending job, and cancel ends the chain.
 */
package com.cyvaro.wallpapers.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.constants.MessageStrings;

/**
 * The automatic wallpaper switch (Pro): each run sets the next of the user's favourite wallpapers on the chosen
 * target (home, lock or both screens), counts it and schedules the next run. start/schedule and stop/cancel are two
 * names for the same scheduling calls (the settings screen and the home screen use one each).
 */
public class WallpaperSwitchJobService extends JobService {

    private static final String TAG = "WallpaperSwitchJob";
    /**
     * One id for every run: scheduling with it replaces a pending job, and cancel(JOB_ID) stops
     * the chain.
     */
    public static final int JOB_ID = 5170;
    /** Time between two switches. */
    public static final long SWITCH_INTERVAL_MS = TimeUnit.HOURS.toMillis(24);
    /**
     * Channel for the switch notice; notifySwitched creates it before each post on Android O and
     * later.
     */
    static final String CHANNEL_ID = "wallpaper_switch";

    public static void start(Context context) {
        schedule(context);
    }

    public static void stop(Context context) {
        cancel(context);
    }

    /** Schedules the next switch; with "Wi-Fi only" it waits for an unmetered network. */
    public static void schedule(Context context) {
        // A one-shot job, not a periodic one, so a run happens only if the previous run scheduled
        // it. The Wi-Fi setting is read here, so a change takes effect at the next schedule call.
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, WallpaperSwitchJobService.class))
                .setMinimumLatency(SWITCH_INTERVAL_MS)
                .setRequiredNetworkType(SettingsPrefs.isWifiOnly(context)
                        ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                .build();
        // JobScheduler replaces a pending job with the same id, so calling schedule again restarts
        // the wait.
        context.getSystemService(JobScheduler.class).schedule(job);
    }

    public static void cancel(Context context) {
        context.getSystemService(JobScheduler.class).cancel(JOB_ID);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();
        // The work runs on a new thread because onStartJob is called on the main thread and the
        // download blocks.
        new Thread(() -> {
            // The next run is queued before jobFinished, while this job still counts as running.
            if (switchNext(context)) schedule(context);
            // false asks for no retry of this run; the chain goes on only through the schedule
            // call above.
            jobFinished(params, false);
        }, TAG).start();
        // true tells JobScheduler the work goes on until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Stopped before the wallpaper was set (e.g. the network went away): run again later.
        return true;
    }

    /**
     * Sets the next wallpaper on the chosen target. Returns whether switching goes on: false once the user turned it
     * off or is no longer Pro, so no further run is scheduled.
     */
    static boolean switchNext(Context context) {
        // Checked on every run, so turning the switch off takes effect at the next run even when a
        // job is already pending.
        if (!SettingsPrefs.isAutoSwitchEnabled(context) || !DatabaseObserver.isPro()) return false;
        Wall wall = nextWall(context);
        // With no favourites nothing is set, but the chain goes on, so favourites added later are
        // used.
        if (wall == null) return true;
        try {
            Bitmap bitmap = download(wall.getUrl());
            // A null bitmap means the data could not be decoded. The run is skipped, but nextWall
            // has already advanced the index, so that wall is passed over.
            if (bitmap == null) return true;
            // Sets the whole image (null crop hint) with backup allowed, on the screens the
            // Target's flags name.
            WallpaperManager.getInstance(context)
                    .setBitmap(bitmap, null, true, SettingsPrefs.getSwitchTarget(context).flags);
            // The counter goes up only after setBitmap has returned without an exception.
            SettingsPrefs.putInt(context, SettingsPrefs.TOTAL_SWITCHED_KEY,
                    SettingsPrefs.getInt(context, SettingsPrefs.TOTAL_SWITCHED_KEY, 0) + 1);
            if (SettingsPrefs.isNotificationsEnabled(context)) notifySwitched(context, wall);
        } catch (IOException e) {
            // A failed download or set is only logged, and the chain still continues.
            Log.w(TAG, "Could not set " + wall.getUrl(), e);
        }
        return true;
    }

    /** The favourites in turn, starting again after the last one; null when there are none. */
    static Wall nextWall(Context context) {
        List<Wall> walls = ThemeApp.getDatabase().getFavoriteWalls();
        if (walls.isEmpty()) return null;
        // The stored index can be past the end after favourites are removed, and the modulo brings
        // it back: stored 7 with 3 favourites gives index 1, and 2 is stored next.
        int index = SettingsPrefs.getInt(context, SettingsPrefs.NEXT_INDEX_KEY, 0) % walls.size();
        // index+1 is stored without wrapping; the modulo on the next read keeps it in range.
        SettingsPrefs.putInt(context, SettingsPrefs.NEXT_INDEX_KEY, index + 1);
        return walls.get(index);
    }

    /** The wall's full image, from the backend's upload folder (as the detail screen loads it). */
    private static Bitmap download(String url) throws IOException {
        // The URL is the upload base plus the wall's path, resolved by RemoteRepository;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(RemoteRepository.resolve(MessageStrings.uploadUrl + url)).openStream()) {
            // decodeStream returns null for data it cannot decode, and switchNext treats that as a
            // skipped run.
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void notifySwitched(Context context, Wall wall) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again does not duplicate it, so the channel is made
            // before each post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Wallpaper switch",
                    NotificationManager.IMPORTANCE_LOW));
        }
        // JOB_ID doubles as the notification id, so each switch replaces the previous notice.
        manager.notify(JOB_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle("New wallpaper")
                .setContentText(wall.getName())
                .setAutoCancel(true)
                .build());
    }
}
