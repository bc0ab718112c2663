/*
 * Holds one food entry's details and sync state as public fields, mostly Strings.
 */
package com.zentezo.model;

import java.util.ArrayList;

public class FoodFragmentValues {
	public String activityId;
    public String calories;
    public String foodDesc;
    public String foodDesc_ar;
    public String foodGrpID;
    public String foodId;
	public String foodName;
	public String isFavoritefood;
	public String membershipNumber;
	public String servingSize;
	public String servingTime;
	public String servingUnit;
	public String subGroupDesc;
	public String NDB_NO;
	/**
	 * syncFlag and isFasting are primitive booleans, so they start false rather than null, unlike
	 * every other field here.
	 */
	public boolean syncFlag;
	public String timestamp;
	public boolean isFasting;
	public String responseCode;
	public String dbState;
    /**
     * Stays null until assigned, so readers must check it before iterating.
     */
    public ArrayList<String> food_Description;

}
