/*
 * Returns a praise result whose only value, num, is a string; toString prints it nested inside the
 * response.
 */
package com.soltano.bang.model.bean;

/**
 * description: 点赞返回实体类
 */
public class UserPraiseResponseBean extends BaseResponseBean {

	public Praise res;

	@Override
	public String toString() {
		return "UserPraiseResponseBean{" +
				"res=" + res +
				'}';
	}

	public class Praise {
		public String num;

		@Override
		public String toString() {
			return "Praise{" +
					"num='" + num + '\'' +
					'}';
		}
	}
}
