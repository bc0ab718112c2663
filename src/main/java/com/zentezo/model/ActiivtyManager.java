/*
 * Holds a list of activity intensities and one ActivityItems value, set and read through plain
 * accessors; both stay null until their setters run, and the getters return the stored references
 * as they are.
 */
package com.zentezo.model;

import java.util.ArrayList;

public class ActiivtyManager {
private static ActiivtyManager actMng = null;
    ArrayList<ActivityIntensityOnline> actIntensityArrayList;

    public ArrayList<ActivityIntensityOnline> getActIntensityArrayList() {
        return actIntensityArrayList;
    }
    ActivityItems activityitems;

    public ActivityItems getActivityitems() {
        return activityitems;
    }

    public void setActIntensityArrayList(ArrayList<ActivityIntensityOnline> actIntensityArrayList) {
        this.actIntensityArrayList = actIntensityArrayList;
    }

    public void setActivityitems(ActivityItems activityitems) {
        this.activityitems = activityitems;
    }
}
