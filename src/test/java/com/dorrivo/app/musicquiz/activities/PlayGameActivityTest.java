/*
 * Robolectric tests for the game screen. Each test stores a kind and a level in PreferenceDb, then
 * builds a PlayGameActivity. It taps pool buttons, answer cells and screen buttons, and moves the
 * paused main looper's clock forward. It then checks texts, background drawable ids, cell states
 * and the diamonds and levels stored back in preferences. The answer and pool layouts hold rows of
 * buttons, and the helpers flatten them into lists in row order.
 */
package com.dorrivo.app.musicquiz.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrivo.app.musicquiz.R;
import com.dorrivo.app.musicquiz.custom.AnswerCharacterButton;
import com.dorrivo.app.musicquiz.custom.AnswerLayout;
import com.dorrivo.app.musicquiz.custom.CharacterButton;
import com.dorrivo.app.musicquiz.custom.CharacterButton.STATUS_BUTTON_CHARACTER;
import com.dorrivo.app.musicquiz.custom.PoolCharacterButton;
import com.dorrivo.app.musicquiz.custom.PoolLayout;
import com.dorrivo.app.musicquiz.database.PreferenceDb;
import com.dorrivo.app.musicquiz.database.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {
    /**
     * Tests that expect 100 diamonds at the start rely on each test getting fresh preferences from
     * Robolectric's new application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void tellTheHostAboutSounds() {
        // Long clips: Robolectric moves its clock on by a turn of the spinning picture at each start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    // Kind 1 holds YESTERDAY (song), ADELE (artist), IMAGINE; kind 2 DIEMXUA, MYTAM, NOIVONGTAYLON.
    private PlayGameActivity startGame(int kind, int level) {
        // The tests expect the activity to read kind and level from preferences at setup, so both
        // are stored first; level is 0-based and shown plus one, so level 1 shows "2".
        PreferenceDb.SetCurrentKind(context, kind);
        PreferenceDb.SetCurrentLevel(context, kind, level);
        return Robolectric.buildActivity(PlayGameActivity.class).setup().get();
    }

    private static void idle(long millis) {
        // Runs every posted task that falls due within millis on the paused main looper, such as
        // the progress bar's timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(View view) {
        view.performClick();
        // idle(0) runs the work the click posted for now, so the assertions that follow see its
        // effect.
        idle(0);
    }

    private static void clickDialog(int which) {
        // which is a DialogInterface button constant, such as BUTTON_POSITIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle(0);
    }

    private static String text(PlayGameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(PlayGameActivity activity, int id) {
        // Gives the resource id the background was inflated from, so drawables are compared by id
        // and not by pixels.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    private static <T extends CharacterButton> List<T> cells(PlayGameActivity activity, int layoutId) {
        ViewGroup layout = activity.findViewById(layoutId);
        List<T> cells = new ArrayList<>();
        for (int row = 0; row < layout.getChildCount(); row++) {
            ViewGroup rowLayout = (ViewGroup) layout.getChildAt(row);
            for (int i = 0; i < rowLayout.getChildCount(); i++)
                cells.add((T) rowLayout.getChildAt(i));
        }
        return cells;
    }

    private static List<AnswerCharacterButton> answer(PlayGameActivity activity) {
        return cells(activity, R.id.answerBox);
    }

    private static String letters(List<? extends CharacterButton> cells) {
        StringBuilder letters = new StringBuilder();
        for (CharacterButton cell : cells)
            letters.append(cell.orginalChar);
        return letters.toString();
    }

    private static void pick(PlayGameActivity activity, char c) {
        click(activity.<PoolLayout>findViewById(R.id.poolLayout).getButtonOfChar(c));
    }

    private static void fillEmptyCellsRight(PlayGameActivity activity) {
        // Only CLOSE cells get their own letter, so OPEN or LOCK cells keep what they hold.
        for (AnswerCharacterButton cell : answer(activity))
            if (cell.status == STATUS_BUTTON_CHARACTER.CLOSE)
                pick(activity, cell.orginalChar);
    }

    private static String latestAlertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aRoundShowsTheQuestionOfTheStoredKindAndLevelAndPlaysItsClip() {
        // Level 1 of kind 1 is its second question, the artist ADELE; the international label is
        // expected for kind 1 and the Vietnamese one for kind 2.
        PlayGameActivity activity = startGame(1, 1);
        assertEquals("2", text(activity, R.id.textLevel));
        assertEquals(Question.CATEGORY_ARTIST, text(activity, R.id.category_text));
        assertEquals("QUỐC TẾ", text(activity, R.id.theloai));
        assertEquals("100", text(activity, R.id.currentDiamondTextView));
        assertEquals("ADELE", letters(answer(activity)));
        for (AnswerCharacterButton cell : answer(activity))
            assertEquals("", cell.getText().toString());
        assertEquals(R.drawable.button_pause, background(activity, R.id.buttonPlayPause));

        assertEquals("VIỆT NAM", text(startGame(2, 0), R.id.theloai));
    }

    @Test
    public void playPauseStopsAndGoesOnAndTheBarCountsTheTimeLeft() {
        PlayGameActivity activity = startGame(1, 0);
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        int start = bar.getProgress();
        idle(6000);
        int left = bar.getProgress();
        // The test expects 6000 ms to take about 10 off the bar, within 1; while paused, 1000 ms
        // leaves the bar unchanged.
        assertEquals(start - 10, left, 1);

        click(activity.findViewById(R.id.buttonPlayPause));
        assertEquals(R.drawable.button_play, background(activity, R.id.buttonPlayPause));
        idle(1000);
        assertEquals(left, bar.getProgress());

        click(activity.findViewById(R.id.buttonPlayPause));
        assertEquals(R.drawable.button_pause, background(activity, R.id.buttonPlayPause));
        idle(6000);
        assertEquals(left - 10, bar.getProgress(), 1);
    }

    @Test
    public void aRightAnswerPaysFiveMovesTheLevelOnAndTheResultButtonBringsTheNextRound() {
        PlayGameActivity activity = startGame(1, 0);
        List<AnswerCharacterButton> answer = answer(activity);
        List<PoolCharacterButton> pool = cells(activity, R.id.poolLayout);
        PoolCharacterButton first = pool.get(0);
        // Tapping a pool button copies its letter into the first answer cell and closes that
        // button; tapping the cell returns the letter to the pool.
        click(first);
        assertEquals(STATUS_BUTTON_CHARACTER.OPEN, answer.get(0).status);
        assertEquals(first.displayChar, answer.get(0).displayChar);
        assertEquals(STATUS_BUTTON_CHARACTER.CLOSE, first.status);
        click(answer.get(0));
        assertEquals(STATUS_BUTTON_CHARACTER.CLOSE, answer.get(0).status);
        assertEquals(STATUS_BUTTON_CHARACTER.OPEN, first.status);

        // After the undo every cell is CLOSE, so this spells YESTERDAY: 100 + 5 = 105 diamonds,
        // and the level goes from 0 to 1.
        fillEmptyCellsRight(activity);
        assertEquals(105, PreferenceDb.GetUserDiamond(context));
        assertEquals(1, PreferenceDb.GetCurrentLevel(context, 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonRight).getVisibility());
        assertEquals(R.drawable.button_right, background(activity, R.id.buttonRight));

        // The result button leads to the next round once a 1000 ms idle has passed, and
        // contentPlus is then gone.
        click(activity.findViewById(R.id.buttonRight));
        idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.contentPlus).getVisibility());
        assertEquals("2", text(activity, R.id.textLevel));
        assertEquals("ADELE", letters(answer(activity)));
    }

    @Test
    public void aFullWrongAnswerShowsTheWrongStateAndTheResultButtonKeepsTheRound() {
        PlayGameActivity activity = startGame(1, 0);
        List<AnswerCharacterButton> answer = answer(activity);
        // Cell i gets the letter of cell i + 1, wrapping round, so YESTERDAY is filled as
        // ESTERDAYY: the box is full but wrong, and no diamonds or level change.
        for (int i = 0; i < answer.size(); i++)
            pick(activity, answer.get((i + 1) % answer.size()).orginalChar);
        AnswerLayout answerBox = activity.findViewById(R.id.answerBox);
        assertTrue(answerBox.isPickedFull());
        assertFalse(answerBox.isRightAnswer());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonRight).getVisibility());
        assertEquals(R.drawable.button_wrong, background(activity, R.id.buttonRight));
        assertEquals(100, PreferenceDb.GetUserDiamond(context));
        assertEquals(0, PreferenceDb.GetCurrentLevel(context, 1));

        click(activity.findViewById(R.id.buttonRight));
        idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.contentPlus).getVisibility());
        assertEquals("1", text(activity, R.id.textLevel));
        // The same first cell object shows that the round was kept and not rebuilt.
        assertSame(answer.get(0), answer(activity).get(0));
    }

    @Test
    public void aHintCostsTwoLocksARightLetterThatCountsInTheAnswerAndWithTooFewDiamondsOnlyAlerts() {
        PlayGameActivity activity = startGame(2, 0);
        // Kind 2, level 0 is DIEMXUA; a hint costs 2 (100 to 98) and locks exactly one cell on its
        // right letter.
        click(activity.findViewById(R.id.buttonHint));
        assertEquals(98, PreferenceDb.GetUserDiamond(context));
        assertEquals("98", text(activity, R.id.currentDiamondTextView));
        int locked = 0;
        for (AnswerCharacterButton cell : answer(activity))
            if (cell.status == STATUS_BUTTON_CHARACTER.LOCK && cell.displayChar == cell.orginalChar)
                locked++;
        assertEquals(1, locked);
        fillEmptyCellsRight(activity);
        assertEquals(R.drawable.button_right, background(activity, R.id.buttonRight));
        // The locked letter still counts toward the answer: 98 + 5 = 103.
        assertEquals(103, PreferenceDb.GetUserDiamond(context));

        // GetUserDiamond then reads 1, so UpdateUserDiamond sets the count rather than adding to
        // it.
        PreferenceDb.UpdateUserDiamond(context, 1);
        PlayGameActivity poor = startGame(2, 0);
        // With 1 diamond, fewer than the 2 a hint costs, the test expects only the alert: no
        // charge and no locked cell.
        click(poor.findViewById(R.id.buttonHint));
        assertEquals(context.getString(R.string.not_enough_diamond), latestAlertMessage());
        assertEquals(1, PreferenceDb.GetUserDiamond(context));
        for (AnswerCharacterButton cell : answer(poor))
            assertEquals(STATUS_BUTTON_CHARACTER.CLOSE, cell.status);
    }

    @Test
    public void aHintTakesItsLetterBackFromACellWhereItSitsWrongly() {
        PlayGameActivity activity = startGame(1, 0);
        List<AnswerCharacterButton> answer = answer(activity);
        // Letters the pool holds beyond the answer; the two swapped letters must not be among them.
        StringBuilder spare = new StringBuilder();
        List<PoolCharacterButton> pool = cells(activity, R.id.poolLayout);
        for (PoolCharacterButton button : pool)
            spare.append(button.displayChar);
        // Deleting one copy of each answer letter leaves in spare only the pool's extra letters.
        for (AnswerCharacterButton cell : answer)
            spare.deleteCharAt(spare.indexOf(String.valueOf(cell.orginalChar)));
        int h = -1, w = -1;
        // Picks the first pair of different letters that spare lacks, so the hint's letter can
        // come only from a wrongly filled cell; w < 0 ends both loops once a pair is found.
        for (int i = 0; i < answer.size() && w < 0; i++)
            for (int j = i + 1; j < answer.size() && w < 0; j++) {
                char c = answer.get(i).orginalChar, d = answer.get(j).orginalChar;
                if (c != d && spare.indexOf(String.valueOf(c)) < 0 && spare.indexOf(String.valueOf(d)) < 0) {
                    h = i;
                    w = j;
                }
            }
        for (int i = 0; i < answer.size(); i++)
            pick(activity, answer.get(i == h ? w : i == w ? h : i).orginalChar);

        click(activity.findViewById(R.id.buttonHint));
        // Either swapped cell may be the one hinted; the other must be CLOSE again, having given
        // its letter back.
        AnswerCharacterButton hinted = answer.get(h).status == STATUS_BUTTON_CHARACTER.LOCK ? answer.get(h) : answer.get(w);
        AnswerCharacterButton left = hinted == answer.get(h) ? answer.get(w) : answer.get(h);
        assertEquals(STATUS_BUTTON_CHARACTER.LOCK, hinted.status);
        assertEquals(hinted.orginalChar, hinted.displayChar);
        assertEquals(STATUS_BUTTON_CHARACTER.CLOSE, left.status);
    }

    @Test
    public void skipAsksThenTakesTenAndMovesOnAndWithTooFewDiamondsOnlyAlerts() {
        PlayGameActivity activity = startGame(1, 0);
        click(activity.findViewById(R.id.button_next));
        // The warning is next_warning formatted with the price of 10; cancelling leaves diamonds
        // and level as they were.
        assertEquals(String.format(context.getString(R.string.next_warning), 10), latestAlertMessage());
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(100, PreferenceDb.GetUserDiamond(context));
        assertEquals(0, PreferenceDb.GetCurrentLevel(context, 1));

        click(activity.findViewById(R.id.button_next));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming costs 10 (100 to 90) and moves from level 0 to 1, which shows "2" and ADELE.
        assertEquals(90, PreferenceDb.GetUserDiamond(context));
        assertEquals(1, PreferenceDb.GetCurrentLevel(context, 1));
        assertEquals("2", text(activity, R.id.textLevel));
        assertEquals("ADELE", letters(answer(activity)));

        PreferenceDb.UpdateUserDiamond(context, 9);
        PlayGameActivity poor = startGame(1, 0);
        // 9 diamonds is below the price of 10, so the test expects only the alert.
        click(poor.findViewById(R.id.button_next));
        assertEquals(context.getString(R.string.not_enough_diamond), latestAlertMessage());
        assertEquals(9, PreferenceDb.GetUserDiamond(context));
        assertEquals(0, PreferenceDb.GetCurrentLevel(context, 1));
    }

    @Test
    public void deleteGivesEveryOpenLetterBackToThePool() {
        PlayGameActivity activity = startGame(1, 0);
        click(activity.findViewById(R.id.buttonHint));
        List<AnswerCharacterButton> answer = answer(activity);
        pick(activity, answer.get(0).orginalChar);
        pick(activity, answer.get(1).orginalChar);
        // One hint lock and two picks come first; delete must empty the picked cells but keep the
        // lock.
        click(activity.findViewById(R.id.buttonDelete));
        int open = 0, locked = 0;
        for (AnswerCharacterButton cell : answer) {
            if (cell.status == STATUS_BUTTON_CHARACTER.OPEN) open++;
            if (cell.status == STATUS_BUTTON_CHARACTER.LOCK) locked++;
        }
        assertEquals(0, open);
        assertEquals(1, locked);
        int free = 0;
        List<PoolCharacterButton> pool = cells(activity, R.id.poolLayout);
        for (PoolCharacterButton button : pool)
            if (button.status == STATUS_BUTTON_CHARACTER.OPEN) free++;
        // Only one pool button stays closed, matching the single locked cell.
        assertEquals(pool.size() - 1, free);
    }

    @Test
    public void askFriendsSharesTheQuestionsLinkWithATitleForSongOrArtist() {
        PlayGameActivity song = startGame(1, 0);
        click(song.findViewById(R.id.askButton));
        // The started activity is a chooser whose EXTRA_INTENT holds the ACTION_SEND share.
        Intent share = shadowOf(song).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(context.getString(R.string.doan_bai_hat_nao)));
        // The shared text opens with the song title string for a song question and the artist
        // string for an artist question, and ends with the clip's link.
        assertTrue(text, text.endsWith("musicquiz?filename=clip1.wav"));

        PlayGameActivity artist = startGame(1, 1);
        click(artist.findViewById(R.id.askButton));
        share = shadowOf(artist).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(context.getString(R.string.doan_ca_si_nao)));
    }

    @Test
    public void aFinishedCategoryShowsItsPopupWhoseBackClosesTheGame() {
        // Kind 2 has three questions (levels 0 to 2), so level 3 is finished and the popup shows
        // at start.
        PlayGameActivity activity = startGame(2, 3);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        click(popup.findViewById(R.id.buttonBack));
        assertFalse(popup.isShowing());
        assertTrue(activity.isFinishing());

        // With the popup backed out of, play/pause has no clip and does nothing.
        PlayGameActivity left = startGame(2, 3);
        ShadowDialog.getLatestDialog().cancel();
        click(left.findViewById(R.id.buttonPlayPause));
        assertEquals(R.drawable.button_play, background(left, R.id.buttonPlayPause));
    }

    @Test
    public void backStopsTheClipAndClosesTheGame() {
        PlayGameActivity activity = startGame(1, 0);
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        // After back the test expects the play drawable and a bar that stays still over 1000 ms.
        click(activity.findViewById(R.id.buttonBack));
        assertTrue(activity.isFinishing());
        assertEquals(R.drawable.button_play, background(activity, R.id.buttonPlayPause));
        int left = bar.getProgress();
        idle(1000);
        assertEquals(left, bar.getProgress());
    }

    @Test
    public void progressLastsAcrossScreens() {
        fillEmptyCellsRight(startGame(1, 0));
        // Built with no startGame, the screen still shows the 105 diamonds and level "2" stored by
        // the first game.
        PlayGameActivity again = Robolectric.buildActivity(PlayGameActivity.class).setup().get();
        assertEquals("105", text(again, R.id.currentDiamondTextView));
        assertEquals("2", text(again, R.id.textLevel));
        assertEquals(0, PreferenceDb.GetCurrentLevel(context, 2));
        assertEquals(1, PreferenceDb.GetCurrentKind(context));

        // Device id and user id are stored and read back through PreferenceDb.
        assertFalse(PreferenceDb.HasDeviceId(context));
        PreferenceDb.SetDeviceId(context, "device-1");
        PreferenceDb.SetUserId(context, 7);
        assertEquals("device-1", PreferenceDb.GetDeviceId(context));
        assertEquals(7, PreferenceDb.GetUserId(context));
    }

    @Test
    public void everyRoundChangeGoesOnWhetherAnInterstitialShowsOrNot() {
        // Thirty skips at 10 each cost exactly 300, so the last skip starts with 10 diamonds, just
        // enough.
        PreferenceDb.UpdateUserDiamond(context, 300);
        PlayGameActivity activity = startGame(1, 0);
        assertTrue(activity.findViewById(R.id.adView).isShown());
        // About one change in four shows the interstitial first; thirty changes all reach the next round.
        for (int i = 0; i < 30; i++) {
            // Setting the level to 0 or 1 each pass keeps kind 1 below its last question, so the
            // next round shows "2" or "3".
            PreferenceDb.SetCurrentLevel(context, 1, i % 2);
            click(activity.findViewById(R.id.button_next));
            clickDialog(DialogInterface.BUTTON_POSITIVE);
            assertEquals(String.valueOf(i % 2 + 2), text(activity, R.id.textLevel));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenShotIsABitmapOfTheGameArea() {
        PlayGameActivity activity = startGame(1, 0);
        View container = activity.findViewById(R.id.container);
        Bitmap shot = activity.getScreenShotBitmap();
        assertEquals(container.getWidth(), shot.getWidth());
        assertEquals(container.getHeight(), shot.getHeight());
        // The corner pixel must differ from the bottom-middle pixel, so the bitmap is not one flat
        // colour.
        assertNotEquals(shot.getPixel(0, 0), shot.getPixel(shot.getWidth() / 2, shot.getHeight() - 1));
    }
}
