/*
 * ImageView that shows a fixed body drawable and fills it through the drawable level, which
 * Android ranges from 0 to 10000.
 */
package com.velvalio.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvidor.stepintohealth.R;

import java.math.BigDecimal;

public class VerticalProgressBar extends ImageView {

	private static final BigDecimal MAX = BigDecimal.valueOf(10000);

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		setImageResource(R.drawable.waterlog_bodyimg);
	}

	public void setCurrentValue(Percent percent) {

		// The Percent's decimal is scaled by 10000 and truncated toward zero, so a decimal of 0.5
		// gives level 5000 and 0.12345 gives 1234.
		setImageLevel(percent.asBigDecimal().multiply(MAX).intValue());
	}
}
