package compat;

import static org.junit.Assert.assertTrue;

import api34.Api34Provider;
import runtime.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkGatedFactoryTest {

    @Test
    public void apiLevel35GetsTheApi34Provider() {
        Provider provider = new SdkGatedFactory().defaultProvider();
        assertTrue(provider instanceof Api34Provider);
        int n = provider.getImpl().nextInt(6);
        assertTrue(n >= 0 && n < 6);
    }
}
