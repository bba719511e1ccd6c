/*
 * Chooses a provider by platform level: a nested class reads the SDK version once, by reflection,
 * in its static initializer, and defaultProvider returns an Api34Provider at that level or above,
 * otherwise the base class's default.
 */
package compat;

import android.os.Build;

import strings.Strings;

import api34.Api34Provider;
import platform.BasePlatform;
import runtime.Provider;

public class SdkGatedFactory extends BasePlatform {

  private static final class SdkVersion {
    public static final SdkVersion instance;
    public static final Integer sdkInt;

    static {
      Integer sdk;
      instance = new SdkVersion();
      try {
        Class<?> clazz = Class.forName(Strings.buildVersionClassName);
        Object value = clazz.getField("SDK_INT").get(null);
        sdk = value instanceof Integer ? (Integer) value : null;
      } catch (Throwable t) {
        sdk = null;
      }
      // A missing, non-Integer or non-positive value becomes null.
      sdkInt = sdk != null && sdk > 0 ? sdk : null;
    }
  }

  private boolean isSdkVersionAtLeast(int api) {
    Integer v = SdkVersion.sdkInt;
    // An unknown version passes every check, so defaultProvider then picks Api34Provider.
    return v == null || v >= api;
  }

  @Override
  public Provider defaultProvider() {
    if (isSdkVersionAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
        return new Api34Provider();
    }
    return super.defaultProvider();
  }
}
