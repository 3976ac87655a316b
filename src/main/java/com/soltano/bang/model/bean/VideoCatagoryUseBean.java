/*
 * Merges the fields of top-level and nested catalog rows so one type serves both, with son holding
 * child entries; isSelect and isPlay default to false.
 */
package com.soltano.bang.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 主页面显示数据的bean
 * videoplay页面的子目录列表使用的bean
 */
public class VideoCatagoryUseBean implements Serializable {
	public String name;
	public String id;
	public String cid;
	public ArrayList<VideoCatagoryBean> son;
	//兼容主页面数据及二级页面数据的添加
	public long ctime;//创建时间
	public String path;//层级路径
	public int isfree;//是否免费
	public String sort;//排序顺序
	public String url;
	public boolean isSelect;
	public boolean isPlay;

	/**
	 * The url accessors read and write the public url field, so both routes share one value.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	//添加数据
	public int islast;
	public int state;
	public int num;
	public String vid;
	public String subjectid;//期的id
	public int type;//因为有大节点，中节点，数据小节点的区分，需要一个type的标记

	public String vname;//视频名称
	public String img;
	public String ccid;//视频id taskId
}
