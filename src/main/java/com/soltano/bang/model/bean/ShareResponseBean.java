/*
 * Carries share text, link, picture and title in res; both toString methods print every field for
 * logging.
 */
package com.soltano.bang.model.bean;

import java.io.Serializable;

/**
 * 分享数据的响应
 */
public class ShareResponseBean extends BaseResponseBean {

	public ShareBean res;

	@Override
	public String toString() {
		return "ShareResponseBean{" +
				"res=" + res +
				'}';
	}

	/**
	 * Not static, so each instance belongs to an enclosing response object.
	 */
	public class ShareBean implements Serializable {
		public String content;
		public String url;
		public String pic;
		public String title;

		@Override
		public String toString() {
			return "ShareBean{" +
					"content='" + content + '\'' +
					", url='" + url + '\'' +
					", pic='" + pic + '\'' +
					", title='" + title + '\'' +
					'}';
		}
	}
}
