/*
 * Main screen that works out the next and previous shuttle departure and shows them in two labels.
 * nextBus reads the clock, stores today's date in static fields, builds every Bus from them,
 * groups the buses into day schedules, chooses one by day of year and day of week, and scans it
 * with compareTimes before writing labels through setTimeLabelSGW. The Bus fields and labels are
 * static so FullSch and the static label methods can reach them. A stored preference picks 12- or
 * 24-hour display, and the menu switches it, opens FullSch, shows a web page or an info dialog.
 */
package com.syneria.ciubus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Calendar;

public class Main extends Activity {
    static WebView mBusView;

    public TextView mInfoLabel1;
    /**
     * Static so the static setTimeLabelSGW can write them; nextBus looks them up again after each
     * setContentView so they point at the current layout's views.
     */
    public static TextView mFullSchedule, mNextBusLabelSGW, mPreviousBusSGW;

    /**
     * Set to now at the start of each nextBus and compared against each Bus time in compareTimes.
     */
    public Time currentTime = new Time();
    /**
     * Read by formatTime at display time; onCreate replaces this initial value with the stored
     * preference.
     */
    public static boolean twelveHour = true;
    public static boolean prefsAlreadyExist;
    private String LOG = "ShuttleBusSchedule";
    /**
     * Calendar.DAY_OF_WEEK value (1 for Sunday to 7 for Saturday); FullSch also reads it.
     */
    public static int dayOfWeek;
    public static int year;
    public static int mount;
    public static int days;
    /**
     * Calendar.DAY_OF_YEAR, starting at 1, checked against the listed holiday days.
     */
    static int yday;
    
    /**
     * Today's date, read by every Bus constructor; Calendar months start at 0, as Time months do.
     */
    static int tYear;
	static int tMonth;
	static int tMonthDay;
    

	public Time ENDSCHEDULE = new Time();

	/**
	 * Shared with FullSch; nextBus assigns only some of these and the rest stay null.
	 */
	public static Bus bus1, bus2, bus3, bus4, bus5, bus6, bus7, bus8, bus9, bus10, bus11, bus12, bus13, bus14, bus15, bus16, bus17, bus18, bus19, bus20,
				     bus21, bus22, bus23, bus24, bus25, bus26, bus27, bus28, bus29, bus30,
					 bus31, bus32, bus33, bus34, bus35, bus36, bus37, bus38, bus39, bus40, bus41, bus42, bus43, bus44, bus45, bus46,
					 bus47, bus48, bus49, bus50, bus51,
					 bus52, bus53, bus54, bus55, bus56, bus57, bus58, bus59, 
					 bus60, bus61, bus62, bus63, bus64, bus65, bus66, bus67, bus68, bus69,
					 bus70, bus71, bus72, bus73, bus74, bus75, bus76, bus77, bus78, bus79, 
					 bus80, bus81, bus82, bus83, bus84, bus85, bus86, bus87, bus88, bus89,
					 bus90, bus91, bus92, bus93, bus94, bus95, bus96, bus97, bus98, bus99,
					 bus100, bus101, bus102, bus103;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Drawable d = getResources().getDrawable(R.drawable.log4);
	    getActionBar().setBackgroundDrawable(d);

		
        // The default false applies when the key was never saved, so a first launch shows 24-hour
        // times despite the field's initial true.
        twelveHour = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("TIMEPREF", false);

