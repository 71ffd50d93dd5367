package com.dorrivo.app.musicquiz.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrivo.app.musicquiz.utils.Constants;

public class PreferenceDb {
	public static final String PREFERENCE_NAME = "MyPrefs";
	public final static String DEVICE_ID = "DeviceId";
	public final static String CURRENT_LEVEL = "CurrentLevel";
	public final static String USER_ID = "UserId";
	public final static String CURRENT_KIND = "CurrentKind";
	public final static String USER_DIAMOND = "UserDiamond";

	/**
	 * Overwrites the stored total with the given value instead of adding to it; use
	 * AddMoreUserDiamond to add.
	 */
	public static void UpdateUserDiamond(Context context, int diamond) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// editor
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// store something in my preferences
		editor.putInt(USER_DIAMOND, diamond);
		// we commit them
		editor.commit();
	}

	/**
	 * Read then write with no lock, so two calls that overlap can both read the same total and one
	 * addition is lost. With nothing stored yet the base is DEFAULT_DIAMOND, so adding 5 the first
	 * time stores 105. The sum is plain int addition and wraps past Integer.MAX_VALUE.
	 */
	public static void AddMoreUserDiamond(Context context, int addition) {
		int currentValue = GetUserDiamond(context);
		int newValue = currentValue + addition;
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// editor
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// store something in my preferences
		editor.putInt(USER_DIAMOND, newValue);
		// we commit them
		editor.commit();
	}

	/**
	 * A user with nothing stored yet reads as DEFAULT_DIAMOND, not zero, so every fresh install
	 * starts with that many.
	 */
	public static int GetUserDiamond(Context context) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// get back the stored information
		int defaultValue = Constants.DEFAULT_DIAMOND;
		return sharedpreferences.getInt(USER_DIAMOND, defaultValue);

	}

	/**
	 * True once any value was put under DEVICE_ID, even a null one, so a true result does not
	 * promise GetDeviceId returns non-null.
	 */
	public static boolean HasDeviceId(Context context) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// check if deviceId already inside
		return sharedpreferences.contains(DEVICE_ID);
	}

	/**
	 * Returns null when no device id has been stored.
	 */
	public static String GetDeviceId(Context context) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// get back the stored information
		String defaultValue = null;
		return sharedpreferences.getString(DEVICE_ID, defaultValue);
	}

	public static void SetDeviceId(Context context, String deviceId) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// editor
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// store something in my preferences
		editor.putString(DEVICE_ID, deviceId);
		// save them
		editor.commit();
	}

	/**
	 * The second argument is not read; this returns the same as the one-argument overload.
	 */
	public static String GetDeviceId(Context context, String deviceId) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// get back the stored information
		String defaultValue = null;
		return sharedpreferences.getString(DEVICE_ID, defaultValue);
	}

	/**
	 * Levels are kept per kind under keys like "CurrentLevel_2", so each kind keeps its own
	 * progress; a kind never set reads as level 0.
	 */
	public static int GetCurrentLevel(Context context, int kind) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// get back the stored information
		return sharedpreferences.getInt(CURRENT_LEVEL + "_" + kind, 0);
	}

	/**
	 * commit writes synchronously and blocks the calling thread until the value is on disk.
	 */
	public static void SetCurrentLevel(Context context, int kind, int level) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// editor
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// store something in my preferences
		editor.putInt(CURRENT_LEVEL + "_" + kind, level);
		// save them
		editor.commit();
	}

	public static void SetUserId(Context context, long userId) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// editor
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// store something in my preferences
		editor.putLong(USER_ID, userId);
		// save them
		editor.commit();
	}

	/**
	 * Returns -1 when no user id has been stored.
	 */
	public static long GetUserId(Context context) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// get back the stored information
		long defaultValue = -1;
		return sharedpreferences.getLong(USER_ID, defaultValue);
	}

	/**
	 * Reads Constants.MUSIC_UNSET when unset.
	 */
	public static int GetCurrentKind(Context context) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// get back the stored information
		return sharedpreferences.getInt(CURRENT_KIND, Constants.MUSIC_UNSET);
	}

	public static void SetCurrentKind(Context context, int kind) {
		// get my preferences
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		// editor
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// store something in my preferences
		editor.putInt(CURRENT_KIND, kind);
		// save them
		editor.commit();
	}
}
