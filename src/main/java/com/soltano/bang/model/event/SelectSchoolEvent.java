/*
 * Holds a school selection as three public fields: type, sname and id.
 */
package com.soltano.bang.model.event;

public class SelectSchoolEvent {
    public int type;
    public String sname;
    public int id;
}
