package com.soltano.bang.model.bean;

public class SortModel extends Contact {

    public String sortLetters;    //联系人拼音的首字母
    public SortToken sortToken = new SortToken();
    public String id;
    public String state;     //联系人是否已下载词库  1-已下载  2-下载中  3-暂未下载


    /**
     * 姓名 昵称 手机号码
     *
     * @param name         姓名
     * @param simpleNumber 手机号码
     */
    public SortModel(String name, String simpleNumber, String phoneType) {
        super(name, simpleNumber, phoneType);
    }

    @Override
    public String toString() {
        // Joins name and number with six '=' signs, so "A" and "100" give "A======100".
        return name + "======" + simpleNumber;
    }
}
