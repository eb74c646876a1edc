/*
 * Base Android view for the mole game: it runs a self-repeating draw loop, applies requested game
 * states one frame late, and hosts an overlay status board. initGameView must run first; it fits a
 * 320x480 design area to the screen, fills the shared static rectangles and registers the view as
 * its own status and game callbacks, which the concrete subclass supplies. setGameState only
 * records a pending state, which onDraw applies before calling onStatusChanged, updating (only
 * while running) and drawing. onPause saves the state and pauses; onResume restores a save, which
 * always lands paused, or starts a new level. StatusBoard shows end-of-level text and buttons and
 * turns button releases into onNextEvent or finishing the activity.
 */
package solberel.mole.core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solberel.mole.engine.Mixpanel;
import solberel.mole.ui.ActivityCallback;
import solberel.mole.ui.GooglePlayOutbox;
import solberel.mole.ui.R;

public abstract class GameView extends View implements GameThreadCallbacks, GameStatusCallbacks, ActivityCallback
{
    /**
     * Ints default to zero, so both the applied and the pending state read as STATE_NONE until the
     * first setGameState call is drawn.
     */
    public final static int STATE_READY = 1;
    public final static int STATE_PAUSE = 2;
    public final static int STATE_RUNNING = 3;

    public final static int STATE_NEW_LEVEL = 4;
    public final static int STATE_LEVEL_CLEARED = 5;
    public final static int STATE_LEVEL_FAILED = 6;
    public final static int STATE_GAME_OVER = 7;
    public final static int STATE_GAME_CLEARED = 8;

    public final static int STATE_LOADING = 9;
    public final static int STATE_LOADING_FINISHED = 10;

    public final static int STATE_NONE = 0;

    /**
     * Uniform design-to-screen factor, static so other classes can read it; it is zero until
     * initGameView runs.
     */
    public static float mScale;
    /**
     * These are all in screen pixels and valid only after initGameView; every one except
     * mProgressMarkRect is shifted by the horizontal centering offset.
     */
    public static Rect mLevelRect, mProgressRect, mProgressRectFill, mStatusBarRect,
            mStatusBarRectOneLine, mProgressMarkRect, sScreenRect;

    public static float sMoleScale;

    protected Bitmap mProgressBarGreen, mProgressBarRed, mProgressBarMark, mProgressBarMarkFilled;
    protected Activity mActivity;
    protected int mGameWidth;
    protected int mGameHeight;
    protected int mOldGameState;
    protected Paint mPaint;
    protected StatusBoard mStatusBoard;
    protected GooglePlayOutbox mGoogleOutbox;
    /**
     * Holds -1 until loadState stores the state that was active before the saved pause.
     */
    protected int mLoadedOldGameState;

    /**
     * mGameState is the state in effect for the current frame; mNewGameState is the requested one,
     * copied over in onDraw.
     */
    private int mGameState;
    private int mNewGameState;
    /**
     * While true, onDraw stops queueing further frames.
     */
    private boolean mPaused;
    private GameStatusCallbacks mStatusCallbacks;
    private GameThreadCallbacks mGameCallbacks;

    protected GameView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mPaused = false;
        mPaint = new Paint();
        mLoadedOldGameState = -1;
        // Published globally so code that reads GameEnvironment.resources works once any GameView
        // exists.
        GameEnvironment.resources = context.getResources();

