/*
 * Runs the music quiz screen, where the player hears a clip from the app's assets and spells the
 * answer by moving letters from a pool layout into an answer layout. startNewRound loads the
 * question for the stored level and kind from the database, fills both layouts and starts
 * playback; each pool tap then calls displayFinishStageIfAnswerRight, which awards diamonds and
 * advances the stored level on a right answer or shows the wrong marker once every slot is full.
 * Tapping the result button hides the overlay, and after a right answer finishRound moves on,
 * sometimes through an interstitial whose close starts the next round. Diamonds are kept both in
 * PreferenceDb and in the cached mDiamond field, and each change updates both.
 */
package com.dorrivo.app.musicquiz.activities;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivo.app.musicquiz.R;
import com.dorrivo.app.musicquiz.custom.AnswerCharacterButton;
import com.dorrivo.app.musicquiz.custom.AnswerLayout;
import com.dorrivo.app.musicquiz.custom.CharacterButton;
import com.dorrivo.app.musicquiz.custom.PoolCharacterButton;
import com.dorrivo.app.musicquiz.custom.PoolLayout;
import com.dorrivo.app.musicquiz.database.DataBaseHelper;
import com.dorrivo.app.musicquiz.database.PreferenceDb;
import com.dorrivo.app.musicquiz.database.Question;
import com.dorrivo.app.musicquiz.utils.Audio;
import com.dorrivo.app.musicquiz.utils.Constants;
import com.dorrivo.app.musicquiz.utils.Utility;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Random;

/**
 * Listens for clicks on its own controls (back, play/pause, result, hint, next, delete) through
 * onClick below, while letter taps go through the two listener fields.
 */
