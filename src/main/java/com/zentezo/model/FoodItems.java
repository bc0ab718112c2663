/*
 * Holds one food item with its category and sub-category ids, names in two forms and a status, all
 * as public Strings.
 */
package com.zentezo.model;

public class FoodItems {
	public String foodItemID;
	public String foodCategoryId;
	public String foodSubCategoryId;
	public String name;
	public String nameInArabic;
	public String status;
}
