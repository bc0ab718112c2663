/*
 * Public string fields for a category's id, name, Arabic name and status.
 */
package com.zentezo.model;

public class ActivityCategoryValues {

    public String id;
    public String categoryName;
    public String categoryName_Arabic;
    public String status;
}
