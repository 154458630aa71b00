/*
 * Shows one chapter at a time from the fifteen books listed in chapter, which the saved
 * last-chapter text labels Apocrypha. The first spinner picks a book. Its listener loads that
 * book's chapter list into the second spinner and attaches a new listener there. That listener
 * opens the matching raw text resource, shows it through display and rebinds the previous and next
 * buttons through changeText. The starting book and chapter come from the launching intent or from
 * positions that onDestroy saved in the private MYPREFS store. Display settings come from the
 * default preferences and are reapplied live; the menu saves favorites to a database table,
 * skipping duplicates.
 */
package com.symevio.kjv;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symevio.kjv.database.FavoriteDbHelper;

import java.io.InputStream;

/**
 * Registers itself as a listener on the default shared preferences in onCreate and unregisters in
 * onDestroy, so text size, scroll speed, audio speed and colour changes made in the settings
 * screen reach this activity while it is alive.
 */
public class BibleOtherActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	private TextView tv;
    private Button btDown, btUp;
    /**
     * selectedPosition1 and selectedPosition2 hold the book and chapter indexes to restore on
     * start; selectedPosition2 is consumed once by the first book listener and then reset to 0.
     * The colour ints are parsed forms of the colour code strings below.
     */
    private int speed, selectedPosition1, selectedPosition2, backColorInt, textColorInt;
    /**
     * Each of the index strings is a preference value used as a position into a string-array
     * resource, not the setting itself; the matching field without "Index" holds the looked-up
     * value.
     */
    private String backColor, textColor, textSize, textScrollSpeed, audioSpeed, backgroundColorIndex, textColorIndex;
    private Spinner spinner1, spinner2;
    private float textSizeFloat, selectedAudioSpeed;
    private ScrollView verticalScrollview; 
    private LinearLayout verticalOuterLayout;
    /**
     * The private "MYPREFS" store, distinct from the default preferences read in onCreate; it
     * holds the saved spinner positions, the last-chapter text and the admob_remove_key value.
     */
    private SharedPreferences settings;
    private FavoriteDbHelper favoriteDbHelper;
    /**
     * Database handle opened writable in onCreate and used for favorite inserts; CheckIsInDBorNot
     * reassigns it before each lookup.
     */
    private SQLiteDatabase mDb;
    /**
     * True while the navigation buttons are shown after a tap on the text; it keeps further taps
     * from posting more hide timers until the 4-second timer on btDown clears it.
     */
    private boolean isTextTouch = false;
    
    private String admob_remove_string= "";

    /**
     * Book names shown in the first spinner, in the order the outer switch in onCreate expects:
     * position 0 is 1 Esdras, position 14 is 2 Maccabees. The two leading spaces are trimmed off
     * before the name is used as a favorite key.
     */
    private static final String[] chapter=
  		{
			"  1 Esdras", "  2 Esdras", "  Tobit", "  Judith", "  Additions to Esther", "  Wisdom of Solomon",
			"  Prologue to Wisdom of Jesus Son of Sirach", "  Baruch", "  Letter of Jeremiah", "  Prayer of Azariah",
			"  Susanna", "  Bel and the Dragon", "  Prayer of Manasseh", "  1 Maccabees", "  2 Maccabees"
  		};
    
  	/**
  	 * Each chapter array below holds one "Ch.n" label per chapter of one book, with the same
  	 * leading spaces. Its length is the chapter count that changeText compares against, so a book
  	 * with 9 entries has chapters at positions 0 to 8.
  	 */
  	private static final String[] esdras1=
  	  		{
  				"  Ch.1", "  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6",
  				"  Ch.7", "  Ch.8", "  Ch.9"
  	  		};

  	private static final String[] esdras2=
  	  		{
  				"  Ch.1", "  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
  				"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14", "  Ch.15", "  Ch.16"
  	  		};
  	  		
  	private static final String[] tobit=
  	  		{
  				"  Ch.1", "  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7",
  				"  Ch.8", "  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
  	  		};
  				
  	private static final String[] judith=
  	  		{		
  				"  Ch.1", "  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9", "  Ch.10",
				"  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14", "  Ch.15", "  Ch.16"
  	  		}; 	

  	private static final String[] esther=
  	  		{
  				"  Ch.1", "  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7"
  	  		};	
  			
  	private static final String[] solomon=
  	  		{
  				"  Ch.1", "  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
				"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
				"  Ch.19"
  	  		};	
  	  		
  	private static final String[] sir=
  	  		{
  				"  Ch.1", "  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9", "  Ch.10",
				"  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19", "  Ch.20",
				"  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28", "  Ch.29", "  Ch.30",
				"  Ch.31", "  Ch.32", "  Ch.33", "  Ch.34", "  Ch.35", "  Ch.36", "  Ch.37", "  Ch.38", "  Ch.39", "  Ch.40",
				"  Ch.41", "  Ch.42", "  Ch.43", "  Ch.44", "  Ch.45", "  Ch.46", "  Ch.47", "  Ch.48", "  Ch.49", "  Ch.50",
				"  Ch.51"
  	  		};

  	private static final String[] bar=
  	  		{
  				"  Ch.1", "  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6"
  	  		};	
  	  		
  	/**
  	 * The single-chapter books each have a one-entry list, so both navigation buttons always end
  	 * at the first- or last-chapter notice for them.
  	 */
  	private static final String[] jeremiah=
  	  		{
  				"  Ch.1",
  	  		};
  	  		
  	private static final String[] azariah=
  	  		{
  				"  Ch.1"
  	  		};
  	  		
  	private static final String[] susanna=
  	  		{
  				"  Ch.1"
  	  		};		

  	private static final String[] dragon=
  	  		{
  				"  Ch.1"
  	  		};		
  	  		
  	private static final String[] mana=
  	  		{
  				"  Ch.1"
  	  		};
  	  		
  	private static final String[] mac1=
  	  		{
  				"  Ch.1", "  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9", "  Ch.10",
				"  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14", "  Ch.15", "  Ch.16"
  	  		};		
  	  		
  	private static final String[] mac2=
  	  		{
  				"  Ch.1", "  Ch.2", "  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9", "  Ch.10",
				"  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14", "  Ch.15"
  	  		};	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any of the findViewById calls below, which would otherwise
		// return null.
		setContentView(R.layout.main2);
		
		favoriteDbHelper = new FavoriteDbHelper(this);
		// The favorites database is opened once here and reused for inserts in
		// onOptionsItemSelected.
		mDb = favoriteDbHelper.getWritableDatabase();
 
        settings = getSharedPreferences("MYPREFS", MODE_PRIVATE);
        // An absent key yields the empty string, so the value is never null.
        admob_remove_string = settings.getString("admob_remove_key","");

  	    if (admob_remove_string.equals("")) {
  	    }

		Toolbar myToolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(myToolbar);
		// The title set here is read back in onOptionsItemSelected to choose the stored
		// chapter_type, so changing this string resource changes which type favorites get.
		getSupportActionBar().setTitle(getString(R.string.other_bible));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Both this navigation click and the home menu item close the activity.
		myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv = findViewById(R.id.TextView);
		btDown = findViewById(R.id.btDown);
		btUp = findViewById(R.id.btUp);
		spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner2);	
        
        // text area scrollview and layout
    	verticalScrollview = findViewById(R.id.vertical_scrollview_id);
    	verticalOuterLayout = findViewById(R.id.vertical_outer_layout_id);
    	
    	// Display settings live in the default preferences, a different store from settings; each
    	// is a string index into a resource array.
    	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	
        textSize = prefs.getString("key_text_size", "2");
        // The stored string is parsed as an int and used to index the float array; with the
        // default "2" the third entry of pref_text_size_float_values becomes the text size. A
        // non-numeric value throws NumberFormatException, and an index past the array end throws
        // ArrayIndexOutOfBoundsException.
        textSizeFloat = Float.parseFloat(getResources().getStringArray(R.array.pref_text_size_float_values)[Integer.parseInt(textSize)]);
        tv.setTextSize(textSizeFloat);
        
        textScrollSpeed  = prefs.getString("key_scroll_speed", "3");
    	// Same index lookup as the text size, but into an int array, with "3" picking the fourth
    	// entry by default.
    	speed = Integer.parseInt(getResources().getStringArray(R.array.pref_scroll_speed_int_values)[Integer.parseInt(textScrollSpeed)]);

    	audioSpeed = prefs.getString("key_audio_speed", "2");
    	selectedAudioSpeed = Float.parseFloat(getResources().getStringArray(R.array.pref_audio_speed_float_values)[Integer.parseInt(audioSpeed)]);

    	backgroundColorIndex = prefs.getString("key_background_color", "1");
    	backColor = getResources().getStringArray(R.array.pref_background_color_code_values)[Integer.parseInt(backgroundColorIndex)];
    	// Color.parseColor accepts codes such as "#RRGGBB" or named colours, and throws
    	// IllegalArgumentException for anything else in the array.
    	backColorInt = Color.parseColor(backColor);

    	textColorIndex = prefs.getString("key_text_color", "0");
		textColor = getResources().getStringArray(R.array.pref_text_color_code_values)[Integer.parseInt(textColorIndex)];
		textColorInt = Color.parseColor(textColor);

    	
    	// The background goes on the outer layout and the colour on the TextView, so both must be
    	// reapplied together in onSharedPreferenceChanged when either setting changes.
    	verticalOuterLayout.setBackgroundColor(backColorInt);
    	tv.setTextColor(textColorInt);

		// Registered only after the initial values are applied, so the listener never runs against
		// views that are not yet found.
		prefs.registerOnSharedPreferenceChangeListener(this);
        
        // prevents the screen to be locked
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A tap on the text shows both navigation buttons and schedules them to hide after 4000
        // ms. Further taps during those 4 seconds do nothing, so the buttons do not flicker or get
        // extra timers.
        tv.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View v) {
            	if(!isTextTouch) { 
            		// Only this runnable resets isTextTouch, so the next tap after both buttons
            		// hide starts a new 4-second cycle.
            		btDown.postDelayed(() -> {
		              btDown.setVisibility(View.INVISIBLE);
		              isTextTouch = false;
		            }, 4000);
            		btUp.postDelayed(() -> btUp.setVisibility(View.INVISIBLE), 4000);
            		
            		btDown.setVisibility(View.VISIBLE);
            		btUp.setVisibility(View.VISIBLE);
	    			isTextTouch = true;
            	}
            }
        }); 	
		
		
        // The raw ArrayAdapter type leads to an unchecked assignment, which compiles with a
        // warning.
        final ArrayAdapter<String> adapter1 = new ArrayAdapter(this,
    			android.R.layout.simple_spinner_item, chapter);
    	adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spinner1.setAdapter(adapter1);
    	
        
    	Intent intent = this.getIntent();
        // A launching intent that carries "spinner1" wins over the saved positions; "spinner2" is
        // then read from the same intent, defaulting to chapter position 0 if missing.
        if(intent != null && intent.hasExtra("spinner1")) {
            selectedPosition1 = intent.getIntExtra("spinner1", 0);
            selectedPosition2 = intent.getIntExtra("spinner2", 0);
        } else { 
        	// Without intent extras the positions saved by onDestroy are restored, or book 0 and
        	// chapter 0 when nothing was saved.
        	selectedPosition1 = settings.getInt("spinnerSelection5", 0);
        	selectedPosition2 = settings.getInt("spinnerSelection6", 0);
        }
	  	    
        // The selection is set before the listener is attached; the spinner still reports its
        // selection through onItemSelected when it lays out, which is what loads the first
        // chapter.
        spinner1.setSelection(selectedPosition1);
        spinner1.setOnItemSelectedListener(new OnItemSelectedListener(){  
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        		
        		// Each book change resets the text view to its top before new text replaces it.
        		verticalScrollview.scrollTo(0, 0); 
        	      	
        		// Every position of the 15-entry book list has a case. Each case follows the same
        		// pattern: build an adapter from that book's chapter array, restore the pending
        		// chapter, then attach a chapter listener that maps chapter position p to raw
        		// resource number p+1.
        		switch(position) { //read from "select book" spinner

        		// Book 0 pairs the 9-entry esdras1 list with raw resources esdr1 to esdr9.
        		case 0:
					final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, esdras1);
		  			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter2);

		  			// On the first book selection this restores the chapter from the intent or
		  			// saved state. For example, spinner1=13 and spinner2=4 select 1 Maccabees and
		  			// then Ch.5. Resetting to 0 right after means any later book change starts at
		  			// Ch.1.
		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;

					// A new listener replaces the previous book's listener, so chapter positions
					// are always read against the current book's resources.
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						
			  			verticalScrollview.scrollTo(0, 0); 
			    		
						// Every position in the 9-entry list has a case below, so no selection
						// leaves the text unchanged.
						switch(position) { //read from "select chapter" spinner
			  	    
				  	    case 0:  	        
							InputStream is00 = getResources().openRawResource(R.raw.esdr1);
							display(is00);
							
		 	        		// Called after display so the buttons are rebound to this chapter
		 	        		// position; without it they would keep stepping from the previously
		 	        		// shown chapter.
		 	        		changeText(position) ;

				  	   break;
					    	
				  	    case 1:    
							InputStream is01 = getResources().openRawResource(R.raw.esdr2);
							display(is01);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 2:				  	    	 
							InputStream is02 = getResources().openRawResource(R.raw.esdr3);
							display(is02);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 3:    
							InputStream is03 = getResources().openRawResource(R.raw.esdr4);
							display(is03);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 4:    
							InputStream is04 = getResources().openRawResource(R.raw.esdr5);
							display(is04);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 5:    
							InputStream is05 = getResources().openRawResource(R.raw.esdr6);
							display(is05);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 6:    
							InputStream is06 = getResources().openRawResource(R.raw.esdr7);
							display(is06);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 7:    
							InputStream is07 = getResources().openRawResource(R.raw.esdr8);
							display(is07);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 8:    
							InputStream is08 = getResources().openRawResource(R.raw.esdr9);
							display(is08);
							
		 	        		changeText(position) ;

				  	   break;		    
					
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});
				break;
				
        		// Book 1 pairs the 16-entry esdras2 list with raw resources esdras1 to esdras16.
        		// These names differ from the esdr prefix used for book 0.
        		case 1:
					final ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, esdras2);
		  			adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter3);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						
			  			verticalScrollview.scrollTo(0, 0); 
			    		
						switch(position) { //read from "select chapter" spinner
			  	    
				  	    case 0:  	        
							InputStream is00 = getResources().openRawResource(R.raw.esdras1);
							display(is00);
							
		 	        		changeText(position) ;

				  	   break;
					    	
				  	    case 1:    
							InputStream is01 = getResources().openRawResource(R.raw.esdras2);
							display(is01);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 2:				  	    	 
							InputStream is02 = getResources().openRawResource(R.raw.esdras3);
							display(is02);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 3:    
							InputStream is03 = getResources().openRawResource(R.raw.esdras4);
							display(is03);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 4:    
							InputStream is04 = getResources().openRawResource(R.raw.esdras5);
							display(is04);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 5:    
							InputStream is05 = getResources().openRawResource(R.raw.esdras6);
							display(is05);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 6:    
							InputStream is06 = getResources().openRawResource(R.raw.esdras7);
							display(is06);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 7:    
							InputStream is07 = getResources().openRawResource(R.raw.esdras8);
							display(is07);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 8:    
							InputStream is08 = getResources().openRawResource(R.raw.esdras9);
							display(is08);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 9:    
							InputStream is09 = getResources().openRawResource(R.raw.esdras10);
							display(is09);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 10:   
							InputStream is10 = getResources().openRawResource(R.raw.esdras11);
							display(is10);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 11:   
							InputStream is11 = getResources().openRawResource(R.raw.esdras12);
							display(is11);
							
		 	        		changeText(position) ;
		 	        		
				  	   break;
			    	
				  	    case 12:    
							InputStream is12 = getResources().openRawResource(R.raw.esdras13);
							display(is12);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 13:   
							InputStream is13 = getResources().openRawResource(R.raw.esdras14);
							display(is13);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 14:    
							InputStream is14 = getResources().openRawResource(R.raw.esdras15);
							display(is14);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 15:    
							InputStream is15 = getResources().openRawResource(R.raw.esdras16);
							display(is15);
							
		 	        		changeText(position) ;

				  	   break;
				    	
					
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;
				
        		// Book 2 pairs the 14-entry tobit list with raw resources tobit1 to tobit14.
        		case 2:
					final ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, tobit);
		  			adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter4);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						
			  			verticalScrollview.scrollTo(0, 0); 
			    		
						switch(position) { //read from "select chapter" spinner
			  	    
				  	    case 0:  	        
							InputStream is00 = getResources().openRawResource(R.raw.tobit1);
							display(is00);
							
		 	        		changeText(position) ;

				  	   break;
					    	
				  	    case 1:    
							InputStream is01 = getResources().openRawResource(R.raw.tobit2);
							display(is01);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 2:				  	    	 
							InputStream is02 = getResources().openRawResource(R.raw.tobit3);
							display(is02);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 3:    
							InputStream is03 = getResources().openRawResource(R.raw.tobit4);
							display(is03);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 4:    
							InputStream is04 = getResources().openRawResource(R.raw.tobit5);
							display(is04);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 5:    
							InputStream is05 = getResources().openRawResource(R.raw.tobit6);
							display(is05);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 6:    
							InputStream is06 = getResources().openRawResource(R.raw.tobit7);
							display(is06);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 7:    
							InputStream is07 = getResources().openRawResource(R.raw.tobit8);
							display(is07);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 8:    
							InputStream is08 = getResources().openRawResource(R.raw.tobit9);
							display(is08);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 9:    
							InputStream is09 = getResources().openRawResource(R.raw.tobit10);
							display(is09);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 10:   
							InputStream is10 = getResources().openRawResource(R.raw.tobit11);
							display(is10);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 11:   
							InputStream is11 = getResources().openRawResource(R.raw.tobit12);
							display(is11);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 12:   
							InputStream is12 = getResources().openRawResource(R.raw.tobit13);
							display(is12);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 13:   
							InputStream is13 = getResources().openRawResource(R.raw.tobit14);
							display(is13);
							
		 	        		changeText(position) ;

				  	   break;
			    	
					
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;
				
        		// Book 3 pairs the 16-entry judith list with raw resources judith1 to judith16.
        		case 3:
					final ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, judith);
		  			adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter5);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						
			  			verticalScrollview.scrollTo(0, 0); 
			    		
						switch(position) { // read from "select chapter" spinner
			  	    
				  	    case 0:  	        
							InputStream is00 = getResources().openRawResource(R.raw.judith1);
							display(is00);
							
		 	        		changeText(position) ;

				  	   break;
					    	
				  	    case 1:    
							InputStream is01 = getResources().openRawResource(R.raw.judith2);
							display(is01);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 2:				  	    	 
							InputStream is02 = getResources().openRawResource(R.raw.judith3);
							display(is02);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 3:    
							InputStream is03 = getResources().openRawResource(R.raw.judith4);
							display(is03);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 4:    
							InputStream is04 = getResources().openRawResource(R.raw.judith5);
							display(is04);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 5:    
							InputStream is05 = getResources().openRawResource(R.raw.judith6);
							display(is05);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 6:    
							InputStream is06 = getResources().openRawResource(R.raw.judith7);
							display(is06);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 7:    
							InputStream is07 = getResources().openRawResource(R.raw.judith8);
							display(is07);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 8:    
							InputStream is08 = getResources().openRawResource(R.raw.judith9);
							display(is08);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 9:    
							InputStream is09 = getResources().openRawResource(R.raw.judith10);
							display(is09);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 10:   
							InputStream is10 = getResources().openRawResource(R.raw.judith11);
							display(is10);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 11:   
							InputStream is11 = getResources().openRawResource(R.raw.judith12);
							display(is11);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 12:   
							InputStream is12 = getResources().openRawResource(R.raw.judith13);
							display(is12);
							
		 	        		changeText(position) ;

				  	   break;					
					
				  	    case 13:   
							InputStream is13 = getResources().openRawResource(R.raw.judith14);
							display(is13);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 14:   
							InputStream is14 = getResources().openRawResource(R.raw.judith15);
							display(is14);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 15:   
							InputStream is15 = getResources().openRawResource(R.raw.judith16);
							display(is15);
							
		 	        		changeText(position) ;

				  	   break;
			    	
					
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;
				
        		// Book 4 pairs the 7-entry esther list with raw resources esther1 to esther7.
        		case 4:
					final ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, esther);
		  			adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter6);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						
			  			verticalScrollview.scrollTo(0, 0); 
			    		
						switch(position) { // read from "select chapter" spinner
			  	    
				  	    case 0:  	        
							InputStream is00 = getResources().openRawResource(R.raw.esther1);
							display(is00);
							
		 	        		changeText(position) ;

				  	   break;
					    	
				  	    case 1:    
							InputStream is01 = getResources().openRawResource(R.raw.esther2);
							display(is01);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 2:				  	    	 
							InputStream is02 = getResources().openRawResource(R.raw.esther3);
							display(is02);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 3:    
							InputStream is03 = getResources().openRawResource(R.raw.esther4);
							display(is03);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 4:    
							InputStream is04 = getResources().openRawResource(R.raw.esther5);
							display(is04);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 5:    
							InputStream is05 = getResources().openRawResource(R.raw.esther6);
							display(is05);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 6:    
							InputStream is06 = getResources().openRawResource(R.raw.esther7);
							display(is06);
							
		 	        		changeText(position) ;

				  	   break;
					
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;

        		// Book 5 pairs the 19-entry solomon list with raw resources solomon1 to solomon19.
        		case 5:
					final ArrayAdapter<String> adapter7 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, solomon);
		  			adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter7);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						
			  			verticalScrollview.scrollTo(0, 0); 
			    		
						switch(position) { // read from "select chapter" spinner
			  	    
				  	    case 0:  	        
							InputStream is00 = getResources().openRawResource(R.raw.solomon1);
							display(is00);
							
		 	        		changeText(position) ;

				  	   break;
					    	
				  	    case 1:    
							InputStream is01 = getResources().openRawResource(R.raw.solomon2);
							display(is01);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 2:				  	    	 
							InputStream is02 = getResources().openRawResource(R.raw.solomon3);
							display(is02);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 3:    
							InputStream is03 = getResources().openRawResource(R.raw.solomon4);
							display(is03);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 4:    
							InputStream is04 = getResources().openRawResource(R.raw.solomon5);
							display(is04);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 5:    
							InputStream is05 = getResources().openRawResource(R.raw.solomon6);
							display(is05);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 6:    
							InputStream is06 = getResources().openRawResource(R.raw.solomon7);
							display(is06);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 7:    
							InputStream is07 = getResources().openRawResource(R.raw.solomon8);
							display(is07);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 8:    
							InputStream is08 = getResources().openRawResource(R.raw.solomon9);
							display(is08);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 9:    
							InputStream is09 = getResources().openRawResource(R.raw.solomon10);
							display(is09);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 10:   
							InputStream is10 = getResources().openRawResource(R.raw.solomon11);
							display(is10);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 11:   
							InputStream is11 = getResources().openRawResource(R.raw.solomon12);
							display(is11);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 12:   
							InputStream is12 = getResources().openRawResource(R.raw.solomon13);
							display(is12);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 13:   
							InputStream is13 = getResources().openRawResource(R.raw.solomon14);
							display(is13);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 14:   
							InputStream is14 = getResources().openRawResource(R.raw.solomon15);
							display(is14);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 15:   
							InputStream is15 = getResources().openRawResource(R.raw.solomon16);
							display(is15);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 16:   
							InputStream is16 = getResources().openRawResource(R.raw.solomon17);
							display(is16);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 17:   
							InputStream is17 = getResources().openRawResource(R.raw.solomon18);
							display(is17);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 18:   
							InputStream is18 = getResources().openRawResource(R.raw.solomon19);
							display(is18);
							
		 	        		changeText(position) ;

				  	   break;

			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;
				
        		// Book 6 pairs the 51-entry sir list with raw resources sir1 to sir51; cases 0 to
        		// 50 cover every entry.
        		case 6:
					final ArrayAdapter<String> adapter8 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, sir);
		  			adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter8);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						
			  			verticalScrollview.scrollTo(0, 0); 
			    		
						switch(position) { // read from "select chapter" spinner
			  	    
				  	    case 0:  	        
							InputStream is00 = getResources().openRawResource(R.raw.sir1);
							display(is00);
							
		 	        		changeText(position) ;

				  	   break;
					    	
				  	    case 1:    
							InputStream is01 = getResources().openRawResource(R.raw.sir2);
							display(is01);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 2:				  	    	 
							InputStream is02 = getResources().openRawResource(R.raw.sir3);
							display(is02);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 3:    
							InputStream is03 = getResources().openRawResource(R.raw.sir4);
							display(is03);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 4:    
							InputStream is04 = getResources().openRawResource(R.raw.sir5);
							display(is04);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 5:    
							InputStream is05 = getResources().openRawResource(R.raw.sir6);
							display(is05);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 6:    
							InputStream is06 = getResources().openRawResource(R.raw.sir7);
							display(is06);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 7:    
							InputStream is07 = getResources().openRawResource(R.raw.sir8);
							display(is07);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 8:    
							InputStream is08 = getResources().openRawResource(R.raw.sir9);
							display(is08);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 9:    
							InputStream is09 = getResources().openRawResource(R.raw.sir10);
							display(is09);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 10:   
							InputStream is10 = getResources().openRawResource(R.raw.sir11);
							display(is10);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 11:   
							InputStream is11 = getResources().openRawResource(R.raw.sir12);
							display(is11);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 12:   
							InputStream is12 = getResources().openRawResource(R.raw.sir13);
							display(is12);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 13:   
							InputStream is13 = getResources().openRawResource(R.raw.sir14);
							display(is13);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 14:   
							InputStream is14 = getResources().openRawResource(R.raw.sir15);
							display(is14);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 15:   
							InputStream is15 = getResources().openRawResource(R.raw.sir16);
							display(is15);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 16:   
							InputStream is16 = getResources().openRawResource(R.raw.sir17);
							display(is16);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 17:   
							InputStream is17 = getResources().openRawResource(R.raw.sir18);
							display(is17);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 18:   
							InputStream is18 = getResources().openRawResource(R.raw.sir19);
							display(is18);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 19:   
							InputStream is19 = getResources().openRawResource(R.raw.sir20);
							display(is19);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 20:   
							InputStream is20 = getResources().openRawResource(R.raw.sir21);
							display(is20);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 21:   
							InputStream is21 = getResources().openRawResource(R.raw.sir22);
							display(is21);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 22:   
							InputStream is22 = getResources().openRawResource(R.raw.sir23);
							display(is22);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 23:   
							InputStream is23 = getResources().openRawResource(R.raw.sir24);
							display(is23);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 24:   
							InputStream is24 = getResources().openRawResource(R.raw.sir25);
							display(is24);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 25:   
							InputStream is25 = getResources().openRawResource(R.raw.sir26);
							display(is25);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 26:   
							InputStream is26 = getResources().openRawResource(R.raw.sir27);
							display(is26);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 27:   
							InputStream is27 = getResources().openRawResource(R.raw.sir28);
							display(is27);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 28:   
							InputStream is28 = getResources().openRawResource(R.raw.sir29);
							display(is28);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 29:   
							InputStream is29 = getResources().openRawResource(R.raw.sir30);
							display(is29);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 30:   
							InputStream is30 = getResources().openRawResource(R.raw.sir31);
							display(is30);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 31:   
							InputStream is31 = getResources().openRawResource(R.raw.sir32);
							display(is31);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 32:   
							InputStream is32 = getResources().openRawResource(R.raw.sir33);
							display(is32);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 33:   
							InputStream is33 = getResources().openRawResource(R.raw.sir34);
							display(is33);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 34:   
							InputStream is34 = getResources().openRawResource(R.raw.sir35);
							display(is34);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 35:   
							InputStream is35 = getResources().openRawResource(R.raw.sir36);
							display(is35);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 36:   
							InputStream is36 = getResources().openRawResource(R.raw.sir37);
							display(is36);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 37:   
							InputStream is37 = getResources().openRawResource(R.raw.sir38);
							display(is37);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 38:   
							InputStream is38 = getResources().openRawResource(R.raw.sir39);
							display(is38);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 39:   
							InputStream is39 = getResources().openRawResource(R.raw.sir40);
							display(is39);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 40:   
							InputStream is40 = getResources().openRawResource(R.raw.sir41);
							display(is40);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 41:   
							InputStream is41 = getResources().openRawResource(R.raw.sir42);
							display(is41);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 42:   
							InputStream is42 = getResources().openRawResource(R.raw.sir43);
							display(is42);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 43:   
							InputStream is43 = getResources().openRawResource(R.raw.sir44);
							display(is43);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 44:   
							InputStream is44 = getResources().openRawResource(R.raw.sir45);
							display(is44);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 45:   
							InputStream is45 = getResources().openRawResource(R.raw.sir46);
							display(is45);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 46:   
							InputStream is46 = getResources().openRawResource(R.raw.sir47);
							display(is46);
							
		 	        		changeText(position) ;

				  	   break;
			    	
				  	    case 47:   
							InputStream is47 = getResources().openRawResource(R.raw.sir48);
							display(is47);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 48:   
							InputStream is48 = getResources().openRawResource(R.raw.sir49);
							display(is48);
							
		 	        		changeText(position) ;

				  	   break;
					
				  	    case 49:   
							InputStream is49 = getResources().openRawResource(R.raw.sir50);
							display(is49);
							
		 	        		changeText(position) ;

				  	   break;

				  	    case 50:   
							InputStream is50 = getResources().openRawResource(R.raw.sir51);
							display(is50);
							
		 	        		changeText(position) ;

				  	   break;
						
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;	
				
        		// Book 7 pairs the 6-entry bar list with raw resources bar1 to bar6.
        		case 7:					
					final ArrayAdapter<String> adapter9 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, bar);
		  			adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter9);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						
			  			verticalScrollview.scrollTo(0, 0); 
			    		
						switch(position) { // read from "select chapter" spinner
			  	    
				  	    case 0:  	        
							InputStream is00 = getResources().openRawResource(R.raw.bar1);
							display(is00);
							
		 	        		changeText(position) ;

				  	    break;
					    	
				  	    case 1:    
							InputStream is01 = getResources().openRawResource(R.raw.bar2);
							display(is01);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 2:				  	    	 
							InputStream is02 = getResources().openRawResource(R.raw.bar3);
							display(is02);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 3:    
							InputStream is03 = getResources().openRawResource(R.raw.bar4);
							display(is03);
							
		 	        		changeText(position) ;

				  	   break;
				    	
				  	    case 4:    
							InputStream is04 = getResources().openRawResource(R.raw.bar5);
							display(is04);
							
		 	        		changeText(position) ;

				  	   break;
				  	    
				  	    case 5:    
							InputStream is05 = getResources().openRawResource(R.raw.bar6);
							display(is05);
							
		 	        		changeText(position) ;

				  	   break;
			    	
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;	
				
        		// Books 8 to 12 each have one chapter, so their chapter switch has only case 0;
        		// here it loads jeremiah1.
        		case 8:
					final ArrayAdapter<String> adapter10 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, jeremiah);
		  			adapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter10);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							
			  			verticalScrollview.scrollTo(0, 0); 
				    		
							switch(position) { // read from "select chapter" spinner
				  	    
					  	    case 0:  	        
								InputStream is00 = getResources().openRawResource(R.raw.jeremiah1);
								display(is00);
								
			 	        		changeText(position) ;

					  	   break;	
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;	
				
        		// Single-chapter book mapped to raw resource azariah1.
        		case 9:
					final ArrayAdapter<String> adapter11 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, azariah);
		  			adapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter11);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;

					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							
			  			verticalScrollview.scrollTo(0, 0); 
				    		
							switch(position) { // read from "select chapter" spinner
				  	    
					  	    case 0:  	        
								InputStream is00 = getResources().openRawResource(R.raw.azariah1);
								display(is00);
								
			 	        		changeText(position) ;

					  	   break;	
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;	
				
        		// Single-chapter book mapped to raw resource susanna1.
        		case 10:
					final ArrayAdapter<String> adapter12 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, susanna);
		  			adapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter12);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							
			  			verticalScrollview.scrollTo(0, 0); 
				    		
							switch(position) { // read from "select chapter" spinner
				  	    
					  	    case 0:  	        
								InputStream is00 = getResources().openRawResource(R.raw.susanna1);
								display(is00);
								
			 	        		changeText(position) ;

					  	   break;
					
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;	
				
        		// Single-chapter book mapped to raw resource dragon1.
        		case 11:
					final ArrayAdapter<String> adapter13 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, dragon);
		  			adapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter13);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							
			  			verticalScrollview.scrollTo(0, 0); 
				    		
							switch(position) { // read from "select chapter" spinner
				  	    
					  	    case 0:  	        
								InputStream is00 = getResources().openRawResource(R.raw.dragon1);
								display(is00);
								
			 	        		changeText(position) ;

					  	   break;	
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;				
					
        		// Single-chapter book mapped to raw resource mana1.
        		case 12:
					final ArrayAdapter<String> adapter14 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, mana);
		  			adapter14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter14);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							
			  			verticalScrollview.scrollTo(0, 0); 
				    		
							switch(position) { // read from "select chapter" spinner
				  	    
					  	    case 0:  	        
								InputStream is00 = getResources().openRawResource(R.raw.mana1);
								display(is00);
								
			 	        		changeText(position) ;

					  	   break;	
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;	
				
        		// Book 13 pairs the 16-entry mac1 list with raw resources mac1 to mac16.
        		case 13:
					final ArrayAdapter<String> adapter15 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, mac1);
		  			adapter15.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter15);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;

					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							
			  			verticalScrollview.scrollTo(0, 0); 
				    		
							switch(position) { // read from "select chapter" spinner
				  	    
					  	    case 0:  	        
								InputStream is00 = getResources().openRawResource(R.raw.mac1);
								display(is00);
								
								changeText(position) ;

					  	   break;
						
					  	    case 1:  	        
								InputStream is01 = getResources().openRawResource(R.raw.mac2);
								display(is01);
								
								changeText(position) ;

					  	   break;
						
					  	    case 2:  	        
								InputStream is02 = getResources().openRawResource(R.raw.mac3);
								display(is02);
								
								changeText(position) ;

					  	   break;

					  	    case 3:  	        
								InputStream is03 = getResources().openRawResource(R.raw.mac4);
								display(is03);
								
								changeText(position) ;

					  	   break;

					  	    case 4:  	        
								InputStream is04 = getResources().openRawResource(R.raw.mac5);
								display(is04);
								
								changeText(position) ;

					  	   break;

					  	    case 5:  	        
								InputStream is05 = getResources().openRawResource(R.raw.mac6);
								display(is05);
								
								changeText(position) ;

					  	   break;

					  	    case 6:  	        
								InputStream is06 = getResources().openRawResource(R.raw.mac7);
								display(is06);
								
								changeText(position) ;

					  	   break;
						
					  	    case 7:  	        
								InputStream is07 = getResources().openRawResource(R.raw.mac8);
								display(is07);
								
								changeText(position) ;

					  	   break;
						
					  	    case 8:  	        
								InputStream is08 = getResources().openRawResource(R.raw.mac9);
								display(is08);
								
								changeText(position) ;

					  	   break;

					  	    case 9:  	        
								InputStream is09 = getResources().openRawResource(R.raw.mac10);
								display(is09);
								
								changeText(position) ;

					  	   break;
						
					  	    case 10:  	        
								InputStream is10 = getResources().openRawResource(R.raw.mac11);
								display(is10);
								
								changeText(position) ;

					  	   break;
						
					  	    case 11:  	        
								InputStream is11 = getResources().openRawResource(R.raw.mac12);
								display(is11);
								
								changeText(position) ;

					  	   break;

					  	    case 12:  	        
								InputStream is12 = getResources().openRawResource(R.raw.mac13);
								display(is12);
								
								changeText(position) ;

					  	   break;

					  	    case 13:  	        
								InputStream is13 = getResources().openRawResource(R.raw.mac14);
								display(is13);
								
								changeText(position) ;

					  	   break;
						
					  	    case 14:  	        
								InputStream is14 = getResources().openRawResource(R.raw.mac15);
								display(is14);
								
								changeText(position) ;

					  	   break;

					  	    case 15:  	        
								InputStream is15 = getResources().openRawResource(R.raw.mac16);
								display(is15);
								
								changeText(position) ;

					  	   break;
		
			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;	
							   
        		// Book 14 pairs the 15-entry mac2 list with raw resources macc1 to macc15. The
        		// macc prefix keeps them apart from book 13's mac resources.
        		case 14:
					final ArrayAdapter<String> adapter16 = new ArrayAdapter<String>(BibleOtherActivity.this,
		  					android.R.layout.simple_spinner_item, mac2);
		  			adapter16.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  			spinner2.setAdapter(adapter16);

		  			spinner2.setSelection(selectedPosition2);
		  			selectedPosition2 = 0;
					
					spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			  	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							
			  			verticalScrollview.scrollTo(0, 0); 
				    		
							switch(position) { // read from "select chapter" spinner
				  	    
					  	    case 0:  	        
								InputStream is00 = getResources().openRawResource(R.raw.macc1);
								display(is00);
								
			 	        		changeText(position) ;

					  	   break;
						
					  	    case 1:  	        
								InputStream is01 = getResources().openRawResource(R.raw.macc2);
								display(is01);
								
			 	        		changeText(position) ;

					  	   break;

					  	    case 2:  	        
								InputStream is02 = getResources().openRawResource(R.raw.macc3);
								display(is02);
								
			 	        		changeText(position) ;

					  	   break;

					  	    case 3:  	        
								InputStream is03 = getResources().openRawResource(R.raw.macc4);
								display(is03);
								
			 	        		changeText(position) ;

					  	   break;
						
					  	    case 4:  	        
								InputStream is04 = getResources().openRawResource(R.raw.macc5);
								display(is04);
								
			 	        		changeText(position) ;

					  	   break;
						
					  	    case 5:  	        
								InputStream is05 = getResources().openRawResource(R.raw.macc6);
								display(is05);
								
			 	        		changeText(position) ;

					  	   break;

					  	    case 6:  	        
								InputStream is06 = getResources().openRawResource(R.raw.macc7);
								display(is06);
								
			 	        		changeText(position) ;

					  	   break;

					  	    case 7:  	        
								InputStream is07 = getResources().openRawResource(R.raw.macc8);
								display(is07);
								
			 	        		changeText(position) ;

					  	   break;
						
					  	    case 8:  	        
								InputStream is08 = getResources().openRawResource(R.raw.macc9);
								display(is08);
								
			 	        		changeText(position) ;

					  	   break;
						
					  	    case 9:  	        
								InputStream is09 = getResources().openRawResource(R.raw.macc10);
								display(is09);
								
			 	        		changeText(position) ;

					  	   break;
						
					  	    case 10:  	        
								InputStream is10 = getResources().openRawResource(R.raw.macc11);
								display(is10);
								
			 	        		changeText(position) ;

					  	   break;
						
					  	    case 11:  	        
								InputStream is11 = getResources().openRawResource(R.raw.macc12);
								display(is11);
								
			 	        		changeText(position) ;

					  	   break;
						
					  	    case 12:  	        
								InputStream is12 = getResources().openRawResource(R.raw.macc13);
								display(is12);
								
			 	        		changeText(position) ;

					  	   break;
						
					  	    case 13:  	        
								InputStream is13 = getResources().openRawResource(R.raw.macc14);
								display(is13);
								
			 	        		changeText(position) ;

					  	   break;
						
					  	    case 14:  	        
								InputStream is14 = getResources().openRawResource(R.raw.macc15);
								display(is14);
								
			 	        		changeText(position) ;

					  	   break;

			  	    }
			  	    }
			
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	
				break;				
	  			
        		}  		  			
			  	    }
			
			  	    // No book selected leaves the current text and chapter list as they are.
			  	    public void onNothingSelected(AdapterView<?> parent) {
			  	    }
			  	});	

		}
	
         
    /**
     * Reads an opened raw resource into one byte buffer and shows it as the whole chapter text,
     * replacing what was there. Any exception is only printed, leaving the previous text on
     * screen.
     */
    public void display(InputStream is) {

       // Try-with-resources on an existing effectively final variable closes the stream on both
       // success and failure; this form needs Java 9 or later.
       try (is) {
    	   byte[] buffer = new byte[is.available()];
           is.read(buffer);
           // Decodes with the platform default charset, so the raw files must be stored in that
           // encoding to show correctly.
           String s = new String(buffer);
           tv.setText(s);
        }
       catch (Exception e) {
    	   e.printStackTrace();
      }
}
    
    /**
     * Rebinds both navigation buttons to step from chapter position sItem. Changing the chapter
     * spinner's selection fires its listener, which loads the text and calls this again with the
     * new position. For example, in Tobit at position 5 the next button selects 6, which loads
     * tobit7.
     */
    private void changeText(final int sItem)
    {
    	
	     btDown.setOnClickListener(new View.OnClickListener(){
	         public void onClick(View v) {
				// At position 0 there is no previous chapter, so a notice dialog is shown instead
				// of selecting -1.
				if(sItem == 0) {
					showAlertFirst();
				}
				else {
					spinner2.setSelection(sItem - 1);	
				}

	         }
	     });
		
	     btUp.setOnClickListener(new View.OnClickListener(){
	         public void onClick(View v) {
				// The last index comes from the current adapter's count: in Tobit, 14 entries make
				// position 13 the last, which shows the notice instead of selecting 14.
				if(sItem == spinner2.getAdapter().getCount() - 1) {
					showAlertLast();
				}
				else {
					spinner2.setSelection(sItem + 1);
				}
	         }
	     });
    	
    }
    
	@Override
    public void onBackPressed() {
    	// finish after super is redundant on the default back behaviour, which already finishes
    	// the activity.
    	super.onBackPressed();
    	finish();

	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.mymenu, menu);
	    // Returning true makes the inflated menu visible.
	    return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

        // Adding a favorite builds a key from the book name and chapter number, then inserts a row
        // only if no row with that key exists.
        if (item.getItemId() == R.id.action_add_favorite) {

			String chName = spinner1.getSelectedItem().toString().trim();
			String chNum = spinner2.getSelectedItem().toString().trim();
			// The chapter label is cut after its last dot, so "  Ch.3" trimmed to "Ch.3" gives
			// index 2 and the substring "3".
			int start = chNum.lastIndexOf(".");
			chNum = chNum.substring(start + 1);
			// Book name and number are joined without a separator: "  Tobit" with "  Ch.3" gives
			// "Tobit3", and "  1 Esdras" with "  Ch.9" gives "1 Esdras9".
			String chKey = chName + chNum;

			if(CheckIsInDBorNot(chKey)){
				Toast.makeText(this, "Already saved!", Toast.LENGTH_SHORT).show();
			}
			else {
				ContentValues cv = new ContentValues();

				String appBarTitle = getSupportActionBar().getTitle().toString();
				int chType = 0;
				// The type comes from the action bar title: a title containing "Old" gives 0, one
				// containing "New" gives 1, and anything else gives 2. The title set in onCreate
				// therefore decides the stored type.
				if (appBarTitle.contains("Old")) { // ot
					chType = 0;
				} else if (appBarTitle.contains("New")) {
					chType = 1;
				} else {
					chType = 2;
				}
				cv.put("chapter_type", chType);
				cv.put("chapter", chKey);
				// Unlike the key, the name and number are stored untrimmed, leading spaces
				// included.
				cv.put("chapter_name", spinner1.getSelectedItem().toString());
				cv.put("chapter_number", spinner2.getSelectedItem().toString());
				// Storing the spinner positions lets the same book and chapter be reopened later,
				// in the same way onCreate reads "spinner1" and "spinner2" intent extras.
				cv.put("spinner1_number", spinner1.getSelectedItemPosition());
				cv.put("spinner2_number", spinner2.getSelectedItemPosition());
				cv.put("fav_status", "1");
				// The insert's result is not checked, so the toast appears even if the insert
				// returns -1.
				mDb.insert("favorite_table", null, cv);
				Toast.makeText(this, "Added to Favorites!", Toast.LENGTH_SHORT).show();
			}
            return true;

        }			
        else if (item.getItemId() == android.R.id.home) {

            finish();	
			return true;
        }	
        
        else if (item.getItemId() == R.id.addNote) {
            // Notes, bookmarks and settings open as new activities on top of this one; the
            // settings screen's changes come back through onSharedPreferenceChanged.
            startActivity(new Intent(this, NoteSelectActivity.class));
            return true;
        }		

        else if (item.getItemId() == R.id.action_go_bookmark) {
            startActivity(new Intent(this, BookmarkActivity.class));
            return true;
        }		
	    
		else if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}

        // Unhandled items fall through to the superclass, which returns false for items it does
        // not know.
        return super.onOptionsItemSelected(item);
	}
    
    /**
     * Returns true when favorite_table already has a row whose chapter column equals chKey, using
     * the key format built in onOptionsItemSelected.
     */
    public boolean CheckIsInDBorNot(String chKey){

		mDb = favoriteDbHelper.getReadableDatabase();

        boolean flag = false;


        StringBuilder sb = new StringBuilder();
        // The assembled SQL reads "SELECT EXISTS (SELECT * FROM  favorite_table WHERE chapter=?
        // LIMIT 1)". EXISTS always yields exactly one row holding 1 or 0, and the key is bound to
        // the placeholder rather than pasted into the text.
        sb.append("SELECT EXISTS (SELECT ");
        sb.append("* FROM ");
        sb.append(" favorite_table");
        sb.append(" WHERE ");
        sb.append("chapter");
        sb.append("=");
        sb.append("? LIMIT 1)");

        String Query = sb.toString();

        Cursor cursor = mDb.rawQuery(Query, new String[]{chKey});
        // Because EXISTS returns one row even when nothing matches, moveToFirst always lands on a
        // row and getInt(0) is safe to read.
        cursor.moveToFirst();

        int result = cursor.getInt(0);

        if(result == 1)
        {
            flag = true;
        }

        // The cursor is closed before returning in both the found and not-found cases.
        cursor.close();

        return flag;

    }    
    
	/**
	 * A modal notice that cannot be dismissed by back or an outside tap, only by the Close button;
	 * it is shown when the previous-chapter button is pressed at position 0.
	 */
	private void showAlertFirst() {
		new AlertDialog.Builder(this)
				.setTitle("Notice")
				.setMessage("First Chapter.")
				.setCancelable(false)
				.setPositiveButton("Close", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface di, int i) {
						di.cancel();
					}
				}).show();
	}

	/**
	 * Same modal notice as showAlertFirst, shown when the next-chapter button is pressed on the
	 * book's last chapter.
	 */
	private void showAlertLast() {
		new AlertDialog.Builder(this)
				.setTitle("Notice")
				.setMessage("Last Chapter.")
				.setCancelable(false)
				.setPositiveButton("Close", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface di, int i) {
						di.cancel();
					}
				}).show();
	}	
    