        // GooglePlay
        mGoogleOutbox = new GooglePlayOutbox();

        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public void initGameView(Activity activity, int width, int height)
    {
        mActivity = activity;
        mGameWidth = width;
        mGameHeight = height;

        // onDraw dereferences both callbacks, so this must happen before the first frame is drawn.
        setCallbacks(this, this);

        // Try to scale the game to fit in the screen, we design for 320x480 px
        float scaleX = width / 320f;
        float scaleY = height / 480f;
        // The smaller factor keeps the whole design area visible; e.g. 720x1280 gives scaleX 2.25
        // and scaleY 2.67, so mScale is 2.25 and the area is 720x1080.
        mScale = (scaleX < scaleY) ? scaleX : scaleY;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: mScale 2.25 on a density-2.0 display gives sMoleScale 1.125.
        sMoleScale = mScale / (metrics.density);

        sScreenRect = new Rect(0, 0, (int) (320 * mScale), (int) (480 * mScale));
        // Center the game horizontally.
        sScreenRect.top = 0;
        // Only horizontal centering; e.g. 1080x1200 gives mScale 2.5, an 800 px wide area and an
        // offset of (1080 - 800) / 2 = 140.
        sScreenRect.offset((width - sScreenRect.width()) / 2, 0);

        mStatusBarRect = new Rect(0, 0, (int) (320 * mScale), (int) (37 * mScale));
        mStatusBarRectOneLine = new Rect(0, 0, (int) (320 * mScale), (int) (26 * mScale));

        // The outline and the fill are separate Rect instances, so changing the fill's bounds
        // leaves the outline unchanged.
        mProgressRect = new Rect((int) (108 * mScale), (int) (5 * mScale), (int) (230 * mScale),
                (int) (14 * mScale));
        mProgressRectFill = new Rect((int) (108 * mScale), (int) (5 * mScale), (int) (230 * mScale),
                (int) (14 * mScale));

        // The play field spans design rows 69 to 469, below the status bar, and is shifted into
        // screen position straight away.
        mLevelRect = new Rect(0, (int) (69 * mScale), (int) (320 * mScale), (int) (469 * mScale));
        mLevelRect.offset(sScreenRect.left, sScreenRect.top);

        // Only its size matters here: it keeps its origin at 0,0 and is not offset.
        mProgressMarkRect = new Rect(0, 0, (int) (11 * mScale), (int) (15 * mScale));

        // sScreenRect.top is 0, so these offsets only move the rectangles sideways.
        mStatusBarRect.offset(sScreenRect.left, sScreenRect.top);
        mStatusBarRectOneLine.offset(sScreenRect.left, sScreenRect.top);
        mProgressRect.offset(sScreenRect.left, sScreenRect.top);
        mProgressRectFill.offset(sScreenRect.left, sScreenRect.top);

        // Preload the status bar bitmaps
        mProgressBarGreen = GameResourceManager.getBitmap(R.drawable.statusbar_fill_green);
        mProgressBarRed = GameResourceManager.getBitmap(R.drawable.statusbar_fill_red);
        mProgressBarMark = GameResourceManager.getBitmap(R.drawable.statusbar_mark);
        mProgressBarMarkFilled = GameResourceManager.getBitmap(R.drawable.statusbar_mark_filled);

    }

    protected void setCallbacks(GameStatusCallbacks statusCallback,
            GameThreadCallbacks gameCallback)
    {
        mStatusCallbacks = statusCallback;
        mGameCallbacks = gameCallback;
    }

    /**
     * Saving STATE_PAUSE would lose what the game was doing, so when paused the pre-pause state in
     * mOldGameState is stored instead.
     */
    public void saveState(ContentValues values)
    {
        // We want to store the old game state if we were paused when saving. Otherwise
        // just save the current state.
        if (getGameState() == GameView.STATE_PAUSE)
        {
            values.put("mOldGameState", mOldGameState);
        }
        else
        {
            values.put("mOldGameState", getGameState());
        }
    }

    public void loadState(ContentValues values)
    {
        // values must carry the key written by saveState.
        mLoadedOldGameState = values.getAsInteger("mOldGameState");
        // A restored game always enters STATE_PAUSE; the saved state stays in mLoadedOldGameState
        // for the subclass to resume.
        setGameState(GameView.STATE_PAUSE);
    }

    @Override
    public void onWindowFocusChanged(boolean isWindowFocused)
    {
        // The loop keeps running while the activity is finishing; focus loss otherwise pauses it.
        if (isWindowFocused || mActivity.isFinishing())
        {
            setPaused(false);
        }
        else
        {
            setPaused(true);
        }
    }

    public void onResume()
    {
        if (GameEnvironment.hasSavedState(getContext()))
        {
            // A failed restore ends the activity rather than starting a fresh level.
            if (!GameEnvironment.loadGameState(getContext(), this))
            {
                mActivity.finish(); // Something went wrong!
            }
        }
        else
        {
            setGameState(STATE_NEW_LEVEL);
        }
    }

    public void onPause()
    {
        // Nothing is saved while the activity is finishing.
        if (!mActivity.isFinishing())
        {
            // The save reads the applied state, and the STATE_PAUSE request below takes effect
            // only at the next drawn frame.
            GameEnvironment.saveState(getContext(), this);
            setGameState(GameView.STATE_PAUSE);
        }
    }

