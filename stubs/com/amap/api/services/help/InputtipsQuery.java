/*
 * Stand-in for com.amap.api.services.help.InputtipsQuery (AMap search SDK, not served): typed text
 * to suggest places for, and the city to look in.
 */
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String mKeyword;

    public InputtipsQuery(String keyword, String city) {
        mKeyword = keyword;
    }

    public String getKeyword() {
        return mKeyword;
    }
}
