package com.soltano.bang.model.bean;

public class VideoCommunity extends BaseResponseBean {
	/**
	 * res : {"id":"交流ID","fid":"关联ID  针对那个","ftype":"1、课程 2、章节","uid":"用户id","uname":"用户昵称","content":"评论内容","pid":"老师id","spid":"用户与老师id |,分割 可能为空","snums":"查看数量","replays":"回复数量","onpic":"最上级老师头像  空即为没有老师数据","ctime":"时间戳","head":"用户头像","issupport":"是否点赞 1-是 2-否"}
	 */

	public Community res;

	@Override
	public String toString() {
		return "VideoCommunity{" +
				"res=" + res +
				'}';
	}

	/**
	 * Static nested class, so instances need no enclosing VideoCommunity and can be built on their
	 * own.
	 */
	public static class Community {
		/**
		 * id : 交流ID
		 * fid : 关联ID  针对那个
		 * ftype : 1、课程 2、章节
		 * uid : 用户id
		 * uname : 用户昵称
		 * content : 评论内容
		 * pid : 老师id
		 * spid : 用户与老师id |,分割 可能为空
		 * snums : 查看数量
		 * replays : 回复数量
		 * onpic : 最上级老师头像  空即为没有老师数据
		 * ctime : 时间戳
		 * head : 用户头像
		 * issupport : 是否点赞 1-是 2-否
		 */

		public String id;
		public String fid;
		public String ftype;
		public String uid;
		public String uname;
		public String content;
		public String pid;
		public String spid;
		public String snums;
		public String replays;
		public String onpic;
		/**
		 * ctime is text here; convert it before treating it as a timestamp.
		 */
		public String ctime;
		public String head;
		/**
		 * Holds "1" or "2" as text; compare with equals("1"), not ==.
		 */
		public String issupport;

		@Override
		public String toString() {
			return "Community{" +
					"id='" + id + '\'' +
					", fid='" + fid + '\'' +
					", ftype='" + ftype + '\'' +
					", uid='" + uid + '\'' +
					", uname='" + uname + '\'' +
					", content='" + content + '\'' +
					", pid='" + pid + '\'' +
					", spid='" + spid + '\'' +
					", snums='" + snums + '\'' +
					", replays='" + replays + '\'' +
					", onpic='" + onpic + '\'' +
					", ctime='" + ctime + '\'' +
					", head='" + head + '\'' +
					", issupport='" + issupport + '\'' +
					'}';
		}
	}


}
