/*
 * One nutrient value for a food: food id, nutrient number and value, all strings.
 */
package com.zentezo.model;

public class NutritionData {
	public String foodId;
	public String Nutr_No;
	public String Nutr_Val;
}
