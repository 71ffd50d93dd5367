/*
 * An answer slot that remembers which pool button its letter came from, so the letter can be given
 * back to the pool. Hint-filled slots become LOCK and cannot be deselected; slots the player fills
 * become OPEN.
 */
package com.dorrivo.app.musicquiz.custom;

import android.content.Context;
import android.graphics.Color;

public class AnswerCharacterButton extends CharacterButton {

	/**
	 * The pool button whose letter currently fills this slot; set by selectFromPoolCharacter.
	 */
	public PoolCharacterButton linkButton;

	public AnswerCharacterButton(Context context) {
		super(context);
	}

	public AnswerCharacterButton(Context context, char c, STATUS_BUTTON_CHARACTER s) {
		super(context, c, s);
		this.setTextColor(Color.parseColor("#ffffff"));
	}

	public void selectFromPoolCharacter(PoolCharacterButton pButton,
			boolean isHint) {
		linkButton = pButton;
		displayChar = pButton.displayChar;
		if (isHint) {
			status = STATUS_BUTTON_CHARACTER.LOCK;
		} else {
			status = STATUS_BUTTON_CHARACTER.OPEN;
		}
		updateStatus();
	}

	public void deselect() {
		// Only OPEN slots clear, so LOCK hint letters stay in place and their pool button stays
		// used.
		if (status == STATUS_BUTTON_CHARACTER.OPEN) {
			status = STATUS_BUTTON_CHARACTER.CLOSE;
			updateStatus();
			linkButton.rollBackStatus();
		}
	}
}
