package com.cyvaro.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.PreferenceStore;

/** The one settings store: a value written under one screen's name is read under another's. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void namesOfOneValueShareOneKey() {
        PreferenceStore prefs = ThemeApp.getInstance().getPreferenceStore();

        prefs.setFavoriteChanged(true);
        assertTrue(prefs.isWallChanged() && prefs.isLikeChanged());
        prefs.setPurchaseProduct("pack_amoled");
        assertEquals("pack_amoled", prefs.getRequestedSku());
        prefs.setWallpaperPosition(7);
        assertEquals(7, prefs.getSelectedPosition());
        prefs.setUserPhoto("https://wallpapers.example/u.png");
        assertEquals("https://wallpapers.example/u.png", prefs.getUserPhotoUrl());
        prefs.setShowMyUploads(true);
        assertTrue(prefs.isUserUploadRequested());
        prefs.setClickCount(3);
        assertEquals(3, prefs.getAdCounter());
        assertEquals(7, new PreferenceStore(ThemeApp.getContext()).getSelectedPosition());
    }
}
