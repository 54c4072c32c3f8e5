/*
 * Stand-in for an obfuscated class of the CleverTap in-app SDK (not rebuilt here): an in-app message shown in
 * an activity, with its GIF view m. z() reports it dismissed; O() and N() mute and unmute its media (j: muted).
 */
package com.clevertap.android.sdk.inapp;

import android.app.Activity;
import android.os.Bundle;

public class x_2 {

    /** A GIF view: c() stops its animation. */
    public static class Gif {
        public boolean playing = true;

        public void c() {
            playing = false;
        }
    }

    public Activity activity;
    public Gif m;
    public boolean j;
    public boolean dismissed;

    public x_2(Activity activity, Gif gif) {
        this.activity = activity;
        this.m = gif;
    }

    public void z(Bundle data) {
        dismissed = true;
    }

    public void O() {
        j = true;
    }

    public void N() {
        j = false;
    }
}
