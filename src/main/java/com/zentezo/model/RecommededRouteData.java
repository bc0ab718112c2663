/*
 * Route names and links; distanceFromMe starts at 0 and coordinates at an empty string rather than
 * null.
 */
package com.zentezo.model;

public class RecommededRouteData {
	public String Name;
	public String Name_ar;
	public String URL;
	public String walkingRoutesUrl;
	public float distanceFromMe = 0;
	public String coordinates = "";
}
