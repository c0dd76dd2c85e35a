/*
 * Holds process-wide objects. onCreate builds one Otto Bus and one Gson into static fields, which
 * the static getters hand out. The preference helpers open the same private preferences file for
 * whichever Context they are given.
 */
package com.calvania.basitnotdefteri;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

/**
 * Uygulama sınıfı: tek olay otobüsü (Otto), tek Gson ve ortak SharedPreferences dosyası.
 */
public class ApplicationClass extends Application {

    private static final String PREFS_NAME = "BasitNotDefteri";

    /**
     * These are static, so getEventBus and getGson return null until onCreate has run.
     */
    private static Bus eventBus;
    private static Gson gson;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        eventBus = new Bus();
        gson = new Gson();
    }

    public static Bus getEventBus() {
        return eventBus;
    }

    public static Gson getGson() {
        return gson;
    }

    public static SharedPreferences getmSharedPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getmPrefsEditor(Context context) {
        return getmSharedPrefs(context).edit();
    }

    /**
     * Synchronized so that concurrent first calls still create only one Tracker; every later call
     * returns that same instance.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
