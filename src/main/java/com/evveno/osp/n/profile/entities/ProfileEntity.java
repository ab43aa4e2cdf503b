/*
 * Holds a user's profile as read from a reply. It keeps a result code, login and real names, user
 * type, company, roles, position, contact, mail and the avatar picture address. Each of the ten
 * fields is a read-only string with no check, so any of them may be null or empty.
 */
package com.evveno.osp.n.profile.entities;

/**
 * Reply of mobile/managercenter/tomodifymsg.do: the user profile.
 */
public class ProfileEntity {
    private String code;
    private String userName;
    private String realName;
    private String userType;
    private String company;
    /**
     * roles is a single string, and nothing here splits it into separate roles.
     */
    private String roles;
    private String position;
    private String contact;
    private String mail;
    private String headPic;

    public String getCode() {
        return code;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserType() {
        return userType;
    }

    public String getCompany() {
        return company;
    }

    public String getRoles() {
        return roles;
    }

    public String getPosition() {
        return position;
    }

    public String getContact() {
        return contact;
    }

    public String getMail() {
        return mail;
    }

    public String getHeadPic() {
        return headPic;
    }
}
