// Stand-in for the maker's SDK (not served): the signed-in account kept on the phone.
package com.talvefen.sdk.bean;

public class Account {
    private String userName;
    private String passwd;
    private String uid;
    private String accessToken;
    private String refreshToken;
    private String isLogin;

    public Account(String userName, String passwd, String uid, String accessToken, String refreshToken,
            String isLogin) {
        this.userName = userName;
        this.passwd = passwd;
        this.uid = uid;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.isLogin = isLogin;
    }

    public String getUserName() {
        return userName;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getIsLogin() {
        return isLogin;
    }
}
