package com.calvania.basitnotdefteri.notes;

/**
 * One side bar row: an icon resource and a title.
 */
public class YanBarVeriler {
    int icon;
    String baslik;

    public YanBarVeriler(int icon, String baslik) {
        this.icon = icon;
        this.baslik = baslik;
    }

    public int getIcon() {
        return icon;
    }

    public String getBaslik() {
        return baslik;
    }
}
