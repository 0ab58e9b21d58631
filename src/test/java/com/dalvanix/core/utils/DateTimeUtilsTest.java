package com.dalvanix.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateTimeUtilsTest {
    /** A date the report form picked after noon keeps its PM when read back. */
    @Test
    public void amPmTimeAfterNoonReadsBackInTheEvening() throws Exception {
        assertEquals(DateTimeUtils.parseDateTime("2024-05-01 22:02:00"), DateTimeUtils.parseDateTimeAmPm("2024-05-01 10:02 PM"));
    }
}
