package com.evveno.lib.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Rules that jobs rest on: the password hash that login sends, and the day counts of the sign-in
 * date range.
 */
public class UtilsRulesTest {

    @Test
    public void loginSendsLowerCaseMd5OfPassword() {
        // As StartPagePresenterImpl and TokenInterceptor send it; the device id uses it as is.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", EncryptUtils.encryptMD5ToString("123456").toLowerCase());
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", EncryptUtils.encryptMD5ToString("123456"));
    }

    @Test
    public void daysBetweenDatesAsSignInCountsThem() {
        long start = TimeUtils.string2Millis("2024年03月10日", "yyyy年MM月dd日");
        long end = TimeUtils.string2Millis("2024年03月13日", "yyyy年MM月dd日");
        assertEquals(3, TimeUtils.getDays(start, end));
        assertEquals(-3, TimeUtils.getDays(end, start));
        // Today at midnight is not a past date however late it is now.
        long today = TimeUtils.string2Millis(TimeUtils.getNowTimeString("yyyy-MM-dd"), "yyyy-MM-dd");
        assertEquals(0, TimeUtils.getDays(TimeUtils.getNowTimeMills(), today));
    }
}
