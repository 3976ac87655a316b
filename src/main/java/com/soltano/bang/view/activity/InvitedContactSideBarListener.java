/*
 * Scrolls the contact list to the section of the letter picked on the side bar.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.SideBar;

class InvitedContactSideBarListener implements SideBar.SideBarListener {
    final InvitedContactActivity activity;

    InvitedContactSideBarListener(InvitedContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        // Only the first character is looked up; for "B" the adapter gives the row where B starts,
        // or -1 when there is none, which leaves the list where it is.
        int position = activity.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
