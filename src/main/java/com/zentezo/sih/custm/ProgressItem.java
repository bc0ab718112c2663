/*
 * One bar segment: its percent of the width and a colour resource id.
 */
package com.zentezo.sih.custm;

public class ProgressItem {
	public float progressItemPercentage;
	public int color;
 
}
