/*
 * Builds and tracks the answer slots for one answer string and decides correctness and hints.
 * setAnswerCharacters creates one AnswerCharacterButton per letter, laid out in up to three
 * centered rows of 8, 7 and the rest. The order of mButtonList matches the letter index. Pool
 * letters go into the first empty (CLOSE) slot through pickPoolCharacterButton, or into a chosen
 * slot as a locked hint; isPickedFull and isRightAnswer then check the slots. setOnclickListener
 * must be called before setAnswerCharacters, since the listener is copied onto buttons only while
 * they are built.
 */
package com.dorrivo.app.musicquiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrivo.app.musicquiz.R;
import com.dorrivo.app.musicquiz.custom.CharacterButton.STATUS_BUTTON_CHARACTER;

import java.util.ArrayList;
import java.util.Random;

public class AnswerLayout extends RelativeLayout {

	private OnClickListener mListener;
	private int mNumChars = 0;
	private int mNumRow;
	private ArrayList<AnswerCharacterButton> mButtonList;
	private String mCharacters;
	/**
	 * Row widths: the first row holds 8 slots and the second 7, and any remaining letters go in a
	 * third row.
	 */
	private final int NUM_BUTTON_ROW_ODD = 8;
	private final int NUM_BUTTON_ROW_EVEN = 7;
	private int CELL_SIZE_PX;
	private int mCellSize;
	private int mButtonWidth;
	private int mButtonHeight;
	private int mMarginButton;

	public AnswerLayout(Context context) {
		super(context);
		mCharacters = "";
	}

