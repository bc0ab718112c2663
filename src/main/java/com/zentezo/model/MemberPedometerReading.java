/*
 * Wraps a single public int Count, which is 0 until assigned.
 */
package com.zentezo.model;

public class MemberPedometerReading {

	public int Count;

}
