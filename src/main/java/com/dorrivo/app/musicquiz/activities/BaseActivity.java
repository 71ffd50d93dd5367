package com.dorrivo.app.musicquiz.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * Common base for the app's activities; it only forwards onCreate to the platform.
 */
public class BaseActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
