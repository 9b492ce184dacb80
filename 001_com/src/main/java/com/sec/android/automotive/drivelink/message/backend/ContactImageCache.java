/*
 * An LRU cache of contact images keyed by string, with both size and limit counted in kilobytes.
 */
package com.sec.android.automotive.drivelink.message.backend;

import android.support.v4.util.LruCache;

import com.sec.android.automotive.drivelink.music.templateUI.common.ImageBitmap;

public class ContactImageCache extends LruCache<String, ImageBitmap> {

	/**
	 * The heap limit in KB. The default cache gets one eighth of it: a 256 MB heap is 262144 KB,
	 * which gives a 32768 KB cache.
	 */
	private static int MAX_MEMORY = (int)(Runtime.getRuntime().maxMemory() / 1024);
	private static int DEFAULT_CACHE_SIZE = MAX_MEMORY / 8;
	
	public ContactImageCache() {
		this(DEFAULT_CACHE_SIZE);
	}
	
	private ContactImageCache(int cache_size) {
		super(cache_size);
	}

	@Override
	protected int sizeOf(String key, ImageBitmap contactImgBitmap) {
		// Integer division rounds down, so a bitmap under 1 KB counts as 0.
		return contactImgBitmap.getBitmap().getByteCount() / 1024;
	}

	public ImageBitmap getContactImageBitmap(String key) {
		if (key == null) return null;
		
		return get(key);
	}
	
	public void putContactImageBitmap(String key, ImageBitmap contactImgBitmap) {
		// Adds only when the key is absent, so an existing entry is kept. The lookup also marks
		// that entry as recently used.
		if (getContactImageBitmap(key) == null) { 
			put(key, contactImgBitmap);
		}
	}
}
