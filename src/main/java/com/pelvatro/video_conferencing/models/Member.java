/*
 * Gson fills these fields from the name and is_admin keys; when is_admin is absent, isAdmin stays
 * false.
 */
package com.pelvatro.video_conferencing.models;

import com.google.gson.annotations.SerializedName;

/**
 * One member of a room, as conference@getGroupMembers lists them.
 */
public class Member {
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "is_admin")
    public boolean isAdmin;
}
