/*
 * Holds one food sub-category with its parent category id, names in two forms and a status, all as
 * public Strings.
 */
package com.zentezo.model;

public class FoodSubCategory {
	public String foodCategoryId;
	public String foodSubCategoryId;
	public String name;
	public String nameInArabic;
	public String status;
}