    public void pause()
    {
        setGameState(GameView.STATE_PAUSE);
    }

    public void createStatusBoard(LinearLayout layout)
    {
        mStatusBoard = new StatusBoard(this, layout);
    }

    /**
     * Deferred: only the last value set before the next onDraw is applied, so intermediate states
     * never reach onStatusChanged.
     */
    public void setGameState(int state)
    {
        mNewGameState = state;
    }

    public int getGameState()
    {
        return mGameState;
    }

    /**
     * Main draw method.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Send callback
        if (mNewGameState != mGameState)
        {
            int oldGameState = mGameState;
            mGameState = mNewGameState;
            mStatusCallbacks.onStatusChanged(oldGameState, mGameState);
        }

        // Clear the screen to black.
        canvas.drawColor(0xff000000);

        GameEnvironment.refresh();

        // Game logic advances only in STATE_RUNNING; every other state still draws each frame.
        if (mGameState == STATE_RUNNING)
        {
            mGameCallbacks.doUpdateGame();
        }

        // Let the callbacks draw the game.
        mGameCallbacks.doDraw(canvas);

        // Invalidating from inside onDraw queues the next frame, forming the game loop; once
        // paused, the loop stops after this frame until setPaused(false).
        if (!mPaused)
        {
            // Invalidate to queue the next draw.
            invalidate();
        }
    }

    public void setPaused(boolean paused)
    {
        // Repeated calls with the same value do nothing, so duplicate focus events don't request
        // STATE_PAUSE again.
        if (mPaused == paused)
            return;

        mPaused = paused;
        // We just want to restore from pause.
        if (!mPaused)
        {
            // The loop stopped queueing frames while paused, so one invalidate restarts it.
            invalidate();
        }
        else
        {
            // The frame the last onDraw already queued applies this state and then queues no
            // further frame.
            setGameState(STATE_PAUSE);
        }
    }

    // Optional callback methods for the status bar
    @Override
    public void showLeaderboard()
    {
    }

    /**
     * Default achievement and leaderboard hooks do nothing and return false; subclasses may
     * override them.
     */
    @Override
    public boolean incrementAchievement(String achievementId, int delta)
    {
        return false;
    }

    @Override
    public boolean unlockAchievement(String achievementId)
    {
        return false;
    }

    @Override
    public boolean submitLeaderboardScore(String LeaderboardId, int score)
    {
        return false;
    }

    /**
     * Its return value is what the status button's touch handler returns.
     */
    public boolean onNextEvent()
    {
        return false;
    }

    /**
     * Inner, non-static class: it reaches the outer view's getResources, getGameState and
     * mActivity directly.
     */
    public class StatusBoard implements OnTouchListener
    {
        private GameView mGameView;
        private LinearLayout mStatusLayout;
        private TextView mTitleText;
        private TextView mBodyText;
        private TextView mLevelScoreText;
        private LinearLayout mLevelScoreLayout;
        private TextView mTotalScoreText;
        private TextView mAccuracyText;
        private TextView mReactionText;
        private Button mStatusButton;
        private Button mEndButton;
        private View mStatsLayout;
        private final View mHighScoreLayout;
        private final ImageView mHighScoreImage;

        public StatusBoard(GameView gameView, LinearLayout layout)
        {
            mGameView = gameView;
            mStatusLayout = layout;
            mLevelScoreLayout = (LinearLayout) mStatusLayout.findViewById(R.id.level_score_layout);
            mTitleText = (TextView) mStatusLayout.findViewById(R.id.title_text);
            mBodyText = (TextView) mStatusLayout.findViewById(R.id.body_text);
            mLevelScoreText = (TextView) mStatusLayout.findViewById(R.id.level_score_text);
            mAccuracyText = (TextView) mStatusLayout.findViewById(R.id.accuracy_text);
            mReactionText = (TextView) mStatusLayout.findViewById(R.id.reaction_text);
            mTotalScoreText = (TextView) mStatusLayout.findViewById(R.id.total_score_text);
            mStatusButton = (Button) mStatusLayout.findViewById(R.id.status_button);
            mEndButton = (Button) mStatusLayout.findViewById(R.id.end_button);
            mStatsLayout = mStatusLayout.findViewById(R.id.stats_layout);
            mHighScoreLayout = mStatusLayout.findViewById(R.id.highscore_layout);
            mHighScoreImage = (ImageView) mStatusLayout.findViewById(R.id.highscore_image);

            // A touch listener rather than a click listener, so onTouch handles both the pressed
            // look and the release action.
            mStatusButton.setOnTouchListener(this);
            mEndButton.setOnTouchListener(this);
        }

