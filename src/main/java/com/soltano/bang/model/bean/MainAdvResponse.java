package com.soltano.bang.model.bean;

/**
 * 主界面广告
 */

public class MainAdvResponse extends BaseResponseBean {
    public MianAdv res;

    /**
     * Inner class, so each MianAdv belongs to an enclosing response.
     */
    public class MianAdv{
        public String img;
        public String url;
    }
}
