/*
 * Runs the animal jump mode on top of GameView. initGameView must run first: it loads the stored
 * record, the labels and the bitmaps. onNextEvent creates an AnimalJumpGame and moves between
 * states, and onStatusChanged fills the status board for each new state. doUpdateGame advances the
 * game and doDraw paints it. The score lives in GameEnvironment.score, written by setScore after
 * each update, and it picks the world: below 3000 the first background with green bricks, below
 * 6000 the second with blue, otherwise the third with brown. AnimalJumpGame calls back through
 * onDead, which forces game over, where the record is saved and animals are unlocked through
 * AnimalJumpPickerView.
 */
package solberel.mole.engine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameResourceManager;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

public class AnimalJumpGameView extends GameView implements AnimalJumpGame.Listener {

    private static final String PREFS_ANIMAL_JUMP_RECORD = "animalJumpRecord";

    /**
     * Score thresholds for the worlds. setArrowColor and getBackgroundBitmap compare against the
     * first two with <, so a score of exactly 3000 is already in the second world.
     */
    static final int SECOND_WORLD_SCORE = 3000;
    static final int THIRD_WORLD_SCORE = 6000;
    static final int FORTH_WORLD_SCORE = 10000;

    private static final int GREEN = Color.argb(255, 33, 123, 0);
    private static final int BLUE = Color.argb(255, 9, 93, 134);
    private static final int BROWN = Color.argb(255, 168, 56, 6);

    // Grafiken
    private Bitmap mBackground1;
    private Bitmap mBackground2;
    private Bitmap mBackground3;
    private Bitmap mStatusBarBitmap;

    /**
     * Padded digit text for the status bar. setScore and setRecordScore clear and refill it in
     * place, and doDraw draws it as a CharSequence.
     */
    private StringBuffer mRecordScoreBuffer = new StringBuffer(20);
    private StringBuffer mScoreBuffer = new StringBuffer(20);
    private String mScoreString;
    private String mRecordString;
    private Rect mGameRect;

    /**
     * Best score, read from shared preferences in initGameView and raised only when a finished
     * game beats it.
     */
    private int mRecord;

    private Paint mArrowPaint = new Paint();
    private Path mArrowPath = new Path();

    private AnimalJumpGame mGame;

    public AnimalJumpGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initGameView(Activity gameActivity, int gameWidth, int gameHeight) {
        super.initGameView(gameActivity, gameWidth, gameHeight);

        // Whole game area in pixels: the background bitmap is stretched over it, and each new
        // AnimalJumpGame gets it as its bounds.
        mGameRect = new Rect(0, 0, gameWidth, gameHeight);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(gameActivity);
        // Defaults to 0 when no record is stored, so the first finished game with a positive score
        // sets one.
        mRecord = sharedPreferences.getInt(PREFS_ANIMAL_JUMP_RECORD, 0);
        setRecordScore(mRecord);

        // Also resets GameEnvironment.score, since setScore writes the shared score before
        // formatting it.
        setScore(0);
        mScoreString = getContext().getResources().getString(R.string.score) + ":";
        mRecordString = getContext().getResources().getString(R.string.record) + ":";

        mStatusBarBitmap = GameResourceManager.getBitmap(R.drawable.statusbar_animal_jump_bg);

        mBackground1 = GameResourceManager.getBitmap(R.drawable.ui_start_background);
        mBackground2 = GameResourceManager.getBitmap(R.drawable.world_ice_clean);
        mBackground3 = GameResourceManager.getBitmap(R.drawable.world_sand_clean);
    }

