/*
 * Builds the question database from the assets script and checks where each kind runs out.
 * getQuestion's 0-based level, and Utility.isFinishedCategory reading the stored level, must agree
 * on the same limit.
 */
package com.dorrivo.app.musicquiz.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorrivo.app.musicquiz.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachKindEndsAtItsLastQuestionAndIsFinishedExactlyThere() throws Exception {
        DataBaseHelper database = new DataBaseHelper(context);
        database.createDataBase();
        database.openDataBase();
        // Each kind has three questions: level 2 gives the third, and level 3 gives null.
        assertEquals("IMAGINE", database.getQuestion(2, 1).Answer);
        assertNull(database.getQuestion(3, 1));
        assertEquals("NOIVONGTAYLON", database.getQuestion(2, 2).Answer);
        assertNull(database.getQuestion(3, 2));

        PreferenceDb.SetCurrentLevel(context, 1, 2);
        // A kind is finished exactly when its stored level equals its question count, 3; stored
        // levels are kept apart for each kind.
        assertFalse(Utility.isFinishedCategory(context, 1));
        PreferenceDb.SetCurrentLevel(context, 1, 3);
        assertTrue(Utility.isFinishedCategory(context, 1));
        assertFalse(Utility.isFinishedCategory(context, 2));
        PreferenceDb.SetCurrentLevel(context, 2, 3);
        assertTrue(Utility.isFinishedCategory(context, 2));
    }
}
