package com.pelvivel.jk.weather.entity;

/** The titles of the permission tips. */
public class PermissionEntity {
    public String readPhoneTitle;
    public String writeStorageTitle;
}
