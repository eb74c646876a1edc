/*
 * Acts as the game's menu hub: one activity swaps among several menu layouts with setContentView
 * followed by setupView, which records the current layout, rebuilds a banner ad for it and wires
 * that layout's buttons. Button presses arrive through onTouch, which either moves to another
 * layout or fills the static GameEnvironment fields and launches a game activity, while the back
 * key walks the layouts in reverse. Sound, vibration, volume and unlock progress are read from and
 * written to one private preferences file and mirrored into GameResourceManager. A GameHelper
 * handles Play Games sign-in, leaderboards and score submission, with a saved connect-on-start
 * flag and a pending-leaderboard flag carried across the asynchronous sign-in.
 */
package solberel.mole.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameResourceManager;
import solberel.mole.engine.AnimalAttackActivity;
import solberel.mole.engine.AnimalEscapeActivity;
import solberel.mole.engine.AnimalJumpActivity;
import solberel.mole.engine.MoleGameActivity;

public class StartActivity extends Activity implements ActivityCallback, View.OnClickListener,
		View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
	
	/**
	 * Request code sent with the leaderboard intent; onActivityResult does not branch on it and
	 * hands it to the helper unchanged.
	 */
	private final int SHOW_LEADERBOARD = 1;
	/**
	 * SavedData key holding 1 after a successful sign-in and 0 after a sign-out from the games UI;
	 * setupGoogleService reads it to decide whether the helper connects automatically.
	 */
	private static final String CONNECT_ON_START = "connecOnStart";
	/**
	 * Name of the single SharedPreferences file used by every settings, volume and unlock read and
	 * write below, always opened with MODE_PRIVATE.
	 */
	private static final String PREFS_FILE_NAME = "MolePrefsFile";
	/**
	 * Layout resource id last passed to setupView; onKeyDown switches on it to choose where back
	 * leads. It starts at 0, which matches no case, so before setupView runs back falls through to
	 * the default handling.
	 */
	private int mCurrentLayoutView = 0;

    /**
     * Banner ads keyed by layout resource id, at most one per key because loadAd destroys and
     * replaces any existing entry; they are resumed, paused and destroyed together with the
     * activity.
     */
    private SparseArray<AdView> mAdViews = new SparseArray<AdView>();

	private GameHelper mHelper;
	
	/**
	 * Set when leaderboards were requested while signed out, so onSignInSucceeded opens them once
	 * sign-in completes; cleared on both success and failure.
	 */
	private boolean mLeaderBoardSignInStarted;

	
	/**
	 * Sounds and the vibrator are prepared before any layout exists, and the same five sound ids
	 * are released in onDestroy. The start layout is shown and wired before the helper is built,
	 * and the helper must exist before onResume calls mHelper.onStart.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		GameResourceManager.prepareSound(this, R.raw.jump);
		GameResourceManager.prepareSound(this, R.raw.mole_hit);
		GameResourceManager.prepareSound(this, R.raw.mole_fail);
		GameResourceManager.prepareSound(this, R.raw.new_highscore);
		GameResourceManager.prepareSound(this, R.raw.new_highscore_pos1);
		GameResourceManager.prepareVibrator(this);
		
	    setContentView(R.layout.ui_start_view);
	    
	    setupView(R.layout.ui_start_view);
	    
	    setupGoogleService();
	}
	
	/**
	 * Builds the GameHelper, connecting on start only when the stored flag equals exactly 1, and
	 * registers the sign-in listener. It must run before onResume and onStop, which call mHelper
	 * without checking it.
	 */
	private void setupGoogleService() {
	    // 7 = games, plus and app state clients
	    mHelper = new GameHelper(this, 7);
	    mHelper.setConnectOnStart(SavedData.getInteger(this, CONNECT_ON_START) == 1);
	    
	    mHelper.enableDebugLog(true);
	
	    GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {
	        @Override
	        public void onSignInSucceeded() {
	            // send all queued score data to google
	            new GooglePlayOutbox().sendToGoogle(StartActivity.this);
	            // Only a sign-in triggered by showLeaderboard opens the leaderboard screen here;
	            // the flag is cleared so later sign-ins do not reopen it.
	            if (mLeaderBoardSignInStarted) {
	            	startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), SHOW_LEADERBOARD);
	            	mLeaderBoardSignInStarted = false;
	            }
	            // Storing 1 makes the next setupGoogleService ask the helper to connect on start.
	            SavedData.putInteger(StartActivity.this, CONNECT_ON_START, 1);
	        }
	
	        @Override
	        public void onSignInFailed() {
	        	// A failed attempt drops the pending leaderboard request, so a later sign-in will
	        	// not open the screen unexpectedly.
	        	mLeaderBoardSignInStarted = false;
	        }
	    };
	
	    mHelper.setup(listener);    
	}
	

	/**
	 * Resumes every stored ad, then re-reads unlock progress and settings so changes made while a
	 * game activity ran are shown and applied, and finally asks the outbox to send queued scores
	 * again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
	    mHelper.onStart(this);
	    
	    for (int i = 0; i < mAdViews.size(); i++) {
	    	mAdViews.valueAt(i).resume();
	    }
		// Each step has its own try: when the current layout lacks the campaign or level buttons,
		// findViewById returns null and the resulting exception is swallowed here, so the later
		// steps, including setupSettings, still run.
		try { setupLockedCampaigns(); } catch (Exception e) { }
		try { setupLockedLevels(); } catch (Exception e) { }
		try { setupSettings(); } catch (Exception e) { }
	    
	    // send all queued score data to google
	    new GooglePlayOutbox().sendToGoogle(StartActivity.this);
	}
	
	/**
	 * Ads are paused before super.onPause, mirroring onResume, which resumes them after
	 * super.onResume.
	 */
	@Override
	public void onPause() {
	    for (int i = 0; i < mAdViews.size(); i++) {
	    	mAdViews.valueAt(i).pause();
	    }
		super.onPause();
	}
	
	/**
	 * Pairs with the mHelper.onStart call made in onResume.
	 */
	@Override
	protected void onStop() {
	    super.onStop();
	    mHelper.onStop();
	}

	/**
	 * The loop runs from the end because each pass removes the entry at index i; going backwards
	 * keeps the indexes of the entries still to visit valid. The five sounds prepared in onCreate
	 * are then released.
	 */
	@Override
	public void onDestroy() {
	    for (int i = mAdViews.size() - 1; i >= 0; i--) {
	    	AdView adView = mAdViews.valueAt(i);
	    	mAdViews.remove(mAdViews.keyAt(i));
	    	adView.destroy();
	    }
		GameResourceManager.destroySound(R.raw.jump);
		GameResourceManager.destroySound(R.raw.mole_hit);
		GameResourceManager.destroySound(R.raw.mole_fail);
		GameResourceManager.destroySound(R.raw.new_highscore);
		GameResourceManager.destroySound(R.raw.new_highscore_pos1);
		super.onDestroy();
	}
	
	/**
	 * Used only for the settings checkboxes; menu buttons use touch listeners instead. The id must
	 * exist in the current layout, or setOnClickListener is called on null.
	 */
	private void registerOnClick(int id) {
		View view = findViewById(id);
		view.setOnClickListener(this);
	}
	
	/**
	 * Makes this activity the touch listener for each id; onTouch handles both the pressed look
	 * and the action, so these views get no click listener.
	 */
	private void registerOnTouchEvent(int ids[]) {
		for (int id : ids) {
			View view = findViewById(id);
			view.setOnTouchListener(this);
		}
	}
	
	@Override
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	/**
	 * Converts the bar's integer progress into a volume by dividing by 10, so progress 5 gives
	 * 0.5f and progress 10 gives 1.0f; setupView does the reverse by multiplying by 10. fromUser
	 * is ignored, and each change is committed synchronously and pushed to GameResourceManager at
	 * once.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		float value = progress/10f;
	    SharedPreferences settings = getSharedPreferences(
	    		PREFS_FILE_NAME, Context.MODE_PRIVATE);
	    String property = getResources().getString(R.string.settings_sound_volume);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putFloat(property, value);
	    // Commit the edits!
	    editor.commit();
	    
	    GameResourceManager.setSoundVolume(value);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	/*
	 * Store and apply the state of the settings checkboxes
	 */
	@Override
	public void onClick(View view) {
		// Both checkbox cases follow the same steps: persist the checked state, set the on/off
		// label, then apply it. setupView also calls this directly after restoring each box, which
		// refreshes the labels and applies the stored values, rewriting the same value to the
		// preferences.
		switch (view.getId()) {
		case R.id.settings_sound_checkbox:
		    SharedPreferences settings = getSharedPreferences(
		    		PREFS_FILE_NAME, Context.MODE_PRIVATE);
			// The box is looked up again by the passed view's id, which works for real clicks and
			// for setupView's direct calls alike.
			CheckBox checkBox = (CheckBox)findViewById(view.getId());
			String property = getResources().getString(R.string.settings_sound_checkbox);
		    SharedPreferences.Editor editor = settings.edit();
		    editor.putBoolean(property, checkBox.isChecked());
		    // Commit the edits!
		    editor.commit();
		    
		    if (checkBox.isChecked()) {
				checkBox.setText(getResources().getString(R.string.sound_on));
			} else {
				checkBox.setText(getResources().getString(R.string.sound_off));
			}
			// The volume bar is usable only while sound is on; this relies on the bar being
			// present, which holds because the checkbox is wired only in the settings layout.
			SeekBar seekBar = (SeekBar)findViewById(R.id.settings_sound_volume);
			seekBar.setEnabled(checkBox.isChecked());
			GameResourceManager.setSoundEnabled(checkBox.isChecked());
			break;
			
		// Same steps as the sound case with the vibration key and labels, and with no dependent
		// control.
		case R.id.settings_vibration_checkbox:
		    SharedPreferences settingsVibration = getSharedPreferences(
		    		PREFS_FILE_NAME, Context.MODE_PRIVATE);
			CheckBox checkBoxVibration = (CheckBox)findViewById(view.getId());
			String propertyVibration = getResources().getString(R.string.settings_vibration_checkbox);
		    SharedPreferences.Editor editorVibration = settingsVibration.edit();
		    editorVibration.putBoolean(propertyVibration, checkBoxVibration.isChecked());
		    editorVibration.commit();
		    
		    if (checkBoxVibration.isChecked()) {
		    	checkBoxVibration.setText(getResources().getString(R.string.vibration_on));
			} else {
				checkBoxVibration.setText(getResources().getString(R.string.vibration_off));
			}
			GameResourceManager.setVibrationEnabled(checkBoxVibration.isChecked());
			break;
		}
	}

	/**
	 * Back from the second-level menus (new game, settings) returns to the start layout, and back
	 * from the third-level ones (campaign, level list, help) returns to the new-game layout.
	 * setupView is re-run each time, so ads and listeners are rebuilt for the fresh views. From
	 * the start layout, or for any other key, the default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			switch (mCurrentLayoutView) {
			case R.layout.ui_new_game_view:
			case R.layout.ui_settings_view:
				setContentView(R.layout.ui_start_view);
				setupView(R.layout.ui_start_view);
				return true;
			case R.layout.ui_campaign_view:
			case R.layout.ui_play_level_view:
			case R.layout.ui_help_view:
				setContentView(R.layout.ui_new_game_view);
				setupView(R.layout.ui_new_game_view);
				return true;
		    }
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/*
	 * Show buttons as pressed while touched and handle them when released
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		// The cast assumes every touch-registered view is a Button. Down and move events show the
		// pressed background with dark text and are consumed without acting; any other event
		// restores the normal look through setButtonTextColor, so level buttons get back their
		// tier colour.
		Button button = (Button)findViewById(view.getId());
		if (button != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			view.setBackgroundResource(R.drawable.ui_button_pressed);
			button.setTextColor(Color.DKGRAY);
			return true;
		} else if (button != null) {
			view.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		
		// Only a release triggers the action. Start and new-game buttons switch layout with
		// setContentView and setupView, level and campaign buttons call startGame, and mini-game
		// buttons fill GameEnvironment themselves. An unknown id returns false, so the event is
		// not consumed.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			switch (view.getId()) {
			// #region start
			case R.id.start_1:
				setContentView(R.layout.ui_new_game_view);
				setupView(R.layout.ui_new_game_view);
				break;
			case R.id.start_3:
				showLeaderboard();
				break;
			case R.id.start_4:
				setContentView(R.layout.ui_settings_view);
				setupView(R.layout.ui_settings_view);
				break;
			// #endregion start
			// #region new_game
			case R.id.new_game_1:
				setContentView(R.layout.ui_campaign_view);
				setupView(R.layout.ui_campaign_view);
				break;
			case R.id.new_game_2:
				// Survival begins at level 0 with 5 lives in easy mode.
				startGame(GameEnvironment.PlayType.SURVIVAL, GameEnvironment.PLAY_MODE_EASY, 0, 5);
				break;
			case R.id.new_game_3:
				setContentView(R.layout.ui_play_level_view);
				setupView(R.layout.ui_play_level_view);
				break;
			case R.id.new_game_4:
				startActivity(new Intent(this, PhoneHighscoreActivity.class));
				break;
			case R.id.new_game_5:
				setContentView(R.layout.ui_help_view);
				setupView(R.layout.ui_help_view);
				break;
			// #endregion new_game
			// #region play_level
			case R.id.play_level_1:
				// Each level button passes its own number as the level, always in easy mode with a
				// single life.
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 1, 1);
				break;
			case R.id.play_level_2:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 2, 1);
				break;
			case R.id.play_level_3:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 3, 1);
				break;
			case R.id.play_level_4:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 4, 1);
				break;
			case R.id.play_level_5:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 5, 1);
				break;
			case R.id.play_level_6:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 6, 1);
				break;
			case R.id.play_level_7:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 7, 1);
				break;
			case R.id.play_level_8:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 8, 1);
				break;
			case R.id.play_level_9:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 9, 1);
				break;
			case R.id.play_level_10:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 10, 1);
				break;
			case R.id.play_level_11:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 11, 1);
				break;
			case R.id.play_level_12:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 12, 1);
				break;
			case R.id.play_level_13:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 13, 1);
				break;
			case R.id.play_level_14:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 14, 1);
				break;
			case R.id.play_level_15:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 15, 1);
				break;
			// #endregion play_level
			// #region campaign
			case R.id.campaign_1:
				// The three campaigns differ only in play mode, each starting at level 1 with 5
				// lives; campaign_4 instead starts the single level 16 with one life.
				startGame(GameEnvironment.PlayType.CAMPAIGN, GameEnvironment.PLAY_MODE_EASY, 1, 5);
				break;
			case R.id.campaign_2:
				startGame(GameEnvironment.PlayType.CAMPAIGN, GameEnvironment.PLAY_MODE_MEDIUM, 1, 5);
				break;
			case R.id.campaign_3:
				startGame(GameEnvironment.PlayType.CAMPAIGN, GameEnvironment.PLAY_MODE_HARD, 1, 5);
				break;
			case R.id.campaign_4:
				startGame(GameEnvironment.PlayType.LEVEL, GameEnvironment.PLAY_MODE_EASY, 16, 1);
				break;
			// #endregion campaign
			// #region mini_games
			case R.id.start_20:
				// The mini-games open their own activities and so bypass startGame, but repeat its
				// steps: reset first so no earlier game state remains, then type, mode, level and
				// lives. The jump game gets 1 life and the other two get 5.
				GameEnvironment.reset();
				GameEnvironment.playType = GameEnvironment.PlayType.ANIMAL_JUMP;
				GameEnvironment.playMode = GameEnvironment.PLAY_MODE_EASY;
				GameEnvironment.level = 1;
				GameEnvironment.lives = 1;
				startActivity(new Intent(this, AnimalJumpActivity.class));
				break;
			case R.id.start_21:
				GameEnvironment.reset();
				GameEnvironment.playType = GameEnvironment.PlayType.ANIMAL_ATTACK;
				GameEnvironment.playMode = GameEnvironment.PLAY_MODE_EASY;
				GameEnvironment.level = 1;
				GameEnvironment.lives = 5;
				startActivity(new Intent(this, AnimalAttackActivity.class));
				break;
			case R.id.start_22:
				GameEnvironment.reset();
				GameEnvironment.playType = GameEnvironment.PlayType.ANIMAL_ESCAPE;
				GameEnvironment.playMode = GameEnvironment.PLAY_MODE_EASY;
				GameEnvironment.level = 1;
				GameEnvironment.lives = 5;
				startActivity(new Intent(this, AnimalEscapeActivity.class));
				break;
			// #endregion mini_games
			default:
				return false;
			}
		}
		// Non-release events such as a cancel end here after the normal look has been restored,
		// and are reported as handled.
		return true;
	}

	/**
	 * Replaces any ad already stored under this layout id: the old view is destroyed, and the new
	 * banner is appended to the current layout's bottom_layout, stored under the same key and
	 * requested. The layout holding bottom_layout must already be set, which is why setupView
	 * always follows setContentView.
	 */
	private void loadAd(int viewId) {
		AdView adView = mAdViews.get(viewId);
		if (adView != null) {
			adView.destroy();
		}

		// neues Objekt
		adView = new AdView(this);
		// Anzeigeneinheit-ID
		adView.setAdUnitId(getString(R.string.ad_unit_id));
		// Anzeigengröße festlegen
		adView.setAdSize(AdSize.SMART_BANNER);
		// Anzeige ans Layout anhängen
		((LinearLayout) findViewById(R.id.bottom_layout)).addView(adView);

		mAdViews.put(viewId, adView);
		
        // Delegates to the static overload, which builds and sends the request.
        loadAd(adView);
	}
	
	/**
	 * Needs no activity state, only the view to load into. The request marks the emulator and the
	 * listed device ids as test devices.
	 */
	public static void loadAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("745D3DBAEBA058E962E62A96005AF348")
                .addTestDevice("367E07EBF886CECD38E7C0B7366BF06F")
                .addTestDevice("729271BD77E34BBAB8EADFD62620A4A3")
                .addTestDevice("428F8BB1684258C2639116A21F46A367")
                .addTestDevice("DDC48512D2141555F61B1E2AB8D9098C")
                .addTestDevice("566203086CCD087C9876C195F494DF02")
                .addTestDevice("B3D63DB0331D3FD0C52A479424301B3F")
                .build());
	}


	/**
	 * Set up the view with the different start options
	 */
	public void setupView(int viewId) {
		// Must follow setContentView with the same layout id, because everything here looks views
		// up in the current content. The id is recorded first so onKeyDown can route back presses,
		// and the ad is rebuilt on every call, including returns through back.
		mCurrentLayoutView = viewId;
		
		loadAd(viewId);
		
		// Each menu layout registers its own button ids for onTouch, and the level and campaign
		// layouts then apply their unlock state; the help layout, or any unlisted layout, gets
		// only the ad.
		switch (viewId) {
		case R.layout.ui_start_view:
			int startIds[] = {
					R.id.start_1, 
					R.id.start_20, R.id.start_21, R.id.start_22, 
					R.id.start_3, R.id.start_4
			};
			registerOnTouchEvent(startIds);
			break;
		case R.layout.ui_new_game_view:
			int newGameIds[] = {
					R.id.new_game_1, R.id.new_game_2, R.id.new_game_3, 
					R.id.new_game_4, R.id.new_game_5
			};
			registerOnTouchEvent(newGameIds);
			break;
		case R.layout.ui_play_level_view:
			int playLevelIds[] = {
					R.id.play_level_1, R.id.play_level_2, R.id.play_level_3, 
					R.id.play_level_4, R.id.play_level_5, R.id.play_level_6, 
					R.id.play_level_7, R.id.play_level_8, R.id.play_level_9, 
					R.id.play_level_10, R.id.play_level_11, R.id.play_level_12, 
					R.id.play_level_13, R.id.play_level_14, R.id.play_level_15
			};
			registerOnTouchEvent(playLevelIds);
			setupLockedLevels();
			break;
		case R.layout.ui_campaign_view:
			int campaignIds[] = {
					R.id.campaign_1, R.id.campaign_2, R.id.campaign_3, R.id.campaign_4
			};
			registerOnTouchEvent(campaignIds);
			setupLockedCampaigns();
			break;
		case R.layout.ui_settings_view:
			// The settings layout wires its checkboxes for clicks rather than touches.
			registerOnClick(R.id.settings_vibration_checkbox);
			registerOnClick(R.id.settings_sound_checkbox);
		    SharedPreferences settings1 = getSharedPreferences(
		    		PREFS_FILE_NAME, Context.MODE_PRIVATE);
			CheckBox checkBoxVibration = (CheckBox)findViewById(R.id.settings_vibration_checkbox);
			// Missing keys default to checked for both boxes and to 0.5f for volume; setupSettings
			// uses the same defaults, so the two must change together.
			checkBoxVibration.setChecked(settings1.getBoolean(
					getResources().getString(R.string.settings_vibration_checkbox), true));

			CheckBox checkBox = (CheckBox)findViewById(R.id.settings_sound_checkbox);
			checkBox.setChecked(settings1.getBoolean(
					getResources().getString(R.string.settings_sound_checkbox), true));
			SeekBar seekBar = (SeekBar)findViewById(R.id.settings_sound_volume);
			// The stored volume is multiplied by 10 and truncated to an int, so 0.5f restores
			// progress 5.
			seekBar.setProgress((int)(settings1.getFloat(
					getResources().getString(R.string.settings_sound_volume), 0.5f)*10));
			// Calling onClick directly with each restored box sets the labels, enables or disables
			// the volume bar and applies the settings without a real click. The seek listener is
			// attached only after setProgress has run.
			onClick(checkBoxVibration);
			onClick(checkBox);
			seekBar.setOnSeekBarChangeListener(this);
			break;
		}
	}


	/**
	 * reset clears the static game state before the four fields are written, so nothing from a
	 * previous game carries over. The intent carries no extras; the game's parameters travel only
	 * through these static fields.
	 */
	public void startGame(GameEnvironment.PlayType type, int playMode, int level, int lives) {
		Intent intent = new Intent(this, MoleGameActivity.class);
		GameEnvironment.reset();
		GameEnvironment.playType = type;
		GameEnvironment.playMode = playMode;
		GameEnvironment.level = level;
		GameEnvironment.lives = lives;
		startActivity(intent);
	}

	/**
	 * Pushes the stored settings into GameResourceManager without touching any view, so it works
	 * whatever layout is showing; onResume calls it so values changed elsewhere take effect.
	 */
	public void setupSettings() {
		SharedPreferences settings = getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		boolean checkedVib = settings.getBoolean(getResources().getString(R.string.settings_vibration_checkbox), true);
		boolean checkedSound = settings.getBoolean(getResources().getString(R.string.settings_sound_checkbox), true);
		float volume = settings.getFloat(getResources().getString(R.string.settings_sound_volume), 0.5f);
		GameResourceManager.setSoundEnabled(checkedSound);
		GameResourceManager.setSoundVolume(volume);
		GameResourceManager.setVibrationEnabled(checkedVib);
	}
	
	/**
	 * The stored count defaults to 1, which leaves only the first campaign as the layout defines
	 * it. Each higher count enables one more button and gives it the normal background; for
	 * example, 3 enables campaign_2 and campaign_3. Buttons are only enabled here, never disabled.
	 */
	public void setupLockedCampaigns() {
		String property = getResources().getString(R.string.campaigns_unlocked);
		SharedPreferences settings = getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		int unlocked = settings.getInt(property, 1);

		if (unlocked > 1) {
			View view = findViewById(R.id.campaign_2);
			view.setEnabled(true);
			view.setBackgroundResource(R.drawable.ui_button);	
		}
		if (unlocked > 2) {
			View view = findViewById(R.id.campaign_3);
			view.setEnabled(true);
			view.setBackgroundResource(R.drawable.ui_button);	
		}
		if (unlocked > 3) {
			View view = findViewById(R.id.campaign_4);
			view.setEnabled(true);
			view.setBackgroundResource(R.drawable.ui_button);	
		}
	}

	/**
	 * The default of 0 leaves every level as the layout defines it, and a count of n enables the
	 * first n buttons; for example, 6 enables levels 1 to 6. Levels 5, 10 and 15 get their own
	 * backgrounds and extra left padding. The count read is returned, though the callers shown
	 * ignore it.
	 */
	public int setupLockedLevels() {
		String property = getResources().getString(R.string.levels_unlocked);
		SharedPreferences settings = getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		int unlocked = settings.getInt(property, 0);
		
		if (unlocked > 0) {
			Button button = (Button)findViewById(R.id.play_level_1);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 1) {
			Button button = (Button)findViewById(R.id.play_level_2);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 2) {
			Button button = (Button)findViewById(R.id.play_level_3);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 3) {
			Button button = (Button)findViewById(R.id.play_level_4);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 4) {
			Button button = (Button)findViewById(R.id.play_level_5);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button_boss_grass);
			// Left padding in pixels moves the text to suit this background.
			button.setPadding(15, 0, 0, 0);
			setButtonTextColor(button);
		}
		if (unlocked > 5) {
			Button button = (Button)findViewById(R.id.play_level_6);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 6) {
			Button button = (Button)findViewById(R.id.play_level_7);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 7) {
			Button button = (Button)findViewById(R.id.play_level_8);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 8) {
			Button button = (Button)findViewById(R.id.play_level_9);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 9) {
			Button button = (Button)findViewById(R.id.play_level_10);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button_boss_ice);
			button.setPadding(20, 0, 0, 0);
			setButtonTextColor(button);
		}
		if (unlocked > 10) {
			Button button = (Button)findViewById(R.id.play_level_11);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 11) {
			Button button = (Button)findViewById(R.id.play_level_12);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 12) {
			Button button = (Button)findViewById(R.id.play_level_13);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 13) {
			Button button = (Button)findViewById(R.id.play_level_14);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button);
			setButtonTextColor(button);
		}
		if (unlocked > 14) {
			Button button = (Button)findViewById(R.id.play_level_15);
			button.setEnabled(true);
			button.setBackgroundResource(R.drawable.ui_button_boss_sand);
			button.setPadding(20, 0, 0, 0);
			setButtonTextColor(button);
		}

		return unlocked;
	}
	
	/**
	 * Sets the text colour by level tier: levels 1–5 green, 6–10 blue, 11–15 orange, and any other
	 * button black. It runs both on unlock and when a touch ends, so a released button returns to
	 * its tier colour.
	 */
	private void setButtonTextColor(Button button) {
		switch (button.getId()) {
		case R.id.play_level_1:
		case R.id.play_level_2:
		case R.id.play_level_3:
		case R.id.play_level_4:
		case R.id.play_level_5:
			button.setTextColor(Color.argb(255, 58, 150,   0));
			break;
		case R.id.play_level_6:
		case R.id.play_level_7:
		case R.id.play_level_8:
		case R.id.play_level_9:
		case R.id.play_level_10:
			button.setTextColor(Color.argb(255, 36, 115, 168));
			break;
		case R.id.play_level_11:
		case R.id.play_level_12:
		case R.id.play_level_13:
		case R.id.play_level_14:
		case R.id.play_level_15:
			button.setTextColor(Color.argb(255, 218, 112, 40));
			break;

		default:
			button.setTextColor(Color.argb(255, 0, 0, 0));
			break;
		}
	}
	

	/**
	 * When signed in, the leaderboards open at once. Otherwise, unless a connection is already in
	 * progress, the request is recorded and sign-in starts, and onSignInSucceeded opens the screen
	 * later. While a connection is in progress, the tap does nothing.
	 */
	@Override
	public void showLeaderboard() {
		if (mHelper.isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), SHOW_LEADERBOARD);
		} else if (!mHelper.isConnecting()) {
			mLeaderBoardSignInStarted = true;
			mHelper.beginUserInitiatedSignIn();
		}
	}

	/**
	 * Submits only when signed in and reports whether it did; on false, handling the score is left
	 * to the caller.
	 */
	@Override
	public boolean submitLeaderboardScore(String leaderBoardId, int score) {
		if (mHelper.isSignedIn()) {
			Games.Leaderboards.submitScore(mHelper.getApiClient(), leaderBoardId, score);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Both achievement methods return false without contacting the helper.
	 */
	@Override
	public boolean unlockAchievement(String achievementId) {
		return false;
	}

	@Override
	public boolean incrementAchievement(String achievementId, int step) {
		return false;
	}
	
	/**
	 * A sign-out from the games UI turns off auto-connect in both the helper and saved data, and
	 * that result is not forwarded to the helper; every other result goes to
	 * mHelper.onActivityResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

	    // 10001: the user signed out from the games UI
	    if (responseCode == 10001) {
	        mHelper.setConnectOnStart(false);
	        SavedData.putInteger(this, CONNECT_ON_START, 0);
	    } else {
	    	mHelper.onActivityResult(requestCode, responseCode, intent);
	    }
	}
}
