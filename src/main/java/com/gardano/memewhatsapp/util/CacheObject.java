/*
 * Static state shared across screens: callers set and read meme and message directly, and one
 * image loader is created on first use and reused until clearMemory drops all three.
 */
package com.gardano.memewhatsapp.util;

import android.content.Context;

import com.gardano.memewhatsapp.beans.MemeBean;
import com.gardano.memewhatsapp.external.ImageLoader;

public class CacheObject {

	public static String message;
	private static ImageLoader imageLoader;
	public static MemeBean meme;

	/**
	 * Only the first caller's context builds the loader, and later calls return that same
	 * instance.
	 */
	public static ImageLoader imageLoader(Context context) {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(context);
		}
		return imageLoader;
	}

	public static void clearMemory() {
		message = null;
		meme = null;
		imageLoader = null;
	}

}
