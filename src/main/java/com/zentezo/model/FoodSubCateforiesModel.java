/*
 * Holds one food sub-category entry and the serving details logged for it. It mixes private
 * fields, reached through accessors, with public fields that are read directly.
 */
package com.zentezo.model;

import java.util.ArrayList;

public class FoodSubCateforiesModel {

	private String subGropdescription;
	private String FdGrpID;
	private ArrayList<String> food_Description;
	/**
	 * NDB_N0 is public and also has accessor methods; both reach the same field.
	 */
	public String NDB_N0;
	public String servingTime;
	public String servingSize;
	public String servingUnit;
	public String memeberShipNumber;
	public String timestamp;
	public String responseCode;
	public boolean isFasting;
	public boolean syncFlag;
	/**
	 * calaories is a float that starts at 0, while isFasting and syncFlag start false.
	 */
	public float calaories;
	public String foodName;

	public String getSubGropdescription() {
		return subGropdescription;
	}

	public void setSubGropdescription(String subGropdescription) {
		this.subGropdescription = subGropdescription;
	}

	public String getFdGrpID() {
		return FdGrpID;
	}

	public void setFdGrpID(String fdGrpID) {
		FdGrpID = fdGrpID;
	}

	/**
	 * Returns the stored list itself, so any changes the caller makes show up here.
	 */
	public ArrayList<String> getFood_Description() {
		return food_Description;
	}

	/**
	 * Keeps the given list reference rather than a copy.
	 */
	public void setFood_Description(ArrayList<String> food_Description) {
		this.food_Description = food_Description;
	}

	public String getNDB_N0() {
		return NDB_N0;
	}

	public void setNDB_N0(String nDB_N0) {
		NDB_N0 = nDB_N0;
	}

}
