/*
 * Declares paged school loading and paged keyword search; both take a page number.
 */
package com.soltano.bang.model.dataaction;

public interface SelectSchoolDataAction {

    /**
     * 获取数据
     */
    public void getSchoolData(int page);

    /**
     * 搜索
     */
    public void getSchoolByKeyword(String key, int page);
}
