/*
 * Checks that the looping music starts after the intro and follows the menu's sound item, that an
 * effect is reloaded on each play, and that a sound that fails to load throws nothing.
 */
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {
    @Test
    public void theMusicPlaysAfterTheIntroAndTheSoundItemSwitchesItOffAndOn() {
        final DepthCharge game = Game.start();
        final Player music = (Player) DepthCharge.bgmPlayer.players.get(new Integer(0));
        Game.until(() -> music.getState() == Player.STARTED);
        game.menuScreen.keyPressed(-5);
        Game.until(() -> game.screenState == 2);
        game.menuScreen.keyPressed(-2);
        // Two downs from item 1 reach item 3, which flips soundOff and stops or restarts the
        // music.
        game.menuScreen.keyPressed(-2);
        game.menuScreen.keyPressed(-5);
        Game.until(() -> game.soundOff == 1 && music.getState() != Player.STARTED);
        game.menuScreen.keyPressed(-5);
        Game.until(() -> game.soundOff == 0 && music.getState() == Player.STARTED);
    }

    @Test
    public void theExplosionSoundPlaysWhenAChargeBurstsAndTheGameGoesOn() {
        final DepthCharge game = Game.sail(Game.menu());
        final Object loaded = DepthCharge.effectPlayer.players.get(new Integer(0));
        assertNotNull(loaded);
        game.playScreen.keyPressed(-5);
        // 每次播放音效都重新载入一个播放器
        Game.until(() -> DepthCharge.effectPlayer.players.get(new Integer(0)) != loaded);
        assertTrue(game.depthChargesRight[0].blastFrame > 0);
        final int time = game.timeLeft;
        Game.until(() -> game.timeLeft < time);
    }

    @Test
    public void aSoundThatCannotBeLoadedDoesNotStopTheGame() {
        SoundPlayer sound = new SoundPlayer();
        // The resource is absent, so load stores nothing, and play and stop each meet null and
        // swallow the exception.
        sound.load("/res/missing.wav", false, false, 0);
        sound.play(0);
        sound.stop(0);
    }
}
