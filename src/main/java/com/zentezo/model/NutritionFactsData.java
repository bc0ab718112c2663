/*
 * One nutrition-fact row: English and Arabic name, value and units, all strings.
 */
package com.zentezo.model;

public class NutritionFactsData {
	public String name;
	public String name_arabic;
	public String value;
	public String Units;
}
