/*
 * Holds one process-wide object carrying a food's description, nutrition list and weight list. One
 * caller fills it through the setters and another reads it through the getters. The private
 * constructor leaves getFoodMnagerInstance, which creates the object on its first call, as the
 * only way to get it.
 */
package com.zentezo.model;

import java.util.ArrayList;

public class FoodManager {

	private static FoodManager foodMng = null;
	FoodDescription foodDesc;
	ArrayList<NutritionData> foodNutriArrayList;
	ArrayList<FoodWgt> foodWgtArryList;

	private FoodManager() {
	}

	public static FoodManager getFoodMnagerInstance() {

		if (foodMng == null) {
			foodMng = new FoodManager();

		}
		return foodMng;
	}

	public FoodDescription getFoodDesc() {

		return foodDesc;
	}

	public ArrayList<NutritionData> getFoodNutriArrayList() {

		return foodNutriArrayList;
	}

	public ArrayList<FoodWgt> getFoodWgtArryList() {

		return foodWgtArryList;
	}

	/**
	 * Each setter stores the given reference and replaces only its own field. A new description
	 * therefore leaves the previous food's lists in place until they are set too.
	 */
	public void setFoodDesc(FoodDescription foodDesc) {
		this.foodDesc = foodDesc;
	}

	public void setFoodNutriArrayList(ArrayList<NutritionData> foodNutriArrayList) {
		this.foodNutriArrayList = foodNutriArrayList;
	}

	public void setFoodWgtArryList(ArrayList<FoodWgt> foodWgtArryList) {
		this.foodWgtArryList = foodWgtArryList;
	}
}
