/*
 * Holds one row of word-study progress as a LitePal model: extending DataSupport lets each
 * instance be saved and queried as a row, with the public instance fields as its columns. Three
 * static ints sit beside them. Being static, they belong to the class, are shared by every
 * instance and caller in the process, and go back to their initial values when the process
 * restarts. Counts and dates are kept as strings, so callers parse them before doing arithmetic.
 */
package com.soltano.bang.model.bean;

import org.litepal.crud.DataSupport;

public class WordStats extends DataSupport {


    /**
     * TYPE, ISREVIEW and NUMBER can be changed from anywhere, and each change is seen by all
     * callers at once; ISREVIEW has no accessor and is used directly.
     */
    public static int TYPE = 0;
    public static int ISREVIEW = 0;
    /**
     * NUMBER starts at 10, and setNUMBER accepts any int, including zero or negatives.
     */
    public static int NUMBER = 10;


    /**
     * type is separate from the static TYPE; a new instance has 0 here whatever TYPE holds.
     */
    public int type;
    /**
     * These string fields start as null and the getters return them unchanged, so null must be
     * handled before parsing.
     */
    public String everygroupcount;
    public String everycount;
    public String groupcount;
    public String todayrest;
    public String currentgroup;
    public String currentgroupstate;
    public String lastgroupcount;
    public String lastdate;
    public String isreview;

    public static int getTYPE() {
        return TYPE;
    }

    public static void setTYPE(int TYPE) {
        WordStats.TYPE = TYPE;
    }

    public static int getNUMBER() {
        return NUMBER;
    }

    public static void setNUMBER(int NUMBER) {
        WordStats.NUMBER = NUMBER;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEverygroupcount() {
        return everygroupcount;
    }

    public void setEverygroupcount(String everygroupcount) {
        this.everygroupcount = everygroupcount;
    }

    public String getEverycount() {
        return everycount;
    }

    public void setEverycount(String everycount) {
        this.everycount = everycount;
    }

    public String getGroupcount() {
        return groupcount;
    }

    public void setGroupcount(String groupcount) {
        this.groupcount = groupcount;
    }

    public String getTodayrest() {
        return todayrest;
    }

    public void setTodayrest(String todayrest) {
        this.todayrest = todayrest;
    }

    public String getCurrentgroup() {
        return currentgroup;
    }

    public void setCurrentgroup(String currentgroup) {
        this.currentgroup = currentgroup;
    }

    public String getCurrentgroupstate() {
        return currentgroupstate;
    }

    public void setCurrentgroupstate(String currentgroupstate) {
        this.currentgroupstate = currentgroupstate;
    }

    public String getLastgroupcount() {
        return lastgroupcount;
    }

    public void setLastgroupcount(String lastgroupcount) {
        this.lastgroupcount = lastgroupcount;
    }

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public String getIsreview() {
        return isreview;
    }

    public void setIsreview(String isreview) {
        this.isreview = isreview;
    }

    @Override
    public String toString() {
        return "WordStats{" +
                ", type=" + type +
                ", everygroupcount='" + everygroupcount + '\'' +
                ", everycount='" + everycount + '\'' +
                ", groupcount='" + groupcount + '\'' +
                ", todayrest='" + todayrest + '\'' +
                ", currentgroup='" + currentgroup + '\'' +
                ", currentgroupstate='" + currentgroupstate + '\'' +
                ", lastgroupcount='" + lastgroupcount + '\'' +
                ", lastdate='" + lastdate + '\'' +
                ", isreview='" + isreview + '\'' +
                '}';
    }
}
