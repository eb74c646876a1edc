package solberel.mole.engine;

import solberel.mole.core.GameView;

/**
 * Game activity for the mole game
 */
public class MoleGameActivity extends BaseGameActivity {

    @Override
    protected GameView createGameView() {
        // The base activity gets the mole view, with null as the second argument.
        return new MoleGameView(this, null);
    }
}
