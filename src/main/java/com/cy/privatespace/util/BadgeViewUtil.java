/*
 * Styles small TextView widgets: a numeric badge that hides at zero, widens its padding and caps
 * its text at 99+, and tab label colors chosen from the selected or unselected color resource.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cy.privatespace.R;

public class BadgeViewUtil {
	public static void setBadgeCount(Context context, int count, TextView textView) {
		// Counts 1–9 use bg_new. From 10 up it switches to bg_new_circle, and above 99 it also
		// shows "99+" with wider horizontal padding.
		if (count > 0) {
			int padding = CommonUtils.DipToPixels(context, 1);
			int paddingHorizontal = CommonUtils.DipToPixels(context, 4);

			textView.setVisibility(View.VISIBLE);
			textView.setText("" + count);

			if (count > 99) {
				textView.setPadding(paddingHorizontal, padding, paddingHorizontal, padding);
				textView.setText("99+");
				textView.setBackgroundResource(R.drawable.bg_new_circle);
			} else {
				if (count > 9) {
					textView.setBackgroundResource(R.drawable.bg_new_circle);
				} else {
					textView.setBackgroundResource(R.drawable.bg_new);
				}
			}
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	public static void setTextColorSingle(Context context, int color, TextView textView) {

		setTextColors(context, color, textView, null);
	}

	public static void setTextColors(Context context, int color, TextView textLeft, TextView textRight) {
		int textColorSel = R.color.text_tab_sel;
		int textColorUnsel = R.color.text_tab_unsel;

		if (textLeft != null) {
			// Both labels get the selected color when color is 1 and the unselected color
			// otherwise; a null view is skipped.
			textLeft.setTextColor(context.getResources().getColor(color == 1 ? textColorSel : textColorUnsel));
		}

		if (textRight != null) {
			textRight.setTextColor(context.getResources().getColor(color != 1 ? textColorUnsel : textColorSel));
		}
	}
}
