package com.soltano.bang.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One top-level comment with its replies in sub; SonEntity is Serializable too, so the whole tree
 * can be serialized.
 */
public class VideoCommunityListBean implements Serializable {
	/**
	 * id : 交流ID
	 * fid : 关联ID  针对那个
	 * ftype : 1、课程 2、章节
	 * uid : 用户id
	 * uname : 用户昵称
	 * content : 评论内容
	 * pid : 老师id
	 * spid : 用户与老师id 可能为空
	 * snums : 查看数量
	 * replays : 回复数量
	 * onpic : 最上级老师头像  空即为没有老师数据
	 * ctime : 时间戳
	 * head : 用户头像
	 * sub : [{"id":"回复id","fid":"评论id","ftype":"1、课程 2、回复","uid":"用户id","uname":"用户名","content":"内容","pid":"老师id","spid":"用户与老师id 可能为空","fuid":"回复用户id","funame":"回复用户名"}]
	 * issupport : 是否点赞 1是  2 否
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
	public String ctime;
	public String head;
	/**
	 * Text value, so compare it with equals("1"), not ==.
	 */
	public String issupport;
	/**
	 * Null when the data has no replies field for this comment.
	 */
	public List<SonEntity> sub;


	@Override
	public String toString() {
		return "VideoCommunityListBean{" +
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
				", sub=" + sub +
				", issupport='" + issupport + '\'' +
				'}';
	}

	/**
	 * Static nested and Serializable, so a reply serializes without an outer comment object.
	 */
	public static class SonEntity implements Serializable {

		/**
		 * id : 回复id
		 * fid : 评论id
		 * ftype : 1、课程 2、回复
		 * uid : 用户id
		 * uname : 用户名
		 * content : 内容
		 * pid : 老师id
		 * spid : 用户与老师id 可能为空
		 * fuid : 回复用户id
		 * funame : 回复用户名
		 */

		public String id;
		public String fid;
		public String ftype;
		public String uid;
		public String uname;
		public String content;
		public String pid;
		public String spid;
		/**
		 * snums, replays, onpic and ctime are not in the reply sample above, and they stay null
		 * when absent.
		 */
		public String snums;
		public String replays;
		public String onpic;
		public String ctime;



		public String fuid;
		public String funame;

		@Override
		public String toString() {
			return "SonEntity{" +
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
					", fuid='" + fuid + '\'' +
					", funame='" + funame + '\'' +
					'}';
		}
	}
}
