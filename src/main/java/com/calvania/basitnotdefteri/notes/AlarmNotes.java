package com.calvania.basitnotdefteri.notes;

/**
 * Alarm note record; FragmentNotes only names it in a Gson type token.
 */
public class AlarmNotes {
}
