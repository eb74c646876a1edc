/*
 * Shows the phone highscore tables in three tabs (campaign, survival and per-level), each filled
 * from MoleDatabase, with a spinner that picks the level and a banner ad at the bottom. onCreate
 * appends ten blank rows to each table, then fills campaign and survival once. Choosing a spinner
 * item refills only the level table. Rows are looked up by fixed child offsets, so each table in
 * the layout must already hold that many rows ahead of the generated ones. The ad view is resumed,
 * paused and destroyed alongside the activity.
 */
package solberel.mole.ui;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import solberel.mole.engine.MoleDatabase;

public class PhoneHighscoreActivity extends Activity implements View.OnTouchListener, AdapterView.OnItemSelectedListener
{
	/**
	 * Opened and closed around each load rather than held open.
	 */
	protected MoleDatabase mMoleDataBase;
	TabHost mTabHost ;
    private AdView mAdView;

	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        mMoleDataBase = new MoleDatabase(this);
        setContentView(R.layout.ui_highscore_tab_view);

        mTabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before addTab because this TabHost comes from the layout, not from a
        // TabActivity.
        mTabHost.setup();

		mTabHost.addTab(mTabHost.newTabSpec("campaign")
				.setIndicator(getString(R.string.campaign))
				.setContent(R.id.highscoreCampaign));
		mTabHost.addTab(mTabHost.newTabSpec("survival")
				.setIndicator(getString(R.string.survival))
				.setContent(R.id.highscoreSurvival));
		mTabHost.addTab(mTabHost.newTabSpec("level")
				.setIndicator(getString(R.string.level))
				.setContent(R.id.highscoreLevel));

		// The rows must exist before loadHighscore, which reads them by index.
		setupHighscoreTables();
		// Both the campaign and survival tabs are read from this one table name.
		loadHighscore("highscore_phone");

