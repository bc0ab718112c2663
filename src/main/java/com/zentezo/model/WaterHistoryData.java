/*
 * One water entry: amount, unit, serving details, calories, date, ids and response code, all
 * strings.
 */
package com.zentezo.model;

public class WaterHistoryData {

	public String calories, waterAmount, Date, waterUnit, DB_Flag, activityId,
			ServingQuantity, membershipNumber, WaterServingType;

	public String responseCode;

}
