/*
 * Gives ThemedFragment the accessor names the newer fragments call, with each getter forwarding to
 * an inherited one. The ThemeManager form of applyTheme wraps that manager's colours in a
 * ThemeColors snapshot and passes it to the ThemeColors form, which subclasses override.
 */
package com.cyvaro.wallpapers.theme;

import androidx.fragment.app.FragmentActivity;

import theme.ThemeManager;
import theme.ThemedFragment;
import util.PreferenceStore;

/** The themed base of the fragments: ThemedFragment under the names the newer fragments use. */
public abstract class BaseFragment extends ThemedFragment {

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public PreferenceStore getAppState() {
        return getSettings();
    }

    public boolean isPro() {
        return isProUser();
    }

    /**
     * Builds and loads a new ThemeManager on every call. requireContext throws while the fragment
     * is detached, so this works only between attach and detach.
     */
    public ThemeColors getThemeColors() {
        return new ThemeColors(ThemeManager.createLoaded(requireContext()));
    }

    public int getTextColor() {
        return ThemeManager.createLoaded(requireContext()).getTextColor();
    }

    @Override
    public void applyTheme(ThemeManager themeManager) {
        applyTheme(new ThemeColors(themeManager));
    }

    /** Colours the fragment's views; called on every resume. */
    public void applyTheme(ThemeColors colors) {
    }
}
