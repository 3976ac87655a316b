/*
 * Carries the message notification setting and an accompanying message text.
 */
package com.soltano.bang.model.bean;

public class SettingMessageReponseBean extends BaseResponseBean {
	public SettingMessage res;

	public class SettingMessage {
		public String ismsg;//是否开启消息通知
		public String msg;
	}
}
