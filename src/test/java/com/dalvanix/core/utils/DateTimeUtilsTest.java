package com.dalvanix.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;

public class DateTimeUtilsTest {
    /** A date the report form picked after noon keeps its PM when read back. */
    @Test
    public void amPmTimeAfterNoonReadsBackInTheEvening() throws Exception {
        assertEquals(DateTimeUtils.parseDateTime("2024-05-01 22:02:00"), DateTimeUtils.parseDateTimeAmPm("2024-05-01 10:02 PM"));
    }

    /** The fingerprint re-prompt delay is measured in plain seconds: 200 s later is 200, not 380. */
    @Test
    public void elapsedSecondsCountsEachSecondOnce() {
        assertEquals(200, DateTimeUtils.elapsedSeconds(new Date(0), new Date(200_000)));
    }
}
