package com.dranotra.util;

public class ObjectUtil {

    private ObjectUtil() {}

    /**
     * True when index can be used on a list of the given size, that is 0 <= index < size.
     */
    public static boolean isValidIndex(int index, int size) {
        return index >= 0 && index < size;
    }
}
