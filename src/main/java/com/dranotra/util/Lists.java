package com.dranotra.util;

import java.util.ArrayList;
import java.util.List;

public class Lists {

    private Lists() {}

    /**
     * A new list holding function.apply of each element, in order. The result is a copy, so later
     * changes to either list do not reach the other. A null list gives null.
     */
    public static <F, T> List<T> transform(List<F> fromList, Function<? super F, ? extends T> function) {
        if (fromList == null) {
            return null;
        }
        List<T> result = new ArrayList<>(fromList.size());
        for (F item : fromList) {
            result.add(function.apply(item));
        }
        return result;
    }
}