    @Override
    public void onStatusChanged(int oldGameState, int newGameState) {
        // Recorded on every transition, and read by onNextEvent when leaving STATE_PAUSE.
        mOldGameState = oldGameState;

        switch (newGameState) {
            case STATE_PAUSE:
                mStatusBoard.setTitleTextOnly(getResources().getString(R.string.game_paused));
                mStatusBoard.setButtonText(getResources().getString(R.string.resume));
                mStatusBoard.setVisibility(View.VISIBLE);
                break;
            case STATE_RUNNING:
                mStatusBoard.setVisibility(View.INVISIBLE);
                break;
            case STATE_NEW_LEVEL:
                mStatusBoard.setContent(getResources().getString(R.string.animal_jump_title),
                        getResources().getString(R.string.animal_jump_description), -1, -1, -1, -1);
                mStatusBoard.setButtonText(getContext().getResources().getString(R.string.start));
                mStatusBoard.setVisibility(View.VISIBLE);
                break;
            case STATE_LEVEL_CLEARED:
                mStatusBoard.setContent(getResources().getString(R.string.level_cleared, GameEnvironment.level), null, GameEnvironment.score, -1, -1, -1);
                mStatusBoard.setButtonText(getContext().getResources().getString(R.string.next));
                mStatusBoard.setVisibility(View.VISIBLE);
                break;
            case STATE_LEVEL_FAILED:
                mStatusBoard.setButtonText(getContext().getResources().getString(R.string.next));
                mStatusBoard.setVisibility(View.VISIBLE);
                break;
            case STATE_GAME_OVER:
                mStatusBoard.setContent(getResources().getString(R.string.game_over), null, GameEnvironment.score, -1, -1, -1);
                mStatusBoard.setButtonText(getResources().getString(R.string.try_again));

                // Unlocking runs on every game over and before the record check, so it does not
                // depend on beating the record.
                AnimalJumpPickerView.unlockAnimalsForScore(getContext(), GameEnvironment.score);

                // Strictly greater: equalling the record neither plays the sound nor rewrites the
                // preference.
                if (GameEnvironment.score > mRecord) {
                    // Neuer Score!
                    GameResourceManager.playSound(R.raw.new_highscore_pos1, 1f);

                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                    edit.putInt(PREFS_ANIMAL_JUMP_RECORD, GameEnvironment.score);
                    // apply writes in the background, while mRecord and its buffer are updated in
                    // memory at once, so the status bar shows the new record without rereading
                    // preferences.
                    edit.apply();
                    mRecord = GameEnvironment.score;
                    setRecordScore(mRecord);
                    mStatusBoard.setVisibility(View.VISIBLE, 1);
                } else {
                    mStatusBoard.setVisibility(View.VISIBLE);
                }

                mStatusBoard.showStatusButton();
                // The final score is submitted to the leaderboard on every game over, record or
                // not.
                mGoogleOutbox.setHighscore("LEADERBOARD_ID_PLACEHOLDER", GameEnvironment.score);
                mGoogleOutbox.sendToGoogleAsync(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onNextEvent() {
        // Level failed leads to game over, level cleared advances the level and returns to the
        // start board (new level), new level and game over start a new game, and pause resumes.
        // Any other state returns false.
        if (getGameState() == STATE_LEVEL_FAILED) {
            setGameState(STATE_GAME_OVER);
            return true;
        }

        if (getGameState() == STATE_LEVEL_CLEARED) {
            // The level counter is global and is raised here before the start board for the next
            // level is shown.
            GameEnvironment.level++;
            setGameState(STATE_NEW_LEVEL);
            return true;
        }

        if (getGameState() == STATE_NEW_LEVEL || getGameState() == STATE_GAME_OVER) {
            // Elapsed seconds since the previous game start, with startTime in milliseconds from
            // System.currentTimeMillis; for example 45500 ms gives 45.5. It is used only in the
            // event below.
            double time = (GameEnvironment.currentTime - GameEnvironment.startTime) / 1000.0;

            // Only a retry from game over with a known play type is reported; starting from
            // STATE_NEW_LEVEL sends nothing.
            if (getGameState() == STATE_GAME_OVER && GameEnvironment.playType != null) {
                new Mixpanel.Event("Game finished")
                        .setType(GameEnvironment.playType.name())
                        .setValue(GameEnvironment.score + "")
                        .setInfo("Retry, GameState: " + getGameState() + " Seconds: " + time + " Jumps: " + GameEnvironment.customValue1 + " Score: " + GameEnvironment.score)
                        .track();
            }

            GameEnvironment.startTime = System.currentTimeMillis();

            // A fresh AnimalJumpGame replaces any previous one, so no board state carries over,
            // and this view is passed as its Listener for onDead.
            mGame = new AnimalJumpGame(mGameRect, this, getContext());
            mGame.newGame();

            // Green matches the first world; after this, getBackgroundBitmap sets the brick color
            // again on every draw.
            mGame.setBrickColor(GREEN);

            setGameState(STATE_RUNNING);
            return true;
        }

        if (getGameState() == STATE_PAUSE) {
            // A loaded state other than -1 wins over the state recorded by onStatusChanged. It is
            // cleared after use, so later pauses resume to mOldGameState.
            if (mLoadedOldGameState != -1) {
                setGameState(mLoadedOldGameState);
                mLoadedOldGameState = -1;
            } else {
                setGameState(mOldGameState);
            }
            return true;
        }

        return false;
    }

    @Override
    public void doUpdateGame() {
        if (mGame != null) {
            mGame.update();
            // Copies the game's score into GameEnvironment.score and the padded buffer after each
            // update, so the status bar follows the game.
            setScore(mGame.getScore());
        }
    }

    /**
     * Draws one outlined arrow centred horizontally on the canvas's current origin, colored for
     * the current world. The caller must save and restore the canvas, because this method
     * translates it and may rotate it.
     */
    private void drawArrow(Canvas c, boolean isLeft) {
        setArrowColor(mGame != null ? mGame.getScore() : 0);

        mArrowPaint.setStyle(Paint.Style.STROKE);
        mArrowPaint.setStrokeWidth(dpToPx(3));
        mArrowPaint.setAntiAlias(true);

        // The arrow fills a 50 by 40 dp box. The shaft runs from x 0 to 0.65 of the width with a
        // half-height of 0.3 of the height, and the head widens to 0.5 and ends at the full width,
        // pointing right.
        float width = dpToPx(50);
        float height = dpToPx(40);

        mArrowPath.setFillType(Path.FillType.EVEN_ODD);
        mArrowPath.moveTo(0, 0);
        mArrowPath.lineTo(0, -height * 0.3f);
        mArrowPath.lineTo(width * 0.65f, -height * 0.3f);
        mArrowPath.lineTo(width * 0.65f, -height * 0.5f);
        mArrowPath.lineTo(width, 0);
        mArrowPath.lineTo(width * 0.65f, height * 0.5f);
        mArrowPath.lineTo(width * 0.65f, height * 0.3f);
        mArrowPath.lineTo(0, height * 0.3f);
        mArrowPath.close();

        // Shifting by half the width centres the arrow on the anchor. The 180 degree turn pivots
        // on that same anchor point, so the left arrow is mirrored in place.
        c.translate(-width / 2, 0);
        if (isLeft) {
            c.rotate(180, width / 2, 0);
        }

        c.drawPath(mArrowPath, mArrowPaint);
        // The path object is reused, so without the reset the next call would append a second
        // arrow contour to it.
        mArrowPath.reset();
    }

    @Override
    public void doDraw(Canvas canvas) {
        // alten content löschen
        canvas.drawBitmap(getBackgroundBitmap(mGame != null ? mGame.getScore() : 0), null, mGameRect, null);
        canvas.drawBitmap(mStatusBarBitmap, null, mStatusBarRect, null);

        // The getBackgroundBitmap call above also updates the brick color, so it runs before the
        // game draws its bricks.
        if (mGame != null) {
            mGame.draw(canvas);
        }

        canvas.save();
        // Arrows sit at 85% of the height, at 80% of the width for the right one and 20% for the
        // left one. save and restore keep each arrow's translate and rotate out of later drawing.
        canvas.translate(mGameWidth * 0.8f, mGameHeight * 0.85f);
        drawArrow(canvas, false);
        canvas.restore();
        canvas.save();
        canvas.translate(mGameWidth * 0.2f, mGameHeight * 0.85f);
        drawArrow(canvas, true);
        canvas.restore();

        // Zahlenanzeige
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setARGB(255, 0, 0, 0);
        // Text size scales with mScale. Labels start 6 scaled units from the bar's left edge and
        // digits 56; the score row sits at 14 and the record row at 28.
        mPaint.setTextSize(14 * mScale);

        canvas.drawText(mScoreString, 0, mScoreString.length(), mStatusBarRect.left + 6 * mScale,
                mStatusBarRect.top + 14 * mScale, mPaint);
        canvas.drawText(mScoreBuffer, 0, mScoreBuffer.length(), mStatusBarRect.left + 56 * mScale,
                mStatusBarRect.top + 14 * mScale, mPaint);

        canvas.drawText(mRecordString, 0, mRecordString.length(), mStatusBarRect.left + 6 * mScale,
                mStatusBarRect.top + 28 * mScale, mPaint);
        canvas.drawText(mRecordScoreBuffer, 0, mRecordScoreBuffer.length(), mStatusBarRect.left + 56 * mScale,
                mStatusBarRect.top + 28 * mScale, mPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach the game only in STATE_RUNNING, the state set after a game is created.
        // Every other state returns false.
        if (getGameState() == STATE_RUNNING) {
            return mGame.onTouchEvent(event);
        }

        return false;
    }

    /**
     * Stores the score globally and rebuilds the padded text. Below 10 the quadra_zero string is
     * prefixed, below 100 tripel_zero, below 1000 double_zero, below 10000 zero, and from 10000 on
     * nothing. For 250 the buffer becomes the double_zero string followed by 250.
     */
    private void setScore(int score) {
        GameEnvironment.score = score;
        mScoreBuffer.delete(0, mScoreBuffer.length());

        if (GameEnvironment.score < 10) {
            mScoreBuffer.append(getContext().getResources().getString(R.string.quadra_zero));
        } else if (GameEnvironment.score < 100) {
            mScoreBuffer.append(getContext().getResources().getString(R.string.tripel_zero));
        } else if (GameEnvironment.score < 1000) {
            mScoreBuffer.append(getContext().getResources().getString(R.string.double_zero));
        } else if (GameEnvironment.score < 10000) {
            mScoreBuffer.append(getContext().getResources().getString(R.string.zero));
        }

        mScoreBuffer.append(GameEnvironment.score);
    }

    /**
     * Same padding as setScore, but it only fills the record buffer and leaves
     * GameEnvironment.score untouched.
     */
    private void setRecordScore(int score) {
        mRecordScoreBuffer.delete(0, mRecordScoreBuffer.length());

        if (score < 10)
            mRecordScoreBuffer.append(getContext().getResources().getString(R.string.quadra_zero));
        else if (score < 100)
            mRecordScoreBuffer.append(getContext().getResources().getString(R.string.tripel_zero));
        else if (score < 1000)
            mRecordScoreBuffer.append(getContext().getResources().getString(R.string.double_zero));
        else if (score < 10000)
            mRecordScoreBuffer.append(getContext().getResources().getString(R.string.zero));

        mRecordScoreBuffer.append(score);
    }

    /**
     * A death ends the round at once through STATE_GAME_OVER, which shows the game-over board and
     * stores a new record.
     */
    @Override
    public void onDead() {
        GameResourceManager.playSound(R.raw.mole_fail, 1.2f);
        // Lives are decremented, but game over follows however many remain.
        GameEnvironment.lives--;
        setGameState(STATE_GAME_OVER);
    }

    /**
     * Below 3000 the arrow is white at alpha 130, below 6000 black at alpha 100, otherwise white
     * at alpha 170. setColor also sets alpha, so setAlpha must come after it.
     */
    private void setArrowColor(int score) {
        if (score < SECOND_WORLD_SCORE) {
            mArrowPaint.setColor(Color.WHITE);
            mArrowPaint.setAlpha(130);
        } else if (score < THIRD_WORLD_SCORE) {
            mArrowPaint.setColor(Color.BLACK);
            mArrowPaint.setAlpha(100);
        } else {
            mArrowPaint.setColor(Color.WHITE);
            mArrowPaint.setAlpha(170);
        }
    }

    /**
     * Besides choosing the world's background, this sets the matching brick color on the current
     * game. doDraw calls it on every draw, so the bricks change color as soon as the score reaches
     * 3000 or 6000.
     */
    private Bitmap getBackgroundBitmap(int score) {
        if (score < SECOND_WORLD_SCORE) {
            if (mGame != null) {
                mGame.setBrickColor(GREEN);
            }

            return mBackground1;
        } else if (score < THIRD_WORLD_SCORE) {
            if (mGame != null) {
                mGame.setBrickColor(BLUE);
            }

            return mBackground2;
        } else {
            if (mGame != null) {
                mGame.setBrickColor(BROWN);
            }

            return mBackground3;
        }
    }

    /**
     * The cast truncates toward zero: with density 1.5, 3 dp gives 4.5 and so 4 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }
}
