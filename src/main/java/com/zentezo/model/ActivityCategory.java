/*
 * Public string fields for one activity category: id, name, Arabic name, status.
 */
package com.zentezo.model;

public class ActivityCategory {
    public String Category_ID;
    public String Category_Name ;
    public String Category_Name_Arabic;
    public String Category_Status;
}