        /**
         * Sets the banner that is shown above the end text.
         * 
         * @param resId The resource id of the banner.
         */
        public void setImage(int resId)
        {
            mHighScoreLayout.setVisibility(View.VISIBLE);
            mHighScoreImage.setImageResource(resId);
        }

        /**
         * Sets all of the informative content for the level end or game end done text.
         * 
         * @param title The heading title text.
         * @param body The second heading text
         * @param levelScore Your score for the level. If -1 this content is not shown
         * @param totalScore Your total score. If -1 this content is not shown
         * @param accuracy The accuracy percentage. -1 if not shown.
         * @param reaction The reaction percentage. -1 if not shown.
         */
        public void setContent(String title, String body, int levelScore, int totalScore,
                int accuracy, int reaction)
        {
            // A value of -1 hides the matching section; the texts below are set either way.
            if (levelScore != -1)
            {
                mLevelScoreLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                mLevelScoreLayout.setVisibility(View.GONE);
            }

            if (totalScore != -1)
            {
                mTotalScoreText.setVisibility(View.VISIBLE);
            }
            else
            {
                mTotalScoreText.setVisibility(View.GONE);
            }

            if (body != null)
            {
                mBodyText.setVisibility(View.VISIBLE);
            }
            else
            {
                mBodyText.setVisibility(View.GONE);
            }

            // The stats block shows if at least one of accuracy or reaction is not -1, and both
            // texts are always filled.
            if (accuracy != -1 || reaction != -1)
            {
                mStatsLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                mStatsLayout.setVisibility(View.GONE);
            }

            mTitleText.setText(title);
            mBodyText.setText(body);
            mLevelScoreText.setText(getResources().getString(R.string.your_score, levelScore));
            mTotalScoreText.setText(getResources().getString(R.string.total_score, totalScore));
            mAccuracyText.setText(accuracy + "%");
            mReactionText.setText(reaction + "%");
        }

        /**
         * Sets the title text only and hides all other text fields.
         * 
         * @param text The title text
         */
        public void setTitleTextOnly(String text)
        {
            // The stats layout and the buttons are left as they were.
            mLevelScoreLayout.setVisibility(View.GONE);
            mTotalScoreText.setVisibility(View.GONE);
            mBodyText.setVisibility(View.GONE);
            mTitleText.setText(text);
        }

        /**
         * Sets the status button text.
         * 
         * @param text The button text
         */
        public void setButtonText(String text)
        {
            mStatusButton.setText(text);
        }

        /**
         * Shows the status button.
         */
        public void showStatusButton()
        {
            mStatusButton.setVisibility(View.VISIBLE);
        }

        public void setVisibility(int visibility, int place)
        {
            // The one-argument overload hides the high-score layout first; it is shown again below
            // only when a place is given.
            setVisibility(visibility);
            if (place != -1)
            {
                String highScoreString = getResources().getString(R.string.rank) + " " + place;
                // In these play types the banner reads as a new high score instead of a rank such
                // as "rank 3".
                if (GameEnvironment.playType == GameEnvironment.PlayType.ANIMAL_ATTACK
                        || GameEnvironment.playType == GameEnvironment.PlayType.ANIMAL_ESCAPE
                        || GameEnvironment.playType == GameEnvironment.PlayType.ANIMAL_JUMP)
                {
                    highScoreString = getResources().getString(R.string.new_high_score);
                }

                final TextView text = (TextView) mStatusLayout.findViewById(R.id.highscore_text);
                text.setText(highScoreString);
                final ImageView image = (ImageView) mStatusLayout.findViewById(R.id.highscore_image);

                // Places 1 to 10 pick a banner image; any other place keeps whatever image was set
                // before.
                switch (place)
                {
                    case 1:
                        image.setImageResource(R.drawable.highscore_01);
                        break;
                    case 2:
                        image.setImageResource(R.drawable.highscore_02);
                        break;
                    case 3:
                        image.setImageResource(R.drawable.highscore_03);
                        break;
                    case 4:
                        image.setImageResource(R.drawable.highscore_04);
                        break;
                    case 5:
                        image.setImageResource(R.drawable.highscore_05);
                        break;
                    case 6:
                        image.setImageResource(R.drawable.highscore_06);
                        break;
                    case 7:
                        image.setImageResource(R.drawable.highscore_07);
                        break;
                    case 8:
                        image.setImageResource(R.drawable.highscore_08);
                        break;
                    case 9:
                        image.setImageResource(R.drawable.highscore_09);
                        break;
                    case 10:
                        image.setImageResource(R.drawable.highscore_10);
                        break;
                    default:
                        break;
                }

                mHighScoreLayout.setVisibility(View.VISIBLE);

            }
            else
            {
                mHighScoreLayout.setVisibility(View.GONE);
            }
        }

