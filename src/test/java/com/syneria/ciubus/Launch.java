package com.syneria.ciubus;

import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its Android host here, and prints the main screen:
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // On a phone Time.setToNow() and Calendar read one clock; here the device clock starts at 1970.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        for (int id : new int[] { R.id.infoLabel1, R.id.nextBusLabelSGW, R.id.previousBusSgwLabel }) {
            System.out.println(((TextView) main.findViewById(id)).getText());
        }
    }
}
