/*
 * Supplies an inclusive integer range as strings: 1..12 gives 12 items, with index 0 as "1" and
 * index 11 as "12".
 */
package com.soltano.bang.view.custom.wheelView;

/**
 * 数字滚轮适配器：minValue..maxValue
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        return String.valueOf(minValue + index);
    }
}
