/*
 * Holds a response code, a message and four named values as public Strings, each null until set.
 */
package com.zentezo.model;

public class GrapValues
{
    public String ResponseCode;
    public String Reponsemessage;
    public String AValue;
    public String Zvalue;
    public String XValue;
    public String YValue;

}
