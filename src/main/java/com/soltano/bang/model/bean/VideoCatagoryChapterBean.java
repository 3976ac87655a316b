package com.soltano.bang.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程目录中的一章
 */
public class VideoCatagoryChapterBean implements Serializable {
    public ArrayList<VideoCatagoryBean> sub;
}
