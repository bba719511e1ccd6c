/*
 * Posts the "daily coin ready" notification when WorkManager runs this worker. It makes sure the
 * channel exists on Android O and later, builds a tap action from the app's launch intent, and
 * posts under a fixed id, so a new reminder replaces an older one. It always reports success, so
 * WorkManager does not retry it.
 */
package com.cyvaro.wallpapers.streaks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyvaro.wallpapers.R;

/**
 * Runs when the next daily coin can be claimed (DailyRewardFragment schedules it as the unique work
 * "NextDailyRewardReminderWork") and posts the "daily coin ready" notification, which opens the app.
 */
public class ReminderWorker extends Worker {

    static final String CHANNEL_ID = "daily_reward_reminder";
    /**
     * A fixed id, so each post replaces the last reminder instead of stacking.
     */
    static final int NOTIFICATION_ID = 7001;

    public ReminderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is made on each run; creating it again with the same id keeps the
            // existing channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.daily_reward_reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The launch intent can be null when the package has no launcher activity; the
        // notification is then posted without a tap action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_IMMUTABLE gives the explicit mutability that newer Android versions require.
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with request code 0.
        PendingIntent content = open == null ? null
                : PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_reminder)
                .setContentTitle(context.getString(R.string.reward_reminder_title))
                .setContentText(context.getString(R.string.reward_reminder_text))
                .setContentIntent(content)
                .setAutoCancel(true)
                .build());
        // Always success, so WorkManager does not retry; this worker schedules no next reminder.
        return Result.success();
    }
}
