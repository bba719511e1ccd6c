/*
 * Holds an art source's published state in four fields and converts it both ways between a Bundle
 * and a JSONObject under the same four keys. Commands travel as strings: they go out through
 * IntentCommand.serialize and come back through IntentCommand.parse. The artwork uses
 * ArtworkInfo's own Bundle and JSON forms. Missing keys read back as defaults: no artwork, no
 * commands, no IDs, and wifiOnly false.
 */
package artsource;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import pribevan.ArtworkInfo;
import pribevan.IntentCommand;

/**
 * What an art source publishes to its subscribers: the current artwork, its commands, the IDs the
 * user selected and whether it updates on Wi-Fi only. Saved as JSON, sent as a Bundle.
 */
public class ArtSourceState {
    private static final String KEY_CURRENT_ARTWORK = "currentArtwork";
    private static final String KEY_COMMANDS = "commands";
    private static final String KEY_SELECTED_IDS = "selectedIds";
    private static final String KEY_WIFI_ONLY = "wifiOnly";

    private ArtworkInfo currentArtwork;
    private List<IntentCommand> commands = new ArrayList<>();
    private int[] selectedIds = new int[0];
    private boolean wifiOnly;

    public ArtSourceState() {
    }

    public ArtworkInfo getCurrentArtwork() {
        return currentArtwork;
    }

    public void setCurrentArtwork(ArtworkInfo currentArtwork) {
        this.currentArtwork = currentArtwork;
    }

    public List<IntentCommand> getCommands() {
        // Returns the live list, so changes made by the caller alter this state.
        return commands;
    }

    public void setCommands(List<IntentCommand> commands) {
        // Copies the given list, so later changes to it are not seen here; null gives an empty
        // list.
        this.commands = commands != null ? new ArrayList<>(commands) : new ArrayList<>();
    }

    public int[] getSelectedIds() {
        // Returns the internal array itself, so writes to it change this state.
        return selectedIds;
    }

    public void setSelectedIds(int... selectedIds) {
        // Clones the varargs array. Null gives an empty array, and so does a call with no
        // arguments.
        this.selectedIds = selectedIds != null ? selectedIds.clone() : new int[0];
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // When there is no artwork the key is left out, and fromBundle then reads the artwork back
        // as null.
        if (currentArtwork != null) {
            bundle.putBundle(KEY_CURRENT_ARTWORK, currentArtwork.toBundle());
        }
        String[] serialized = new String[commands.size()];
        for (int i = 0; i < serialized.length; i++) {
            serialized[i] = commands.get(i).serialize();
        }
        bundle.putStringArray(KEY_COMMANDS, serialized);
        bundle.putIntArray(KEY_SELECTED_IDS, selectedIds);
        bundle.putBoolean(KEY_WIFI_ONLY, wifiOnly);
        return bundle;
    }

    public static ArtSourceState fromBundle(Bundle bundle) {
        ArtSourceState state = new ArtSourceState();
        Bundle artwork = bundle.getBundle(KEY_CURRENT_ARTWORK);
        if (artwork != null) {
            state.currentArtwork = ArtworkInfo.fromBundle(artwork);
        }
        String[] serialized = bundle.getStringArray(KEY_COMMANDS);
        if (serialized != null) {
            for (String command : serialized) {
                state.commands.add(IntentCommand.parse(command));
            }
        }
        int[] ids = bundle.getIntArray(KEY_SELECTED_IDS);
        // The bundle's array is used as it is, not cloned as in setSelectedIds.
        state.selectedIds = ids != null ? ids : new int[0];
        state.wifiOnly = bundle.getBoolean(KEY_WIFI_ONLY);
        return state;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (currentArtwork != null) {
            json.put(KEY_CURRENT_ARTWORK, currentArtwork.toJson());
        }
        JSONArray serialized = new JSONArray();
        for (IntentCommand command : commands) {
            serialized.put(command.serialize());
        }
        json.put(KEY_COMMANDS, serialized);
        JSONArray ids = new JSONArray();
        // For example, selectedIds {3, 7} is stored as [3,7].
        for (int id : selectedIds) {
            ids.put(id);
        }
        json.put(KEY_SELECTED_IDS, ids);
        json.put(KEY_WIFI_ONLY, wifiOnly);
        return json;
    }

    public static ArtSourceState fromJson(JSONObject json) throws JSONException {
        ArtSourceState state = new ArtSourceState();
        JSONObject artwork = json.optJSONObject(KEY_CURRENT_ARTWORK);
        if (artwork != null) {
            state.currentArtwork = ArtworkInfo.fromJson(artwork);
        }
        JSONArray serialized = json.optJSONArray(KEY_COMMANDS);
        if (serialized != null) {
            for (int i = 0; i < serialized.length(); i++) {
                state.commands.add(IntentCommand.parse(serialized.getString(i)));
            }
        }
        JSONArray ids = json.optJSONArray(KEY_SELECTED_IDS);
        if (ids != null) {
            state.selectedIds = new int[ids.length()];
            for (int i = 0; i < ids.length(); i++) {
                // getInt accepts numbers and numeric strings and throws JSONException for anything
                // else, which fails the whole load.
                state.selectedIds[i] = ids.getInt(i);
            }
        }
        // optBoolean reads a missing key as false, matching getBoolean on the Bundle side.
        state.wifiOnly = json.optBoolean(KEY_WIFI_ONLY);
        return state;
    }
}
