/*
 * Checks the data layer against the stub backend. Favourites written through DatabaseObserver must
 * reach both the local WallDatabase and the server, and a sync must merge local and server
 * favourites. The older RestClient must read the same category walls as the newer API, locally
 * stored purchases must decide the pack gates, and a failed server call must be logged while the
 * local favourite stays. Before each test the backend is reset and started, and it is started
 * again afterwards. The failure test relies on that, because it points the backend property at an
 * unreachable address.
 */
package com.cyvaro.wallpapers.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.core.item.ItemCategory;
import com.cyvaro.wallpapers.core.item.ItemPurchased;
import com.cyvaro.wallpapers.core.item.ItemWall;
import com.cyvaro.wallpapers.core.item.RestClient;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.data.local.WallDatabase;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;
import com.cyvaro.wallpapers.stubs.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * The app's shared repository, used here only to fetch stub walls by search.
     */
    private final WallRepository repository = ThemeApp.getInstance().getRepository();

    @Before
    public void setUp() {
        StubBackend.reset();
        StubBackend.start();
    }

    @After
    public void tearDown() {
        StubBackend.start(); // points the setting back at the server
    }

    @Test
    public void favouritesAddAndRemoveAreStoredLocallyAndOnTheServer() {
        ThemeApp.getInstance().getPreferenceStore().setUserEmail("omar@example.com");
        // The first search hit for "golden" is taken to be the wall named "Golden Hour" in the
        // stub data.
        Wall wall = repository.getSearch("golden").blockingGet().get(0);

        DatabaseObserver.favoriteAdd(wall);
        // The server write happens asynchronously, so the test polls the server's favourites for
        // this email.
        await(() -> serverFavourites("omar@example.com").contains("Golden Hour"));
        // A second database instance, closed by try-with-resources, shows the favourite was stored
        // and not merely held by the app's own instance.
        try (WallDatabase reopened = new WallDatabase(ThemeApp.getContext())) {
            assertEquals(List.of("Golden Hour"), names(reopened.getFavoriteWalls()));
        }

        DatabaseObserver.favoriteRemove(wall);
        await(() -> serverFavourites("omar@example.com").isEmpty());
        assertTrue(ThemeApp.getDatabase().getFavorites().isEmpty());
    }

    @Test
    public void syncFavoritesJoinsLocalAndServerFavourites() {
        ThemeApp.getInstance().getPreferenceStore().setUserEmail("ana@example.com");
        // One local favourite before the sync; after it, the local store holds three, this one
        // plus the two the server already had.
        ThemeApp.getDatabase().addFavorite(repository.getSearch("blue dawn").blockingGet().get(0));

        DatabaseObserver.syncFavorites();

        await(() -> ThemeApp.getDatabase().getFavorites().size() == 3);
        // The server then holds all three, in exactly this order.
        assertEquals(List.of("Blue Dawn", "Forest Mist", "Golden Hour"), serverFavourites("ana@example.com"));
    }

    @Test
    public void oldRestClientReadsTheSameWallsAndTheCategoryIdsMatch() throws Exception {
        // Category id 8 on the old client corresponds to index 7 of the zero-based category list
        // below.
        List<ItemWall> social = RestClient.getClient().getCatWalls(8).execute().body().getEntertainment();
        ItemCategory category = DatabaseObserver.getCategories(ThemeApp.getContext()).blockingGet().get(7);

        assertEquals("Social", category.getCategoryName());
        assertEquals(List.of("My Cat", "City Lights", "Snow Peak"), names(social));
        // Wall.of converts the old client's item, keeping its title as the wall name.
        assertEquals("My Cat", Wall.of(social.get(0)).getName());
    }

    @Test
    public void purchasesDecideThePackGates() {
        // Only the amoled pack is stored, so the trinity and pro gates stay false.
        ThemeApp.getDatabase().AddtoPurchased(new ItemPurchased("pack_amoled", "token-1"));

        assertTrue(DatabaseObserver.isPackAmoled());
        assertFalse(DatabaseObserver.isPackTrinity());
        assertFalse(DatabaseObserver.isPro());
        assertEquals("token-1", ThemeApp.getDatabase().getToken("pack_amoled"));

        // Removing an equal purchase clears the gate again.
        ThemeApp.getDatabase().removePurchase(new ItemPurchased("pack_amoled", "token-1"));
        assertFalse(DatabaseObserver.isPackAmoled());
    }

    @Test
    public void serverDownGoesToTheErrorSubscriberAndKeepsTheLocalFavourite() {
        Wall wall = repository.getSearch("snow").blockingGet().get(0);
        ThemeApp.getInstance().getPreferenceStore().setUserEmail("lena@example.com");
        // Loopback port 1 makes the favourite's server call fail; the tearDown start restores the
        // property.
        System.setProperty(StubBackend.PROPERTY, "http://127.0.0.1:1");

        DatabaseObserver.favoriteAdd(wall);

        // Waits for an error-level entry logged under the DatabaseObserver tag, which the failing
        // call produces.
        await(() -> ShadowLog.getLogsForTag("DatabaseObserver").stream().anyMatch(l -> l.type == Log.ERROR));
        assertTrue(ThemeApp.getDatabase().isFavorite(wall.getWallId()));
    }

    private static List<String> serverFavourites(String email) {
        return names(RemoteRepository.getApiService().getFavorites(email).blockingGet());
    }

    private static List<String> names(List<?> walls) {
        List<String> names = new ArrayList<>();
        // Accepts both the new Wall and the old ItemWall; any other element type throws
        // ClassCastException.
        for (Object w : walls) names.add(w instanceof Wall ? ((Wall) w).getName() : ((ItemWall) w).getImageTitle());
        return names;
    }

    private static void await(Callable<Boolean> condition) {
        try {
            // At most 500 polls 10 ms apart, about 5 seconds. The final call turns a timeout into
            // a failed assertion. Checked exceptions are wrapped in AssertionError, while an
            // AssertionError itself passes through unwrapped.
            for (int i = 0; i < 500 && !condition.call(); i++) Thread.sleep(10);
            assertTrue(condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
