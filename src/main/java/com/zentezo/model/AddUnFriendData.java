/*
 * Public string fields for one friend entry: health score, monitoring, display name, email,
 * membership number, photo, steps.
 */
package com.zentezo.model;

public class AddUnFriendData {
    public String HealthScore;
    public String Monitoring;
    public String displayname;
    public String email;
    public String memberShipNumber;
    public String photo;
    public String steps;
}
