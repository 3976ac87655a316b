/*
 * Declares adding a payment for a level id and vid, and fetching order info.
 */
package com.soltano.bang.model.dataaction;

public interface PayCourseDataAction {
    public void payAdd(String levelId, String vid);

    public void ordInfo(String userNumber);
}
