/*
 * Public string fields for one intensity: id, label, met value, status and units.
 */
package com.zentezo.model;

public class ActivityIntensity {
    public String Intensity_ID;
    public String intensity;
    public String intensity_Met;
    public String intensity_Status;
    public String intensity_Units;
}
