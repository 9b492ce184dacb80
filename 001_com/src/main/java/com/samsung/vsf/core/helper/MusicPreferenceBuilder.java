/*
 * Builds the music domain's settings. buildPreferences writes seven fixed feature flags, then
 * buildDynamicPreferences asks the MusicHelper singleton about repeat and genre support, the
 * playing state and which players are enabled. The dynamic step can be rerun alone to refresh
 * those five keys.
 */
package com.samsung.vsf.core.helper;

import com.samsung.vsf.utils.MusicHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicPreferenceBuilder implements PreferenceBuilder {
    private JSONObject musicJSONObject = new JSONObject();

    /**
     * The fixed flags are strings, not JSON booleans.
     */
    public void buildPreferences() throws JSONException {
        musicJSONObject.put("musicMSPlayEnabled", "False");
        musicJSONObject.put("musicMoodPlayEnabled", "False");
        musicJSONObject.put("musicEditPlaylistEnabled", "True");
        musicJSONObject.put("musicPlayAllEnabled", "False");
        musicJSONObject.put("musicInOrderPlayEnabled", "False");
        musicJSONObject.put("musicSimilarPlayEnabled", "False");
        musicJSONObject.put("musicMarkAsFavoritesEnabled", "False");
        buildDynamicPreferences();
        com.samsung.vsf.shared.logging.VSFLog.info("MusicPreferenceBuilder", "MusicPreferences built successfully");
    }

    public void buildDynamicPreferences() throws JSONException {
        com.samsung.vsf.shared.logging.VSFLog.info("MusicPreferenceBuilder", "Building dynamic MusicPreferences...");
        // These three keys store MusicHelper's return values as they are, while the two below
        // become "True" or "False" strings, so this object holds mixed value types.
        musicJSONObject.put("musicRepeatPlayEnabled", MusicHelper.getInstance().isRepeatSupported());
        musicJSONObject.put("musicPlayGenrePlayEnabled", MusicHelper.getInstance().isGenreSupported());
        musicJSONObject.put("milkMusicPlaying", MusicHelper.getInstance().milkMusicPlayingStatus());
        musicJSONObject.put("thirdPartyAppMusicEnabled", MusicHelper.getInstance().isThirdPartyMusicAppEnabled() ? "True" : "False");
        musicJSONObject.put("musicEnabled", MusicHelper.getInstance().isDefaultMusicPlayerEnabled() ? "True" : "False");
    }

    public JSONObject getPreferences() {
        return musicJSONObject;
    }
}
