/*
 * Stores the inverse of the checkbox state as the rating auto-show flag, so ticking the box turns
 * automatic showing off.
 */
package com.garnorio.drawing;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxListener implements View.OnClickListener {
	
	public CheckBoxListener() {
	}

	@Override
	public void onClick(View view) {

		boolean checked = ((CheckBox) view).isChecked();
		RatingDialog.setAutoShow(!checked);
	
	}

}