        Spinner spinner = (Spinner) findViewById(R.id.levelSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.levels, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The level tab is filled only through onItemSelected; nothing in onCreate loads it
        // directly.
        spinner.setOnItemSelectedListener(this);

        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.ad_unit_id));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout linLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        linLayout.addView(mAdView);

        StartActivity.loadAd(mAdView);
	}

    @Override
    public void onResume() {
        // mAdView is null only after onDestroy.
        if(mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if(mAdView != null)
        {
            // The field is cleared after destroy so that later pause or resume calls skip the ad.
            mAdView.destroy();
            mAdView = null;
        }
        super.onDestroy();
    }
	
	/**
	 * Appends ten five-column rows (rank, name, score and two percentages) to each of the three
	 * tables. The three loops differ only in the target table.
	 */
	private void  setupHighscoreTables()
	 {
	  	 TableLayout tableLayout;
	  	 TableRow tableRow;
	  	 TextView textView;
	  	 
	  	 tableLayout = (TableLayout) findViewById(R.id.highscoreCampaign);
	  	 
	  	 for(int i=0; i<10; i++)
	  	 {
	  		 tableRow = new TableRow(this);
	  		 tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
	  		 
	  		 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 // The rank column reads 1 to 10.
			 textView.setText( "" + (i + 1));
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
			 textView.setPadding(3, 0,3, 0);
			 // The name column has a fixed width of 90 pixels on one line, and longer names are
			 // cut off with an ellipsis.
			 textView.setWidth(90);
			 textView.setSingleLine();
			 textView.setEllipsize(TextUtils.TruncateAt.END);
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 tableRow.addView(textView);
			 

			 // The last row gets 12 bottom padding instead of 6.
			 tableRow.setPadding(0, 0, 0, i < 9 ? 6 : 12);
			 tableLayout.addView(tableRow);
	  	 }
	  	
	  	
	  	 tableLayout = (TableLayout) findViewById(R.id.highscoreSurvival);
	  	 
	  	 for(int i=0; i<10; i++)
	  	 {
	  		 tableRow = new TableRow(this);
	  		 tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
	  		 
	  		 textView = new TextView(this);
			 textView.setText( "" + (i + 1));
			 textView.setPadding(3, 0,3, 0);
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 textView.setWidth(90);
			 textView.setSingleLine();
			 textView.setEllipsize(TextUtils.TruncateAt.END);
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 tableRow.addView(textView);
			 
			 tableRow.setPadding(0, 0, 0, i < 9 ? 6 : 12);
			 tableLayout.addView(tableRow);
	  	 }
	  	
	  	
	  	 
	  	 tableLayout = (TableLayout) findViewById(R.id.highscoreLevel);
	  	 
	  	 for(int i=0; i<10; i++)
	  	 {
	  		 tableRow = new TableRow(this);
	  		 tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
	  		 
	  		 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 textView.setText( "" + (i + 1));
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
			 textView.setPadding(3, 0,3, 0);
			 textView.setWidth(90);
			 textView.setSingleLine();
			 textView.setEllipsize(TextUtils.TruncateAt.END);
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 tableRow.addView(textView);
			 
			 textView = new TextView(this);
	  		 textView.setPadding(3, 0,3, 0);
			 tableRow.addView(textView);
			 
			 tableRow.setPadding(0, 0, 0, i < 9 ? 6 : 12);
			 tableLayout.addView(tableRow);
	  	 } 	 
	 }
	
	/**
	 * Fills campaign and then survival from the same table name. The database stays open across
	 * both queries and is closed once at the end.
	 */
	protected void loadHighscore(String table)
	{
		TableLayout tableLayout = (TableLayout) findViewById(R.id.highscoreCampaign);
		
		mMoleDataBase.open();
		Cursor cur = mMoleDataBase.getHighscoresForType(table, MoleDatabase.HIGHSCORE_TYPE_CAMPAIGN_ID);
		
		// Update highscore
		int count = cur.getCount();
		
		// Child indices 2 to 11 are the ten generated rows, so two children must precede them.
		// With count 4, rows 2 to 5 get data and rows 6 to 11 show the empty string.
		for(int i=2; i<12; i++)
		{	 TableRow row = (TableRow) tableLayout.getChildAt(i);
		 	TextView name = (TextView) row.getChildAt(1);
		 	TextView score = (TextView) row.getChildAt(2);
		 	TextView percent1 = (TextView) row.getChildAt(3);
		 	TextView percent2 = (TextView) row.getChildAt(4);
		 	
		 	if( i<(2+count))
		 	{
			 	// Cursor column 2 is the name and column 3 the score. Columns 4 and 5 are the two
			 	// percentages, each followed by the percent string from resources.
			 	score.setText(cur.getString(3));
			 	name.setText(cur.getString(2));
			 	
			 	percent1.setText(cur.getString(4) + getResources().getString(R.string.percent));
			 	percent2.setText(cur.getString(5) + getResources().getString(R.string.percent));
		 	}
		 	else
		 	{
		 		// The name is left as it is; these tables are filled once, so it stays blank.
		 		score.setText( getResources().getString(R.string.empty));
		 		percent1.setText( getResources().getString(R.string.empty));
		 		percent2.setText( getResources().getString(R.string.empty));
		 	}
		 	// Advances one cursor row per table row, even past the end; rows past the end are
		 	// never read.
		 	cur.move(1);
		}
		cur.close();
		
		// Same steps as the campaign table, using the survival type id.
		tableLayout = (TableLayout) findViewById(R.id.highscoreSurvival);
		cur = mMoleDataBase.getHighscoresForType(table, MoleDatabase.HIGHSCORE_TYPE_SURVIVAL_ID);
		count = cur.getCount();
		
		for(int i=2; i<12; i++)
		{	 TableRow row = (TableRow) tableLayout.getChildAt(i);
		 	TextView name = (TextView) row.getChildAt(1);
		 	TextView score = (TextView) row.getChildAt(2);
		 	TextView percent1 = (TextView) row.getChildAt(3);
		 	TextView percent2 = (TextView) row.getChildAt(4);
		 	if( i<(2+count))
		 	{
			 	score.setText(cur.getString(3));
			 	name.setText(cur.getString(2));
			 	
			 	percent1.setText(cur.getString(4) + getResources().getString(R.string.percent));
			 	percent2.setText(cur.getString(5) + getResources().getString(R.string.percent));
		 	}
		 	else
		 	{
		 		score.setText( getResources().getString(R.string.empty));
		 		percent1.setText( getResources().getString(R.string.empty));
		 		percent2.setText( getResources().getString(R.string.empty));
		 	}
		 	cur.move(1);
		}
		
		cur.close();
		mMoleDataBase.close();
	}
	
	/**
	 * pLevel is 1-based: level 1 maps to HIGHSCORE_TYPE_LEVEL1_ID, and level 3 to
	 * HIGHSCORE_TYPE_LEVEL1_ID + 2.
	 */
	protected void loadLevelHighscore(String pTable, int pLevel)
	{
		TableLayout tableLayout = (TableLayout) findViewById(R.id.highscoreLevel);
		
		mMoleDataBase.open();
		Cursor cur = mMoleDataBase.getHighscoresForType(pTable, pLevel + MoleDatabase.HIGHSCORE_TYPE_LEVEL1_ID - 1);
		
		int count = cur.getCount();
		// Reads child rows 3 to 12, so three children must come before the generated rows in this
		// table.
		for(int i=3; i<13; i++)
		{	 
			TableRow row = (TableRow) tableLayout.getChildAt(i);
		 	TextView name = (TextView) row.getChildAt(1);
		 	TextView score = (TextView) row.getChildAt(2);
		 	TextView percent1 = (TextView) row.getChildAt(3);
		 	TextView percent2 = (TextView) row.getChildAt(4);
		 	
		 	if( i<(3+count))
		 	{
			 	score.setText(cur.getString(3));
			 	name.setText(cur.getString(2));
			 	
			 	percent1.setText(cur.getString(4) + getResources().getString(R.string.percent));
			 	percent2.setText(cur.getString(5) + getResources().getString(R.string.percent));
		 	}
		 	else
		 	{
		 		// Clear names left over from a previously selected level
		 		name.setText("");
		 		score.setText( getResources().getString(R.string.empty));
		 		percent1.setText( getResources().getString(R.string.empty));
		 		percent2.setText( getResources().getString(R.string.empty));
		 	}
		 	cur.move(1);
		}
		cur.close();
		mMoleDataBase.close();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// The touched view is found again by its id and cast to Button, so this listener needs a
		// Button with an id.
		Button button = (Button)findViewById(v.getId());

		// Down and move events show the pressed look and are consumed. Every other action restores
		// the normal look and returns false.
		if (event.getAction()==MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
		{
			v.setBackgroundResource(R.drawable.ui_button_pressed);
			button.setTextColor(Color.DKGRAY);
				
			return true;
		}
		else
		{
			v.setBackgroundResource(R.drawable.ui_button);
			button.setTextColor(Color.BLACK);
				
			return false;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		// Spinner positions start at 0, while levels start at 1.
		loadLevelHighscore("highscore_phone", position + 1);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
		
	}
}
