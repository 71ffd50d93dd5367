/*
 * A pool letter button that is OPEN while available and CLOSE once its letter sits in an answer
 * slot; rollBackStatus reverses that. Its updateStatus shows the letter only when OPEN, so used
 * and disabled buttons both appear blank.
 */
package com.dorrivo.app.musicquiz.custom;

import android.content.Context;
import android.graphics.Color;

public class PoolCharacterButton extends CharacterButton {

	public PoolCharacterButton(Context context) {
		super(context);
	}

	public PoolCharacterButton(Context context, char c,
			STATUS_BUTTON_CHARACTER s) {
		super(context, c, s);
		this.setTextColor(Color.parseColor("#ffffff"));
	}

	public void clickButtonUpdate() {
		// Acts only from OPEN, so a used button cannot be taken twice.
		if (status == STATUS_BUTTON_CHARACTER.OPEN) {
			status = STATUS_BUTTON_CHARACTER.CLOSE;
			updateStatus();
		}
	}

	public void rollBackStatus() {
		if (status == STATUS_BUTTON_CHARACTER.CLOSE) {
			status = STATUS_BUTTON_CHARACTER.OPEN;
			updateStatus();
		}
	}

	@Override
	public void updateStatus() {
		if (status == STATUS_BUTTON_CHARACTER.OPEN) {
			this.setTextColor(Color.parseColor("#ffffff"));
			setText("" + displayChar);
		} else {
			setText("");
		}
	}
}
