package com.dorrivo.app.musicquiz.activities;

import android.app.Activity;
import android.os.Bundle;

import com.dorrivo.app.musicquiz.utils.Audio;

/**
 * Common base for the app's activities; it hands Audio the context its sounds play in.
 */
public class BaseActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Audio.init(this);
    }
}
