package pribevan;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import artsource.ArtSourceState;

/**
 * Service that publishes art updates to its Pribevan subscribers via {@link ArtworkInfo}s.
 */
public abstract class RemoteArtSourceService extends Service {
    /**
     * Posted after each state change. Callers remove pending copies first, so a burst of changes
     * leads to a single notify-and-save.
     */
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            notifySubscribers();
            saveState();
        }
    };
    protected String sourceName;
    private boolean redeliver;
    private Map<ComponentName, String> subscriptions;
    private ArtSourceState state;
    private SharedPreferences prefs;
    private volatile Looper looper;
    private volatile UpdateHandler handler;

    public RemoteArtSourceService(String name) {
        sourceName = name;
    }

    /**
     * Convenience method to get the shared preferences used for storing the nextUpdateTimeMillis
     * given a source name
     *
     * @param name name of this source
     * @return SharedPrefs for this source
     */
    protected static SharedPreferences getSharedPrefs(Context context, String name) {
        // The file name depends on sourceName, so renaming a source leaves its saved state,
        // subscriptions and schedule behind.
        return context.getSharedPreferences("muzeiartsource_" + name, Context.MODE_PRIVATE);
    }

    /**
     * Callback for when all subscribers have been removed.
     */
    protected void onAllSubscribersRemoved() {
    }

    /**
     * Callback for when the first subscriber is added.
     */
    protected void onFirstSubscriber() {
    }

    /**
     * Callback for when a subscriber is removed
     */
    protected void onSubscriberRemoved(ComponentName subscriber) {
    }

    /**
     * Callback for when a subscriber is added
     */
    protected void onSubscriberAdded(ComponentName subscriber) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Intents are handled one at a time on this thread, in arrival order.
        HandlerThread thread = new HandlerThread("IntentService[" + sourceName + "]");
        thread.start();

        looper = thread.getLooper();
        handler = new UpdateHandler(looper);
        // Set the prefs here after sourceName is actually loaded
        prefs = getPrefs();
        loadSubscriptions();
        loadState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Messages already due still run; anything posted afterwards is not delivered.
        looper.quitSafely();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Work moves to the handler thread. arg1 carries startId so the service stops only after
        // its latest start request has been handled.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
        return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    /**
     * Helper method to send a state update intent to all subscribers
     */
    private void notifySubscribers() {
        // The lock is held for the whole loop because subscribe() changes the same map.
        synchronized (this) {
            for (ComponentName subscriber : subscriptions.keySet()) {
                publishUpdate(subscriber);
            }
        }
    }

    /**
     * Helper method to send a state update intent to a subscriber
     */
    private void publishUpdate(final ComponentName subscriber) {
        synchronized (this) {
            String token = subscriptions.get(subscriber);
            // Subscribers without a token get nothing.
            if (TextUtils.isEmpty(token)) {
                return;
            }
            Intent intent = new Intent("com.google.android.apps.pribevan.api.action.PUBLISH_UPDATE")
                    .setComponent(subscriber)
                    .putExtra("com.google.android.apps.pribevan.api.extra.TOKEN", token)
                    .putExtra("com.google.android.apps.pribevan.api.extra.STATE", state != null ? state.toBundle() : null);
            try {
                ComponentName serviceComponent = startService(intent);
                // A null result means the subscriber's service no longer exists.
                if (serviceComponent == null) {
                    // Deferred to the handler. Removing the subscriber here would change the map
                    // while notifySubscribers is iterating over it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Unsubscribe this now non-existent Service
                            subscribe(subscriber, null);
                        }
                    });
                }
            } catch (SecurityException e) {
                // The subscriber can't receive the update - ignore it and move on
            }
        }
    }

    /**
     * Helper method to save the current state to SharedPrefs
     */
    private void saveState() {
        try {
            // A serialization failure is dropped, and the previously saved string stays.
            prefs.edit().putString("state", state.toJson().toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    /**
     * Helper method to save the current set of subscribers to SharedPrefs
     */
    private void saveSubscriptions() {
        synchronized (this) {
            // Each entry is "flattened component|token"; loadSubscriptions splits it on the first
            // '|'.
            Set<String> savedSubscriptions = new HashSet<>();
            for (ComponentName subscriber : subscriptions.keySet()) {
                savedSubscriptions.add(subscriber.flattenToShortString()
                        + "|" + subscriptions.get(subscriber));
            }
            prefs.edit()
                    .putStringSet("subscriptions", savedSubscriptions)
                    .apply();
        }
    }

    /**
     * Helper method to schedule the next update.
     * This will not do anything if there are no subscribers or nextUpdateTimeMillis is not valid.
     */
    private void scheduleNextUpdate(long nextUpdateTimeMillis) {
        if (!hasSubscribers()) {
            return;
        }
        // A time already past is ignored here. addSubscriber handles a stored past time
        // separately.
        if (nextUpdateTimeMillis < System.currentTimeMillis()) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC does not wake the device, so the alarm is delivered at the next wake after the time.
        alarmManager.set(AlarmManager.RTC, nextUpdateTimeMillis,
                getCommandPendingIntent(this));
    }

    /**
     * Helper method to cancel any scheduled updates
     */
    private void cancelScheduledUpdate() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(getCommandPendingIntent(this));
    }

    /**
     * Helper method to get a PendingIntent that will send
     * a scheduled update command (ID 1001) to this Source
     */
    private PendingIntent getCommandPendingIntent(Context context) {
        // Request code 0 and fixed data give the same PendingIntent every time. A new set()
        // therefore replaces the earlier alarm, and cancel() matches it.
        return PendingIntent.getService(context, 0,
                new Intent("com.google.android.apps.pribevan.api.action.HANDLE_COMMAND")
                        .setComponent(new ComponentName(context, getClass()))
                        .setData(Uri.fromParts("muzeicommand",
                                Integer.toString(1001),
                                null
                        ))
                        .putExtra("com.google.android.apps.pribevan.api.extra.COMMAND_ID", 1001)
                        .putExtra("com.google.android.apps.pribevan.api.extra.SCHEDULED", true),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Helper method to load the saved state from SharedPrefs
     */
    private void loadState() {
        // No saved string or one that does not parse creates a fresh state.
        String stateString = prefs.getString("state", null);
        if (stateString != null) {
            try {
                state = ArtSourceState.fromJson((JSONObject) new JSONTokener(stateString).nextValue());
            } catch (JSONException | ClassCastException ignored) {
                state = new ArtSourceState();
            }
        } else {
            state = new ArtSourceState();
        }
    }

    /**
     * Helper method to load the current set of subscribers from SharedPrefs
     */
    private void loadSubscriptions() {
        synchronized (this) {
            subscriptions = new HashMap<>();
            Set<String> subscribers = prefs.getStringSet("subscriptions", null);
            if (subscribers != null) {
                for (String subscriber : subscribers) {
                    // A limit of 2 keeps any '|' inside the token.
                    String[] keyValue = subscriber.split("\\|", 2);
                    ComponentName component = ComponentName.unflattenFromString(keyValue[0]);
                    String token = keyValue[1];
                    subscriptions.put(component, token);
                }
            }
        }
    }

    /**
     * Handles adding a subscriber
     */
    private void addSubscriber(ComponentName subscriber) {
        synchronized (this) {
            boolean handleScheduledUpdate = false;
            // For the first subscriber, handle any stored scheduled update
            if (subscriptions.size() == 1) {
                onFirstSubscriber();
                // 0 means no update time is stored.
                long nextUpdateTimeMillis = prefs.getLong("scheduled_update_time_millis", 0);
                if (nextUpdateTimeMillis > 0) {
                    if (nextUpdateTimeMillis < System.currentTimeMillis()) {
                        // The scheduled time has passed: update now (3 = scheduled update)
                        clearScheduledUpdate();
                        onUpdate(3);
                        handleScheduledUpdate = true;
                    } else {
                        // We have a valid time that we need to schedule an update at
                        scheduleNextUpdate(nextUpdateTimeMillis);
                    }
                }
            }
            onSubscriberAdded(subscriber);
            // The initial update is skipped when a scheduled update already ran above or artwork
            // already exists.
            if (!handleScheduledUpdate && subscriptions.size() == 1 && state.getCurrentArtwork() == null) {
                // 1 = initial update
                onUpdate(1);
            }
            // Always let new subscribers know where things stand right now
            publishUpdate(subscriber);
        }
    }

    /**
     * Handles removing a subscriber
     */
    private void removeSubscriber(ComponentName subscriber) {
        synchronized (this) {
            onSubscriberRemoved(subscriber);
            // The subscriber is already removed from the map, so a size of 0 means the last one
            // left.
            if (subscriptions.size() == 0) {
                // No more subscribers means no scheduled updates
                cancelScheduledUpdate();
                onAllSubscribersRemoved();
            }
        }
    }

    /**
     * Handles when a new command has been received. Command 1001 is the built in
     * update command; any other ID goes to {@link #onCommand(int)}.
     *
     * @param commandId  ID of the custom command
     * @param extraData Any extra data associated with the command
     */
    private void handleCommand(int commandId, Bundle extraData) {
        if (commandId == 1001) {
            // 3 = scheduled update, 2 = manual update
            int reason = extraData.getBoolean("com.google.android.apps.pribevan.api.extra.SCHEDULED", false)
                    ? 3 : 2;
            // A scheduled update clears the stored update time
            if (reason == 3) {
                clearScheduledUpdate();
            }
            onUpdate(reason);
        } else {
            // If this was a custom command, let the handler handle it
            onCommand(commandId);
        }
    }

    /**
     * Callback when a command is received (other than the update command).
     *
     * @param commandId ID of the registered command which was triggered
     */
    protected void onCommand(int commandId) {
    }

    /**
     * Callback when it appears that a network connection is available
     */
    protected void onNetworkAvailable() {
    }

    /**
     * Handles a network-available intent
     */
    private void handleNetworkAvailable() {
        onNetworkAvailable();
    }

    /**
     * A null or empty token unsubscribes; a non-empty token subscribes and replaces any existing
     * token.
     */
    private void subscribe(ComponentName subscriber, String token) {
        synchronized (this) {
            if (subscriber == null) {
                return;
            }
            String oldToken = subscriptions.get(subscriber);
            if (TextUtils.isEmpty(token)) {
                if (oldToken == null) {
                    // Nothing to remove
                    return;
                }
                // Remove this subscriber
                subscriptions.remove(subscriber);
                removeSubscriber(subscriber);
            } else {
                // A re-subscribe removes first, so both callbacks fire. If this was the only
                // subscriber, the schedule is cancelled and onFirstSubscriber runs again.
                if (!TextUtils.isEmpty(oldToken)) {
                    // Remove this subscriber
                    subscriptions.remove(subscriber);
                    removeSubscriber(subscriber);
                }
                if (!isSubscriberAllowed(subscriber)) {
                    saveSubscriptions();
                    return;
                }
                // Add this subscriber
                subscriptions.put(subscriber, token);
                addSubscriber(subscriber);
            }
            saveSubscriptions();
        }
    }

    /**
     * Subclasses can override this to reject a subscriber.
     */
    protected boolean isSubscriberAllowed(ComponentName subscriber) {
        return true;
    }

    protected void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.google.android.apps.pribevan.api.action.SUBSCRIBE".equals(action)) {
            subscribe(intent.getParcelableExtra("com.google.android.apps.pribevan.api.extra.SUBSCRIBER_COMPONENT"),
                    intent.getStringExtra("com.google.android.apps.pribevan.api.extra.TOKEN"));
        } else if ("com.google.android.apps.pribevan.api.action.HANDLE_COMMAND".equals(action)) {
            // A missing command ID reads as 0 and goes to onCommand.
            handleCommand(intent.getIntExtra("com.google.android.apps.pribevan.api.extra.COMMAND_ID", 0), intent.getExtras());
        } else if ("com.google.android.apps.pribevan.api.action.NETWORK_AVAILABLE".equals(action)) {
            handleNetworkAvailable();
        }
    }

    /**
     * Callback indicating that Pribevan has requested that a RemoteArtSourceService update.
     */
    protected abstract void onUpdate(int reason);

    /**
     * Sets the time the user should next be served art from by the
     * RemoteArtSourceService and schedules that update.
     *
     * @param nextUpdateTimeMillis Time in milliseconds when the user
     *                             should be served new artwork.
     *                             This time should always be in the future.
     */
    protected final void setNextUpdateTime(long nextUpdateTimeMillis) {
        // The time is stored before scheduling, so a later first subscriber can reschedule it or
        // run the overdue update.
        getPrefs().edit().putLong("scheduled_update_time_millis", nextUpdateTimeMillis).apply();
        scheduleNextUpdate(nextUpdateTimeMillis);
    }

    /**
     * Set the list of commands for this source.
     *
     * @param commands List of commands.
     */
    protected final void setCommands(List<IntentCommand> commands) {
        state.setCommands(commands);
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    /**
     * Set the selected IDs within this source.
     *
     * @param selectedIds IDs currently selected by the user.
     */
    protected final void setSelectedIds(int... selectedIds) {
        state.setSelectedIds(selectedIds);
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    /**
     * If true, this source should only update when it is connected to a WiFi network.
     *
     * @param wifiOnly Whether this source should only update when it is connected to a WiFi network.
     */
    protected final void setWifiOnly(boolean wifiOnly) {
        state.setWifiOnly(wifiOnly);
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    /**
     * Clears out the scheduled update time and cancels any scheduled updates
     */
    protected final void clearScheduledUpdate() {
        // With the time removed, addSubscriber will not reschedule it.
        getPrefs().edit().remove("scheduled_update_time_millis").apply();
        cancelScheduledUpdate();
    }

    /**
     * Gets the currently published artwork for this source.
     */
    protected final ArtworkInfo getCurrentArtwork() {
        return state != null ? state.getCurrentArtwork() : null;
    }

    /**
     * Get the {@link SharedPreferences} used for this service.
     * This is the recommend access point for SharedPreferences as it
     * properly sets the preference file name.
     */
    protected final SharedPreferences getPrefs() {
        return getSharedPrefs(this, sourceName);
    }

    /**
     * Gets whether there are Pribevan subscribers to this source
     * for artwork.
     *
     * @return true if there are current subscribers, false otherwise
     */
    protected final boolean hasSubscribers() {
        synchronized (this) {
            // Takes the same lock that guards the map, which is both replaced and mutated.
            return subscriptions.size() > 0;
        }
    }

    /**
     * Sets the current artwork for the Source.
     *
     * @param currentArtwork The new current artwork.
     */
    protected final void publishArtwork(ArtworkInfo currentArtwork) {
        // Stamps this service's component on the artwork before storing it.
        currentArtwork.setComponentName(new ComponentName(this, getClass()));
        state.setCurrentArtwork(currentArtwork);
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    private final class UpdateHandler extends Handler {
        UpdateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the worker thread; stopSelf(arg1) stops only if no newer start request has
            // arrived.
            RemoteArtSourceService.this.handleIntent((Intent) msg.obj);
            stopSelf(msg.arg1);
        }
    }
}
