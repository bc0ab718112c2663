/*
 * Holds one food sub-group with its group id, descriptions in two forms and its own id, all as
 * public Strings.
 */
package com.zentezo.model;

public class FoodSubGroup {
	public String foodGroupID;
	public String subGroupDesc;
	public String subGroupDesc_ar;
	public String subGroupID;
}
