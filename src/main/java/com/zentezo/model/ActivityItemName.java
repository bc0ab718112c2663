/*
 * Public string fields for one activity item's id, name, Arabic name and status.
 */
package com.zentezo.model;

public class ActivityItemName {
    public String Activity_item_ID;
    public String Activity_Name;
    public String Activty_Name_Arabic;
    public String Activity_Status;
}
