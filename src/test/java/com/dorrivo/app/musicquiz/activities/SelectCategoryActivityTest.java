/*
 * Robolectric tests for the category screen, which the launch intent opens. Clicking a category
 * stores its kind in PreferenceDb and starts PlayGameActivity; a finished kind first asks whether
 * to play it again. After a pause and resume, the selected kind's disk spins. Tests check the
 * stored kind and level, the intent started next and the animation attached to each disk view.
 */
package com.dorrivo.app.musicquiz.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dorrivo.app.musicquiz.R;
import com.dorrivo.app.musicquiz.database.PreferenceDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SelectCategoryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void tellTheHostAboutSounds() {
        // Robolectric's MediaPlayer shadow needs media info before it can play a clip; each clip
        // here lasts 3000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private void click(SelectCategoryActivity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs everything already posted to the main looper, so the click's intent and dialog
        // are in place before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensTheCategoryScreen() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher named in the manifest must be this screen, and both category buttons must
        // be visible.
        assertEquals(SelectCategoryActivity.class.getName(), launch.getComponent().getClassName());
        SelectCategoryActivity activity = Robolectric.buildActivity(SelectCategoryActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.nhacvn).isShown());
        assertTrue(activity.findViewById(R.id.nhacqt).isShown());
    }

    @Test
    public void pickingACategoryStoresItsKindOpensTheGameAndSpinsItsDisk() {
        // Level 1 of kind 1 is stored first, so the game this click opens must show "2".
        PreferenceDb.SetCurrentLevel(context, 1, 1);
        ActivityController<SelectCategoryActivity> controller = Robolectric.buildActivity(SelectCategoryActivity.class).setup();
        SelectCategoryActivity activity = controller.get();

        click(activity, R.id.nhacqt);
        assertEquals(1, PreferenceDb.GetCurrentKind(context));
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayGameActivity.class.getName(), game.getComponent().getClassName());
        PlayGameActivity play = Robolectric.buildActivity(PlayGameActivity.class, game).setup().get();
        assertEquals("2", play.<android.widget.TextView>findViewById(R.id.textLevel).getText().toString());
        // The pause and resume let the screen set its disk animation afresh: kind 1 spins disk2
        // and leaves disk1 still, and kind 2 does the reverse.
        controller.pause().resume();
        assertNotNull(activity.findViewById(R.id.disk2).getAnimation());
        assertNull(activity.findViewById(R.id.disk1).getAnimation());

        click(activity, R.id.nhacvn);
        assertEquals(2, PreferenceDb.GetCurrentKind(context));
        controller.pause().resume();
        assertNotNull(activity.findViewById(R.id.disk1).getAnimation());
        assertNull(activity.findViewById(R.id.disk2).getAnimation());
    }

    @Test
    public void aFinishedCategoryAsksBeforeItIsReplayed() {
        PreferenceDb.SetCurrentKind(context, 1);
        // Kind 2 at level 3 is past its last question, so clicking it must bring the
        // text_finish_cat dialog.
        PreferenceDb.SetCurrentLevel(context, 2, 3);
        SelectCategoryActivity activity = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();

        click(activity, R.id.nhacvn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.text_finish_cat), shadowOf(dialog).getMessage().toString());
        // The negative button keeps level 3 and stored kind 1 and starts no activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, PreferenceDb.GetCurrentLevel(context, 2));
        assertEquals(1, PreferenceDb.GetCurrentKind(context));
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.nhacvn);
        // The positive button resets kind 2 to level 0, stores kind 2 and starts the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PreferenceDb.GetCurrentLevel(context, 2));
        assertEquals(2, PreferenceDb.GetCurrentKind(context));
        assertEquals(PlayGameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheCategoryScreen() {
        SelectCategoryActivity activity = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        // The back button alone must finish the screen.
        click(activity, R.id.buttonBack);
        assertTrue(activity.isFinishing());
    }
}
