/*
 * Opens FullSch from Main's menu and checks the heading and the two schedule lists it shows, then
 * switches lists through FullSch's own menu. The lists are read from each ListView's adapter, so
 * the expected lists below must match the adapter items exactly and in order. A second test sets
 * Main's Bus fields to null, restores FullSch from a bundle and expects it to finish.
 */
package com.syneria.ciubus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullSchTest {
    private static final List<String> WEEKDAY = Arrays.asList("7:00", "8:00", "9:30", "10:30", "11:30", "12:30",
            "13:30", "14:30", "15:30", "16:00", "17:15", "18:30", "19:30", "20:30", "21:30", "22:30", "0:15");
    private static final List<String> SATURDAY = Arrays.asList("8:00", "9:30", "11:30", "13:30", "15:30", "17:30",
            "19:30", "21:30", "23:30");
    private static final List<String> SUNDAY = Arrays.asList("9:00", "10:00", "12:00", "14:00", "16:00", "18:00",
            "20:00", "21:30", "23:30");

    /**
     * Copies every adapter item of the ListView with this id, cast to String, in adapter order.
     */
    private static List<String> items(FullSch full, int listId) {
        ListAdapter adapter = ((ListView) full.findViewById(listId)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add((String) adapter.getItem(i));
        return items;
    }

    @Test
    public void mainMenuOpensTheFullScheduleAndItsMenuSwapsTheLists() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        MainTest.select(main, R.id.select_fullsch);
        // Choosing the menu item only records an intent, so FullSch is built here from that same
        // intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FullSch.class.getName(), started.getComponent().getClassName());

        FullSch full = Robolectric.buildActivity(FullSch.class, started).setup().get();
        assertEquals("Hafta İçi", MainTest.text(full, R.id.textView1));
        assertEquals("Hafta Sonu", MainTest.text(full, R.id.textView2));
        assertEquals("Otobus Hareket Saatleri", MainTest.text(full, R.id.textView3));
        assertEquals(WEEKDAY, items(full, R.id.list1));
        // The second list holds the Saturday times, then a marker row, then the Sunday and holiday
        // times.
        List<String> weekend = new ArrayList<>(SATURDAY);
        weekend.add("(Pazar/tatil)");
        weekend.addAll(SUNDAY);
        assertEquals(weekend, items(full, R.id.list2));

        // Friday puts the Saturday times in the first list and changes the heading, while the
        // second list stays as it was.
        MainTest.select(full, R.id.select_fri);
        assertEquals("Friday Departures", MainTest.text(full, R.id.textView3));
        assertEquals(SATURDAY, items(full, R.id.list1));
        assertEquals(weekend, items(full, R.id.list2));

        MainTest.select(full, R.id.select_monThurs);
        assertEquals("Otobus Hareket Saatleri", MainTest.text(full, R.id.textView3));
        assertEquals(WEEKDAY, items(full, R.id.list1));
    }

    @Test
    public void restoredAfterTheProcessDiedClosesInsteadOfCrashing() throws Exception {
        // Sets each public Main field of type Bus to null, passing no instance as is done for
        // static fields, before FullSch is created.
        for (Field field : Main.class.getFields()) if (field.getType() == Bus.class) field.set(null, null);
        // Calling setup with a bundle runs the restore path of the lifecycle.
        FullSch full = Robolectric.buildActivity(FullSch.class).setup(new Bundle()).get();
        assertTrue(full.isFinishing());
    }
}