        public void setVisibility(int visibility)
        {
            mHighScoreLayout.setVisibility(View.GONE);
            // Buttons by state: pause shows both, game over and game cleared show only the end
            // button, and every other state shows only the status button.
            if (mGameView.getGameState() != GameView.STATE_PAUSE
                    && mGameView.getGameState() != GameView.STATE_GAME_OVER
                    && mGameView.getGameState() != GameView.STATE_GAME_CLEARED)
            {
                mStatusButton.setVisibility(View.VISIBLE);
                mEndButton.setVisibility(View.GONE);
            }
            else
            {
                if (mGameView.getGameState() == GameView.STATE_PAUSE)
                    mStatusButton.setVisibility(View.VISIBLE);
                else
                    mStatusButton.setVisibility(View.GONE);
                mEndButton.setVisibility(View.VISIBLE);
            }
            mStatusLayout.setVisibility(visibility);
            // The activity's ad layout follows the board's visibility, so that view must exist in
            // the activity.
            final View adLayout = mGameView.mActivity.findViewById(R.id.ad_layout);
            adLayout.setVisibility(visibility);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            // Safe to cast because this listener is registered only on the two buttons.
            Button button = (Button) view;
            // DOWN and MOVE show the pressed look; any other action, including cancel, restores
            // the look and runs the button's action.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE)
            {
                button.setBackgroundResource(R.drawable.ui_button_pressed);
                button.setTextColor(0xff444444);
            }
            else
            {
                boolean ret = true;
                button.setBackgroundResource(R.drawable.ui_button);
                button.setTextColor(0xff000000);
                // The end button is recognised by its text, case-insensitively, and only for
                // analytics; the action below is chosen by button identity.
                if (button.getText().toString()
                        .equalsIgnoreCase(getResources().getString(R.string.end)))
                {
                    if (GameEnvironment.playType == GameEnvironment.PlayType.LEVEL)
                    {
                        new Mixpanel.Event("Game finished").setType(GameEnvironment.playType.name())
                                .setValue(GameEnvironment.score + "")
                                .setInfo(GameEnvironment.level + "").track();
                    }
                    else
                    {
                        // Milliseconds to seconds, e.g. a 90500 ms difference gives 90.5.
                        final double seconds = ((GameEnvironment.currentTime - GameEnvironment.startTime)
                                / 1000.0);
                        if (GameEnvironment.playType != null)
                        {
                            new Mixpanel.Event("Game finished")
                                    .setType(GameEnvironment.playType.name())
                                    .setValue(GameEnvironment.score + "")
                                    .setInfo(
                                            "" + "GameState: " + getGameState() + " Seconds: "
                                                    + seconds + " Jumps: "
                                                    + GameEnvironment.customValue1 + " Score: "
                                                    + GameEnvironment.score).track();
                        }
                    }
                }

                // The status button defers to onNextEvent; the other button finishes the activity
                // and returns true.
                if (button.equals(mStatusButton))
                {
                    ret = mGameView.onNextEvent();
                }
                else
                {
                    mActivity.finish();
                }
                return ret;
            }
            // Returning true on DOWN and MOVE keeps the gesture's later events, including the
            // release, coming to this listener.
            return true;
        }
    }
}
