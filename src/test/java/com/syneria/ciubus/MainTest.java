/*
 * Starts Main at chosen 2014 dates and times and checks the timetable heading, next departure and
 * previous departure it shows, along with its menu actions: the 12/24-hour choice, the info dialog
 * and the bus view page. The time is pinned in two places, the device clock and a static mock of
 * Calendar.getInstance. That mock must be closed before another one opens, which startAt and the
 * After hook both do. The select and text helpers are also used by FullSchTest.
 */
package com.syneria.ciubus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Static mock opened by the latest startAt, or null before the first call; only one may be
     * open per thread.
     */
    private MockedStatic<Calendar> calendar;

    /** Starts Main with the device clock and Calendar.getInstance() both at this 2014 time. */
    private Main startAt(int month, int day, int hour, int minute) {
        close();
        // Months are zero-based Calendar constants, so callers pass Calendar.OCTOBER and not 10.
        Calendar at = new GregorianCalendar(2014, month, day, hour, minute);
        SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
        calendar = mockStatic(Calendar.class, CALLS_REAL_METHODS);
        // Each call gets its own clone, so code that moves one instance does not shift the time
        // the next caller sees.
        calendar.when(Calendar::getInstance).thenAnswer(invocation -> at.clone());
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    @After
    public void close() {
        if (calendar != null) calendar.close();
    }

    /** Chooses an item of the activity's own options menu, as a tap on it would. */
    static void select(Activity activity, int itemId) {
        Menu menu = new RoboMenu(activity);
        // The activity fills the menu itself so item ids resolve as they do in the app; the assert
        // fails if the item is not handled.
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(itemId)));
        // Runs any work the selection posted to the main thread before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertLabels(Main main, String info, String next, String previous) {
        assertEquals(info, text(main, R.id.infoLabel1));
        assertEquals(next, text(main, R.id.nextBusLabelSGW));
        assertEquals(previous, text(main, R.id.previousBusSgwLabel));
    }

    @Test
    public void weekdayShowsNextAndPreviousDeparture() {
        // October 7, 2014 is a Tuesday; at 10:00 the weekday list gives 10:30 as the next bus and
        // 9:30 as the one before.
        Main main = startAt(Calendar.OCTOBER, 7, 10, 0);
        assertLabels(main, "Hafta İçi Otobüs Hareket Saati  ", "10:30", "Çıkan Servis 9:30");
    }

    @Test
    public void afterTheLastBusAndOnSaturdayTheLabelsFollowTheirTimetable() {
        // At 23:00 on that Tuesday the next bus is the 0:15 run, shown with a prefix, and the
        // previous label is empty. October 11 is a Saturday, which gives 11:30 next and 9:30
        // before.
        assertLabels(startAt(Calendar.OCTOBER, 7, 23, 0), "Hafta İçi Otobüs Hareket Saati", "Saat 0:15", "");
        assertLabels(startAt(Calendar.OCTOBER, 11, 10, 0), "Cumartesi Servis Saatleri ", "11:30", "Çıkan Servis 9:30");
    }

    @Test
    public void mondaySundayAndHolidaysFollowTheirOwnTimetable() {
        // October 12 is a Sunday and October 13 a Monday; October 29 is a Wednesday yet gets the
        // holiday list, 12:00 after 10:00.
        assertLabels(startAt(Calendar.OCTOBER, 12, 10, 30), "Tatil Günleri Servis Saatleri", "12:00", "Çıkan Servis 10:00");
        assertLabels(startAt(Calendar.OCTOBER, 13, 22, 0), "Hafta İçi Otobüs Hareket Saati", "22:30", "Çıkan Servis 21:30");
        assertLabels(startAt(Calendar.OCTOBER, 29, 10, 30), "Tatil Günleri Servis Saatleri", "12:00", "Çıkan Servis 10:00");
    }

    @Test
    public void twelveHourChoiceIsShownSavedAndTurnedBack() {
        Main main = startAt(Calendar.OCTOBER, 7, 10, 0);
        select(main, R.id.select_12hour);
        assertEquals("10:30am", text(main, R.id.nextBusLabelSGW));
        assertEquals("Çıkan Servis 9:30am", text(main, R.id.previousBusSgwLabel));

        // A second Main at the same time reads the saved choice, so the 12-hour text shows without
        // selecting it again.
        Main again = startAt(Calendar.OCTOBER, 7, 10, 0);
        assertEquals("10:30am", text(again, R.id.nextBusLabelSGW));
        select(again, R.id.select_24hour);
        assertEquals("10:30", text(again, R.id.nextBusLabelSGW));
        // With a default of true, this check passes only if false was stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(again).getBoolean("TIMEPREF", true));
    }

    private static void assertShowsBusView(Main main) {
        WebView web = main.findViewById(R.id.busview);
        assertEquals("http://shuttle.example", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void infoDialogOpensMoreInfoOrCloses() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        select(main, R.id.select_info);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Concordia Shuttle App Info", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("The Concordia Shuttle Bus App for Android"));
        // Declining closes the dialog and adds no bus view to the layout.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(null, main.findViewById(R.id.busview));

        select(main, R.id.select_info);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsBusView(main);
    }

    @Test
    public void busViewItemShowsTheBusViewPage() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        select(main, R.id.select_busview);
        assertShowsBusView(main);
    }
}
