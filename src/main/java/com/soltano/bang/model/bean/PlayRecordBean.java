/*
 * Stores one video playback record per row in a LitePal table, so playback progress survives
 * restarts and can be flagged for upload. Each @Column field becomes a column, and the getters and
 * setters read and write those same public fields, so either access path gives the same value.
 */
package com.soltano.bang.model.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class PlayRecordBean extends DataSupport implements Serializable {
    @Column
    public int isUpload;//是否已经上传云端
    @Column
    public int status;//观看状态
    @Column
    public String subjectid;//cid
    @Column
    public String nid;//视频ID
    @Column
    public String starttime;//视频上次播放时间 期的id
    @Column
    public String nextid;//视频上次播放时间 章id
    @Column
    public int position;//视频上次播放的进度
    /**
     * The unique constraint allows at most one row per ccid, so recording progress for a video
     * that already has a row means updating that row, not saving a second one.
     */
    @Column(unique = true)
    public String ccid; //视频id taskId


    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getNextid() {
        return nextid;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
