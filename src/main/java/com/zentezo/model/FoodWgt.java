/*
 * Holds one measure for a food: amount, gram weight, measure descriptions, row id and sequence,
 * all as public Strings.
 */
package com.zentezo.model;

public class FoodWgt {
	public String amount;
	public String foodId;
	public String gramWeight;
	public String msreDesc;
	public String msreDescAr;
	public String rowId;
	public String sequence;
}
