/*
 * Drives FavoritesArtSource through its start intents under Robolectric and reads back what it
 * publishes to a subscriber. send() starts a command, idles the service's own looper, then drains
 * every started-service intent. It checks that each intent is a PUBLISH_UPDATE to the subscriber
 * carrying its token, and decodes the last one's state bundle through ArtSourceState. The tests
 * cover subscribing, stepping through favourites, a new instance picking up saved state, and an
 * unreadable saved state.
 */
package pribevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.services.FavoritesArtSource;
import com.cyvaro.wallpapers.stubs.StubBackend;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import artsource.ArtSourceState;

@RunWith(RobolectricTestRunner.class)
@Config(application = ThemeApp.class)
public class ArtSourceTest {
    /**
     * Every action and extra name used below is this prefix plus a suffix.
     */
    private static final String API = "com.google.android.apps.pribevan.api.";
    private static final ComponentName SUBSCRIBER = new ComponentName("net.nurik.roman.pribevan", "net.nurik.roman.pribevan.SourceSubscriber");

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    private static Wall wall(String id) {
        // The JSON has the fields a backend wall carries. The first test later fetches wall_1.png
        // through the published image URI.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"Wall " + id
                + "\",\"wallpaper_image\":\"wall_" + id + ".png\",\"user\":\"Ana\"}", Wall.class);
    }

    /** Starts the service with the intent; returns the artwork last published to the subscriber. */
    private static ArtworkInfo send(FavoritesArtSource service, Intent intent, int startId) {
        service.onStartCommand(intent, 0, startId);
        // Commands run on the looper held in the service's looper field, so that looper is idled
        // rather than the main one.
        shadowOf((Looper) ReflectionHelpers.getField(service, "looper")).idle();
        Bundle state = null;
        // Drains every started service but keeps only the last update's state, so a command that
        // publishes twice returns the newest artwork.
        for (Intent update; (update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertEquals(API + "action.PUBLISH_UPDATE", update.getAction());
            assertEquals(SUBSCRIBER, update.getComponent());
            assertEquals("tok", update.getStringExtra(API + "extra.TOKEN"));
            state = update.getBundleExtra(API + "extra.STATE");
        }
        return ArtSourceState.fromBundle(state).getCurrentArtwork();
    }

    @Test
    public void subscribersGetTheFavouritesInTurn() throws Exception {
        ThemeApp.getDatabase().addFavorite(wall("1"));
        ThemeApp.getDatabase().addFavorite(wall("2"));
        FavoritesArtSource service = Robolectric.buildService(FavoritesArtSource.class).create().get();

        // Subscribing publishes the current artwork right away: the first favourite, id 1.
        ArtworkInfo art = send(service, new Intent(API + "action.SUBSCRIBE")
                .putExtra(API + "extra.SUBSCRIBER_COMPONENT", SUBSCRIBER).putExtra(API + "extra.TOKEN", "tok"), 1);
        assertEquals("1", art.getToken());
        assertEquals("Wall 1", art.getTitle());
        try (InputStream image = new URL(art.getImageUri().toString()).openStream()) {
            // A PNG file begins with byte 0x89 followed by "PNG". ISO-8859-1 maps each byte to one
            // char, so the four bytes compare as a string.
            assertEquals("\u0089PNG", new String(image.readNBytes(4), StandardCharsets.ISO_8859_1));
        }
        assertEquals(new ComponentName(service, FavoritesArtSource.class), art.getComponentName());

        // The same command sent twice steps through the two favourites, 1 → 2 → 1. The second copy
        // also carries the SCHEDULED extra.
        Intent update = new Intent(API + "action.HANDLE_COMMAND").putExtra(API + "extra.COMMAND_ID", 1001);
        assertEquals("2", send(service, update, 2).getToken());
        assertEquals("1", send(service, new Intent(update).putExtra(API + "extra.SCHEDULED", true), 3).getToken());

        // A new instance of the service still knows its subscriber and artwork.
        service.onDestroy();
        // Artwork 1 was current when the old instance was destroyed, so this command gives 2. The
        // update still reaches the subscriber with token "tok", so both came from saved state.
        FavoritesArtSource again = Robolectric.buildService(FavoritesArtSource.class).create().get();
        assertEquals("2", send(again, update, 1).getToken());
    }

    @Test
    public void anUnreadableSavedStateStartsAfresh() {
        ThemeApp.getDatabase().addFavorite(wall("1"));
        // Writes truncated JSON under key "state" in the prefs named FavoritesArtSource, which
        // this test treats as the service's saved state.
        RemoteArtSourceService.getSharedPrefs(RuntimeEnvironment.getApplication(), "FavoritesArtSource").edit()
                .putString("state", "{\"currentArtwork\":").commit();
        FavoritesArtSource service = Robolectric.buildService(FavoritesArtSource.class).create().get();

        // Despite the corrupt state, subscribing works and publishes favourite 1.
        ArtworkInfo art = send(service, new Intent(API + "action.SUBSCRIBE")
                .putExtra(API + "extra.SUBSCRIBER_COMPONENT", SUBSCRIBER).putExtra(API + "extra.TOKEN", "tok"), 1);
        assertEquals("1", art.getToken());
    }
}
