/*
 * Holds one food log record as public Strings. Even isFasting and isFavorite are text, so callers
 * compare strings rather than booleans.
 */
package com.zentezo.model;

public class FavouriteFoofData {
	public String DB_Flag;
	public String activityId;
	public String calories;
	public String foodDate;
	public String foodId;
	public String foodName;
	public String isFasting;
	public String isFavorite;
	public String membershipNumber;
	public String servingSize;
	public String servingTime;
	public String servingUnit;

}
