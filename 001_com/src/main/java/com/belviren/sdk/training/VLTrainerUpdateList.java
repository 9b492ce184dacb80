package com.belviren.sdk.training;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's vocabulary changes sent to the server trainer: contacts, songs and playlists to add
 * (or replace, by uid) and to remove.
 */
public class VLTrainerUpdateList {
    private final JSONArray items = new JSONArray();

    private VLTrainerUpdateList() {
    }

    public static VLTrainerUpdateList createList() {
        return new VLTrainerUpdateList();
    }

    public void addContact(long uid, String firstName, String middleName, String lastName, String nickname,
            String fullName, String companyName, String phoneticFirstName, String phoneticMiddleName,
            String phoneticLastName) {
        add("contact", uid, "firstName", firstName, "middleName", middleName, "lastName", lastName,
                "nickname", nickname, "fullName", fullName, "companyName", companyName,
                "phoneticFirstName", phoneticFirstName, "phoneticMiddleName", phoneticMiddleName,
                "phoneticLastName", phoneticLastName);
    }

    public void addSong(long uid, String title, String artist, String album, String composer, String genre,
            int year, String folder) {
        add("song", uid, "title", title, "artist", artist, "album", album, "composer", composer, "genre", genre,
                "year", String.valueOf(year), "folder", folder);
    }

    public void addPlaylist(long uid, String title) {
        add("playlist", uid, "title", title);
    }

    public void removeContact(long uid) {
        remove("contact", uid);
    }

    public void removeSong(long uid) {
        remove("song", uid);
    }

    public void removePlayList(long uid) {
        remove("playlist", uid);
    }

    public int size() {
        return items.length();
    }

    /** The list as the trainer's JSON: [{"op", "type", "uid", ...fields}]. */
    public String toJson() {
        return items.toString();
    }

    private void add(String type, long uid, String... fields) {
        JSONObject item = item("add", type, uid);
        try {
            for (int i = 0; i + 1 < fields.length; i += 2) {
                if (fields[i + 1] != null) {
                    item.put(fields[i], fields[i + 1]);
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        items.put(item);
    }

    private void remove(String type, long uid) {
        items.put(item("remove", type, uid));
    }

    private static JSONObject item(String op, String type, long uid) {
        JSONObject item = new JSONObject();
        try {
            item.put("op", op);
            item.put("type", type);
            item.put("uid", uid);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return item;
    }
}
