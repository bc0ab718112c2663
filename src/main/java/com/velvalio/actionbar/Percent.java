package com.velvalio.actionbar;

import java.math.BigDecimal;

/**
 * A whole-number percent, as the water screens fill the body image with it.
 */
public class Percent {

	private final int percent;

	public Percent(int percent) {
		this.percent = percent;
	}

	// the fraction: 25 gives 0.25
	public BigDecimal asBigDecimal() {
		return BigDecimal.valueOf(percent).divide(BigDecimal.valueOf(100));
	}
}
