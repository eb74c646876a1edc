/*
 * Hosts the animal attack game in the shared game activity, and calls GameState.clearGameState
 * after the base onCreate setup.
 */
package solberel.mole.engine;

import android.os.Bundle;

import solberel.mole.core.GameState;
import solberel.mole.core.GameView;

public class AnimalAttackActivity extends BaseGameActivity {

    @Override
    protected GameView createGameView() {
        return new AnimalAttackGameView(this, null);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        GameState.clearGameState(this);
    }
}
