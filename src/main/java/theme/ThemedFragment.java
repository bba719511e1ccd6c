/*
 * Base fragment that builds a ThemeManager on attach and, on each resume, reloads it from
 * preferences and passes it to the subclass's applyTheme.
 */
package theme;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.DatabaseObserver;

import util.PreferenceStore;

public abstract class ThemedFragment extends Fragment implements ThemeAware {
    private boolean attached = false;
    /**
     * Reads an integer resource only while the fragment is added and has a context; otherwise it
     * falls back to 1.
     */
    public int getColumnCount() {
        if (isAdded() && getContext() != null) {
            return this.getResources().getInteger(2131492878);
        } else {
            return 1;
        }
    }
    ThemeManager themeManager;
    PreferenceStore settings;

    public int getCardSpacing() {
        return themeManager.getCardSpacing();
    }

    public PreferenceStore getSettings() {
        return this.settings;
    }

    public boolean isProUser() {
        DatabaseObserver.isPro();
        return DatabaseObserver.isPro();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Created unloaded here, so getCardSpacing returns 0 until the first onResume loads it.
        themeManager = ThemeManager.create(getContext());
        settings = ThemeApp.getInstance().getPreferenceStore();
    }

    public void onResume() {
        super.onResume();
        themeManager.load();
        applyTheme(themeManager);
    }

}
