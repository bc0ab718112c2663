/*
 * Holds default and threshold settings, each a public String that is null until assigned. The zone
 * ranges are split into separate From and To fields, so nothing here keeps a range numeric or
 * ordered, and readers must parse and check them.
 */
package com.zentezo.model;

public class DefaultDashboardValues {
	public String BodyWeightNormalPercentage;
	public String BodyWeightObasePercentage;
	public String ID;
	public String TargetCaloriesSetting;
	public String ThresholdSleep;
	public String ThresholdWater;
	public String YellowZoneFrom;
	public String YellowZoneTo;
	public String QuickSignupFood;
	public String QuickSignupSleep;
	public String QuickSignupSteps;
	public String QuickSignupWater;
	public String GreenZoneFrom;
	public String GreenZoneTo;
	public String RedZoneFrom;
	public String RedZoneTo;
	public String LossWeightThreshold;
	public String EEREnable;
	public String NotificationPeriodicityDays;
	public String NotificationPeriodicityMsg;

}