	public AnswerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCharacters = "";
	}

	public AnswerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCharacters = "";
	}

	public void setAnswerCharacters(String answer) {
		CELL_SIZE_PX = (int) getContext().getResources().getDimension(R.dimen.cell_size);
		// Uppercased so the letters the buttons hold, and the comparison in isRightAnswer, use
		// upper case.
		mCharacters = answer.toUpperCase();
		mNumChars = mCharacters.length();
		mNumRow = getNumRow();

		mCellSize = CELL_SIZE_PX;
		// Buttons take 90% of a cell and the remaining 10% becomes the gap. For example, a 40 px
		// cell gives 36 px buttons and a 4 px margin.
		mButtonHeight = (int) (mCellSize * 0.9);
		mButtonWidth = mButtonHeight;
		// Half of the answer area's unused height. It is applied only as the top margin of
		// first-row buttons, which pushes the whole block down to the vertical center.
		int bonusMarginTop = ((int)getResources().getDimension(R.dimen.answer_layout_height) - (getNumRow() * mCellSize)) / 2;
		mMarginButton = mCellSize - mButtonHeight;
		// Rebuilding for a new answer drops the old views and buttons instead of appending to
		// them.
		if (mButtonList != null) {
			removeAllViews();
			mButtonList.clear();
		} else {
			mButtonList = new ArrayList<AnswerCharacterButton>();
		}

		int countRow = -1;
		int currentRowIndex;
		LinearLayout ll = null;
		LayoutParams lp;
		LinearLayout.LayoutParams bLP;
		AnswerCharacterButton button;

		for (int i = 0; i < mNumChars; i++) {
			currentRowIndex = getRowIndexOfCellIndex(i);
			if (currentRowIndex > countRow) {
				countRow = currentRowIndex;
				ll = new LinearLayout(getContext());
				// Row ids are 1000 plus the row index, so each later row can be placed BELOW the
				// previous one by id.
				ll.setId(1000 + countRow);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				if (countRow > 0)
					lp.addRule(RelativeLayout.BELOW, 1000 + countRow - 1);
				addView(ll, lp);
			}
			button = new AnswerCharacterButton(getContext(),
					mCharacters.charAt(i), STATUS_BUTTON_CHARACTER.CLOSE);
			button.setBackgroundResource(R.drawable.cell_bg);
			bLP = new LinearLayout.LayoutParams(mButtonWidth,
					mButtonHeight, currentRowIndex);
			if (currentRowIndex > 0) {
				bLP.setMargins(mMarginButton, mMarginButton, 0, 0);
			} else {
				bLP.setMargins(mMarginButton, bonusMarginTop, 0, 0);
			}
			button.setLayoutParams(bLP);
			// The button id is its letter index, which also matches its position in mButtonList.
			button.setId(i);
			button.setOnClickListener(mListener);
			ll.addView(button);
			mButtonList.add(button);
		}
	}

	private int getRowIndexOfCellIndex(int index) {
		// Maps a zero-based slot index to its row: indexes 0–7 give row 0, 8–14 give row 1, and 15
		// and up give row 2. For example, index 15 gives 16 > 15, so row 2.
		return index + 1 > NUM_BUTTON_ROW_ODD + NUM_BUTTON_ROW_EVEN ? 2
				: index + 1 > NUM_BUTTON_ROW_ODD ? 1 : 0;
	}

	private int getNumRow() {
		// Row count from letter count: up to 8 letters is 1 row, 9–15 is 2, and more than 15 is 3.
		return mNumChars > NUM_BUTTON_ROW_ODD + NUM_BUTTON_ROW_EVEN ? 3
				: mNumChars > NUM_BUTTON_ROW_ODD ? 2 : 1;
	}

	public void setOnclickListener(OnClickListener listener) {
		mListener = listener;
	}

	/**
	 * Index of the leftmost empty (CLOSE) slot, or -1 when every slot is filled or locked.
	 */
	private int getCurrentPosition() {
		int p = -1;
		for (int i = 0; i < mButtonList.size(); i++) {
			CharacterButton btn = mButtonList.get(i);
			if (btn.status == STATUS_BUTTON_CHARACTER.CLOSE) {
				p = i;
				break;
			}
		}
		return p;
	}

	public boolean canPickNewCharacter() {
		int p = getCurrentPosition();
		return p < 0 || p >= mButtonList.size() ? false : true;
	}

	/**
	 * Does nothing when no slot is empty. Otherwise it hides the pool button and fills the first
	 * empty slot with its letter as OPEN.
	 */
	public void pickPoolCharacterButton(PoolCharacterButton cBtn) {
		int p = getCurrentPosition();
		if (p >= mButtonList.size() || p < 0)
			return;
		cBtn.clickButtonUpdate();
		mButtonList.get(p).selectFromPoolCharacter(cBtn, false);
	}

	public void pickPoolCharacterButtonToAnswerButton(
			AnswerCharacterButton answerButton, PoolCharacterButton poolButton) {

		// Hint path: the chosen slot is filled as LOCK, so deselect and removeAllAnswer leave it
		// in place.
		poolButton.clickButtonUpdate();
		answerButton.selectFromPoolCharacter(poolButton, true);
	}

	// Khong duoc them tinh thai LOCK vao
	public boolean isRightAnswer() {
		// Fails on the first empty slot or on any letter that differs from the answer letter at
		// that index. OPEN and LOCK slots both count as long as their letters match.
		for (int i = 0; i < mButtonList.size(); i++) {
			CharacterButton btn = mButtonList.get(i);
			if (btn.status == STATUS_BUTTON_CHARACTER.CLOSE
					|| btn.displayChar != mCharacters.charAt(i))
				return false;
		}
		return true;
	}

	public boolean isPickedFull() {
		for (int i = 0; i < mButtonList.size(); i++) {
			CharacterButton btn = mButtonList.get(i);
			if (btn.status == STATUS_BUTTON_CHARACTER.CLOSE) {
				return false;
			}
		}
		return true;
	}

	private int getHintPosition() {
		int p = -1;
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < mButtonList.size(); i++) {
			AnswerCharacterButton btn = mButtonList.get(i);
			// Candidates are empty slots and OPEN slots showing a wrong letter. Because && binds
			// tighter than ||, the wrong-letter test applies only to OPEN slots.
			if (btn.displayChar != btn.orginalChar
					&& btn.status == STATUS_BUTTON_CHARACTER.OPEN
					|| btn.status == STATUS_BUTTON_CHARACTER.CLOSE) {
				indexes.add(i);
			}
		}
		if (indexes.size() > 0) {
			Random ran = new Random();
			// One candidate is chosen at random; p stays -1 when there are none.
			p = indexes.get(ran.nextInt(indexes.size()));
		}
		return p;
	}

	public AnswerCharacterButton getHintButton() {
		AnswerCharacterButton result = null;
		int hintIndex = getHintPosition();
		if (hintIndex >= 0) {
			result = mButtonList.get(getHintPosition());
		}
		return result;
	}

	public AnswerCharacterButton getWrongButtonOfChar(char c) {
		AnswerCharacterButton button = null;
		for (AnswerCharacterButton btn : mButtonList) {
			// Returns the first player-filled slot that shows c where c is not the letter
			// belonging there, or null.
			if (btn.displayChar == c
					&& btn.status == STATUS_BUTTON_CHARACTER.OPEN
					&& btn.displayChar != btn.orginalChar) {
				button = btn;
				break;
			}
		}
		return button;
	}
	
	public void removeAllAnswer() {
		for (AnswerCharacterButton btn : mButtonList) {
			// Each OPEN slot clears and returns its letter to the pool; hint LOCK slots are kept.
			if(btn.status==STATUS_BUTTON_CHARACTER.OPEN) {
				btn.deselect();
			}
		}
	}

	public void disable() {
		for (AnswerCharacterButton button : mButtonList) {
			button.disable();
		}
	}
}
