/*
 * Public string fields for one intensity: label, id, met value and unit.
 */
package com.zentezo.model;

public class ActivityIntensityOnline {
    public String intensity ;
    public String intensityID;
    public String met;
    public String unit;
}
