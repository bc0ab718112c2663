/*
 * Holds one activity record: name, duration, intensity, MET value, burned calories, dates,
 * response code and exercise data. All are Strings except the boolean syncFlag.
 */
package com.zentezo.model;

public class FoodLogValues
{
    public String activityId;
    public String deleteFlag;
    public String intensity;
    public boolean syncFlag;
    public String activityName;
    public String duration;
    public String met;
    public String caloreisBrunt;
    public String ManageFoodResult;
    public String startDate;
    public String endDate;
    public String responseCode;
    public String exerciseData;
    public String exerciseId;

}
