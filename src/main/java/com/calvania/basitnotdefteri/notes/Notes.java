/*
 * Plain note record holding a title, a date string, alarm, image and sound strings, and a time in
 * milliseconds. It implements Serializable, so every field, including id, travels through Java
 * serialization. The adapters read it through the getters and treat an empty alarm, image or sound
 * string as absent.
 */
package com.calvania.basitnotdefteri.notes;

import java.io.Serializable;

public class Notes implements Serializable {
    /**
     * id has no getter or setter here and the constructor never assigns it, so it stays 0.
     */
    int id;
    String baslik;
    String tarih;
    String resim;
    String ses;
    String alarm;
    long timeInMillis;
    /**
     * The argument order is title, date, time, alarm, image, sound. A mix-up among the string
     * arguments compiles without error.
     */
    public Notes(String baslik, String tarih, long timeInMills, String alarm, String resim, String ses){
        this.baslik = baslik;
        this.tarih = tarih;

        this.alarm = alarm;
        this.resim = resim;
        this.ses = ses;
        this.timeInMillis = timeInMills;
    }


    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }



    public String getResim() {
        return resim;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public String getSes() {
        return ses;
    }

    public void setSes(String ses) {
        this.ses = ses;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }
}