@Override
protected void onDestroy() {
    super.onDestroy();
    
	// Saves the current position into MYPREFS so that a later onCreate without intent extras
	// reopens the same book and chapter.
	SharedPreferences.Editor editor = settings.edit();
    String s1 = spinner1.getSelectedItem().toString().trim();

	selectedPosition1 = spinner1.getSelectedItemPosition(); // current chapter number spinner1
	selectedPosition2 = spinner2.getSelectedItemPosition(); // current chapter number spinner2

    // Chapter numbers are stored 1-based: book "  Tobit" at chapter position 2 gives "Apocrypha,
    // Tobit, Ch.3".
    String mylastResult  = "Apocrypha" + ", " + s1 + ", Ch." + (selectedPosition2 + 1);
    
    editor.putString("mylastchapter", mylastResult);
    // Keys spinnerSelection5 and spinnerSelection6 are the same ones onCreate reads back; apply
    // writes them asynchronously.
    editor.putInt("spinnerSelection5", selectedPosition1);
    editor.putInt("spinnerSelection6", selectedPosition2);
    editor.apply();
    
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // Unregistering here stops preference callbacks from reaching views of a destroyed activity.
    prefs.unregisterOnSharedPreferenceChangeListener(this);
	finish();
}

/**
 * Each branch re-reads one changed preference, repeats the index lookup from onCreate, and updates
 * the views it affects; other keys are ignored.
 */
