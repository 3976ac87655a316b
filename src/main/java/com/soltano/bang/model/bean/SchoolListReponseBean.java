/*
 * Wraps a school list in the res field of a standard response.
 */
package com.soltano.bang.model.bean;

/**
 * 学校数据返回响应
 */
public class SchoolListReponseBean extends BaseResponseBean {
	public SchoolListBean res;

}
