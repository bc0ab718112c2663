/*
 * Holds one food category with its names in two forms and a status, all as public Strings.
 */
package com.zentezo.model;

public class FoodCategories {
	public String id;
	public String name;
	public String nameInArabic;
	public String status;
}
