/*
 * Serializable holder for a user's name, mobile, username, district name and mandal name.
 */
package app.model;

import java.io.Serializable;

public class UserDetails implements Serializable {
    public String name,mobile,username,districtName,mandalName;
}
