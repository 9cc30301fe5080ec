/*
 * Checks main-menu navigation: six items that wrap, the digit keys '8' and '2' as down and up, the
 * two help pages, and the about picture, each left with -7.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest {
    @Test
    public void upAndDownWrapAroundTheSixItems() {
        DepthCharge game = Game.menu();
        assertEquals(1, game.selectedItem);
        game.menuScreen.keyPressed(-1);
        // Up from item 1 wraps to 6, and '8' (56) from 6 wraps back to 1.
        assertEquals(6, game.selectedItem);
        game.menuScreen.keyPressed(56);
        assertEquals(1, game.selectedItem);
        game.menuScreen.keyPressed(-2);
        assertEquals(2, game.selectedItem);
        game.menuScreen.keyPressed(50);
        assertEquals(1, game.selectedItem);
    }

    @Test
    public void helpTurnsItsTwoPagesAndRightSoftGoesBack() {
        final DepthCharge game = Game.menu();
        game.menuScreen.keyPressed(-2);
        game.menuScreen.keyPressed(-5);
        // Item 2 is help, and select flips between page 0 and page 1.
        Game.until(() -> game.screenState == 4 && game.helpPage == 0);
        game.menuScreen.keyPressed(-5);
        Game.until(() -> game.helpPage == 1);
        game.menuScreen.keyPressed(-5);
        Game.until(() -> game.helpPage == 0);
        game.menuScreen.keyPressed(-7);
        Game.until(() -> game.screenState == 2);
    }

    @Test
    public void aboutShowsItsPictureAndRightSoftGoesBack() {
        final DepthCharge game = Game.menu();
        game.menuScreen.keyPressed(-1);
        game.menuScreen.keyPressed(-1);
        // Two ups reach item 5, and '5' (53) opens it as select would.
        game.menuScreen.keyPressed(53);
        Game.until(() -> game.screenState == 6 && game.about4Image != null);
        game.menuScreen.keyPressed(-7);
        Game.until(() -> game.screenState == 2);
    }
}
