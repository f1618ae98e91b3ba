package com.gallavik.utils;

public class StringUtils {

    /**
     * Index of the n-th (1-based) occurrence of ch in str, or -1 when there are fewer.
     */
    public static int getIndex(String str, char ch, int n) {
        int index = -1;
        // ("a.b.c", '.', 2) gives 3; n of 0 or less gives -1.
        for (int i = 0; i < n; i++) {
            index = str.indexOf(ch, index + 1);
            if (index < 0) return -1;
        }
        return index;
    }

}
