/*
 * Holds shared keys, URLs, preference names and a request code as static constants.
 */
package com.gardano.memewhatsapp.util;

public class AppConstants {

	/**
	 * Facebook permission names joined by commas in one string.
	 */
	public static final String FACEBOOK_PERMISSIONS = "user_photos,publish_stream,manage_pages,manage_friendlists";

	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String FACEBOOK_APP_SECRET = "YOUR_FACEBOOK_APP_SECRET";
	public static final String FACEBOOK_ACTION_ALBUMS = "FAlbums";
	public static final String FACEBOOK_ACTION_ACCOUNTS = "FAccounts";

	/**
	 * Intent extra key under which both fragments read the returned temporary image path.
	 */
	public static final String EXTRA_TEMP_IMAGE_NAME = "tempFilename";
	public static final String EXTRA_IMAGE_URI = "imageURI";
	public static final String EXTRA_MESSAGE = "extraMessage";
	public static final String FRIEND_ID = "friendId";

	public static final String URL_SERVER = "http://alltheragefaces.com";
	public static final String URL_ALL_MEMES = "http://alltheragefaces.com?sort=popularity";
	/**
	 * String.format fills %s with the hyphenated, URI-encoded search text, so "rage face" gives
	 * /search/rage-face; both meme URLs sort by popularity.
	 */
	public static final String URL_SEARCH_MEMES = "http://alltheragefaces.com/search/%s?sort=popularity";

	public static final String PREF_NAME = "memewhatsapp";
	public static final String PREF_RATE = "rate";
	public static final int PREF_NO_RATED = 0;
	public static final int PREF_RATED = 1;

	/**
	 * Request code kept with the other codes shared across screens.
	 */
	public static final int CODE_FRIEND_ACTIVITY = 2;

}
