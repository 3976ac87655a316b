package com.soltano.bang.model.bean;

import java.io.Serializable;

/**
 * 单词, 对应表 kj_word / kj_word6 的一行
 */
public class kj_word implements Serializable {
    public int id;
    public String name;
    public String phonetic;
    public int typeid;
    public String translate;
    public String example;
    public int isreal;
    public int ishe;
    public int isfo;
    public int times;
    public String videourl;
    public String imgurl;
    public String radiourl;
    public int etime;
    public int ctime;
    public int state;
    public int curgroup;
    public int curcount;
    public String videoimg;
    public int value1;
    public int value2;
    public int value3;
    public String value4;

    public int getId() {
        return id;
    }

    public int getIsreal() {
        return isreal;
    }

    public int getIsfo() {
        return isfo;
    }

    public String getName() {
        return name;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getTranslate() {
        return translate;
    }

    public int getTimes() {
        return times;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public void setIsreal(int isreal) {
        this.isreal = isreal;
    }

    public void setIshe(int ishe) {
        this.ishe = ishe;
    }

    public void setIsfo(int isfo) {
        this.isfo = isfo;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setRadiourl(String radiourl) {
        this.radiourl = radiourl;
    }

    public void setEtime(int etime) {
        this.etime = etime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCurgroup(int curgroup) {
        this.curgroup = curgroup;
    }

    public void setCurcount(int curcount) {
        this.curcount = curcount;
    }

    public void setVideoimg(String videoimg) {
        this.videoimg = videoimg;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }
}
