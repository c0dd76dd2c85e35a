/*
 * Event payload holding a single FragmentNoteAdd reference, set at construction and replaceable
 * through the setter, so a receiver gets that exact fragment instance.
 */
package com.calvania.basitnotdefteri.events;

import com.calvania.basitnotdefteri.FragmentNoteAdd;

public class EventCloseFragmentNoteAdd {
    FragmentNoteAdd fragmentNoteAdd;

    public EventCloseFragmentNoteAdd(FragmentNoteAdd fragmentNoteAdd) {
        this.fragmentNoteAdd = fragmentNoteAdd;
    }

    public FragmentNoteAdd getFragmentNoteAdd() {
        return fragmentNoteAdd;
    }

    public void setFragmentNoteAdd(FragmentNoteAdd fragmentNoteAdd) {
        this.fragmentNoteAdd = fragmentNoteAdd;
    }

}