@Override
public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	
    // Same lookup as in onCreate: the stored string selects an entry of the float array, which
    // becomes the new text size at once.
    if(key.equals("key_text_size")){
        textSize = sharedPreferences.getString("key_text_size", "2");
        textSizeFloat = Float.parseFloat(getResources().getStringArray(R.array.pref_text_size_float_values)[Integer.parseInt(textSize)]);
        tv.setTextSize(textSizeFloat);
    }			
	
    // Only the field is updated; no view reads the scroll speed directly here.
    if(key.equals("key_scroll_speed")){
    	
      	textScrollSpeed  = sharedPreferences.getString("key_scroll_speed", "3");
    	speed = Integer.parseInt(getResources().getStringArray(R.array.pref_scroll_speed_int_values)[Integer.parseInt(textScrollSpeed)]);   	
    } 
	
    if(key.equals("key_audio_speed")){
    	
      	audioSpeed  = sharedPreferences.getString("key_audio_speed", "2");
      	selectedAudioSpeed = Float.parseFloat(getResources().getStringArray(R.array.pref_audio_speed_float_values)[Integer.parseInt(audioSpeed)]);
    	 
    } 

    // The background colour is re-parsed and applied to the outer layout straight away, with the
    // same parsing rules as in onCreate.
    if(key.equals("key_background_color")){
    	
      	backgroundColorIndex  = sharedPreferences.getString("key_background_color", "1");
      	backColor = getResources().getStringArray(R.array.pref_background_color_code_values)[Integer.parseInt(backgroundColorIndex)];
      	backColorInt = Color.parseColor(backColor);
      	
      	verticalOuterLayout.setBackgroundColor(backColorInt);
      	
    } 

    // The new text colour is applied to the chapter text immediately.
    if(key.equals("key_text_color")){
    	textColorIndex = sharedPreferences.getString("key_text_color", "0");
		textColor = getResources().getStringArray(R.array.pref_text_color_code_values)[Integer.parseInt(textColorIndex)];
		textColorInt = Color.parseColor(textColor);
		tv.setTextColor(textColorInt);
    }
    
}



	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the cached value on every return to the activity, since another screen may
		// have changed it in MYPREFS.
		admob_remove_string = settings.getString("admob_remove_key","");
	}
	
}
