/*
 * Holds a user's word plan as carried by WordPlaneResponse: type, start and end times, word count,
 * daily counts, state and flag, all as strings.
 */
package com.soltano.bang.model.bean;

public class WordPlaneBean {
	public String uid;
	public String typeid;
	public String etime;
	public String wnum;
	public String daynums;
	public String state;
	public String stime;
	public String daytime;
	public String ishe;
	@Override
	public String toString() {
		return "WordPlaneBean{" +
				"uid='" + uid + '\'' +
				", typeid='" + typeid + '\'' +
				", etime='" + etime + '\'' +
				", wnum='" + wnum + '\'' +
				", daynums='" + daynums + '\'' +
				", state='" + state + '\'' +
				", stime='" + stime + '\'' +
				", daytime='" + daytime + '\'' +
				", ishe='" + ishe + '\'' +
				'}';
	}

}
