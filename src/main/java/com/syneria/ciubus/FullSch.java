/*
 * Shows whole departure lists in two ListViews, built as strings from the static Bus fields that
 * Main.nextBus fills. onCreate picks the first pair of lists, and the options menu can switch
 * between setMonThurs and setFri later. Each list is rebuilt from the current Bus objects every
 * time one of those methods runs, so the display follows Main's 12/24-hour-independent
 * getTimeAsString format.
 */
package com.syneria.ciubus;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class FullSch extends Activity {

	 /**
	  * These point at this activity's views only after onCreate has run.
	  */
	 public TextView mTextView1, mTextView2, mTextView3;
	 /**
	  * lv1 receives the first list and lv2 the second; setFri only sets lv1.
	  */
	 public ListView lv1, lv2;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// After the process is restored on this screen, Main.nextBus has not run and the Bus fields
		// are null; closing returns to Main, which fills them.
		if (Main.bus1 == null) { finish(); return; }
		setContentView(R.layout.fullschedule);
	
		mTextView1 = (TextView) findViewById(R.id.textView1);
		mTextView2 = (TextView) findViewById(R.id.textView2);
		mTextView3 = (TextView) findViewById(R.id.textView3);
		
		mTextView1.setText("Hafta İçi");
		mTextView2.setText("Hafta Sonu");
		
		// Uses the same action bar background as Main.
		Drawable d = getResources().getDrawable(R.drawable.log4);
	    getActionBar().setBackgroundDrawable(d);
		
		lv1 = (ListView) findViewById(R.id.list1);
		lv2 = (ListView) findViewById(R.id.list2);
		
		// Main.dayOfWeek holds Calendar.DAY_OF_WEEK as set by Main.nextBus, so the choice follows
		// the day Main last computed.
		if (Main.dayOfWeek != 8) { setMonThurs(); }
		else { setFri(); }
	}
	
	private void setMonThurs() {
		mTextView3.setText("Otobus Hareket Saatleri");
		// onCreate has checked that Main.nextBus has filled the Bus fields.
		lv1.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, makeStringsSGW()));
		lv2.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, makeStringsLOY()));
	}
	
	/**
	 * Builds 19 rows: bus21 to bus29 (the nine Main puts in ctesi), one literal text row as a
	 * divider, then bus40 to bus48 (pazar). The divider is a plain string, so the adapter mixes it
	 * in like a time.
	 */
	public String[] makeStringsLOY() {
		String elements1[] = { Main.bus21.getTimeAsString(), Main.bus22.getTimeAsString(), Main.bus23.getTimeAsString(),
				Main.bus24.getTimeAsString(), Main.bus25.getTimeAsString(), Main.bus26.getTimeAsString(), Main.bus27.getTimeAsString(),
				Main.bus28.getTimeAsString(), Main.bus29.getTimeAsString(), "(Pazar/tatil)", Main.bus40.getTimeAsString(),Main.bus41.getTimeAsString(), Main.bus42.getTimeAsString(),
	            Main.bus43.getTimeAsString(), Main.bus44.getTimeAsString(), Main.bus45.getTimeAsString(), Main.bus46.getTimeAsString(), Main.bus47.getTimeAsString(), Main.bus48.getTimeAsString()
				};
		return elements1;
	}
	
	
	
	/**
	 * Only lv1 is replaced, so lv2 keeps whatever adapter it had before, including the second list
	 * from setMonThurs.
	 */
	private void setFri() {
		mTextView3.setText("Friday Departures");
		lv1.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, makeStringsSGWFri()));
	}
	
	
	
	/**
	 * Returns 17 times: bus2 (7:00) through bus17 (22:30), then bus1 (0:15) last, so the
	 * after-midnight run ends the list even though it is first in Main's hici array.
	 */
	public String[] makeStringsSGW() {
		String elements1[] = { Main.bus2.getTimeAsString(), Main.bus3.getTimeAsString(), Main.bus4.getTimeAsString(),
								   Main.bus5.getTimeAsString(), Main.bus6.getTimeAsString(), Main.bus7.getTimeAsString(),
								   Main.bus8.getTimeAsString(), Main.bus9.getTimeAsString(), Main.bus10.getTimeAsString(), Main.bus11.getTimeAsString(),
								   Main.bus12.getTimeAsString(), Main.bus13.getTimeAsString(), Main.bus14.getTimeAsString(),
								   Main.bus15.getTimeAsString(), Main.bus16.getTimeAsString(), Main.bus17.getTimeAsString(), Main.bus1.getTimeAsString() };
		return elements1;
	}
	
	
	/**
	 * Same nine buses as Main's ctesi array, from 8:00 to 23:30.
	 */
	public String[] makeStringsSGWFri() {
		String elements1[] = { 
				Main.bus21.getTimeAsString(), Main.bus22.getTimeAsString(), Main.bus23.getTimeAsString(), Main.bus24.getTimeAsString(),
				Main.bus25.getTimeAsString(), Main.bus26.getTimeAsString(), Main.bus27.getTimeAsString(), Main.bus28.getTimeAsString(), 
				Main.bus29.getTimeAsString() 
								   };
		return elements1;
	}
	
	@Override
	     public boolean onCreateOptionsMenu(Menu menu) {
	         MenuInflater inflater = getMenuInflater();
	         // Inflates the second options menu, whose items are handled below.
	         inflater.inflate(R.menu.options_menu2, menu);
	         return true;
	    }
		    @Override
	     public boolean onOptionsItemSelected(MenuItem item) {
	         // Handle item selection
	         switch (item.getItemId()) {
	             case R.id.select_monThurs:
	                 // Rebuilds both lists from the current Bus fields.
	                 setMonThurs();
	                 return true;
	             case R.id.select_fri:
	                 setFri();
	                 return true;
	             default:
	                 return super.onOptionsItemSelected(item);
	         }
	     }

	
}
