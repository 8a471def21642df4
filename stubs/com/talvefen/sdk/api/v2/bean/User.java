// Stand-in for the maker's SDK (not served): a user as the cloud describes it.
package com.talvefen.sdk.api.v2.bean;

import com.talvefen.sdk.util.LogUtil;

public class User {
    private String user_id;
    private String user_name;
    private String user_nickname;
    private String user_sex;
    private String avatar;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void log() {
        LogUtil.log("user " + user_id + " " + user_name + " " + user_nickname + " " + user_sex + " " + avatar);
    }
}
