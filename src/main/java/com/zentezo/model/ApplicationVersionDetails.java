/*
 * Holds an application build, a mandatory flag and a platform, all as strings, set and read
 * through plain accessors with no checks. toString prints all three values in quotes, which suits
 * log output when comparing version records.
 */
package com.zentezo.model;

public class ApplicationVersionDetails {

    String build;
    String mandatory;
    String platform;

    public String getBuild() {
        return build;
    }

    public String getMandatory() {
        return mandatory;
    }

    public String getPlatform() {
        return platform;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "ApplicationVersionDetails{" +
                "build='" + build + '\'' +
                ", mandatory='" + mandatory + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
