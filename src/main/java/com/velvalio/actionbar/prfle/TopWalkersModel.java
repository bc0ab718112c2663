/*
 * Holds a walker's country name, display name and total steps as strings, with a getter and a
 * setter for each field.
 */
package com.velvalio.actionbar.prfle;

public class TopWalkersModel 
{
	String country_name;
	String name;
	String total_steps;
	public String getCountry_name() {
		return country_name;
	}
	public String getName() {
		return name;
	}
	public String getTotal_steps() {
		return total_steps;
	}
	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTotal_steps(String total_steps) {
		this.total_steps = total_steps;
	}
	
}
