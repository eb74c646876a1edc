/*
 * Hosts one game screen whose GameView comes from the subclass through createGameView. onCreate
 * inflates the layout, puts that view at index 0 of the root frame so the layout's own children
 * draw over it, sizes it to the display and hands it the status layout. It then fills the ad
 * layout with a smart banner. Pause and resume pass through to the game view and the banner, and
 * destroy releases the banner.
 */
package solberel.mole.engine;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import solberel.mole.core.GameView;
import solberel.mole.ui.R;
import solberel.mole.ui.StartActivity;

/**
 * Runs one game view: the view goes under the status board, with a banner strip below them.
 * The game's settings come from GameEnvironment, set by the activity that starts this one.
 */
public abstract class BaseGameActivity extends Activity {

    protected GameView mGameView;
    private AdView mAdView;

    /**
     * Called once, early in onCreate; every later lifecycle step uses the result, so it must not
     * be null.
     */
    protected abstract GameView createGameView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_game_view);

        mGameView = createGameView();
        FrameLayout rootLayout = findViewById(R.id.root_layout);
        rootLayout.addView(mGameView, 0);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Uses the display's full pixel size, since the frame has not been measured yet during
        // onCreate.
        mGameView.initGameView(this, metrics.widthPixels, metrics.heightPixels);
        mGameView.createStatusBoard((LinearLayout) findViewById(R.id.status_layout));

        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.ad_unit_id));
        // The unit id and size are set before the view is attached and loaded.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        ((LinearLayout) findViewById(R.id.ad_layout)).addView(mAdView);
        StartActivity.loadAd(mAdView);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdView.resume();
        mGameView.onResume();
    }

    @Override
    public void onPause() {
        // The game view is paused first, the reverse of onResume, so it stops before the banner.
        mGameView.onPause();
        mAdView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }
}
