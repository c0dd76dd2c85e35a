package com.calvania.basitnotdefteri;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tüm activitylerin child olacağı base activity
 */
public class BaseActivity extends AppCompatActivity {

    protected Typeface Lato_Bold_0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Lato_Bold_0 = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold_0.ttf"); //Lato_Bold fontu tanımlanıyor
    }

    protected void createViews() {
        // all ui objects
    }

    protected void setListeners() {
        // set listeners if any
    }
}
