/*
 * Moves the main-menu cursor up from item 1 to the last item and presses -6, then waits until the
 * emulator's current MIDlet is another one and the looping music has stopped.
 */
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitStopsTheMusicAndDestroysTheMidlet() {
        final DepthCharge game = Game.menu();
        final Player music = (Player) DepthCharge.bgmPlayer.players.get(new Integer(0));
        Game.until(() -> music.getState() == Player.STARTED);
        game.menuScreen.keyPressed(-1);
        game.menuScreen.keyPressed(-6);
        Game.until(() -> MIDletBridge.getCurrentMIDlet() != game && music.getState() != Player.STARTED);
    }
}
