/*
 * Base letter button shared by answer slots and pool buttons. It holds a fixed original letter,
 * the letter currently shown and a status, and updateStatus redraws text and colour from these.
 * OPEN shows the letter in white, LOCK shows it in cyan, and CLOSE shows nothing.
 */
package com.dorrivo.app.musicquiz.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;

public class CharacterButton extends Button {

	public enum STATUS_BUTTON_CHARACTER {
		OPEN, CLOSE, LOCK, DISABLE
	}

	public char orginalChar;
	/**
	 * Can differ from orginalChar once an answer slot takes a letter from the pool.
	 */
	public char displayChar;

	public STATUS_BUTTON_CHARACTER status;

	public CharacterButton(Context context) {
		super(context);
	}

	public CharacterButton(Context context, char c,
			STATUS_BUTTON_CHARACTER status) {
		this(context);
		this.orginalChar = c;
		this.displayChar = c;
		this.status = status;

		setPadding(0, 0, 0, 0);
		setTextSize(15f);
		setTypeface(null, Typeface.BOLD);
		setGravity(Gravity.CENTER);
		updateStatus();
	}

	public void updateStatus() {
		if (status == STATUS_BUTTON_CHARACTER.OPEN) {
			this.setTextColor(Color.parseColor("#ffffff"));
			setText("" + displayChar);
		} else if (status == STATUS_BUTTON_CHARACTER.CLOSE) {
			setText("");
		} else if (status == STATUS_BUTTON_CHARACTER.LOCK) {
			this.setTextColor(Color.parseColor("#00ffff"));
			setText("" + displayChar);
		}
	}

	public void disable() {
		// updateStatus has no DISABLE branch here, so the text and colour stay as they were.
		status = STATUS_BUTTON_CHARACTER.DISABLE;
		updateStatus();
	}
}
