/*
 * Checks that yyyy.MM.dd HH:mm:ss text round-trips through parse and format. It also checks that
 * text which cannot be parsed yields the current time.
 */
package com.example.mydemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.mydemo.utils.DateUtils;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void parsedTimeFormatsBackToTheSameText() {
        String time = "2030.01.02 03:04:05";
        assertEquals(time, DateUtils.format_yyyyMMddHHmmss(DateUtils.parse_yyyyMMddHHmmss(time)));
    }

    @Test
    public void textThatIsNoTimeParsesAsNow() {
        // The parsed time must fall between clock readings taken before and after the call.
        long before = System.currentTimeMillis();
        long parsed = DateUtils.parse_yyyyMMddHHmmss("not a time").getTime();
        assertTrue(parsed >= before && parsed <= System.currentTimeMillis());
    }
}
