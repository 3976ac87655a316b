/*
 * Carries one page of comments in res: total, skip and psize describe the page, and list holds the
 * entries, each with its replies.
 */
package com.soltano.bang.model.bean;

import java.util.List;

/**
 * 视频回复bean
 */
public class VideoCommunityBean extends BaseResponseBean{

	/**
	 * res : {"total":100,"skip":1,"psize":10,"list":[{"id":"交流ID","fid":"关联ID  针对那个","ftype":"1、课程 2、章节","uid":"用户id","uname":"用户昵称","content":"评论内容","pid":"老师id","spid":"用户与老师id 可能为空","snums":"查看数量","replays":"回复数量","onpic":"最上级老师头像  空即为没有老师数据","ctime":"时间戳","head":"用户头像","sub":[{"id":"回复id","fid":"评论id","ftype":"1、课程 2、回复","uid":"用户id","uname":"用户名","content":"内容","pid":"老师id","spid":"用户与老师id 可能为空","fuid":"回复用户id","funame":"回复用户名"}]}]}
	 */

	public ResEntity res;


	/**
	 * Static, so instances can be created without a VideoCommunityBean; the getters and setters
	 * act on the same public fields.
	 */
	public static class ResEntity {
		/**
		 * total : 100
		 * skip : 1
		 * psize : 10
		 * list : [{"id":"交流ID","fid":"关联ID  针对那个","ftype":"1、课程 2、章节","uid":"用户id","uname":"用户昵称","content":"评论内容","pid":"老师id","spid":"用户与老师id 可能为空","snums":"查看数量","replays":"回复数量","onpic":"最上级老师头像  空即为没有老师数据","ctime":"时间戳","head":"用户头像","sub":[{"id":"回复id","fid":"评论id","ftype":"1、课程 2、回复","uid":"用户id","uname":"用户名","content":"内容","pid":"老师id","spid":"用户与老师id 可能为空","fuid":"回复用户id","funame":"回复用户名"}]}]
		 */

		public String total;
		/**
		 * total is a string while skip and psize are ints, so comparing the loaded count with
		 * total needs parsing, for example "100" against a page of 10.
		 */
		public int skip;
		public int psize;
		public List<VideoCommunityListBean> list;

		public void setTotal(String total) {
			this.total = total;
		}

		public void setSkip(int skip) {
			this.skip = skip;
		}

		public void setPsize(int psize) {
			this.psize = psize;
		}

		public void setList(List<VideoCommunityListBean> list) {
			this.list = list;
		}

		public String getTotal() {
			return total;
		}

		public int getSkip() {
			return skip;
		}

		public int getPsize() {
			return psize;
		}

		public List<VideoCommunityListBean> getList() {
			return list;
		}

		@Override
		public String toString() {
			return "ResEntity{" +
					"total='" + total + '\'' +
					", skip=" + skip +
					", psize=" + psize +
					", list=" + list +
					'}';
		}
	}

	/**
	 * Prints version, a field inherited from BaseResponseBean, before res, whose toString prints
	 * each list entry.
	 */
	@Override
	public String toString() {
		return "VideoCommunityBean{" +
				"version=" + version +
				", res=" + res +
				'}';
	}
}
