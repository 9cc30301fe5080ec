/*
 * When the SMS Connection is not set to paid its send throws, and confirming a purchase must end
 * the MIDlet while its game thread is still alive 1.2 s later.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class UnpaidSmsTest {
    @Test
    public void anUnpaidPurchaseEndsTheMidlet() {
        final DepthCharge game = SmsTest.inALeg();
        game.playScreen.keyPressed(48);
        Game.until(() -> game.playScreen.state == 1);
        game.playScreen.keyPressed(42);
        Game.until(() -> MIDletBridge.getCurrentMIDlet() != game);
        Game.sleep(1200);
        assertTrue(game.playScreen.gameThread.isAlive());
    }
}
