/*
 * One logged exercise as public fields: ids, membership number, favourite flag, times, duration,
 * calories, met, intensity and name, plus sync and delete flags; only syncFlag is a boolean.
 */
package com.zentezo.model;

public class ActivityLogObject {

    public String exerciseId;
    public String activityId;
    public String membershipnumber;
    public String isFavourite;
    public String startTime;
    public String endTime;
    public String duration;
    public String caloreisBrunt;
    public String exerciseData;
    public String met;
    public String intensity;
    public String exerciseName;
    public boolean syncFlag;
    public String deleteFlag;
    public String responseCode;
}
