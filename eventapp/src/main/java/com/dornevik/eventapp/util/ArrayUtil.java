/*
 * Boxes an int array into a new ArrayList in the same order. A null array throws
 * NullPointerException.
 */
package com.dornevik.eventapp.util;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtil {

    public static List<Integer> toIntegerList(int[] values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }
}
