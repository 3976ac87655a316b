/*
 * Holds the same two startup values as StartPageBean, but types the advertisement as AdBean.
 */
package com.soltano.bang.model.bean;

/**
 * description: 启动页IP和广告信息
 */
public class StartUpBean {
	public String ip;
	public AdBean ad;
}
