// Plain stand-in for the Facebook SDK (a sign-in/share service; no registry serves it): nobody is signed in here,
// so logOut only counts the calls.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private int logOutCount;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        logOutCount++;
    }

    public int getLogOutCount() {
        return logOutCount;
    }
}
