/*
 * Checks that the game opens on the intro, screen state 1, and that select brings the main menu,
 * state 2.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void theIntroShowsAndSelectBringsTheMainMenu() {
        final DepthCharge game = Game.start();
        assertEquals(1, game.screenState);
        game.menuScreen.keyPressed(-5);
        Game.until(() -> game.screenState == 2);
    }
}
