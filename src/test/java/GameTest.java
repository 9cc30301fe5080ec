/*
 * Plays the game through the emulator with key presses and with DepthCharge fields set directly,
 * then waits on fields that the game thread updates. The tests cover the route map, sailing,
 * firing, scoring, torpedoes, the ends of a leg and of the game, and the pause menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest {
    @Test
    public void startShowsTheRouteMapOfLegOneAndSelectSetsSail() {
        final DepthCharge game = Game.menu();
        game.menuScreen.keyPressed(-5);
        Game.until(() -> game.playScreen.isShown() && game.showingMap);
        assertEquals(1, game.level);
        // While the map is shown the clock must stay at 1800; after select it must fall below
        // 1790.
        Game.sleep(300);
        assertEquals(1800, game.timeLeft);
        game.playScreen.keyPressed(-5);
        Game.until(() -> !game.showingMap && game.timeLeft < 1790);
    }

    @Test
    public void leftSailsForwardAndRightSailsBack() {
        final DepthCharge game = Game.sail(Game.menu());
        game.playScreen.keyPressed(-3);
        Game.until(() -> game.distance >= 50 && game.progress == 1);
        game.playScreen.keyPressed(-4);
        final int far = game.distance;
        Game.until(() -> game.distance < far - 5);
        game.playScreen.keyReleased(-4);
        // After the back key is released the ship coasts until backwardCoast reaches 0; the 300 ms
        // wait then proves it no longer drifts.
        Game.until(() -> game.playerMove == -1 && game.backwardCoast == 0);
        int stopped = game.distance;
        Game.sleep(300);
        assertEquals(stopped, game.distance);
    }

    @Test
    public void theDigitKeys4And6SailAnd5FiresAnd8And2MoveThePauseCursor() {
        final DepthCharge game = Game.sail(Game.menu());
        game.playScreen.keyPressed(52);
        Game.until(() -> game.distance >= 20);
        game.playScreen.keyPressed(54);
        final int far = game.distance;
        Game.until(() -> game.distance < far - 5);
        game.playScreen.keyReleased(54);
        // playerMove is already -1 right after the release, with no wait.
        assertEquals(-1, game.playerMove);
        game.playScreen.keyPressed(53);
        // Ammo starts at 25, so one '5' uses exactly one; -6 then opens the pause menu, where '8'
        // and '2' move the cursor.
        assertEquals(24, game.ammo);
        game.playScreen.keyPressed(-6);
        game.playScreen.keyPressed(56);
        assertEquals(1, game.playScreen.pauseCursor);
        game.playScreen.keyPressed(50);
        assertEquals(0, game.playScreen.pauseCursor);
    }

    @Test
    public void fireDropsAPairThatSinksAndBursts() {
        final DepthCharge game = Game.sail(Game.menu());
        game.playScreen.keyPressed(-5);
        assertEquals(24, game.ammo);
        // One press costs one charge but drops a pair, right and left; frame -1 marks an idle
        // charge.
        assertNotEquals(-1, game.depthChargesRight[0].frame);
        assertNotEquals(-1, game.depthChargesLeft[0].frame);
        Game.until(() -> game.depthChargesRight[0].blastFrame > 0);
        // The right charge bursts only at y 290 or deeper, the seabed, and blastFrame returning to
        // 0 ends the burst.
        assertTrue(game.depthChargesRight[0].y >= 290);
        Game.until(() -> game.depthChargesRight[0].blastFrame == 0);
    }

    @Test
    public void noChargeIsDroppedWithoutAmmo() {
        DepthCharge game = Game.sail(Game.menu());
        game.ammo = 0;
        game.playScreen.keyPressed(-5);
        assertEquals(0, game.ammo);
        assertEquals(-1, game.depthChargesRight[0].frame);
    }

    @Test
    public void aChargeScoresTwoOnASubmarineAndOneOnATorpedo() {
        final DepthCharge game = Game.sail(Game.menu());
        // 潜艇停在右侧炸弹落下的海底 (y 290)，不发射鱼雷
        DepthCharge.Submarine submarine = game.submarines[0];
        // fired set to 1 keeps this submarine from launching, and x 120 puts it under the right
        // charge.
        submarine.fired = 1;
        submarine.x = 120;
        submarine.activeFrames = 1;
        game.playScreen.keyPressed(-5);
        // Each hit has its own worth: the submarine adds 2 and clears activeFrames, and the
        // torpedo later adds 1 and returns to phase 0.
        Game.until(() -> game.score == 2);
        assertEquals(0, submarine.activeFrames);
        Game.until(() -> game.chargeReady == 1 && game.depthChargesRight[1].frame == -1);
        // 一枚不动的鱼雷挡在下一对炸弹的路上
        DepthCharge.Torpedo torpedo = Game.torpedo(game, 1, 0, 136, 200);
        game.playScreen.keyPressed(-5);
        Game.until(() -> game.score == 3);
        assertEquals(0, torpedo.phase);
    }

    @Test
    public void inALegSubmarinesCrossFromTheLeftAndLaunchTorpedoesThatRise() {
        final DepthCharge game = Game.sail(Game.menu());
        game.distance = 60;
        game.progress = 1;
        game.spawnTimer = 60;
        Game.until(() -> game.spawnReady == 0);
        final DepthCharge.Submarine submarine = game.submarines[game.activeSubmarine];
        final int start = submarine.x;
        Game.until(() -> submarine.torpedo.phase > 0 && submarine.x > start);
        // y grows downward, since charges sink to 290, so a torpedo y above the submarine's means
        // it rose, while a growing x shows the submarine crossing rightward.
        Game.until(() -> submarine.torpedo.y < submarine.y);
    }

    @Test
    public void aTorpedoThatReachesTheShipCostsALifeAndSetsAFire() {
        final DepthCharge game = Game.sail(Game.menu());
        // A type 2 torpedo at (120, 70) reaches the ship: one life is lost, fireCenter becomes 1
        // and the torpedo returns to phase 0.
        DepthCharge.Torpedo torpedo = Game.torpedo(game, 2, 2, 120, 70);
        Game.until(() -> game.lives == 2);
        assertEquals(1, game.fireCenter);
        assertEquals(0, torpedo.phase);
    }

    @Test
    public void aLegEndsAt500WithTheNextMapAndFreshAmmoAndTheVoyageIsWonAt1500() {
        final DepthCharge game = Game.sail(Game.menu());
        // The 3 remaining charges become 25 at the leg end, so ammo is reset rather than added to;
        // distance stops at exactly 500, and -6 closes the new map at once.
        game.ammo = 3;
        game.distance = 499;
        game.playScreen.keyPressed(-3);
        Game.until(() -> game.showingMap);
        assertEquals(2, game.level);
        assertEquals(25, game.ammo);
        assertEquals(500, game.distance);
        game.playScreen.keyPressed(-6);
        assertFalse(game.showingMap);
        // Jumping to leg 3 at 1499 makes 1500 the end of the voyage: the score screen shows, with
        // gameOverFlag 1.
        game.level = 3;
        game.distance = 1499;
        game.playScreen.keyPressed(-3);
        Game.until(() -> game.screenState == 15 && game.scoreScreen.isShown());
        assertEquals(1, game.gameOverFlag);
        assertTrue(game.progress >= 30);
    }

    @Test
    public void theGameEndsWhenTheClockRunsOutAndWhenTheLastLifeIsLost() {
        DepthCharge game = Game.sail(Game.menu());
        Game.endByClock(game);
        assertEquals(0, game.timeLeft);
        assertEquals(1, game.gameOverFlag);

        // A second fresh MIDlet; time left above 0 shows that this game ended with the lost life,
        // not with the clock.
        final DepthCharge sunk = Game.sail(Game.menu());
        sunk.lives = 1;
        Game.torpedo(sunk, 3, 3, 120, 70);
        Game.until(() -> sunk.screenState == 15 && sunk.scoreScreen.isShown());
        assertEquals(0, sunk.lives);
        assertTrue(sunk.timeLeft > 0);
    }

    @Test
    public void thePauseMenuContinuesSwitchesSoundShowsHelpAndLeavesForTheMainMenu() {
        final DepthCharge game = Game.sail(Game.menu());
        game.playScreen.keyPressed(-6);
        // -6 pauses at once and the clock stays frozen for 300 ms; select on the first pause item
        // resumes.
        assertTrue(game.paused);
        final int time = game.timeLeft;
        Game.sleep(300);
        assertEquals(time, game.timeLeft);
        game.playScreen.keyPressed(-5);
        assertFalse(game.paused);
        Game.until(() -> game.timeLeft < time);

        game.playScreen.keyPressed(-6);
        // The second pause item toggles soundOff and the third opens help; the first -7 closes
        // only the help, and the second leaves the pause.
        game.playScreen.keyPressed(-2);
        game.playScreen.keyPressed(-5);
        assertEquals(1, game.soundOff);
        game.playScreen.keyPressed(-2);
        game.playScreen.keyPressed(-5);
        assertTrue(game.playScreen.showHelp);
        game.playScreen.keyPressed(-7);
        assertFalse(game.playScreen.showHelp);
        assertTrue(game.paused);
        game.playScreen.keyPressed(-7);
        assertFalse(game.paused);

        game.playScreen.keyPressed(-6);
        game.playScreen.keyPressed(-2);
        game.playScreen.keyPressed(-2);
        game.playScreen.keyPressed(-2);
        game.playScreen.keyPressed(-2);
        game.playScreen.keyPressed(-1);
        // Four downs and one up must leave the cursor at 2; one more down selects the item that
        // returns to the main menu with inGame 0.
        assertEquals(2, game.playScreen.pauseCursor);
        game.playScreen.keyPressed(-2);
        game.playScreen.keyPressed(-5);
        Game.until(() -> game.menuScreen.isShown());
        assertEquals(2, game.screenState);
        assertEquals(0, game.inGame);
        assertSame(game.menuScreen, game.display.getCurrent());
    }
}
