/*
 * Checks the high-score table both through the game, where a name typed into the score screen's
 * Form is saved, and directly through HighScores.submit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class HighScoresTest {
    /** 得分画面按确认，在表单中输入名字并确定 */
    static void enterName(final DepthCharge game, String name) {
        game.scoreScreen.keyPressed(-5);
        Game.until(() -> game.display.getCurrent() instanceof Form);
        game.scoreScreen.nameField.setString(name);
        // Calls commandAction directly with okCommand and the current Form, without going through
        // the emulator's command UI.
        game.scoreScreen.commandAction(game.scoreScreen.okCommand, game.display.getCurrent());
    }

    static DepthCharge playFor(DepthCharge game, int score) {
        Game.sail(game);
        // Set before the clock ends the game, so this becomes the final score.
        game.score = score;
        Game.endByClock(game);
        return game;
    }

    @Test
    public void namesSavedThroughTheFormStandInTheHighScoresByTheirScore() {
        final DepthCharge game = playFor(Game.menu(), 7);
        enterName(game, "ANNA");
        Game.until(() -> game.menuScreen.isShown());
        assertEquals(2, game.screenState);
        enterName(playFor(game, 12), "BOB");
        Game.until(() -> game.menuScreen.isShown());

        game.menuScreen.keyPressed(-1);
        // Three ups from item 1 wrap through 6 and 5 to item 4, the high scores (state 5).
        game.menuScreen.keyPressed(-1);
        game.menuScreen.keyPressed(-1);
        game.menuScreen.keyPressed(-5);
        Game.until(() -> game.screenState == 5);
        assertEquals("BOB", game.menuScreen.itemNames[0]);
        // The table holds ten times the game score: 12 shows as 120 and 7 as 70, and BOB comes
        // first because 120 > 70.
        assertEquals(120, game.menuScreen.itemScores[0]);
        assertEquals("ANNA", game.menuScreen.itemNames[1]);
        assertEquals(70, game.menuScreen.itemScores[1]);
        assertEquals("", game.menuScreen.itemNames[2]);
        game.menuScreen.keyPressed(-7);
        Game.until(() -> game.screenState == 2);
    }

    @Test
    public void anEmptyNameIsRefusedAndSavesNothing() {
        final DepthCharge game = playFor(Game.menu(), 5);
        // A name of only spaces is refused: the Form stays, the state stays 15, and a fresh load
        // of the store shows that nothing was saved.
        enterName(game, "  ");
        Game.sleep(200);
        assertNotSame(game.menuScreen, game.display.getCurrent());
        assertSame(game.scoreScreen.nameField, ((Form) game.display.getCurrent()).get(0));
        assertEquals(15, game.screenState);
        assertEquals(0, new HighScores().scores[0]);
    }

    @Test
    public void aZeroIsListedWhileTheTableHasBlanksAndTheTenBestAreKeptOnceItIsFull() {
        Game.start();
        HighScores table = new HighScores();
        // Each ascending score takes the top place, and P0's 0 still enters because blanks remain;
        // once the table is full, another 0 loses the tie, and 100 pushes P0 out and leaves P1
        // last.
        for (int i = 0; i <= 9; i++) {
            table.submit("P" + i, i * 10);
        }
        assertEquals("P9", table.names[0]);
        assertEquals(90, table.scores[0]);
        assertEquals("P0", table.names[9]);
        assertEquals(0, table.scores[9]);
        table.submit("LOW", 0);
        assertEquals("P0", table.names[9]);
        table.submit("P10", 100);
        assertEquals("P10", table.names[0]);
        assertEquals("P1", table.names[9]);
        table.close();
    }
}