public class PlayGameActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "PlayGameActivity";
    /**
     * One of these drawables is chosen at random for each new round; the index comes from
     * nextInt(girls.length), so it always stays in range.
     */
    private int[] girls = {R.drawable.g1,R.drawable.g2,R.drawable.g3,R.drawable.g4,R.drawable.g5};

    private TextView mLevelTextView, mPlusDiamondTextView, mDiamondTextView, mCatTextView, mTheLoaiTextView, mButtonRight;
    private ImageView mGraphicImage;
    private LinearLayout mPlusDiamondLayout;
    private RelativeLayout mContentPlus;
    private ImageButton mButtonPlayPause, mButtonBack, mButtonDelete, mButtonHint;

    private PoolLayout mPoolLayout;
    private AnswerLayout mAnswerLayout;
    private AdView mAdView;
    private ProgressBar mProgressBar;

    private ShareButton mShareButton;
    private ShareLinkContent mShareContent;

    private DataBaseHelper mDatabase;
    private MediaPlayer mPlayer;
    private InterstitialAd mInterstitialAd;

    /**
     * Created when the activity is constructed, so mUpdateTimeTask runs on the UI thread and may
     * touch the progress bar.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    private Question mQuestion;

    /**
     * Cached diamond count, read from PreferenceDb in initViews; the hint and next checks read
     * this field, not the stored value.
     */
    private int mDiamond;

    /**
     * True once the current round is solved; it blocks hint and next until startNewRound clears
     * it.
     */
    private boolean mIsFinished = false;
    /**
     * True while the wrong-answer result is shown; finishRound then only hides the overlay so the
     * player keeps editing the same answer instead of advancing.
     */
    private boolean mIsWrongDisplay = false;

    /**
     * Handles taps on pool letters; only OPEN buttons react, and a letter moves only while the
     * answer layout still has room.
     */
    private View.OnClickListener poolOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            PoolCharacterButton btn = (PoolCharacterButton) v;
            if (btn.status == CharacterButton.STATUS_BUTTON_CHARACTER.OPEN) {
                Audio.play(R.raw.click,false);
                if(mAnswerLayout.canPickNewCharacter()) {
                    mAnswerLayout.pickPoolCharacterButton(btn);
                    // The answer is checked after every move, so filling the last slot immediately
                    // shows the right or wrong result.
                    displayFinishStageIfAnswerRight();
                }
            }
        }
    };

    /**
     * Handles taps on answer slots: an OPEN slot is deselected, which frees its letter, and no
     * answer check is run.
     */
    private View.OnClickListener answerOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            AnswerCharacterButton btn = (AnswerCharacterButton) v;
            if (btn.status == CharacterButton.STATUS_BUTTON_CHARACTER.OPEN) {
                Audio.play(R.raw.click,false);
                btn.deselect();
            }
        }
    };

    /**
     * Views must be bound in initViews before startNewRound, since the round setup writes into the
     * image, layouts, labels and share button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);

        setContentView(R.layout.activity_play_game);

        mContext = this;
		/* Init Views */
        initViews();
		/* Start Game */
        startNewRound();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs an app activation event with the Facebook SDK each time the screen comes to the
        // front.
        AppEventsLogger.activateApp(this);
    }

    /**
     * Binds every view, wires click listeners, loads the stored diamond count, starts the banner
     * and interstitial ads, and sets the category label.
     */
    private void initViews() {

        mGraphicImage = (ImageView) findViewById(R.id.rounded_image);

        mPoolLayout = (PoolLayout) findViewById(R.id.poolLayout);
        mPoolLayout.setOnclickListener(poolOnClick);

        mAnswerLayout = (AnswerLayout) findViewById(R.id.answerBox);
        mAnswerLayout.setOnclickListener(answerOnClick);

        mLevelTextView = (TextView) findViewById(R.id.textLevel);
        mCatTextView = (TextView) findViewById(R.id.category_text);

        mButtonPlayPause = (ImageButton) findViewById(R.id.buttonPlayPause);
        mButtonPlayPause.setOnClickListener(this);

        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        mDiamondTextView = (TextView) findViewById(R.id.currentDiamondTextView);
        mPlusDiamondTextView = (TextView) findViewById(R.id.plusDiamondTextView);
        mPlusDiamondLayout = (LinearLayout) findViewById(R.id.plusDiamondLayout);
        // The +diamond badge starts hidden and is only shown after a right answer.
        mPlusDiamondLayout.setVisibility(View.GONE);

        mDiamond = PreferenceDb.GetUserDiamond(mContext);
        mDiamondTextView.setText(mDiamond + "");

        mButtonBack = (ImageButton) findViewById(R.id.buttonBack);
        mButtonBack.setOnClickListener(this);

        mButtonRight = (TextView) findViewById(R.id.buttonRight);

        // Only sets the result button's click listener; clicks on it are handled in onClick.
        initButtonSwift();

        mContentPlus = (RelativeLayout) findViewById(R.id.contentPlus);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_unit_id));
        requestNewInterstitial();
        // When an interstitial closes, the next one is loaded and the new round starts here, which
        // is why startNewRoundWithAds does not start one itself after show().
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
                startNewRound();
            }
        });

        // The share button is restyled as a plain image button: its default text and icons are
        // cleared and the ask drawable becomes its background.
        mShareButton = (ShareButton)findViewById(R.id.askButton);
        mShareButton.setBackgroundResource(R.drawable.button_ask);
        mShareButton.setText("");
        mShareButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        mButtonDelete = (ImageButton)findViewById(R.id.buttonDelete);
        mButtonDelete.setOnClickListener(this);

        mButtonHint = (ImageButton)findViewById(R.id.buttonHint);
        mButtonHint.setOnClickListener(this);

        ImageButton buttonNext = (ImageButton) findViewById(R.id.button_next);
        buttonNext.setOnClickListener(this);

        mTheLoaiTextView = (TextView) findViewById(R.id.theloai);

        int theloai = PreferenceDb.GetCurrentKind(mContext);
        // The label depends only on whether the stored kind equals MUSIC_VIETNAMESE; every other
        // kind shows the second label.
        String strTheLoai = (theloai == Constants.MUSIC_VIETNAMESE)?"VIỆT NAM":"QUỐC TẾ";
        mTheLoaiTextView.setText(strTheLoai);

    }


    /**
     * Starts the next round either directly or by showing an interstitial; in the second case the
     * ad listener's onAdClosed starts the round later.
     */
    private void startNewRoundWithAds(){
        if(isShowInterstitial()){
            mInterstitialAd.show();
        }else
            startNewRound();
    }

    private boolean isShowInterstitial(){
        Random rand = new Random();
        // nextInt(4) returns 0 to 3, so on average one call in four picks an ad, and it is only
        // shown if one has finished loading.
        boolean showAds = (rand.nextInt(4) == 0);
        return (showAds && mInterstitialAd.isLoaded());
    }


    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Turns on the drawing cache for the container and returns the cached bitmap of it; the cache
     * stays enabled after the call.
     */
    public Bitmap getScreenShotBitmap(){
        LinearLayout container = (LinearLayout)findViewById(R.id.container);
        container.setDrawingCacheEnabled(true);
        return container.getDrawingCache();

    }

    /**
     * Hides the result button and the diamond overlay after the hide animation, and only starts a
     * new round when the last result was not wrong.
     */
    private void finishRound(){
        ((RelativeLayout.LayoutParams)mButtonRight.getLayoutParams()).rightMargin = 0;
        mButtonRight.setVisibility(View.INVISIBLE);

        mPlusDiamondLayout.setVisibility(View.INVISIBLE);
        mContentPlus.setVisibility(View.GONE);

        if(!mIsWrongDisplay)
            startNewRoundWithAds();
    }

    private void initButtonSwift(){
        mButtonRight.setOnClickListener(this);
    }

    /* Check the answer; award diamonds if right */
    public void displayFinishStageIfAnswerRight(){
        // Right answer: both layouts are disabled so no letter can move, diamonds and level are
        // saved, and the result button is shown.
        if(mAnswerLayout.isRightAnswer()){
            mIsWrongDisplay = false;
            Audio.play(R.raw.success,false);
            mButtonRight.setBackgroundResource(R.drawable.button_right);
            mIsFinished = true;

            mAnswerLayout.disable();
            mPoolLayout.disable();

            /* Increase diamond */
            mPlusDiamondTextView.setText("+5");
            mPlusDiamondLayout.setVisibility(View.VISIBLE);
            PreferenceDb.AddMoreUserDiamond(mContext, Constants.WIN_DIAMOND);
            // This stored total is shown at once, but the animator below rewrites the label on
            // every frame, counting up from the old cached value.
            mDiamondTextView.setText((PreferenceDb.GetUserDiamond(mContext))+"");

            /* Increase diamond animation */
            ValueAnimator animator = new ValueAnimator();
            // Start and end values are captured here, so the increment of mDiamond further down
            // does not change this animation.
            animator.setObjectValues(mDiamond,mDiamond + Constants.WIN_DIAMOND);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mDiamondTextView.setText(String.valueOf(animation.getAnimatedValue()));
                }
            });
            animator.setDuration(800);
            animator.start();

            // Keeps the cached count equal to the stored one that AddMoreUserDiamond just raised.
            mDiamond += Constants.WIN_DIAMOND;

            /* Update level for profile */
            int kind = PreferenceDb.GetCurrentKind(mContext);
            int level = PreferenceDb.GetCurrentLevel(mContext, kind);
            // The stored level is zero-based per kind; raising it here means the next
            // startNewRound loads the following question.
            PreferenceDb.SetCurrentLevel(mContext,kind,level+1);

            mContentPlus.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fly_up);
            mPlusDiamondLayout.startAnimation(anim);

            mButtonRight.setVisibility(View.VISIBLE);
            Animation rightAni = AnimationUtils.loadAnimation(mContext, R.anim.button_result_display);
            mButtonRight.startAnimation(rightAni);

            }else if(mAnswerLayout.isPickedFull()){
                mIsWrongDisplay = true;
                Audio.play(R.raw.wrong,false);
                mButtonRight.setBackgroundResource(R.drawable.button_wrong);

                mContentPlus.setVisibility(View.VISIBLE);
                mButtonRight.setVisibility(View.VISIBLE);
                Animation rightAni = AnimationUtils.loadAnimation(mContext, R.anim.button_result_display);
                mButtonRight.startAnimation(rightAni);
            }
    }

    /* Generate new round */
    private void startNewRound() {
        // Cleared first so hint and next work again in the new round.
        mIsFinished = false;

        /* Check game is available or not */
        int kind = PreferenceDb.GetCurrentKind(mContext);

        // When the category is done the popup is the only way out here; its back button closes
        // both the popup and this activity.
        if(Utility.isFinishedCategory(mContext, kind)){
            /* game is finished */
            final Dialog finishDialog = new Dialog(mContext);

            // transparent dialog background
            finishDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // use the finished-category popup layout
            finishDialog.setContentView(R.layout.popup_finish_category);

            TextView back = (TextView) finishDialog.findViewById(R.id.buttonBack);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishDialog.dismiss();
                    finish();
                }
            });

            finishDialog.show();

        }else {

            /* Select random girl image to display */
            Random rand = new Random();
            int index = rand.nextInt(girls.length);
            mGraphicImage.setImageResource(girls[index]);

            Animation anim = AnimationUtils.loadAnimation(mContext,R.anim.rotate_anim );
            mGraphicImage.startAnimation(anim );

            /* Get current level */
            int level = PreferenceDb.GetCurrentLevel(mContext,kind);
            // Stored levels start at 0, so level 0 is shown as 1.
            mLevelTextView.setText((level+1) + "");

            /* Init database & get new question */
            mDatabase = new DataBaseHelper(mContext);
            try {
                mDatabase.createDataBase();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (mDatabase != null) {
                mDatabase.openDataBase();
            }

            // The question is looked up by the stored level and kind; when none is returned,
            // nothing below runs and the layouts, share content and audio keep their previous
            // state.
            mQuestion = mDatabase.getQuestion(level, kind);
            mDatabase.close();
            if (mQuestion != null) {

                /* Set up share content */
                mShareContent = new ShareLinkContent.Builder()
                        .setContentTitle(mQuestion.Type.equals(Question.CATEGORY_SONG) ? getResources().getString(R.string.doan_bai_hat_nao)
                                        : getResources().getString(R.string.doan_ca_si_nao))
                        .setContentDescription("Music Quiz")
                        .setContentUrl(Uri.parse(Constants.PREFIX_MUSIC_PLAYER + mQuestion.GamePath))
                        .setImageUrl(Uri.parse(Constants.HEADER_IMAGE_URL))
                        .build();
                mShareButton.setShareContent(mShareContent);

                mCatTextView.setText(mQuestion.Type);
                // Both layouts get the same upper-cased answer, so pool letters and answer slots
                // compare in one case.
                mPoolLayout.setAnswerCharacters(mQuestion.Answer.toUpperCase());
                mAnswerLayout.setAnswerCharacters(mQuestion.Answer.toUpperCase());
                // Audio setup comes last, once mQuestion holds the new GamePath.
                initAudio();
            }
        }
    }

    /**
     * Needs a prepared, non-null mPlayer; progress updates start 100 ms later and repeat until
     * stop or pause removes them.
     */
    public void play() {
		/* Start playing audio */
        mPlayer.start();
		/* Start updating progress bar */
        mHandler.postDelayed(mUpdateTimeTask,100);
		/* Change play button image */
        mButtonPlayPause.setBackgroundResource(R.drawable.button_pause);
    }

    /**
     * Removes the progress task before stopping, so the runnable cannot read a player that
     * releaseAudio then frees; after stop the player has to be prepared again before it can start.
     */
    public void stop() {
		/* Change play button image */
        mButtonPlayPause.setBackgroundResource(R.drawable.button_play);
		/* Stop update progress bar */
        mHandler.removeCallbacks(mUpdateTimeTask);
		/* Stop playing audio */
        if (mPlayer != null)
            mPlayer.stop();

    }

    /**
     * Frees the current player; initAudio calls it before each new clip and finish calls it on
     * exit, and mPlayer is null afterwards.
     */
    public void releaseAudio() {
        if(mPlayer != null){
            if(mPlayer.isPlaying())
                stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Shows remaining time rather than elapsed: with duration 30000 ms and position 7500 ms, 7500
     * * 100 / 30000 = 25, so the bar is set to 75.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            long duration = mPlayer.getDuration();
            long currentDuration = mPlayer.getCurrentPosition();
            mProgressBar.setProgress(100-(int)(currentDuration * 100.0f / duration));
            // Reposts itself every 100 ms; only removeCallbacks in pause or stop ends the loop.
            mHandler.postDelayed(this, 100);
        }

    };

    public void initAudio(){
        releaseAudio();
        try {
            mPlayer = new MediaPlayer();
            // The clip is packed in the app assets under music/, so the player reads it through
            // the asset's file descriptor with its start offset and length.
            AssetFileDescriptor descriptor = getAssets().openFd("music/"+mQuestion.GamePath);
            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor is closed once setDataSource has been given its file descriptor,
            // offset and length.
            descriptor.close();
            // At the end of the clip playback is paused, the bar shows full time again and the
            // position goes back to 0, so the next play repeats the clip from the start.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    pause();
                    mProgressBar.setProgress(100);
                    mPlayer.seekTo(0);
                }

            });
            mProgressBar.setProgress(100);
            // prepare blocks until the player is ready, then play starts the clip at once; an
            // IOException from opening the asset or preparing is only logged.
            mPlayer.prepare();
            play();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Unlike stop, pause keeps the player prepared so play can resume it; it needs a non-null
     * mPlayer.
     */
    private void pause(){
        mPlayer.pause();
		/* Stop update progress bar */
        mHandler.removeCallbacks(mUpdateTimeTask);
        mButtonPlayPause.setBackgroundResource(R.drawable.button_play);
    }

    @Override
    public void onClick(View v) {

        // Every button click plays the click sound, including taps that then do nothing.
        Audio.play(R.raw.click, false);

        switch (v.getId()) {

            case R.id.buttonBack:
                finish();
                break;

            case R.id.buttonPlayPause:
                // With no question loaded there is no player, and the tap does nothing.
                if (mPlayer == null)
                    break;
                if (mPlayer.isPlaying())
                    pause();
                else
                    play();
                break;

            // Hides the result: after a right answer the diamond badge flies down too, and once
            // the hide animation ends finishRound decides whether a new round starts.
            case R.id.buttonRight:
                if(!mIsWrongDisplay) {
                    Animation anim = AnimationUtils.loadAnimation(mContext,R.anim.fly_down );
                    mPlusDiamondLayout.startAnimation(anim );
                }
                mButtonRight.setVisibility(View.VISIBLE);
                Animation rightAni = AnimationUtils.loadAnimation(mContext, R.anim.button_result_hide);
                rightAni.setAnimationListener(new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mContentPlus.setVisibility(View.GONE);
                        finishRound();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mButtonRight.startAnimation(rightAni);
                break;

            // Hint and next are ignored once the round is solved, so no diamonds are spent on a
            // finished question.
            case R.id.buttonHint:
                if(!mIsFinished)
                    clickHint();
                break;

            case R.id.button_next:
                if(!mIsFinished)
                    clickNext();
                break;

            case R.id.buttonDelete:
                // Clears every placed letter; this runs even after a right answer, when the
                // layouts are disabled.
                mAnswerLayout.removeAllAnswer();
                break;
        }
    }

    /**
     * Skipping costs NEXT_DIAMOND and only happens after the player confirms; the decline button
     * has no listener and just closes the dialog.
     */
    public void clickNext(){
        if(mDiamond >= Constants.NEXT_DIAMOND){
            AlertDialog diaBox = new AlertDialog.Builder(mContext)
                .setMessage(String.format(getResources().getString(R.string.next_warning), Constants.NEXT_DIAMOND))
                .setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The cost is taken from both the cached count and the stored one, then
                        // the level is raised just as after a right answer, so the skipped
                        // question is not asked again.
                        mDiamond -= Constants.NEXT_DIAMOND;
                        PreferenceDb.AddMoreUserDiamond(mContext,-Constants.NEXT_DIAMOND);
                        mDiamondTextView.setText(Integer.toString(mDiamond));

                        int kind = PreferenceDb.GetCurrentKind(mContext);
                        int level = PreferenceDb.GetCurrentLevel(mContext,kind);
                        PreferenceDb.SetCurrentLevel(mContext, kind, level + 1);
                        dialog.dismiss();
                        startNewRoundWithAds();
                    }
                })
                .setNegativeButton("Từ chối", null)
                .create();
            diaBox.show();

        }else{
            // Shown when the cached count is below NEXT_DIAMOND; the OK listener is empty, so the
            // button only closes the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

            alertDialog.setMessage(getResources().getString(R.string.not_enough_diamond));
            alertDialog.show();
        }
    }

    /**
     * Places one correct letter for HINT_DIAMOND diamonds; the cost is taken before getHintButton
     * is called, so it is charged even when that returns null.
     */
    public void clickHint(){
        if(mDiamond >= Constants.HINT_DIAMOND){
            mDiamond -= Constants.HINT_DIAMOND;
            PreferenceDb.AddMoreUserDiamond(mContext,-Constants.HINT_DIAMOND);

            mDiamondTextView.setText(Integer.toString(mDiamond));

            AnswerCharacterButton hintButton = mAnswerLayout.getHintButton();
            if(hintButton != null){

                // An open letter already sitting in the hint slot is deselected first to free the
                // slot for the correct one.
                if(hintButton.status == CharacterButton.STATUS_BUTTON_CHARACTER.OPEN)
                    hintButton.deselect();

                // The correct letter is taken from the pool when a free button holding it exists.
                PoolCharacterButton poolBtn = mPoolLayout.getButtonOfChar(hintButton.orginalChar);
                if(poolBtn != null)
                    mAnswerLayout.pickPoolCharacterButtonToAnswerButton(hintButton, poolBtn);
                else
                {
                    // Otherwise the letter must already sit in a wrong slot: that slot is
                    // deselected and its linked pool button is moved into the hint slot.
                    AnswerCharacterButton wrongButton = mAnswerLayout.getWrongButtonOfChar(hintButton.orginalChar);
                    if(wrongButton != null){
                        PoolCharacterButton rightPoolButton = wrongButton.linkButton;
                        wrongButton.deselect();
                        mAnswerLayout.pickPoolCharacterButtonToAnswerButton(hintButton, rightPoolButton);
                    }
                }
            }
            // The hint may complete the answer, so the result check runs here just as it does
            // after a pool tap.
            displayFinishStageIfAnswerRight();
        }else{
            // Same not-enough-diamonds message as for next, shown when the cached count is below
            // HINT_DIAMOND.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

            alertDialog.setMessage(getResources().getString(R.string.not_enough_diamond));
            alertDialog.show();
        }
    }

    @Override
    public void finish() {
        // Audio stops and is released before the activity closes, so playback and progress updates
        // end with the screen; stop skips the player call when mPlayer is null.
        stop();
        releaseAudio();
        super.finish();
        // The exit transition is set after super.finish so it applies to leaving this screen.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }


}
