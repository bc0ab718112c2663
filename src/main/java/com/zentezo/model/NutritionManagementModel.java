/*
 * Groups one food's list of weight measures, list of nutrient values and a single nutrient
 * definition.
 */
package com.zentezo.model;

import java.util.ArrayList;

public class NutritionManagementModel {
	/**
	 * FoodWeight and the two classes below are non-static inner classes, so creating one needs an
	 * enclosing instance, as in model.new FoodWeight().
	 */
	public class FoodWeight  {
		public String Amount;
		public String Gram_Weight;
		public String Msre_Desc;
		public String Msre_DescAr;
		public String rowId;
	}

	public class NutrtionData  {
		public String Nutrtion_No;
		public String Nutrtion_Val;
	}

	public class NutrtionDefination  {
		public String SR_Order;
		public String nutritionDescription;
		public String units;
	}

	public ArrayList<FoodWeight> foodWeight;
	public ArrayList<NutrtionData> nutrData;
	public NutrtionDefination nutrDefination;
}
