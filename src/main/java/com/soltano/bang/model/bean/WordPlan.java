/*
 * Stores a word study plan as a LitePal row: end time, a flag, learn and review counts, and level,
 * all as strings. The getters and setters act on the same public fields, so either route sees one
 * value.
 */
package com.soltano.bang.model.bean;

import org.litepal.crud.DataSupport;

/**
 * Has no unique column, so saving a new instance adds another row rather than replacing an
 * existing plan.
 */
public class WordPlan extends DataSupport {
    public String etime;
    public String ishe;
    public String learncount;
    public String reviewcount;
    public String level;


    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getIshe() {
        return ishe;
    }

    public void setIshe(String ishe) {
        this.ishe = ishe;
    }

    public String getLearncount() {
        return learncount;
    }

    public void setLearncount(String learncount) {
        this.learncount = learncount;
    }

    public String getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(String reviewcount) {
        this.reviewcount = reviewcount;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "WordPlan{" +
                "etime='" + etime + '\'' +
                ", ishe='" + ishe + '\'' +
                ", learncount='" + learncount + '\'' +
                ", reviewcount='" + reviewcount + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
