package com.velvatra.casttv.ui;

/** Whether a full-screen ad other than the app open ad is on screen. */
public class UiAdState {
    public static final UiAdState instance = new UiAdState();

    private volatile boolean adShowing;

    public boolean isAdShowing() {
        return adShowing;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }
}
