/*
 * Builds the grid of pool letter buttons from an answer, using Utility.getCharacterPoolFromAnswer
 * with a count of extra letters. The buttons are laid out in rows of mNumChars / 3 buttons, each
 * row centered under the previous one. getButtonOfChar finds an available button for a letter, and
 * disable turns off every button. As in AnswerLayout, setOnclickListener must come before
 * setAnswerCharacters, because the listener is set on each button only when it is created.
 */
package com.dorrivo.app.musicquiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrivo.app.musicquiz.R;
import com.dorrivo.app.musicquiz.custom.CharacterButton.STATUS_BUTTON_CHARACTER;
import com.dorrivo.app.musicquiz.utils.Utility;

import java.util.ArrayList;

public class PoolLayout extends RelativeLayout {


	private OnClickListener mListener;
	private String mCharacters = "";
	
	private ArrayList<PoolCharacterButton> mButtonList;
	private int mNumChars;

	private int CELL_SIZE_PX;
	private int mCellSize;
	private int mButtonWidth;
	private int mButtonHeight;
	private int mMarginButton;

	public PoolLayout(Context context) {
		super(context);
	}

	public PoolLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PoolLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAnswerCharacters(String answer) {
		CELL_SIZE_PX = (int) getContext().getResources().getDimension(R.dimen.cell_size);
		
		// Extra letter count: it rounds the answer length up to the next multiple of three and
		// always adds at least one. Length 7 gives (2+1)*3 - 7 = 2, and length 9 gives 12 - 9 = 3.
		int bonusC = (answer.length() / 3 + 1) * 3 - answer.length();
		
		mCharacters = Utility.getCharacterPoolFromAnswer(answer,bonusC);
		mNumChars = mCharacters.length();
		
		mCellSize = CELL_SIZE_PX;
		mButtonHeight = (int) (mCellSize * 0.9);
		mButtonWidth = mButtonHeight;
		mMarginButton = mCellSize - mButtonHeight;
		if (mButtonList != null) {
			removeAllViews();
			mButtonList.clear();
		} else {
			mButtonList = new ArrayList<PoolCharacterButton>();
		}

		int countRow = -1;
		int currentRowIndex;
		LinearLayout ll = null;
		LayoutParams lp;
		LinearLayout.LayoutParams bLP;
		PoolCharacterButton button;

		// When mNumChars is a multiple of three, this gives three equal rows. For example, 9
		// letters give 3 per row, and i / 3 puts indexes 0–2, 3–5 and 6–8 in rows 0, 1 and 2.
		int numCellPerRow = mNumChars / 3;
		for (int i = 0; i < mNumChars; i++) {
			currentRowIndex = i / numCellPerRow;
			if (currentRowIndex > countRow) {
				countRow = currentRowIndex;
				ll = new LinearLayout(getContext());
				ll.setId(1000 + countRow);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				if (countRow > 0)
					lp.addRule(RelativeLayout.BELOW, 1000 + countRow - 1);
				addView(ll,lp);
			}

			button = new PoolCharacterButton(getContext(), mCharacters.charAt(i), STATUS_BUTTON_CHARACTER.OPEN);
			button.setBackgroundResource(R.drawable.cell_bg);
			bLP = new LinearLayout.LayoutParams(mButtonWidth,mButtonHeight, currentRowIndex);
			// Half the gap goes above and half below each button, so rows are spaced by the same
			// margin used between buttons.
			bLP.setMargins(mMarginButton, mMarginButton/2, 0, mMarginButton/2);


			button.setLayoutParams(bLP);
			button.setId(i);
			button.setOnClickListener(mListener);
			ll.addView(button);
			mButtonList.add(button);
		}
	}
 
	public void setOnclickListener(OnClickListener listener) {
		mListener = listener;
	}

	public PoolCharacterButton getButtonOfChar(char c) {
		PoolCharacterButton button = null;
		for (PoolCharacterButton btn : mButtonList) {
			// Returns the first pool button that is still OPEN and shows c, or null. Used buttons
			// are skipped.
			if (btn.displayChar == c
					&& btn.status == STATUS_BUTTON_CHARACTER.OPEN) {
				button = btn;
				break;
			}
		}
		return button;
	}

	
	public void disable() {
		for (PoolCharacterButton button : mButtonList) {
			button.disable();
		}
	}
}
