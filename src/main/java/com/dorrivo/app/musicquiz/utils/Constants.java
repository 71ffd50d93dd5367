/*
 * Shared fixed values for music kind codes, server addresses, splash timing and diamond amounts.
 */
package com.dorrivo.app.musicquiz.utils;

public class Constants {
	/**
	 * PreferenceDb.GetCurrentKind returns this when no kind has been stored.
	 */
	public static final int MUSIC_UNSET = 0;
	public static final int MUSIC_INTERNATIONAL = 1;
	public static final int MUSIC_VIETNAMESE = 2;

	public static final String INTERNATIONAL_LOCATION = "nhacquocte";
	public static final String VIETNAMESE_LOCATION = "nhacvietnam";

	/**
	 * Ends with a query key, so a file name appended to it completes the address.
	 */
	public static final String PREFIX_MUSIC_PLAYER = "http://203.0.113.28:8080/musicquiz?filename=";
	public static final String HEADER_IMAGE_URL = "http://203.0.113.28:8080/resources/images/icon512.png";

	public static final String SPLASH_EXIT = "SplashExit";
	public static final int SPLASH_TIMER = 1000;

	/**
	 * Starting balance that PreferenceDb.GetUserDiamond returns until a value is stored.
	 */
	public static final int DEFAULT_DIAMOND = 100;
	// gem related money
	public static final int HINT_DIAMOND = 2;
	public static final int NEXT_DIAMOND = 10;
	public static final int DELETE_DIAMOND = 50;
	public static final int WIN_DIAMOND = 5;

}
