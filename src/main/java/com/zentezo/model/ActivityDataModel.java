/*
 * Carries one dashboard snapshot of health metrics, with every value, numeric ones included, kept
 * as a string. The copy constructor fills it from DashboardValues and substitutes "0" for each
 * missing value, so an instance built that way has no null fields. The no-arg constructor leaves
 * every field null. toString lists all fields for logging.
 */
package com.zentezo.model;

public class ActivityDataModel {
    /**
     * Numbers such as steps, weight and calories stay as text here; callers parse them as needed.
     */
    public String HealthScore;
    public String Id;
    public String LastSync;
    public String WeightKGToGo;
    public String WeightProgress;
    public String caloriesConsumed;
    public String dailytargetsteps;
    public String distance;
    public String distanceActual ;
    public String distanceTarget ;
    public String height;
    public String responseCode;
    public String sleepTime;
    public String targetCalories ;
    public String targetFood;
    public String targetID;
    public String targetSleep ;
    public String targetSteps ;
    public String targetWeight ;
    public String targetwaterIntake ;
    public String totalCaloriesBurned;
    public String totalsteps;
    public String waterIntake;
    public String weight;

    /**
     * Leaves every field null; callers then assign the public fields directly.
     */
    public ActivityDataModel() {
    }

    /**
     * Copies each DashboardValues field with a null check, falling back to "0". For example, a
     * null sleepTime becomes "0", while a sleepTime of "7" is kept as "7". The argument itself
     * must be non-null, or the first field access throws NullPointerException.
     */
    public ActivityDataModel(DashboardValues dashboardValues) {

        // Every line follows the same pattern, so a field added to both classes needs its own
        // null-to-"0" line here.
        this.HealthScore = dashboardValues.HealthScore != null ? dashboardValues.HealthScore : "0";
        this.Id = dashboardValues.Id != null ? dashboardValues.Id : "0";

        // LastSync is read from the differently named lastSyncDate field.
        this.LastSync = dashboardValues.lastSyncDate != null ? dashboardValues.lastSyncDate : "0";
        this.WeightKGToGo = dashboardValues.WeightKGToGo != null ? dashboardValues.WeightKGToGo : "0";
        this.WeightProgress = dashboardValues.WeightProgress != null ? dashboardValues.WeightProgress : "0";
        this.caloriesConsumed = dashboardValues.caloriesConsumed != null ? dashboardValues.caloriesConsumed : "0";
        this.dailytargetsteps = dashboardValues.dailytargetsteps != null ? dashboardValues.dailytargetsteps : "0";
        this.distance = dashboardValues.distance != null ? dashboardValues.distance : "0";
        this.distanceActual = dashboardValues.distanceActual != null ? dashboardValues.distanceActual : "0";
        this.distanceTarget = dashboardValues.distanceTarget != null ? dashboardValues.distanceTarget : "0";

        this.height = dashboardValues.height != null ? dashboardValues.height : "0";
       this.responseCode = dashboardValues.gender != null ? dashboardValues.gender : "0";
        this.sleepTime = dashboardValues.sleepTime != null ? dashboardValues.sleepTime : "0";
        this.targetCalories = dashboardValues.targetCalories != null ? dashboardValues.targetCalories : "0";
        this.targetFood = dashboardValues.targetFood != null ? dashboardValues.targetFood : "0";
       this.targetID = dashboardValues.Id != null ? dashboardValues.Id : "0";

        this.targetSleep = dashboardValues.targetSleep != null ? dashboardValues.targetSleep : "0";
        this.targetSteps = dashboardValues.targetSteps != null ? dashboardValues.targetSteps : "0";
        this.targetWeight = dashboardValues.targetWeight != null ? dashboardValues.targetWeight : "0";
        this.targetwaterIntake = dashboardValues.targetwaterIntake != null ? dashboardValues.targetwaterIntake : "0";
        this.totalCaloriesBurned = dashboardValues.totalCaloriesBurned != null ? dashboardValues.totalCaloriesBurned : "0";

        this.totalsteps = dashboardValues.totalsteps != null ? dashboardValues.totalsteps : "0";
        this.waterIntake = dashboardValues.waterIntake != null ? dashboardValues.waterIntake : "0";
        this.weight = dashboardValues.weight != null ? dashboardValues.weight : "0";

    }

    /**
     * Each value is wrapped in single quotes; on a no-arg instance the unset fields print as null.
     */
    @Override
    public String toString() {
        return "ActivityDataModel{" +
                "HealthScore='" + HealthScore + '\'' +
                ", Id='" + Id + '\'' +
                ", LastSync='" + LastSync + '\'' +
                ", WeightKGToGo='" + WeightKGToGo + '\'' +
                ", WeightProgress='" + WeightProgress + '\'' +
                ", caloriesConsumed='" + caloriesConsumed + '\'' +
                ", dailytargetsteps='" + dailytargetsteps + '\'' +
                ", distance='" + distance + '\'' +
                ", distanceActual='" + distanceActual + '\'' +
                ", distanceTarget='" + distanceTarget + '\'' +
                ", height='" + height + '\'' +
                ", responseCode='" + responseCode + '\'' +
                ", sleepTime='" + sleepTime + '\'' +
                ", targetCalories='" + targetCalories + '\'' +
                ", targetFood='" + targetFood + '\'' +
                ", targetID='" + targetID + '\'' +
                ", targetSleep='" + targetSleep + '\'' +
                ", targetSteps='" + targetSteps + '\'' +
                ", targetWeight='" + targetWeight + '\'' +
                ", targetwaterIntake='" + targetwaterIntake + '\'' +
                ", totalCaloriesBurned='" + totalCaloriesBurned + '\'' +
                ", totalsteps='" + totalsteps + '\'' +
                ", waterIntake='" + waterIntake + '\'' +
                ", weight='" + weight + '\'' +
                '}';
    }
}
