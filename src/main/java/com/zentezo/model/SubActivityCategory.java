/*
 * One sub-category under a category id, with English and Arabic names and a status.
 */
package com.zentezo.model;

public class SubActivityCategory {
	public String Category_ID;
	public String Sub_Category_ID;
	public String Sub_Category_Name;
	public String Sub_Category_Name_Arabic;
	public String Sub_Category_Status;
}
