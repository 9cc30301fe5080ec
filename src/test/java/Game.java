/*
 * Starts the game in a headless MicroEmulator and gives tests helpers that reach a screen by key
 * presses or by setting fields, then poll until the game's own thread shows the wanted state.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * 测试辅助：在测试 JVM 中用 MicroEmulator 启动游戏，由游戏自己的定时器与绘制推进
 */
final class Game {
    static DepthCharge start() {
        // Kept so the assert proves that a new MIDlet was launched, not one left by an earlier
        // test in the same JVM.
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "DepthCharge"});
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        assertTrue(midlet instanceof DepthCharge && midlet != before);
        final DepthCharge game = (DepthCharge) midlet;
        until(() -> game.screenState == 1);
        return game;
    }

    /** 开场提示后按确认进入主菜单 */
    static DepthCharge menu() {
        final DepthCharge game = start();
        game.menuScreen.keyPressed(-5);
        until(() -> game.screenState == 2);
        return game;
    }

    /** 从主菜单开始新游戏，在航线图上按确认开始航行 */
    static DepthCharge sail(final DepthCharge game) {
        game.menuScreen.keyPressed(-5);
        until(() -> game.playScreen.isShown() && game.showingMap);
        game.playScreen.keyPressed(-5);
        // The clock stays at 1800 while the map is shown, so a drop shows the voyage has begun.
        until(() -> !game.showingMap && game.timeLeft < 1800);
        return game;
    }

    /** 时间用完结束游戏，等到得分画面 */
    static void endByClock(final DepthCharge game) {
        // A small value lets the game's own countdown reach zero within a few ticks.
        game.timeLeft = 2;
        until(() -> game.screenState == 15 && game.scoreScreen.isShown());
    }

    /** 放一枚已发射的鱼雷，之后由游戏自己的绘制推进 (类型 0 不移动) */
    static DepthCharge.Torpedo torpedo(DepthCharge game, int submarine, int type, int x, int y) {
        DepthCharge.Torpedo torpedo = game.submarines[submarine].torpedo;
        torpedo.type = type;
        torpedo.x = x;
        torpedo.y = y;
        torpedo.phase = 1;
        return torpedo;
    }

    static void until(BooleanSupplier condition) {
        // Polls every 20 ms and fails with "timed out" once ten seconds pass with the condition
        // still false.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            // Rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(ex);
        }
    }
}
