package pribevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.services.FavoritesArtSource;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import artsource.ArtSourceState;

@RunWith(RobolectricTestRunner.class)
@Config(application = ThemeApp.class)
public class ArtSourceTest {
    private static final String API = "com.google.android.apps.pribevan.api.";
    private static final ComponentName SUBSCRIBER = new ComponentName("net.nurik.roman.pribevan", "net.nurik.roman.pribevan.SourceSubscriber");

    @Test
    public void stateRoundTripsThroughJsonAndBundle() throws Exception {
        ArtSourceState state = new ArtSourceState();
        ArtworkInfo art = new ArtworkInfo(Uri.parse("http://127.0.0.1/w/1.jpg"), "Dunes", "Ana", "w1");
        art.setComponentName(SUBSCRIBER);
        state.setCurrentArtwork(art);
        state.setCommands(List.of(new IntentCommand(1001), new IntentCommand(3, "x")));
        state.setSelectedIds(4, 2);
        state.setWifiOnly(true);

        ArtSourceState json = ArtSourceState.fromJson(new JSONObject(state.toJson().toString()));
        ArtSourceState bundle = ArtSourceState.fromBundle(state.toBundle());
        for (ArtSourceState copy : new ArtSourceState[]{json, bundle}) {
            assertEquals(SUBSCRIBER, copy.getCurrentArtwork().getComponentName());
            assertEquals("http://127.0.0.1/w/1.jpg", copy.getCurrentArtwork().getImageUri().toString());
            assertEquals("Dunes", copy.getCurrentArtwork().getTitle());
            assertEquals("Ana", copy.getCurrentArtwork().getByline());
            assertEquals("w1", copy.getCurrentArtwork().getToken());
            assertEquals("3:x", copy.getCommands().get(1).serialize());
            assertArrayEquals(new int[]{4, 2}, copy.getSelectedIds());
            assertTrue(copy.isWifiOnly());
        }
        assertNull(ArtSourceState.fromJson(new ArtSourceState().toJson()).getCurrentArtwork());
    }

    private static Wall wall(String id) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"Wall " + id
                + "\",\"wallpaper_image\":\"http://127.0.0.1/" + id + ".jpg\",\"user\":\"Ana\"}", Wall.class);
    }

    /** Starts the service with the intent; returns the artwork last published to the subscriber. */
    private static ArtworkInfo send(FavoritesArtSource service, Intent intent, int startId) {
        service.onStartCommand(intent, 0, startId);
        shadowOf((Looper) ReflectionHelpers.getField(service, "looper")).idle();
        Bundle state = null;
        for (Intent update; (update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertEquals(API + "action.PUBLISH_UPDATE", update.getAction());
            assertEquals(SUBSCRIBER, update.getComponent());
            assertEquals("tok", update.getStringExtra(API + "extra.TOKEN"));
            state = update.getBundleExtra(API + "extra.STATE");
        }
        return ArtSourceState.fromBundle(state).getCurrentArtwork();
    }

    @Test
    public void subscribersGetTheFavouritesInTurn() {
        ThemeApp.getDatabase().addFavorite(wall("w1"));
        ThemeApp.getDatabase().addFavorite(wall("w2"));
        FavoritesArtSource service = Robolectric.buildService(FavoritesArtSource.class).create().get();

        ArtworkInfo art = send(service, new Intent(API + "action.SUBSCRIBE")
                .putExtra(API + "extra.SUBSCRIBER_COMPONENT", SUBSCRIBER).putExtra(API + "extra.TOKEN", "tok"), 1);
        assertEquals("w1", art.getToken());
        assertEquals("Wall w1", art.getTitle());
        assertEquals("http://127.0.0.1/w1.jpg", art.getImageUri().toString());
        assertEquals(new ComponentName(service, FavoritesArtSource.class), art.getComponentName());

        Intent update = new Intent(API + "action.HANDLE_COMMAND").putExtra(API + "extra.COMMAND_ID", 1001);
        assertEquals("w2", send(service, update, 2).getToken());
        assertEquals("w1", send(service, new Intent(update).putExtra(API + "extra.SCHEDULED", true), 3).getToken());

        // A new instance of the service still knows its subscriber and artwork.
        service.onDestroy();
        FavoritesArtSource again = Robolectric.buildService(FavoritesArtSource.class).create().get();
        assertEquals("w2", send(again, update, 1).getToken());
    }
}