		// onResume also calls nextBus, so on launch the labels are computed twice.
		nextBus();
    }

	@Override 
	public void onResume() {
		super.onResume();
		// Restores the main layout in case the bus web view replaced it; nextBus then looks up the
		// fresh labels.
		setContentView(R.layout.main);
		nextBus();
	}
	
	public void nextBus() {

	    Log.i(LOG, "Calculating nextbus.");

	    currentTime.setToNow();
	    Log.i(LOG, "Time set to now, which is: " + currentTime.toString());

	    // Must follow setContentView, or the labels would be those of an earlier layout.
	    mInfoLabel1 = (TextView) findViewById(R.id.infoLabel1);
		
		mNextBusLabelSGW = (TextView) findViewById(R.id.nextBusLabelSGW);
		mPreviousBusSGW = (TextView) findViewById(R.id.previousBusSgwLabel);
		
		Calendar rightNow = Calendar.getInstance();

		// These three must be set before any new Bus below, since each Bus copies them into its
		// Time.
		tYear = rightNow.get(Calendar.YEAR);
		tMonth = rightNow.get(Calendar.MONTH);
		tMonthDay = rightNow.get(Calendar.DAY_OF_MONTH);
		yday = rightNow. get(Calendar.DAY_OF_YEAR);
		
		ENDSCHEDULE.set(7,11,2018);
    
        Log.i(LOG, "ENDSCHEDULE set as: " + ENDSCHEDULE.toString());

		// The day branches below compare this with Calendar constants.
		dayOfWeek = rightNow.get(Calendar.DAY_OF_WEEK);
		
		// 1 to 17
		bus1 = new Bus("0","15");
		bus2 = new Bus("7","00");
		bus3 = new Bus("8","00");
		bus4 = new Bus("9","30");
		bus5 = new Bus("10","30");
		bus6 = new Bus("11","30");
		bus7 = new Bus("12","30");
		bus8 = new Bus("13","30");
		bus9 = new Bus("14","30");
		bus10 = new Bus("15","30");
		bus11 = new Bus("16","00");
		bus12 = new Bus("17","15");
		bus13 = new Bus("18","30");
		bus14 = new Bus("19","30");
		bus15 = new Bus("20","30");
		bus16 = new Bus("21","30");
		bus17 = new Bus("22","30");
		// compareTimes returns the first entry later than now, so order matters: at 10:00, bus1
		// (0:15 today) is already past and bus5 (10:30) comes back as next, with bus4 as previous.
		Bus hici[] = { bus1, bus2, bus3, bus4, bus5, bus6, bus7, bus8, bus9, bus10, bus11, bus12, bus13, bus14, bus15, bus16, bus17 };
		
		
		// 52 to 67
		bus52 = new Bus("7","00");
		bus53 = new Bus("8","00");
		bus54 = new Bus("9","30");
		bus55 = new Bus("10","30");
		bus56 = new Bus("11","30");
		bus57 = new Bus("12","30");
		bus58 = new Bus("13","30");
		bus59 = new Bus("14","30");
		bus60 = new Bus("15","30");
		bus61 = new Bus("16","00");
		bus62 = new Bus("17","15");
		bus63 = new Bus("18","30");
		bus64 = new Bus("19","30");
		bus65 = new Bus("20","30");
		bus66 = new Bus("21","30");
		bus67 = new Bus("22","30");
		// Lists bus1 to bus17, the same objects as hici, so the Monday branch works on the weekday
		// times.
		Bus 	ptesi[] = { bus1, bus2, bus3, bus4, bus5, bus6, bus7, bus8, bus9, bus10, bus11, bus12, bus13, bus14, bus15, bus16, bus17 };
		
		// 20 to 29
		bus20 = new Bus("0","15");
		bus21 = new Bus("8","00");
		bus22 = new Bus("9","30");
		bus23 = new Bus("11","30");
		bus24 = new Bus("13","30");
		bus25 = new Bus("15","30");
		bus26 = new Bus("17","30");
		bus27 = new Bus("19","30");
		bus28 = new Bus("21","30");
		bus29 = new Bus("23","30");
		// Nine entries; bus20 is built but not placed here.
		Bus   ctesi[] = { bus21, bus22, bus23, bus24, bus25, bus26, bus27, bus28, bus29};
		
		// 40 to 48
		bus40 = new Bus("9","00");
		bus41 = new Bus("10","00");
		bus42 = new Bus("12","00");
		bus43 = new Bus("14","00");
		bus44 = new Bus("16","00");
		bus45 = new Bus("18","00");
		bus46 = new Bus("20","00");
		bus47 = new Bus("21","30");
		bus48 = new Bus("23","30");
		Bus   pazar[] = {bus40, bus41, bus42, bus43, bus44, bus45, bus46, bus47, bus48};
		
		// Every label update happens inside this block; in any other year the labels keep the
		// layout's own text.
		if (Main.tYear == 2014) {
				Bus nextBusSGW[];
				
					// These day-of-year values use the pazar schedule and skip the weekday
					// branches.
					if (Main.yday == 277 || Main.yday == 278 || Main.yday == 279 || Main.yday == 302 || Main.yday == 319) 
					{
						mInfoLabel1.setText("Tatil Günleri Servis Saatleri");
						nextBusSGW = compareTimes(pazar);
						if (nextBusSGW == null) { 
							mInfoLabel1.setText("Otobüs Yok :"); 
							// With no holiday bus left, shows the schedule's first departure as
							// the next one and clears the previous label.
							setTimeLabelSGW(null, pazar[0], null, pazar[1]); } 
						else { setTimeLabelSGW(null, nextBusSGW[0], nextBusSGW[1], nextBusSGW[2]); }
						nextBusSGW = compareTimes(pazar);
						// The day-of-week blocks below would overwrite the holiday labels.
						return;
					}
					
					// Both operands are booleans, so & gives the same result as && here, covering
					// Monday to Friday.
					if ((dayOfWeek != Calendar.SATURDAY) & (dayOfWeek != Calendar.SUNDAY)) { 
						mInfoLabel1.setText("Hafta İçi Otobüs Hareket Saati  ");
						nextBusSGW = compareTimes(hici); 
							if (nextBusSGW == null) { 
								mInfoLabel1.setText("Hafta İçi Otobüs Hareket Saati");
								// With no weekday bus left, shows hici[0] (0:15) after the fixed
								// prefix.
								if (rightNow.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) { setTimeLabelSGW("Saat ", hici[0], null, hici[1]); } 
								else { setTimeLabelSGW("Friday morning at ", ctesi[0], null, ctesi[1]); }
							} 
							else { setTimeLabelSGW(null, nextBusSGW[0], nextBusSGW[1], nextBusSGW[2]); }
							
					}

					// SATURDAY
					if (rightNow.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) { 
						// Saturday skips the weekday block above, so only this block sets the
						// labels.
						mInfoLabel1.setText("Cumartesi Servis Saatleri ");
						nextBusSGW = compareTimes(ctesi);
						if (nextBusSGW == null) { 
							mInfoLabel1.setText("Otobüs Yok :");
							// After the last Saturday bus, shows hici's first entry as next.
							setTimeLabelSGW(null, hici[0], null, hici[1]); } 
						else { setTimeLabelSGW(null, nextBusSGW[0], nextBusSGW[1], nextBusSGW[2]); }
						nextBusSGW = compareTimes(ctesi);	
					}
					
					
					// MONDAY
						
						if (rightNow.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) { 
							// On Monday the weekday block has already run; this block runs after
							// it and overwrites the labels.
							mInfoLabel1.setText("Hafta İçi Otobüs Hareket Saati");
							nextBusSGW = compareTimes(ptesi);
							if (nextBusSGW == null) { 
								mInfoLabel1.setText("Otobüs Yok :");
								setTimeLabelSGW(null, ptesi[0], null, ptesi[1]); } 
							else { setTimeLabelSGW(null, nextBusSGW[0], nextBusSGW[1], nextBusSGW[2]); 
							}
							nextBusSGW = compareTimes(ptesi); }
					

					// SUNDAY
						if (rightNow.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) { 
							// Sunday also skips the weekday block and uses the pazar times.
							mInfoLabel1.setText("Tatil Günleri Servis Saatleri");
							nextBusSGW = compareTimes(pazar);
							if (nextBusSGW == null) { 
								mInfoLabel1.setText("Otobüs Yok :");
								setTimeLabelSGW(null, pazar[0], null, pazar[1]); } 
							else { setTimeLabelSGW(null, nextBusSGW[0], nextBusSGW[1], nextBusSGW[2]); }
							nextBusSGW = compareTimes(pazar);
						}
						
				}
			}
	
	
	// Returns { next, previous, second next } for the first bus after now, or null if none is left
	private Bus[] compareTimes(Bus[] c) {
		
		// Linear scan; Time.compare must be positive, so a bus departing at this exact second
		// counts as gone.
		for (int i=0; i < c.length; i++) {
			if (Time.compare(c[i].getTime(), currentTime) > 0) {
				Bus nextBus = c[i];

				// Example: c = hici at 10:00 gives { bus5 10:30, bus4 9:30, bus6 11:30 }.
				return new Bus [] { nextBus, previousBus(c, i), secondNextBus(c, i) }; 
			} 
		}
		// Also returned for an empty array.
		return null;
	}
	
	
	private Bus secondNextBus(Bus c[], int i) {
		// No second bus when i is the last index.
		if ((c.length) == (i + 1)) { return null; } else return c[i + 1];
	}

	private Bus previousBus(Bus d[], int i) {
		// No previous bus when the first entry is the next one, e.g. at 0:05 with hici.
		if (i != 0) return d[i - 1]; else return null;

	}
	
	/**
	 * special is put in front of the next time. With next null, the label shows only the prefix, or
	 * is emptied.
	 */
	public static void setTimeLabelSGW(String special, Bus next, Bus previous, Bus secondNext) {
		// Both labels must have been looked up by nextBus first, since they are static and start
		// null.
		if (special != null) { 
			if (next != null) { mNextBusLabelSGW.setText(special + formatTime(next)); }		
				else mNextBusLabelSGW.setText(special); }
		else { 
			// With no prefix and no next bus, the label is emptied.
			if (next != null) { mNextBusLabelSGW.setText(formatTime(next)); }   
					else mNextBusLabelSGW.setText(""); 
		}
		
		// Display previous bus in PreviousBusLabel
		if (previous != null) { mPreviousBusSGW.setText("Çıkan Servis " + formatTime(previous)); } 
		else { mPreviousBusSGW.setText(""); }
		
	}
	
	private static String formatTime(Bus k) {
		
		// The flag is read at each call, so a format change shows only after nextBus runs again.
		if (twelveHour) { return k.getTimeAs12HourString(); }
		
		return k.getTimeAsString();
		
	}
	
	@Override
     public boolean onCreateOptionsMenu(Menu menu) {
         MenuInflater inflater = getMenuInflater();
         // Inflates the main options menu handled below.
         inflater.inflate(R.menu.options_menu, menu);
         return true;
    }

	    @Override
     public boolean onOptionsItemSelected(MenuItem item) {
     	// Handle item selection
     	switch (item.getItemId()) {
         	case R.id.select_24hour:
             	Hour24Selected();
 		        return true;
		        
         	case R.id.select_12hour:
             	Hour12Selected();
 		        return true;
		        
         	case R.id.select_info:
             	infoSelected();
 		        return true;
 		        
         	case R.id.select_busview:	
             	busViewSelected();
 		        return true;
		        
         	case R.id.select_fullsch:
             	fullSchSelected();
 				return true;
 				
         	default:
             	return super.onOptionsItemSelected(item);
    	}
	}
    
    private void fullSchSelected() {
    	// FullSch reads the static Bus fields that nextBus has filled.
    	Intent i = new Intent(this, FullSch.class);
    	startActivity(i);
    }

    private void busViewSelected() {
		// Replaces the whole screen with the web view; onResume or a format choice restores the
		// main layout.
		setContentView(R.layout.busview);
		mBusView = (WebView) findViewById(R.id.busview);
		// JavaScript is enabled before the page loads so scripts on it run.
		mBusView.getSettings().setJavaScriptEnabled(true);
		mBusView.loadUrl("http://shuttle.example");
    }
    
    public void Hour24Selected() {
    	// The main layout is set first so nextBus finds labels even if the web view was showing.
    	setContentView(R.layout.main);
    	twelveHour = false;
        // commit writes synchronously, so the choice survives for onCreate's next read.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("TIMEPREF", twelveHour).commit();

    	nextBus();
    }

	public void Hour12Selected() {
    	setContentView(R.layout.main);
    	twelveHour = true;
        // Same steps as Hour24Selected with the flag set to true.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("TIMEPREF", twelveHour).commit();

    	nextBus();
    }
    
    
    public void infoSelected() {
		// Not cancelable, so it closes only through one of its two buttons.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Concordia Shuttle App Info");
		alert.setCancelable(false);

		alert.setPositiveButton("More Info", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			// Opens the same web view as the menu item.
			busViewSelected();
		}
		});

		alert.setNegativeButton("Done", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			// Canceled.
			dialog.cancel();
			}
		});

		alert.setMessage("The Concordia Shuttle Bus App for Android was created by Jane Doe for the students of Concordia University in Montreal, Canada."+
				" Currently, this app is neither operated nor maintained by Concordia University in any way, though the shuttle schedule is taken directly from Concordia"+
				" University's website, as is the bus locator page. Even with hundreds of regular users, Concordia University refuses to fund the development of this app."+
				" I am unable to continue further updates and development without compensation. For news of the continuing struggle, please visit http://shuttle.example"+
				" or click the 'More Info' link below.  Happy shuttling! Version 1.1.9 Effective September 5, 2012 to December 6, 2012 - Latest schedule update by John Smith.");

		// Shows the dialog built above with its fixed message.
		alert.show();

    }
    
    
    
}
