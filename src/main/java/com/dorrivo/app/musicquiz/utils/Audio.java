package com.dorrivo.app.musicquiz.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the app's short raw sounds, each in a player of its own that is freed when it ends.
 */
public class Audio {
	private static Context sContext;

	public static void init(Context context) {
		// The application context is kept, so this static field never holds on to an activity.
		sContext = context.getApplicationContext();
	}

	public static void play(int resId, boolean loop) {
		// init must have run first.
		MediaPlayer player = MediaPlayer.create(sContext, resId);
		player.setLooping(loop);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// A looping player never completes, so it is not freed here.
				mp.release();
			}
		});
		player.start();
	}
}
