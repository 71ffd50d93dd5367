/*
 * Checks PoolLayout.setAnswerCharacters on three answer lengths. The flattened pool is padded past
 * the answer to the next multiple of three, always in three rows, and holds every answer letter as
 * often as the answer does.
 */
package com.dorrivo.app.musicquiz.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoolLayoutTest {

    @Test
    public void poolIsPaddedToAMultipleOfThreeAndHoldsEveryAnswerLetter() {
        PoolLayout pool = new PoolLayout(RuntimeEnvironment.getApplication());
        for (String answer : new String[] {"MYTAM", "YESTERDAY", "NOIVONGTAYLON"}) {
            pool.setAnswerCharacters(answer);
            StringBuilder letters = new StringBuilder();
            for (int row = 0; row < pool.getChildCount(); row++) {
                ViewGroup rowLayout = (ViewGroup) pool.getChildAt(row);
                for (int i = 0; i < rowLayout.getChildCount(); i++)
                    letters.append(((PoolCharacterButton) rowLayout.getChildAt(i)).displayChar);
            }
            // Length n gives (n / 3 + 1) * 3 letters: 5 gives 6, 9 gives 12 (at least one extra),
            // and 13 gives 15.
            assertEquals(answer, (answer.length() / 3 + 1) * 3, letters.length());
            assertEquals(3, pool.getChildCount());
            for (char c : answer.toCharArray()) {
                int at = letters.indexOf(String.valueOf(c));
                assertTrue(answer + " lacks " + c, at >= 0);
                // Removing each letter once it is found makes repeated letters count, such as the
                // two Y of YESTERDAY.
                letters.deleteCharAt(at);
            }
        }
    }
}
