/*
 * Lists downloadable word package files in res, each with id, name, type, url, checksum and
 * creation time. The nesting runs from response to list holder to entry, and each toString prints
 * the level below.
 */
package com.soltano.bang.model.bean;

import java.util.List;

public class WordDownloadReponseBean extends BaseResponseBean {
	public WordDownloadBean res;

	@Override
	public String toString() {
		return "WordDownloadReponseBean{" +
				"res=" + res +
				'}';
	}

	/**
	 * Static, unlike the inner classes of the other responses, so it can be built without an
	 * enclosing response.
	 */
	public static class WordDownloadBean {
		public List<WordDownload> list;

		@Override
		public String toString() {
			return "WordDownloadBean{" +
					"list=" + list +
					'}';
		}

		public static class WordDownload {
			/**
			 * id : ECDICT  id
			 * name : 名称
			 * typeid : 1-表示词库词文件 2-表示例句词文件
			 * url : 离线包下载词库
			 * fmd5 : 文件md5验证
			 * ctime : 关联表的词库创建时间戳 增量词根据这个判断时间
			 */

			public String id;
			public String name;
			public String typeid;
			public String url;
			public String fmd5;
			public String ctime;

			@Override
			public String toString() {
				return "WordDownload{" +
						"id='" + id + '\'' +
						", name='" + name + '\'' +
						", typeid='" + typeid + '\'' +
						", url='" + url + '\'' +
						", fmd5='" + fmd5 + '\'' +
						", ctime='" + ctime + '\'' +
						'}';
			}
		}
	}
}
