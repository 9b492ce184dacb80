package com.belviren.core.internal;

import android.content.Context;

import com.belviren.core.internal.util.ApplicationAdapter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the client's tables from core resource keys to its R ids. Subclasses fill them in the
 * init*Map methods, which run once, when the provider is made. getString and getStringArray read
 * the registered ids through the application context.
 */
public abstract class BaseResourceIdProvider implements ResourceIdProvider {
    private final Map<string, Integer> strings = new EnumMap<string, Integer>(string.class);
    private final Map<raw, Integer> raws = new EnumMap<raw, Integer>(raw.class);
    private final Map<array, Integer> arrays = new EnumMap<array, Integer>(array.class);
    private final Map<drawable, Integer> drawables = new EnumMap<drawable, Integer>(drawable.class);
    private final Map<layout, Integer> layouts = new EnumMap<layout, Integer>(layout.class);
    private final Map<id, Integer> ids = new EnumMap<id, Integer>(id.class);

    protected BaseResourceIdProvider() {
        initDrawableMap();
        initLayoutMap();
        initStringMap();
        initArrayMap();
        initIdMap();
        initRawMap();
    }

    protected abstract void initDrawableMap();

    protected abstract void initLayoutMap();

    protected abstract void initStringMap();

    protected abstract void initArrayMap();

    protected abstract void initIdMap();

    protected abstract void initRawMap();

    protected void putString(string key, int resId) {
        strings.put(key, resId);
    }

    protected void putRaw(raw key, int resId) {
        raws.put(key, resId);
    }

    protected void putArray(array key, int resId) {
        arrays.put(key, resId);
    }

    protected void putDrawable(drawable key, int resId) {
        drawables.put(key, resId);
    }

    protected void putLayout(layout key, int resId) {
        layouts.put(key, resId);
    }

    protected void putId(id key, int resId) {
        ids.put(key, resId);
    }

    private static int idOf(Map<?, Integer> map, Object key) {
        Integer resId = map.get(key);
        return resId == null ? 0 : resId.intValue();
    }

    @Override
    public String getString(string key, Object... args) {
        int resId = getResourceId(key);
        if (resId == 0) {
            return null;
        }
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        return context.getString(resId, args);
    }

    @Override
    public String[] getStringArray(array key) {
        int resId = getResourceId(key);
        if (resId == 0) {
            return null;
        }
        return ApplicationAdapter.getInstance().getApplicationContext().getResources().getStringArray(resId);
    }

    @Override
    public int getResourceId(string key) {
        return idOf(strings, key);
    }

    @Override
    public int getResourceId(raw key) {
        return idOf(raws, key);
    }

    @Override
    public int getResourceId(array key) {
        return idOf(arrays, key);
    }

    @Override
    public int getResourceId(drawable key) {
        return idOf(drawables, key);
    }

    @Override
    public int getResourceId(layout key) {
        return idOf(layouts, key);
    }

    @Override
    public int getResourceId(id key) {
        return idOf(ids, key);
    }
}
