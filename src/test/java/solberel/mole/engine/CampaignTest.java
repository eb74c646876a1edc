package solberel.mole.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import solberel.mole.AppTest;
import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

public class CampaignTest extends AppTest {

    @Test
    public void easyCampaignLevelOne() throws Exception {
        Activity start = startApp().get();
        tap(start, R.id.start_1);
        tap(start, R.id.new_game_1);
        tap(start, R.id.campaign_1);
        Activity game = follow(start).get();
        GameView view = gameView(game);
        draw(view);
        assertEquals("Level 1", text(game, R.id.title_text));
        tap(game, R.id.status_button);
        draw(view);
        assertEquals(GameView.STATE_RUNNING, view.getGameState());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.status_layout).getVisibility());
        play(view, 850);
        System.out.println("rect " + GameView.mLevelRect + " scale " + GameView.mScale + " mole " + GameView.sMoleScale);
    }
}
