/*
 * Holds course details; ctime and utime are longs while timers stays a string.
 */
package com.soltano.bang.model.bean;

/**
 * description: 视频课程详情
 */
public class VideoCatagoryInfoBean {
	public String id;
	public String name;
	public String cid;
	public String sid;
	public String timers;
	public long ctime;
	public int nums;
	public long utime;
	public int state;


}
