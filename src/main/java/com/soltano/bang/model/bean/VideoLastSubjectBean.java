/*
 * Stores the last video for each subject as a LitePal row, with name, ccid, vid, free flag and
 * url.
 */
package com.soltano.bang.model.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 视频播放缓存待修改
 */
public class VideoLastSubjectBean extends DataSupport implements Serializable {
	/**
	 * Unique, so only one row per subjectid can exist; saving the last video for the same subject
	 * again means updating that row, not inserting a new one.
	 */
	@Column(unique = true)
	public String subjectid;
	@Column
	public String name;
	@Column
	public String ccid;
	@Column
	public String vid;
	@Column
	public int isfree;
	@Column
	public String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIsfree() {
		return isfree;
	}

	public void setIsfree(int isfree) {
		this.isfree = isfree;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getSubjectid() {
		return subjectid;
	}

	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
