/*
 * Answers two questions for the game flow: whether a kind's stored level has run past that kind's
 * last question in the question database, and which shuffled letters a round offers for an answer.
 */
package com.dorrivo.app.musicquiz.utils;

import android.content.Context;

import com.dorrivo.app.musicquiz.database.DataBaseHelper;
import com.dorrivo.app.musicquiz.database.PreferenceDb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Utility {

	/**
	 * True once the stored level of that kind has passed its last question.
	 */
	public static boolean isFinishedCategory(Context context, int kind) {
		// createDataBase runs the assets script only while the database file is missing, so after
		// the first call this check only opens and reads the file.
		DataBaseHelper database = new DataBaseHelper(context);
		try {
			database.createDataBase();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		database.openDataBase();
		// Levels count from 0, so with three questions of a kind, level 2 still finds a row and
		// level 3 gets null, which means finished.
		boolean finished = database.getQuestion(PreferenceDb.GetCurrentLevel(context, kind), kind) == null;
		database.close();
		return finished;
	}

	/**
	 * The answer's characters and bonusC random capital letters, shuffled.
	 */
	public static String getCharacterPoolFromAnswer(String answer, int bonusC) {
		Random rand = new Random();
		ArrayList<Character> characters = new ArrayList<Character>();
		for (char c : answer.toCharArray()) {
			characters.add(c);
		}
		// Example: ADELE with bonusC 4 gives nine characters: the five answer letters plus four
		// letters drawn from A to Z, where repeats can occur.
		for (int i = 0; i < bonusC; i++) {
			characters.add((char) ('A' + rand.nextInt(26)));
		}
		Collections.shuffle(characters, rand);
		StringBuilder pool = new StringBuilder();
		for (char c : characters) {
			pool.append(c);
		}
		return pool.toString();
	}
}
