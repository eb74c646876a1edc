/*
 * Starts the animal-jump game. It clears any saved game state and adds the animal-picker layout to
 * the root layout, while createGameView supplies an AnimalJumpGameView to the base activity.
 */
package solberel.mole.engine;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import solberel.mole.core.GameState;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

public class AnimalJumpActivity extends BaseGameActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
				
		GameState.clearGameState(this);

		// inflate layout with available animals to pick from
		View v = View.inflate(this, R.layout.ui_animal_jump_pick_animal, null);
		FrameLayout layout = findViewById(R.id.root_layout);
        layout.addView(v);
	}
	
	@Override
	protected GameView createGameView() 
	{
		return new AnimalJumpGameView(this, null);
	}
}
