/*
 * Lets the player choose between two music categories, Constants.MUSIC_VIETNAMESE and
 * Constants.MUSIC_INTERNATIONAL, and then opens PlayGameActivity. The chosen category is not
 * passed in the Intent. It is stored through PreferenceDb, and onResume reads it back from there.
 * onResume spins the disk image of whichever category is stored. onClick either starts the game
 * directly or, for a category Utility reports as finished, first asks for confirmation and resets
 * that category's level to 0.
 */
package com.dorrivo.app.musicquiz.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrivo.app.musicquiz.R;
import com.dorrivo.app.musicquiz.database.PreferenceDb;
import com.dorrivo.app.musicquiz.utils.Audio;
import com.dorrivo.app.musicquiz.utils.Constants;
import com.dorrivo.app.musicquiz.utils.Utility;

public class SelectCategoryActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private ImageView mDisk1;
	private ImageView mDisk2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom enter transition for this screen; finish() plays the matching reverse pair when
		// the screen closes.
		overridePendingTransition(R.anim.enter, R.anim.exit);
		// Kept so the anonymous dialog listeners below can use the activity as a Context.
		mContext = this;
		setContentView(R.layout.activity_select_category);
		mDisk1 = (ImageView) findViewById(R.id.disk1);
		mDisk2 = (ImageView) findViewById(R.id.disk2);

		LinearLayout nhacvn = (LinearLayout) findViewById(R.id.nhacvn);
		nhacvn.setOnClickListener(this);

		LinearLayout nhacqt = (LinearLayout) findViewById(R.id.nhacqt);
		nhacqt.setOnClickListener(this);

		ImageButton backButton = (ImageButton) findViewById(R.id.buttonBack);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so after a game the spinning disk follows the
		// category stored most recently. Any value other than the two known kinds stops both
		// disks.
		int kind = PreferenceDb.GetCurrentKind(mContext);
		if (kind == Constants.MUSIC_VIETNAMESE) {
			mDisk1.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim));
			mDisk2.clearAnimation();
		} else if (kind == Constants.MUSIC_INTERNATIONAL) {
			mDisk2.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim));
			mDisk1.clearAnimation();
		} else {
			mDisk1.clearAnimation();
			mDisk2.clearAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every view routed here, including the back button.
		Audio.play(R.raw.click, false);
		switch (v.getId()) {
		case R.id.nhacvn:
			// A finished category is not replayed silently. Only the positive button resets its
			// level and starts the game; the negative button has no listener and just closes the
			// dialog.
			if (Utility.isFinishedCategory(mContext, Constants.MUSIC_VIETNAMESE)) {
				AlertDialog dialog =  new AlertDialog.Builder(mContext)
						.setMessage(getResources().getString(R.string.text_finish_cat))
						.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The level is reset before the kind is stored and the game is
								// launched, so PlayGameActivity finds level 0 for this category.
								PreferenceDb.SetCurrentLevel(mContext, Constants.MUSIC_VIETNAMESE, 0);
								PreferenceDb.SetCurrentKind(mContext, Constants.MUSIC_VIETNAMESE);
								startActivity(new Intent(mContext,PlayGameActivity.class));
							}
						}).setNegativeButton("Bỏ qua", null).create();
				dialog.show();
			} else {
				PreferenceDb.SetCurrentKind(mContext, Constants.MUSIC_VIETNAMESE);
				startActivity(new Intent(mContext,PlayGameActivity.class));
			}
			break;

		case R.id.nhacqt:
			// Same flow as the other tile, applied to Constants.MUSIC_INTERNATIONAL.
			if (Utility.isFinishedCategory(mContext, Constants.MUSIC_INTERNATIONAL)) {
				AlertDialog dialog =  new AlertDialog.Builder(mContext)
						.setMessage(getResources().getString(R.string.text_finish_cat))
						.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PreferenceDb.SetCurrentLevel(mContext, Constants.MUSIC_INTERNATIONAL, 0);
								PreferenceDb.SetCurrentKind(mContext, Constants.MUSIC_INTERNATIONAL);
								startActivity(new Intent(mContext,PlayGameActivity.class));
							}
						}).setNegativeButton("Bỏ qua", null).create();
				dialog.show();
			} else {
				PreferenceDb.SetCurrentKind(mContext, Constants.MUSIC_INTERNATIONAL);
				startActivity(new Intent(mContext,PlayGameActivity.class));
			}

			break;
		case R.id.buttonBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the slide-out animation applies whenever this screen
		// closes, including through buttonBack.
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}
}
