/*
 * Adds the course details and its chapter list to BaseListBean's fields.
 */
package com.soltano.bang.model.bean;

import java.util.ArrayList;

/**
 * description: 视频课程列表
 */

public class VideoCatagoryResBean extends BaseListBean {
	public VideoCatagoryInfoBean info;
	public ArrayList<VideoCatagoryChapterBean> list;


}
