/*
 * Holds one departure as the hour and minute strings it was given, plus an android Time set to
 * today's date at that hour and minute. The strings are used for display and the Time for
 * comparison with the clock. The constructor reads Main's static date fields, so Main.nextBus must
 * set them before building any Bus.
 */
package com.syneria.ciubus;

import android.text.format.Time;

public class Bus {
	 private Time t = new Time();
	 private String theHour;
	 private String theMinute;
	
	public Bus(String hour, String minute) {
		// parseInt throws NumberFormatException on non-numeric text; "00" parses to 0.
		int h = Integer.parseInt(hour);
		int m = Integer.parseInt(minute);
	
		// Time.set takes (second, minute, hour, monthDay, month, year), so every bus lands on the
		// date Main last stored, with seconds at 0.
		t.set(0,m,h,Main.tMonthDay,Main.tMonth,Main.tYear);
		this.theHour = hour;
		this.theMinute = minute;
	}
	
	/**
	 * Returns the stored instance itself, so a caller that changes it changes this bus.
	 */
	public Time getTime() {
		
		return t;
	}
	
	public String getTimeAsString() {
		return theHour + ":" + theMinute;
	}
	
	/**
	 * Hours are matched as text: "13" gives "1", "0" or "00" gives "12" with "am", and any other
	 * hour passes through with "am", e.g. "9","30" gives "9:30am".
	 */
	public String getTimeAs12HourString() {
		String amOrPm = "am";
		String theTwelveHour = theHour;
		
		if (theHour.equals("12")) { amOrPm = "pm";}
		else if (theHour.equals("13")) { theTwelveHour = "1"; amOrPm = "pm";}
		else if (theHour.equals("14")) { theTwelveHour = "2"; amOrPm = "pm";}
		else if (theHour.equals("15")) { theTwelveHour = "3"; amOrPm = "pm";}
		else if (theHour.equals("16")) { theTwelveHour = "4"; amOrPm = "pm";}
		else if (theHour.equals("17")) { theTwelveHour = "5"; amOrPm = "pm";}
		else if (theHour.equals("18")) { theTwelveHour = "6"; amOrPm = "pm";}
		else if (theHour.equals("19")) { theTwelveHour = "7"; amOrPm = "pm";}
		else if (theHour.equals("20")) { theTwelveHour = "8"; amOrPm = "pm";}
		else if (theHour.equals("21")) { theTwelveHour = "9"; amOrPm = "pm";}
		else if (theHour.equals("22")) { theTwelveHour = "10"; amOrPm = "pm";}
		else if (theHour.equals("23")) { theTwelveHour = "11"; amOrPm = "pm";}
		else if (theHour.equals("00") || theHour.equals("0")) { theTwelveHour = "12"; amOrPm = "am";}
		
		return theTwelveHour + ":" + theMinute + amOrPm;
	}
	
	

}
