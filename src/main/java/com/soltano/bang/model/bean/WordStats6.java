/*
 * Keeps a second set of word-study progress rows with the same columns as WordStats. As a separate
 * DataSupport subclass it is stored in its own LitePal table, so rows here and in WordStats never
 * mix. Its static TYPE, ISREVIEW and NUMBER are separate from those in WordStats, so setting
 * WordStats.NUMBER leaves WordStats6.NUMBER at its own value. Callers must parse the string counts
 * and dates themselves.
 */
package com.soltano.bang.model.bean;

import org.litepal.crud.DataSupport;

public class WordStats6  extends DataSupport {

    /**
     * These statics are shared by every instance and caller in the process, are not per row, and
     * reset on restart; ISREVIEW has no accessor.
     */
    public static int TYPE = 0;
    public static int ISREVIEW = 0;
    /**
     * NUMBER starts at 10, and setNUMBER accepts any int.
     */
    public static int NUMBER = 10;


    /**
     * type defaults to 0 per instance, independent of the static TYPE; the string fields below
     * start as null.
     */
    public int type;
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
        WordStats6.TYPE = TYPE;
    }

    public static int getNUMBER() {
        return NUMBER;
    }

    public static void setNUMBER(int NUMBER) {
        WordStats6.NUMBER = NUMBER;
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
        // The output starts with the WordStats label, so in logs only the values, not the prefix,
        // tell these rows apart from WordStats ones.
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
