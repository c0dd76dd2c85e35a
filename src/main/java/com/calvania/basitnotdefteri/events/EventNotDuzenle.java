/*
 * Event payload pairing a list position with a note's title, date, alarm, image and sound strings.
 * Each field has a plain getter and setter, and nothing is validated.
 */
package com.calvania.basitnotdefteri.events;

public class EventNotDuzenle {

    private int position;
    private String baslik;
    private String tarih;
    private String resim;
    private String ses;
    private String alarm;
    /**
     * The parameter order is title, alarm, image, sound, unlike the Notes constructor. The date is
     * not set here and stays null until setTarih is called.
     */
    public EventNotDuzenle(int position, String baslik, String alarm, String resim, String ses) {
        this.position = position;
        this.baslik = baslik;
        this.alarm = alarm;
        this.resim = resim;
        this.ses = ses;
    }
    public String getAlarm() {
        return this.alarm;
    }
    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }
    public String getBaslik() {
        return this.baslik;
    }
    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }
    public String getResim() {
        return this.resim;
    }
    public void setResim(String resim) {
        this.resim = resim;
    }
    public String getSes() {
        return this.ses;
    }
    public void setSes(String ses) {
        this.ses = ses;
    }
    public String getTarih() {
        return tarih;
    }
    public void setTarih(String tarih) {
        this.tarih = tarih;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
}
