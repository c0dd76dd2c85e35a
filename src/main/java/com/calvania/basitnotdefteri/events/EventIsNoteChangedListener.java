/*
 * Event payload carrying two flags. They are stored as boxed Booleans, so one of them can stay
 * unset when the single-argument constructor is used.
 */
package com.calvania.basitnotdefteri.events;

public class EventIsNoteChangedListener {
    Boolean keycodeAddFragment;
    Boolean keycodeCloseAplication;

    public EventIsNoteChangedListener(Boolean keycodeAddFragment, Boolean keycodeCloseAplication) {
        this.keycodeAddFragment = keycodeAddFragment;
        this.keycodeCloseAplication = keycodeCloseAplication;
    }

    /**
     * Only keycodeAddFragment is set here; keycodeCloseAplication stays null until its setter
     * runs. isKeycodeCloseAplication must not be called before then, because unboxing null throws.
     */
    public EventIsNoteChangedListener(boolean keycodeAddFragment) {
        this.keycodeAddFragment = keycodeAddFragment;
    }
    public boolean isKeycodeAddFragment() {
        return keycodeAddFragment;
    }
    public void setKeycodeAddFragment(boolean keycodeAddFragment) {
        this.keycodeAddFragment = keycodeAddFragment;
    }
    public boolean isKeycodeCloseAplication() {
        return keycodeCloseAplication;
    }
    public void setKeycodeCloseAplication(boolean keycodeCloseAplication) {
        this.keycodeCloseAplication = keycodeCloseAplication;
    }
}
