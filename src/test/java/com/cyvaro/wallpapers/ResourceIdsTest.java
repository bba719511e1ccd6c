package com.cyvaro.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The numeric resource ids in the code name resources of the type each call reads. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void numericIdsResolveToTheirResources() {
        assertEquals("Okay", context.getString(2131952236));
        assertEquals(2, context.getResources().getInteger(2131492878));
        assertEquals(3, context.getResources().getStringArray(2130903047).length);
        assertNotNull(context.getDrawable(2131231005));
        assertNotNull(LayoutInflater.from(context).inflate(2131558597, null));
        assertNotNull(LayoutInflater.from(context).inflate(2131623968, null));
        assertEquals(0xFFFF4081, context.getColor(2131101070));
    }
}
