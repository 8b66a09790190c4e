/*
 * Checks how Bus turns an hour string and a minute string into 12-hour text with an am/pm suffix,
 * and that the plain form keeps the 24-hour hour.
 */
package com.syneria.ciubus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusTest {

    @Test
    public void twelveHourFormMovesAfternoonNoonAndMidnight() {
        assertEquals("1:30pm", new Bus("13", "30").getTimeAs12HourString());
        assertEquals("11:30pm", new Bus("23", "30").getTimeAs12HourString());
        assertEquals("12:30pm", new Bus("12", "30").getTimeAs12HourString());
        // Hour 0 becomes 12 with am, whether it is given as "0" or "00".
        assertEquals("12:15am", new Bus("0", "15").getTimeAs12HourString());
        assertEquals("12:15am", new Bus("00", "15").getTimeAs12HourString());
        assertEquals("7:00am", new Bus("7", "00").getTimeAs12HourString());
        assertEquals("7:00", new Bus("7", "00").getTimeAsString());
    }
}
