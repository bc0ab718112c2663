/*
 * Public string fields for a country's id, name and Arabic name.
 */
package com.zentezo.model;

public class CountriesModel {
    public String ID;

    public String Name;
    public String NameInArabic;
}
