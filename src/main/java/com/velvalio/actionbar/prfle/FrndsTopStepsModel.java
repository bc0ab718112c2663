/*
 * Holds one friend's name, step value as text and is_vwng flag, which FriendsAdapter reads in
 * friends mode.
 */
package com.velvalio.actionbar.prfle;

public class FrndsTopStepsModel {

	String frnd_name;
	String frnds_stepvalue;
	/**
	 * When true, FriendsAdapter shows the row's view icon and view text.
	 */
	boolean is_vwng;

	public String getFrnd_name() {
		return frnd_name;
	}

	public String getFrnds_stepvalue() {
		return frnds_stepvalue;
	}

	public void setFrnd_name(String frnd_name) {
		this.frnd_name = frnd_name;
	}

	public void setFrnds_stepvalue(String frnds_stepvalue) {
		this.frnds_stepvalue = frnds_stepvalue;
	}

	public boolean isIs_vwng() {
		return is_vwng;
	}

	public void setIs_vwng(boolean is_vwng) {
		this.is_vwng = is_vwng;
	}

}
