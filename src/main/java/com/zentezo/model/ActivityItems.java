/*
 * One activity item as public strings: its id, category and subcategory ids, names and status.
 */
package com.zentezo.model;

public class ActivityItems {
    public String activityItemID;
    public String categoryID;
    public String name;
    public String nameInAr;
    public String status;
    public String subCategoryID;
}
