package com.calvania.basitnotdefteri.events;

/**
 * Event with the fields of a new note: text, creation date, reminder text, image and voice paths.
 */
public class EventNotEkle {

    private String str;
    private String date;
    private String alarm;
    private String image;
    private String voice;

    public EventNotEkle(String str, String date, String alarm, String image, String voice) {
        this.str = str;
        this.date = date;
        this.alarm = alarm;
        this.image = image;
        this.voice = voice;
    }
    public String getStr() {
        return str;
    }
    public String getDate() {
        return date;
    }
    public String getAlarm() {
        return alarm;
    }
    public String getImage() {
        return image;
    }
    public String getVoice() {
        return voice;
    }
}
