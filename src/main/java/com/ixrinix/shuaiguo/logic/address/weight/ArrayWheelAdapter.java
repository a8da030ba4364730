package com.ixrinix.shuaiguo.logic.address.weight;

import java.util.ArrayList;

/**
 * Wheel中滚动的地址数据
 */
public class ArrayWheelAdapter<DistrictModel> implements WheelAdapter {

    public static final int DEFAULT_LENGTH = 5; //默认设置数据的最大长度为5
    private int length;
    private ArrayList<DistrictModel> items;

    public ArrayWheelAdapter(ArrayList<DistrictModel> items) {
        this(items, DEFAULT_LENGTH);
    }

    public ArrayWheelAdapter(ArrayList<DistrictModel> items, int length) {
        this.items = items;
        this.length = length;
    }

    public String getItem(int index) {
        if (index >= 0 && index < items.size()) {
            // Truncation checks the length field. With the default length 5 a 7-character name
            // becomes its first 4 characters plus "..", 6 characters in all.
            if (items.get(index).toString().length() > length) {
                return items.get(index).toString().substring(0, length - 1) + "..";
            }
            return items.get(index).toString();
        }
        // An index outside 0 to size - 1, negative ones included, yields null.
        return null;
    }

    public int getItemsCount() {
        return items.size();
    }

    public int getMaximumLength() {
        return length;
    }
}
