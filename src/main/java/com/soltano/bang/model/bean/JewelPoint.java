package com.soltano.bang.model.bean;

/**
 * 钻石
 */

public class JewelPoint {

    public float percent; //钻石的百分比

    public int x;
    public int y;
    public int textX;
    public int textY;

    /**
     * Fields not set by a constructor stay 0.
     */
    public JewelPoint() {

    }

    public JewelPoint(float percent) {
        this.percent = percent;
    }

    public JewelPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
