/*
 * With the SMS Connection set to paid, checks the purchases offered during a leg. Each is opened
 * by a digit key and then confirmed by '*' or cancelled by '#'. The tests also cover the revive
 * offered at zero lives and the score-upload prompt that follows each game once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class SmsTest {
    /** 停在第一航段中间，不再出现潜艇 */
    static DepthCharge inALeg() {
        DepthCharge game = Game.sail(Game.menu());
        // spawnReady 0 stops new submarines, and 100 is well short of the 500 leg end.
        game.spawnReady = 0;
        game.distance = 100;
        game.progress = 2;
        return game;
    }

    static void buy(final DepthCharge game, int key, final int prompt, String code) {
        game.playScreen.keyPressed(key);
        Game.until(() -> game.playScreen.state == prompt);
        game.playScreen.keyPressed(42);
        // A return to state 0 after '*' means the message went out; each payload is the item's
        // code followed by goodluck.
        Game.until(() -> game.playScreen.state == 0);
        assertEquals("sms://100000000", Connection.sentAddress);
        assertEquals(code + "goodluck", Connection.sentText);
    }

    @Test
    public void paidPurchasesAddAmmoALifeTimeAndARevive() {
        Connection.setPaid(true);
        final DepthCharge game = inALeg();
        final DepthCharge.PlayCanvas play = game.playScreen;
        int ammo = game.ammo;
        buy(game, 48, 1, play.ammoCode);
        assertEquals(ammo + 20, game.ammo);
        int lives = game.lives;
        buy(game, 55, 2, play.lifeCode);
        assertEquals(lives + 1, game.lives);
        // Pausing freezes the clock, so the rise of over 290 comes from the purchase rather than
        // from the ticks.
        game.paused = true;
        int time = game.timeLeft;
        buy(game, 57, 3, play.timeCode);
        assertTrue(game.timeLeft > time + 290);
        game.paused = true;
        // Zero lives while paused brings the revive prompt, state 4, and '*' there sets lives to
        // 1.
        game.lives = 0;
        Game.until(() -> play.state == 4);
        play.keyPressed(42);
        Game.until(() -> play.state == 0);
        assertEquals(play.reviveCode + "goodluck", Connection.sentText);
        assertEquals(1, game.lives);
    }

    @Test
    public void hashGoesBackToPlayWithNothingBought() {
        Connection.setPaid(true);
        final DepthCharge game = inALeg();
        game.playScreen.keyPressed(48);
        Game.until(() -> game.playScreen.state == 1);
        game.playScreen.keyPressed(35);
        Game.until(() -> game.playScreen.state == 0);
        // Ammo stays at 25, nothing was sent, and the clock runs again after '#'.
        assertEquals(25, game.ammo);
        assertNull(Connection.sentText);
        final int time = game.timeLeft;
        Game.until(() -> game.timeLeft < time);
    }

    @Test
    public void afterEachGameTheUploadPromptComesOnceAndGoesOnStarOrHash() {
        Connection.setPaid(true);
        final DepthCharge game = Game.sail(Game.menu());
        game.score = 4;
        Game.endByClock(game);
        Game.until(() -> game.menuScreen.state == 5);
        game.menuScreen.keyPressed(42);
        Game.until(() -> game.menuScreen.state == 0);
        assertEquals("sms://100000000", Connection.sentAddress);
        // The upload payload for a score of 4 is scoreCode followed by 4i0i0; 2.5 s later the
        // prompt has not come back.
        assertEquals(game.menuScreen.scoreCode + "4i0i0", Connection.sentText);
        Game.sleep(2500);
        assertEquals(0, game.menuScreen.state);

        HighScoresTest.enterName(game, "ANNA");
        Game.sail(game);
        Game.endByClock(game);
        Game.until(() -> game.menuScreen.state == 5);
        game.menuScreen.keyPressed(35);
        Game.until(() -> game.menuScreen.state == 0);
        Game.sleep(2500);
        assertEquals(0, game.menuScreen.state);
    }
}
