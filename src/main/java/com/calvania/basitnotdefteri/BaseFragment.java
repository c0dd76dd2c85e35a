package com.calvania.basitnotdefteri;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Tüm fragmentların child olacağı base fragment
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * These typefaces are only available after onCreateView has run. Subclasses must call
     * super.onCreateView before using them.
     */
    protected Typeface Lato_Bold_0, Lato_Light_0, Lato_Medium_0, Lato_Regular_0;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each call loads the font again from assets for every fragment view that is created.
        Lato_Bold_0 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Bold_0.ttf"); //Lato_Bold fontu tanımlanıyor
        Lato_Light_0 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Light_0.ttf"); //Lato_Light fontu tanımlanıyor
        Lato_Medium_0 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Medium_0.ttf"); //Lato_Medium fontu tanımlanıyor
        Lato_Regular_0 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular_0.ttf");//Lato_Regular fontu tanımlanıyor


        // The base implementation returns null. Subclasses are expected to inflate their own
        // layout and return it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * These are empty hooks for subclasses to override. Nothing in this class calls them.
     */
    protected void createViews(View v) {
        // all ui objects
    }

    protected void setListeners() {
        // set listeners if any
    }

    protected void setFonts() {
        // set fonts if any
    }

    protected void createCallBacks() {
        // create callbacks if any
    }

    @Override
    public void onClick(View v) {
        // do specific things if needed
    }


    /**
     * Cihazın internet erişimin olup olmadığını kontrol için kullanılacak fonksiyon..
     * Kullanım : if(isOnline()){
     * burada kontrol yapılacak işlemler yazılıyor
     * }else{
     * internet bağlantısı olmadığı zaman yapılacak işlemler yazılıyor
     * }
     */
    public boolean isOnline() {
        // getActivity() must be non-null here, so call this only while the fragment is attached.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Both connected and connecting count as online. If there is no active network,
        // getActiveNetworkInfo returns null, which counts as offline.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    protected void keyboardHide(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when nothing has focus, and then there is no keyboard to
        // hide.
        if (activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

}
