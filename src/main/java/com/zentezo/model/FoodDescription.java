/*
 * Holds a food's id, its category and sub-category ids, and its English and Arabic names as public
 * Strings.
 */
package com.zentezo.model;

public class FoodDescription {
	public String foodID;
	public String categoryID;
	public String NameInEn;
	public String NameInAr;
	public String subCategoryId;

}
