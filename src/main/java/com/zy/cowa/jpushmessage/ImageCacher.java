package com.zy.cowa.jpushmessage;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

import java.util.EnumMap;
import java.util.Map;

/**
 * The pictures that AsyncImageLoader has fetched, kept in memory by kind and address; the least
 * recently used go first once a kind holds MAX_ENTRIES.
 */
public class ImageCacher {
	/** The kinds of pictures the chat screens show. */
	public enum EnumImageType {
		Avatar
	}

	private static final int MAX_ENTRIES = 64;

	private final Map<EnumImageType, LruCache<String, Drawable>> caches =
			new EnumMap<EnumImageType, LruCache<String, Drawable>>(EnumImageType.class);

	/** The picture kept for imageUrl, or null. */
	public synchronized Drawable get(EnumImageType type, String imageUrl) {
		return cache(type).get(imageUrl);
	}

	public synchronized void put(EnumImageType type, String imageUrl, Drawable drawable) {
		cache(type).put(imageUrl, drawable);
	}

	private LruCache<String, Drawable> cache(EnumImageType type) {
		LruCache<String, Drawable> cache = caches.get(type);
		if (cache == null) {
			cache = new LruCache<String, Drawable>(MAX_ENTRIES);
			caches.put(type, cache);
		}
		return cache;
	}
}
