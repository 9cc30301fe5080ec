/*
 * Runs a three-level depth-charge game as a MIDP MIDlet: the ship scrolls along a sea, drops pairs
 * of charges and is attacked by torpedoes fired from submarines passing underneath. All game state
 * and images are fields of the outer class, and the inner classes Charge, Torpedo, Submarine,
 * MenuCanvas, ScoreCanvas and PlayCanvas read and write them directly rather than passing values.
 * One 80 ms timer drives everything: when screenState is 10 it calls PlayCanvas.updateGame,
 * otherwise MenuCanvas.updateMenu. Key handlers mostly just set flags such as pendingKeyAction,
 * playerMove or the pause cursor, and the tick or the next paint acts on them. Two one-second
 * polling threads watch star, pound and number-key flags to show SMS prompts and act on the
 * player's choice.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 深水炸弹游戏主程序
 */
public class DepthCharge extends MIDlet {
    /**
     * Shared music player, created and loaded in the MenuCanvas constructor; every canvas starts
     * and stops it through this static field, so it is null until MenuCanvas has been built.
     */
    public static SoundPlayer bgmPlayer;
    /**
     * Shared effect player, created in the PlayCanvas constructor and played when a charge hits a
     * torpedo or a water blast starts, unless soundOff is 1.
     */
    public static SoundPlayer effectPlayer;
    /**
     * Set from the ScoreCanvas name field just before the entry is submitted to HighScores.
     */
    public static String playerName;
    /**
     * Incremented on each one-second pass of PlayCanvas.run that raises the time-purchase prompt.
     */
    public int stateCounter = 0;
    Display display;
    MenuCanvas menuScreen;
    PlayCanvas playScreen;
    ScoreCanvas scoreScreen;
    public Image continueHint;
    public Image joystickImage;
    public Image gameOverImage;
    public Image victoryImage;
    public Image introBackground;
    /**
     * One-based menu position: 1 to 6 on the main menu (screenState 2) and 1 to 4 on the in-game
     * menu (screenState 8); it picks the highlighted image in paint and the branch taken in
     * updateMenu.
     */
    public int selectedItem;
    /**
     * 1 means no run is in progress (set on game over, victory, ScoreCanvas creation); paint for
     * screenState 10 uses it to force a full reset, and PlayCanvas.run reads it to raise the
     * score-upload prompt.
     */
    public int gameOverFlag;
    /**
     * 1 while PlayCanvas is painting live play; the main menu then shows the back image at the
     * start slot instead of the start image.
     */
    public int inGame;
    /**
     * Counts 0 to 10 on the intro screen; the joystick hint is skipped whenever it is a multiple
     * of 5, giving a blink.
     */
    public int blinkCounter;
    /**
     * Raw points, capped at 125 wherever they are added; screens and the high-score table show
     * score * 10, so the shown maximum is 1250.
     */
    public int score;
    /**
     * Set to 240 by the PlayCanvas constructor together with screenHeight 320, rather than read
     * from the canvas.
     */
    public int screenWidth;
    public int screenHeight;
    public Image menuBackground;
    // 画面状态: 0 启动, 1 开场提示, 2 主菜单, 4 帮助, 5 高分榜, 6 关于, 7 退出,
    // 8 游戏菜单, 10 开始游戏, 11 游戏帮助, 12 关于文字, 15 得分画面
    public int screenState;
    public int stateTimer;
    /**
     * Incremented on every 80 ms tick; tickCount / 3 % 2 flips the wave image every three ticks.
     */
    public int tickCount;
    /**
     * Shared by two unrelated uses: Charge.drawFalling uses it as the torpedo loop index, and the
     * intro screen sets it to 5 so updateMenu's first branch sends a select key to the main menu.
     */
    public int loopIndex;
    /**
     * Moved in 18-pixel steps with menuItemIndex: 62 for the first item, 152 (62 + 5 * 18) for the
     * sixth and 116 (62 + 3 * 18) for the fourth.
     */
    public int menuCursorY;
    public int menuItemIndex;
    /**
     * Key request waiting for the next timer tick: 0 none, 1 select, 2 back; MenuCanvas.keyPressed
     * sets it only when it is 0, so at most one action is queued per tick.
     */
    public int pendingKeyAction;
    /**
     * Help screen page, flipped between 0 and 1 by the select key.
     */
    public int helpPage = 0;
    /**
     * 0 plays music and effects, 1 mutes them; toggled from the main menu and the pause menu.
     */
    public int soundOff;
    /**
     * seaX1/seaX2 and waveX1/waveX2 are two copies of each strip that leapfrog each other while
     * scrolling, so the sea looks endless.
     */
    public int seaX1;
    public int seaX2;
    public int waveX1;
    public int waveX2;
    public int waveY;
    /**
     * distance / 50, so 0 to 30 over a full run (10 per level); PlayCanvas.run sets it to 31 to
     * mark that the upload prompt has been raised.
     */
    public int progress;
    /**
     * Scroll units, one per forward tick; 500 and 1000 are the port arrivals that start levels 2
     * and 3, and 1500 ends the run.
     */
    public int distance;
    /**
     * Frames counted while the ship is inside a level's open-sea window; spawnSubmarine resets it
     * on success.
     */
    public int spawnTimer;
    public int lives;
    /**
     * fireLeft, fireCenter and fireRight mark which part of the ship burns after a torpedo hit;
     * only resetLevel clears them.
     */
    public int fireLeft;
    public int fireCenter;
    public int fireRight;
    /**
     * 4 moves forward, 6 moves backward, -1 idle, matching keypad keys 4 and 6.
     */
    public int playerMove;
    /**
     * nextCharge is the ring slot for the next drop, lastCharge the slot of the latest drop, and
     * chargeReady 1 allows a drop.
     */
    public int nextCharge;
    public int lastCharge;
    public int chargeReady;
    /**
     * Frames of continued motion after a move stops; releasing the back key sets backwardCoast to
     * 10, and the scroll methods count these down.
     */
    int forwardCoast;
    int backwardCoast;
    /**
     * Index of the most recently spawned submarine; its x position gates the next spawn.
     */
    int activeSubmarine;
    /**
     * 1 allows spawnSubmarine to launch a new submarine; cleared when one launches, set again when
     * it passes x 55 or is sunk.
     */
    int spawnReady;
    /**
     * Frames left, starting at 1800 and decremented once per game frame; shown divided by 10.
     */
    public int timeLeft;
    int fireFrame;
    /**
     * Random start between 100 and 174, decremented once per game frame.
     */
    int idleCountdown;
    /**
     * Voyage level 1 to 3; each level allows backward scrolling only down to its own port
     * (distance 0, 501 or 1001).
     */
    int level;
    int mapFrame;
    /**
     * Index of the submarine whose torpedo took the last life, so its explosion can finish before
     * the score screen.
     */
    int fatalSubmarine;
    /**
     * Pairs of charges left; refilled to 25 at the start and at each port, and one is spent per
     * pair dropped.
     */
    int ammo;

    // 深水炸弹 (右侧与左侧各10枚)
    Charge[] depthChargesRight;
    Charge[] depthChargesLeft;

    // 4艘潜艇
    Submarine[] submarines;

    // 其他图片
    Image aboutImage;      // about3.png
    Image about4Image;    // about4.png
    Image backHintImage;      // fan.png
    Image pageTurnHintImage;  // fanye.png
    /**
     * In each pair below the plain image is drawn for the highlighted menu item and the *Pressed
     * image for the others, except the sound pair, where the *Pressed image marks the highlight.
     */
    Image backImage;
    Image backPressedImage;
    Image startImage;
    Image startPressedImage;
    Image helpImage;
    Image helpPressedImage;
    Image soundOnImage;
    Image soundOnPressedImage;
    Image soundOffImage;
    Image soundOffPressedImage;
    Image highScoreImage;
    Image highScorePressedImage;
    Image aboutMenuImage;
    Image aboutPressedImage;
    Image exitImage;
    Image exitPressedImage;
    Image helpScreenImage;

    // 海洋滚动图片
    Image seaBackground;
    Image waveImage1;
    Image waveImage2;

    // 舰船 图片
    Image boatImage;

    // 深水炸弹 图片
    Image mineImage1;  // um1.png
    Image mineImage2;  // um2.png
    Image mineImage3;  // um3.png

    // 潜艇 图片
    Image submarineImage1;
    Image submarineImage2;
    Image submarineImage3;
    Image submarineImage4;

    // 水爆炸 图片
    Image waterBlast1;  // vexp1
    Image waterBlast2;  // vexp3
    Image waterBlast3;  // vexp4
    Image waterBlast4;  // vexp5
    Image waterBlast5;  // vexp6

    // 爆炸 图片
    Image explosion1;  // exp1
    Image explosion2;  // exp2
    Image explosion3;  // exp3
    Image explosion4;  // exp4
    Image explosion5;  // exp5
    Image explosion6;  // exp6

    // 潜艇尾部水花
    Image wakeImage1;  // fl1
    Image wakeImage2;  // fl2

    // 鱼雷 图片
    Image bombImage1;  // m1
    Image bombImage2;  // m2
    Image bombImage3;  // m3
    Image bombImage4;  // m4

    // 港口 图片
    Image portImage;

    // 舰船着火 图片
    Image fireImage1;
    Image fireImage2;

    // 时间 图片
    Image timeIcon;

    // 地图 图片
    Image mapImage;

    // 随机数生成器
    Random randomSubmarine;
    Random randomTiming;
    Random randomTorpedoType;
    Random randomStart;
    Random randomSpeed;
    /**
     * Counts painted game frames up to 2 and stays there; updateGame auto-pauses a hidden canvas
     * only once it reaches 2, and leaving play resets it to 0.
     */
    public int playedTicks;
    /**
     * Stops world updates in updateGame and makes PlayCanvas paint the pause menu instead of the
     * game.
     */
    public boolean paused;
    /**
     * true while the level map is shown; it blocks movement, drops and torpedo damage until the
     * player presses select.
     */
    boolean showingMap;

    /**
     * Builds both canvases, starts the timer and creates the sprite pools; PlayCanvas must be
     * built before the Submarine and Charge objects and before resetLevel, because their code
     * reads images that the PlayCanvas constructor loads.
     */
    public DepthCharge() {
        soundOff = 0;
        fireFrame = 0;
        mapFrame = 0;
        fatalSubmarine = 0;
        depthChargesRight = new Charge[10];
        depthChargesLeft = new Charge[10];
        submarines = new Submarine[4];
        randomSubmarine = new Random();
        randomTiming = new Random();
        randomTorpedoType = new Random();
        randomStart = new Random();
        randomSpeed = new Random();

        // 初始化屏幕
        menuScreen = new MenuCanvas();
        playScreen = new PlayCanvas();
        playScreen.midlet = this;

        // 初始化显示
        display = Display.getDisplay(this);

        // Failed loads are ignored and leave the image null.
        try {
            backHintImage = Image.createImage("/res/fan.png");
            pageTurnHintImage = Image.createImage("/res/fanye.png");
        } catch (Exception ex) {
        }

        // 状态初始化
        screenState = 0;
        stateTimer = 0;
        pendingKeyAction = 0;
        soundOff = 0;
        menuCursorY = 62;
        menuItemIndex = 1;
        selectedItem = 1;

        // 游戏循环定时器 - 80ms更新间隔
        TimerTask task = new TimerTask() {
            public final void run() {
                tickCount++;
                if (screenState == 10) {
                    playScreen.updateGame();
                    return;
                }
                menuScreen.updateMenu();
            }
        };
        Timer timer = new Timer();
        // java.util.Timer.schedule with a period is fixed-delay, so a slow tick pushes later ticks
        // back rather than bunching them.
        timer.schedule(task, 0L, 80L);

        display.setCurrent(menuScreen);
        // Submarine reads submarineImage1-4 in its constructor, which is only safe here because
        // PlayCanvas has already loaded them.
        for (int i = 0; i < 4; i++) {
            submarines[i] = new Submarine(i);
        }
        for (int i = 0; i < 10; i++) {
            depthChargesRight[i] = new Charge();
            depthChargesLeft[i] = new Charge();
        }

        // resetLevel reads seaBackground, so it too must run after PlayCanvas is built.
        resetLevel();
    }

    /**
     * A fresh ScoreCanvas each time; its constructor sets screenState to 15, which moves the timer
     * off updateGame.
     */
    public final void showScoreScreen() {
        scoreScreen = new ScoreCanvas();
        display.setCurrent(scoreScreen);
    }

    /**
     * Empty lifecycle methods; all setup happens in the constructor and nothing is paused or
     * released here.
     */
    public final void startApp() {
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
    }

    /**
     * 绘制海洋滚动和波浪（带动画）
     */
    public final void drawWaves(Graphics graphics) {
        // Anchor 20 is TOP | LEFT; the sea strip starts at y 20 and the two copies fill the width
        // between them.
        graphics.drawImage(seaBackground, seaX1, 20, 20);
        graphics.drawImage(seaBackground, seaX2, 20, 20);

        // 交替两种波浪图片产生动画效果
        if (tickCount / 3 % 2 == 0) {
            graphics.drawImage(waveImage1, waveX1, waveY, 20);
        } else {
            graphics.drawImage(waveImage2, waveX1, waveY, 20);
        }

        if (tickCount / 3 % 2 == 0) {
            graphics.drawImage(waveImage1, waveX2, waveY, 20);
        } else {
            graphics.drawImage(waveImage2, waveX2, waveY, 20);
        }
    }

    /**
     * 重置游戏到初始状态
     */
    public final void resetLevel() {
        seaX1 = 0;
        waveX1 = 0;
        // The second copy starts 240 pixels to the left so the two copies tile side by side.
        seaX2 = -240;
        waveX2 = -240;
        // The wave strip sits directly under the sea image, whose top is at y 20.
        waveY = seaBackground.getHeight() + 20;
        progress = 0;
        distance = 0;
        spawnTimer = 0;
        lives = 3;
        playerMove = -1;
        nextCharge = 0;
        lastCharge = 0;
        chargeReady = 1;
        forwardCoast = 0;
        backwardCoast = 0;
        spawnReady = 1;
        // 1800 frames shows as 180 in the status bar (timeLeft / 10).
        timeLeft = 1800;
        fireLeft = 0;
        fireCenter = 0;
        fireRight = 0;
        score = 0;
        // nextInt() % 75 is -74..74, the sign flip makes it 0..74, and adding 100 gives 100..174.
        idleCountdown = randomStart.nextInt() % 75;
        if (idleCountdown < 0) {
            idleCountdown = -idleCountdown;
        }
        idleCountdown += 100;
        level = 1;
        mapFrame = 0;
        // Each run opens on the level map; select dismisses it.
        showingMap = true;
        fatalSubmarine = 0;
        ammo = 25;
    }

    /**
     * 向前滚动
     */
    public final void advanceScroll() {
        seaX1 += 2;
        seaX2 += 2;
        if (seaX1 >= seaBackground.getWidth()) {
            seaX1 = seaX2 - seaBackground.getWidth();
        }
        if (seaX2 >= seaBackground.getWidth()) {
            seaX2 = seaX1 - seaBackground.getWidth();
        }
        waveX1 += 4;
        waveX2 += 4;
        if (waveX1 >= waveImage1.getWidth()) {
            waveX1 = waveX2 - waveImage1.getWidth();
        }
        if (waveX2 >= waveImage1.getWidth()) {
            waveX2 = waveX1 - waveImage1.getWidth();
        }
        distance++;
        // progress only changes on exact multiples of 50: distance 50 gives 1, 100 gives 2, 500
        // gives 10.
        if (distance % 50 == 0) {
            progress = distance / 50;
        }
        // 到达港口：进入下一关
        if (distance == 500 || distance == 1000) {
            showingMap = true;
            level++;
            playerMove = -1;
            forwardCoast = 0;
            backwardCoast = 0;
            mapFrame = 0;
            spawnReady = 1;
            ammo = 25;
            for (int i = 0; i < 4; i++) {
                submarines[i].activeFrames = 0;
                submarines[i].torpedo.phase = 0;
                submarines[i].torpedo.blastFrame = 0;
            }
            for (int i = 0; i < 10; i++) {
                depthChargesRight[i].frame = -1;
                depthChargesRight[i].blastFrame = 0;
                depthChargesLeft[i].frame = -1;
                depthChargesLeft[i].blastFrame = 0;
            }
        }
        // updateGame only advances while distance < 1500, so this fires once, on the tick that
        // reaches 1500.
        if (distance == 1500) {
            gameOverFlag = 1;
            showScoreScreen();
        }
        if (forwardCoast > 0) {
            forwardCoast--;
        }
    }

    /**
     * 向后滚动
     */
    public final void retreatScroll() {
        seaX1 -= 2;
        seaX2 -= 2;
        if (seaX1 <= -seaBackground.getWidth()) {
            seaX1 = seaX2 + seaBackground.getWidth();
        }
        if (seaX2 <= -seaBackground.getWidth()) {
            seaX2 = seaX1 + seaBackground.getWidth();
        }
        waveX1 -= 4;
        waveX2 -= 4;
        if (waveX1 <= -waveImage1.getWidth()) {
            waveX1 = waveX2 + waveImage1.getWidth();
        }
        if (waveX2 <= -waveImage1.getWidth()) {
            waveX2 = waveX1 + waveImage1.getWidth();
        }
        distance--;
        // Going back across a multiple of 50 lowers progress a step early: from 101 to 100 gives
        // (100 - 50) / 50 = 1, and from 1 to 0 gives -1, which the next check clamps to 0.
        if (distance % 50 == 0) {
            progress = (distance - 50) / 50;
        }
        if (progress < 0) {
            progress = 0;
        }
        if (backwardCoast > 0) {
            backwardCoast--;
        }
    }

    /**
     * 生成一艘新潜艇
     */
    public final void spawnSubmarine() {
        int timing = 0;
        int index;
        if ((index = randomSubmarine.nextInt() % 4) < 0) {
            index = -index;
        }
        if (submarines[index].activeFrames == 0 && spawnReady == 1) {
            // Every submarine enters at x -30, just left of the screen.
            submarines[index].x = -30;
            submarines[index].activeFrames = 1;
            spawnTimer = 0;
            activeSubmarine = index;
            spawnReady = 0;
            // Submarines 2 and 3 may fire any of the three torpedo paths (1..3); submarines 0 and
            // 1 only paths 2 and 3.
            if (index >= 2) {
                int type;
                if ((type = randomTorpedoType.nextInt() % 3) < 0) {
                    type = -type;
                }
                submarines[index].torpedo.type = type + 1;
            } else {
                int type;
                if ((type = randomTorpedoType.nextInt() % 2) < 0) {
                    type = -type;
                }
                submarines[index].torpedo.type = type + 2;
            }
            // launchX is the x the submarine must pass before firing: type 1 fires at 100..129,
            // type 2 at 20..54, type 3 at 10..44.
            if (submarines[index].torpedo.type == 1) {
                timing = randomTiming.nextInt() % 30;
            } else if (submarines[index].torpedo.type == 2) {
                timing = randomTiming.nextInt() % 35;
            } else if (submarines[index].torpedo.type == 3) {
                timing = randomTiming.nextInt() % 35;
            }
            if (timing < 0) {
                timing = -timing;
            }
            if (submarines[index].torpedo.type == 1) {
                submarines[index].torpedo.launchX = timing + 100;
            } else if (submarines[index].torpedo.type == 2) {
                submarines[index].torpedo.launchX = timing + 20;
            } else if (submarines[index].torpedo.type == 3) {
                submarines[index].torpedo.launchX = timing + 10;
            }
            // nextInt() % 2 is -1, 0 or 1 here with no sign flip, so speed ends up 5, 6 or 7
            // pixels per frame.
            submarines[index].speed = randomSpeed.nextInt() % 2;
            submarines[index].speed += 6;
            // Allows exactly one torpedo per pass across the screen.
            submarines[index].fired = 0;
            return;
        }
        spawnTimer--;
    }

    /**
     * 检查鱼雷和舰船的碰撞
     */
    public final void registerBoatHit() {
        for (int i = 0; i < 4; i++) {
            if (submarines[i].torpedo.x > screenWidth / 2 - 30 && submarines[i].torpedo.x < screenWidth / 2 + 31
                    && submarines[i].torpedo.y <= seaBackground.getHeight() + 34 && submarines[i].torpedo.phase != 0
                    && !showingMap) {
                // No hit counts while the map is shown, so torpedoes left over when a level ends
                // do no damage.
                lives--;
                showingMap = false;
                // The last life records which submarine caused it, and lives is clamped to 0 for
                // the status bar and PlayCanvas.run.
                if (lives <= 0) {
                    fatalSubmarine = i;
                    lives = 0;
                }
                submarines[i].torpedo.phase = 0;
                // With screenWidth 240, x below 110 sets the left fire, 110..129 the center, and
                // 130 or more the right.
                if (submarines[i].torpedo.x < screenWidth / 2 - 10) {
                    fireLeft = 1;
                } else if (submarines[i].torpedo.x < screenWidth / 2 + 10) {
                    fireCenter = 1;
                } else {
                    fireRight = 1;
                }
            }
        }
    }

    /**
     * 检查深水炸弹和潜艇的碰撞
     */
    public final void checkDepthChargeHits() {
        for (int i = 0; i < 10; i++) {
            if (depthChargesRight[i].frame != -1) {
                int width = mineImage1.getWidth();
                // The right-hand charges use a box 5 pixels shorter than the left-hand ones.
                int height = mineImage1.getHeight() - 5;
                for (int j = 0; j < 4; j++) {
                    if (submarines[j].activeFrames > 0) {
                        int subWidth = submarines[j].image.getWidth();
                        int subHeight = submarines[j].image.getHeight();
                        if (depthChargesRight[i].x >= submarines[j].x
                                && depthChargesRight[i].x <= submarines[j].x + subWidth
                                && depthChargesRight[i].y >= submarines[j].y
                                && depthChargesRight[i].y <= submarines[j].y + subHeight
                                || depthChargesRight[i].x + width >= submarines[j].x
                                && depthChargesRight[i].x + width <= submarines[j].x + subWidth
                                && depthChargesRight[i].y >= submarines[j].y
                                && depthChargesRight[i].y <= submarines[j].y + subHeight
                                || depthChargesRight[i].x + width >= submarines[j].x
                                && depthChargesRight[i].x + width <= submarines[j].x + subWidth
                                && depthChargesRight[i].y + height >= submarines[j].y
                                && depthChargesRight[i].y + height <= submarines[j].y + subHeight
                                || depthChargesRight[i].x >= submarines[j].x
                                && depthChargesRight[i].x <= submarines[j].x + subWidth
                                && depthChargesRight[i].y + height >= submarines[j].y
                                && depthChargesRight[i].y + height <= submarines[j].y + subHeight) {
                            // The hit frees the charge slot, starts its water blast at the charge
                            // position, hides the submarine and scores 2 points.
                            depthChargesRight[i].frame = -1;
                            depthChargesRight[i].blastFrame = 1;
                            depthChargesRight[i].blastX = depthChargesRight[i].x + 5;
                            depthChargesRight[i].blastY = depthChargesRight[i].y;
                            submarines[j].activeFrames = 0;
                            score += 2;
                            if (score >= 125) {
                                score = 125;
                            }
                            // Sinking the latest submarine reopens spawning at once instead of
                            // waiting for it to pass x 55.
                            if (j == activeSubmarine) {
                                spawnReady = 1;
                                submarines[j].x = -30;
                            }
                            return;
                        }
                    }
                }
            }
            if (depthChargesLeft[i].frame != -1) {
                int width = mineImage1.getWidth();
                int height = mineImage1.getHeight();
                for (int j = 0; j < 4; j++) {
                    if (submarines[j].activeFrames > 0) {
                        int subWidth = submarines[j].image.getWidth();
                        int subHeight = submarines[j].image.getHeight();
                        if (depthChargesLeft[i].x >= submarines[j].x
                                && depthChargesLeft[i].x <= submarines[j].x + subWidth
                                && depthChargesLeft[i].y >= submarines[j].y
                                && depthChargesLeft[i].y <= submarines[j].y + subHeight
                                || depthChargesLeft[i].x + width >= submarines[j].x
                                && depthChargesLeft[i].x + width <= submarines[j].x + subWidth
                                && depthChargesLeft[i].y >= submarines[j].y
                                && depthChargesLeft[i].y <= submarines[j].y + subHeight
                                || depthChargesLeft[i].x + width >= submarines[j].x
                                && depthChargesLeft[i].x + width <= submarines[j].x + subWidth
                                && depthChargesLeft[i].y + height >= submarines[j].y
                                && depthChargesLeft[i].y + height <= submarines[j].y + subHeight
                                || depthChargesLeft[i].x >= submarines[j].x
                                && depthChargesLeft[i].x <= submarines[j].x + subWidth
                                && depthChargesLeft[i].y + height >= submarines[j].y
                                && depthChargesLeft[i].y + height <= submarines[j].y + subHeight) {
                            depthChargesLeft[i].frame = -1;
                            depthChargesLeft[i].blastFrame = 1;
                            depthChargesLeft[i].blastX = depthChargesLeft[i].x + 5;
                            depthChargesLeft[i].blastY = depthChargesLeft[i].y;
                            submarines[j].activeFrames = 0;
                            score += 2;
                            if (score >= 125) {
                                score = 125;
                            }
                            if (j == activeSubmarine) {
                                spawnReady = 1;
                                submarines[j].x = -30;
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 深水炸弹：下沉动画、与鱼雷的碰撞、水下爆炸
     */
    final class Charge {
        int x;
        int y;
        int frame;       // 下沉动画帧 (-1 表示未投放)
        int blastFrame;  // 爆炸动画帧 (0 表示无爆炸)
        int blastX;
        int blastY;

        /**
         * Default position only; the drop in PlayCanvas.keyPressed overwrites x and y.
         */
        Charge() {
            x = 110;
            y = seaBackground.getHeight() + 15;
            frame = -1;
            blastFrame = 0;
        }

        /**
         * 绘制下沉动画
         */
        public final void drawFalling(Graphics graphics) {
            // Sinks 5 pixels per frame until y 290; the sprite cycles mine2, mine1, mine2, mine3,
            // and a drop starts at frame 1, so the first frame shows mine1.
            if (y < 290) {
                if (frame == 0) {
                    graphics.drawImage(mineImage2, x, y, 20);
                    frame++;
                } else if (frame == 1) {
                    graphics.drawImage(mineImage1, x, y, 20);
                    frame++;
                } else if (frame == 2) {
                    graphics.drawImage(mineImage2, x, y, 20);
                    frame++;
                } else if (frame == 3) {
                    graphics.drawImage(mineImage3, x, y, 20);
                    frame = 0;
                }
                y += 5;
                // 随舰船移动而平移
                if (playerMove != 4 && forwardCoast <= 0) {
                    if ((playerMove == 6 || backwardCoast > 0)
                            && (distance > 0 && level == 1 || distance > 501 && level == 2
                                    || distance > 1001 && level == 3)) {
                        x -= 4;
                    }
                } else {
                    x += 4;
                }
                // 检查与鱼雷的碰撞
                int width = mineImage1.getWidth();
                int height = mineImage1.getHeight();
                loopIndex = 0;
                while (loopIndex < 4) {
                    if (submarines[loopIndex].torpedo.phase > 0
                            && (submarines[loopIndex].torpedo.x - 8 >= x - 4
                                    && submarines[loopIndex].torpedo.x - 8 <= x + width
                                    && submarines[loopIndex].torpedo.y - 8 >= y + 5
                                    && submarines[loopIndex].torpedo.y - 8 <= y + height
                                    || submarines[loopIndex].torpedo.x - 8 >= x - 4
                                    && submarines[loopIndex].torpedo.x - 8 <= x + width
                                    && submarines[loopIndex].torpedo.y + 8 >= y + 5
                                    && submarines[loopIndex].torpedo.y + 8 <= y + height
                                    || submarines[loopIndex].torpedo.x + 8 >= x - 4
                                    && submarines[loopIndex].torpedo.x + 8 <= x + width
                                    && submarines[loopIndex].torpedo.y - 8 >= y + 5
                                    && submarines[loopIndex].torpedo.y - 8 <= y + height
                                    || submarines[loopIndex].torpedo.x >= x - 4
                                    && submarines[loopIndex].torpedo.x <= x + width
                                    && submarines[loopIndex].torpedo.y >= y + 5
                                    && submarines[loopIndex].torpedo.y <= y + height
                                    || submarines[loopIndex].torpedo.x + 8 >= x - 4
                                    && submarines[loopIndex].torpedo.x + 8 <= x + width
                                    && submarines[loopIndex].torpedo.y + 8 >= y + 5
                                    && submarines[loopIndex].torpedo.y + 8 <= y + height)) {
                        // A torpedo hit frees the charge, starts its blast, scores 1 point and
                        // stops the torpedo before it can reach the ship.
                        frame = -1;
                        blastFrame = 1;
                        blastX = x + 5;
                        blastY = y;
                        score++;
                        if (score >= 125) {
                            score = 125;
                        }
                        submarines[loopIndex].torpedo.phase = 0;
                        // The return happens whether or not the sound call throws, so only the
                        // first torpedo hit per frame is handled.
                        try {
                            if (soundOff == 0) {
                                DepthCharge.effectPlayer.play(0);
                            }
                            return;
                        } catch (Exception ex) {
                            return;
                        }
                    }
                    loopIndex++;
                }
                return;
            }
            // At depth 290 the charge explodes where it is, unless a blast is already running for
            // this slot, and the slot is freed.
            if (blastFrame == 0) {
                blastFrame = 1;
                blastX = x + 5;
                blastY = y - 7;
            }
            frame = -1;
        }

        /**
         * 绘制水下爆炸动画
         */
        public final void drawBlast(Graphics graphics) {
            if (blastFrame == 1 && soundOff == 0) {
                DepthCharge.effectPlayer.play(0);
            }
            if (blastFrame < 3) {
                graphics.drawImage(waterBlast1, blastX, blastY, 3);
            } else if (blastFrame < 5) {
                graphics.drawImage(waterBlast2, blastX, blastY, 3);
            } else if (blastFrame < 7) {
                graphics.drawImage(waterBlast3, blastX, blastY, 3);
            } else if (blastFrame < 9) {
                graphics.drawImage(waterBlast4, blastX, blastY, 3);
            } else {
                if (blastFrame >= 11) {
                    blastFrame = 0;
                    return;
                }
                graphics.drawImage(waterBlast5, blastX, blastY, 3);
            }
            // The blast drifts 4 pixels with the ship's motion so it stays fixed relative to the
            // sea.
            if (playerMove != 4 && forwardCoast <= 0) {
                if (playerMove == 6 || backwardCoast > 0) {
                    blastX -= 4;
                }
            } else {
                blastX += 4;
            }
            blastFrame++;
        }
    }

    /**
     * 潜艇发射的鱼雷，按类型走不同轨迹向上飞向舰船
     */
    final class Torpedo {
        int x;
        int y;
        int phase;       // 轨迹步数 (0 表示未发射)
        int blastFrame;  // 爆炸动画帧
        int blastX;
        int blastY;
        int type;        // 轨迹类型 1-3
        int launchX;     // 潜艇到达此X位置时发射

        Torpedo() {
            phase = 0;
            blastFrame = 0;
        }

        /**
         * 绘制类型2轨迹
         */
        public final void drawType2(Graphics graphics) {
            if (y > seaBackground.getHeight() + 27) {
                switch (phase) {
                    case 1:
                        x = x + 0;
                        y = y - 0;
                        graphics.drawImage(bombImage1, x, y, 3);
                        break;
                    case 2:
                        x = x + bombImage1.getWidth();
                        y = y - 0;
                        graphics.drawImage(bombImage1, x, y, 3);
                        break;
                    case 3:
                        x = x + bombImage2.getWidth();
                        y = y - bombImage2.getHeight();
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 4:
                        x = x + bombImage2.getWidth();
                        y = y - bombImage2.getHeight();
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 5:
                        x = x + bombImage2.getWidth();
                        y = y - bombImage3.getHeight();
                        graphics.drawImage(bombImage3, x, y, 3);
                        break;
                    case 6:
                        x = x + bombImage3.getWidth();
                        y = y - bombImage4.getHeight();
                        graphics.drawImage(bombImage4, x, y, 3);
                        break;
                    default:
                        x = x + 0;
                        y = y - bombImage4.getHeight();
                        graphics.drawImage(bombImage4, x, y, 3);
                        break;
                }
                phase = phase + 1;
                // 随舰船移动而平移
                if (playerMove == 4 || forwardCoast > 0) {
                    x = x + 3;
                } else if (playerMove == 6 || backwardCoast > 0) {
                    if ((distance > 0 && level == 1) || (distance > 501 && level == 2)
                            || (distance > 1001 && level == 3)) {
                        x = x - 3;
                    }
                }
            } else {
                // Reaching seaHeight + 27 starts the explosion 10 pixels above, and
                // registerBoatHit runs while phase is still nonzero, because it ignores idle
                // torpedoes; then the torpedo is parked at y 210.
                if (blastFrame == 0) {
                    blastFrame = 1;
                    blastX = x + 5;
                    blastY = y - 10;
                }
                registerBoatHit();
                phase = 0;
                y = 210;
            }
        }

        /**
         * 绘制类型3轨迹
         */
        public final void drawType3(Graphics graphics) {
            if (y > seaBackground.getHeight() + 27) {
                switch (phase) {
                    case 1:
                        x = x + 0;
                        y = y - 0;
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 2:
                        x = x + bombImage2.getWidth();
                        y = y - bombImage2.getHeight();
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 3:
                        x = x + bombImage2.getWidth();
                        y = y - bombImage2.getHeight();
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 4:
                        x = x + bombImage2.getWidth();
                        y = y - bombImage2.getHeight();
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 5:
                        x = x + bombImage2.getWidth();
                        y = y - bombImage3.getHeight();
                        graphics.drawImage(bombImage3, x, y, 3);
                        break;
                    case 6:
                        x = x + bombImage3.getWidth();
                        y = y - bombImage4.getHeight();
                        graphics.drawImage(bombImage4, x, y, 3);
                        break;
                    default:
                        x = x + 0;
                        y = y - bombImage4.getHeight();
                        graphics.drawImage(bombImage4, x, y, 3);
                        break;
                }
                phase = phase + 1;
                if (playerMove == 4 || forwardCoast > 0) {
                    x = x + 3;
                } else if (playerMove == 6 || backwardCoast > 0) {
                    if ((distance > 0 && level == 1) || (distance > 501 && level == 2)
                            || (distance > 1001 && level == 3)) {
                        x = x - 3;
                    }
                }
            } else {
                if (blastFrame == 0) {
                    blastFrame = 1;
                    blastX = x + 5;
                    blastY = y - 10;
                }
                registerBoatHit();
                phase = 0;
                y = 210;
            }
        }

        /**
         * 绘制类型1轨迹 (先向右再向左折返)
         */
        public final void drawType1(Graphics graphics) {
            if (y > seaBackground.getHeight() + 27) {
                switch (phase) {
                    case 1:
                        x = x + 0;
                        y = y - 0;
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 2:
                        x = x + bombImage2.getWidth();
                        y = y - bombImage2.getHeight();
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 3:
                        x = x + bombImage2.getWidth();
                        y = y - bombImage3.getHeight();
                        graphics.drawImage(bombImage3, x, y, 3);
                        break;
                    case 4:
                        x = x + bombImage3.getWidth();
                        y = y - bombImage4.getHeight();
                        graphics.drawImage(bombImage4, x, y, 3);
                        break;
                    case 5:
                        x = x - bombImage4.getWidth();
                        y = y - bombImage3.getHeight();
                        graphics.drawImage(bombImage3, x, y, 3);
                        break;
                    case 6:
                        x = x - bombImage3.getWidth();
                        y = y - bombImage2.getHeight();
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 7:
                        x = x - bombImage2.getWidth();
                        y = y - bombImage2.getHeight();
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 8:
                        x = x - bombImage2.getWidth();
                        y = y - bombImage2.getHeight();
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 9:
                        x = x - bombImage2.getWidth();
                        y = y - bombImage2.getHeight();
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                    case 10:
                        x = x - bombImage2.getWidth();
                        y = y - bombImage3.getHeight();
                        graphics.drawImage(bombImage3, x, y, 3);
                        break;
                    case 11:
                        x = x - bombImage3.getWidth();
                        y = y - bombImage4.getHeight();
                        graphics.drawImage(bombImage4, x, y, 3);
                        break;
                    default:
                        x = x + bombImage2.getWidth();
                        y = y - bombImage2.getWidth();
                        graphics.drawImage(bombImage2, x, y, 3);
                        break;
                }
                phase = phase + 2;
                if (playerMove == 4 || forwardCoast > 0) {
                    x = x + 3;
                } else if (playerMove == 6 || backwardCoast > 0) {
                    if ((distance > 0 && level == 1) || (distance > 501 && level == 2)
                            || (distance > 1001 && level == 3)) {
                        x = x - 3;
                    }
                }
            } else {
                if (blastFrame == 0) {
                    blastFrame = 1;
                    blastX = x + 5;
                    blastY = y - 10;
                }
                registerBoatHit();
                phase = 0;
                y = 210;
            }
        }

        /**
         * 绘制爆炸动画 - 使用 exp1 至 exp6 图片
         */
        public final void drawBlast(Graphics graphics) {
            if (blastFrame < 3) {
                graphics.drawImage(explosion1, blastX, blastY, 3);
            } else if (blastFrame < 5) {
                graphics.drawImage(explosion2, blastX, blastY, 3);
            } else if (blastFrame < 7) {
                graphics.drawImage(explosion3, blastX, blastY, 3);
            } else if (blastFrame < 9) {
                graphics.drawImage(explosion4, blastX, blastY, 3);
            } else if (blastFrame < 11) {
                graphics.drawImage(explosion5, blastX, blastY, 3);
            } else if (blastFrame < 13) {
                graphics.drawImage(explosion6, blastX, blastY, 3);
            } else {
                blastFrame = 0;
                return;
            }
            // Drifts 3 pixels with the ship's motion, the same amount the torpedo path uses.
            if (playerMove == 4 || forwardCoast > 0) {
                blastX = blastX + 3;
            } else if (playerMove == 6 || backwardCoast > 0) {
                blastX = blastX - 3;
            }
            blastFrame = blastFrame + 1;
        }
    }

    /**
     * 潜艇：从左向右航行，到达发射位置时发射鱼雷
     */
    final class Submarine {
        int x;
        int y;
        int index;
        int speed;
        int activeFrames;  // 0 表示未出现，否则为已航行帧数
        int fired;         // 本次出现是否已发射鱼雷
        Image image;
        Torpedo torpedo;

        Submarine(int index) {
            activeFrames = 0;
            fired = 0;
            torpedo = new Torpedo();
            x = -30;
            // Depth follows the index: 290, 300, 310 and 320 for submarines 0 to 3.
            y = 300 + (index - 1) * 10;
            this.index = index;
            speed = 5;
            // The image is fixed at construction, so the submarine images must already be loaded.
            switch (this.index) {
                case 0:
                    image = submarineImage1;
                    break;
                case 1:
                    image = submarineImage2;
                    break;
                case 2:
                    image = submarineImage3;
                    break;
                case 3:
                    image = submarineImage4;
                    break;
                default:
                    break;
            }
        }

        /**
         * 绘制潜艇及尾部水花
         */
        public final void draw(Graphics graphics) {
            graphics.drawImage(image, x, y, 20);
            if (activeFrames % 2 == 0) {
                graphics.drawImage(wakeImage1, x - wakeImage1.getWidth() - 3, y + 8, 20);
            } else {
                graphics.drawImage(wakeImage2, x - wakeImage2.getWidth() - 3, y + 8, 20);
            }
            activeFrames++;
            if (distance > 50 && level == 1 || distance > 550 && level == 2 || distance > 1050 && level == 3) {
                x += speed;
            }
            if (playerMove != 4 && forwardCoast <= 0) {
                if ((playerMove == 6 || backwardCoast > 0)
                        && (distance > 0 && level == 1 || distance > 501 && level == 2
                                || distance > 1001 && level == 3)) {
                    x -= 4;
                }
            } else {
                x += 4;
            }
            // Fires when it passes launchX while its torpedo is idle and not exploding; fired
            // keeps it to one shot per pass.
            if (x > torpedo.launchX && torpedo.phase <= 0 && torpedo.blastFrame <= 0 && activeFrames != 0
                    && fired == 0) {
                torpedo.phase = 1;
                torpedo.x = x;
                torpedo.y = y;
                fired = 1;
            }
            // Past x 254 the submarine leaves and returns to the start, free for spawnSubmarine.
            if (x > 254) {
                activeFrames = 0;
                x = -30;
            }
        }
    }

    /**
     * 菜单画布：启动画面、主菜单、帮助、高分榜、关于等
     */
    public final class MenuCanvas extends Canvas implements Runnable {
        HighScores highScoreTable;
        Image rankingImage;
        /**
         * Sized 10 to hold the full HighScores table, though only the first 7 rows are painted.
         */
        String[] itemNames;
        int[] itemScores;
        public String smsNumber;
        public String scoreCode;
        public int state;
        boolean starPressed;
        boolean hashPressed;
        Thread menuThread;

        public final void paint(Graphics graphics) {
            switch (state) {
                case 0:
                    // stateTimer is already above 0 after this increment, so state 0 moves to the
                    // intro on the first paint and the music starts there.
                    stateTimer++;
                    if (screenState == 0) {
                        loopIndex = 0;
                        if (stateTimer > 0) {
                            screenState = 1;
                            stateTimer = 0;
                            loopIndex = 0;
                            if (soundOff == 0) {
                                DepthCharge.bgmPlayer.play(0);
                            }
                        }
                    } else if (screenState == 1) {
                        graphics.drawImage(menuBackground, 0, 0, 20);
                        graphics.drawImage(introBackground, 120 - introBackground.getWidth() / 2, 20, 20);
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(39, 162, 105, 8);
                        graphics.setColor(255, 255, 255);
                        blinkCounter++;
                        if (blinkCounter % 5 != 0) {
                            graphics.drawImage(joystickImage, 120 - joystickImage.getWidth() / 2, 300, 20);
                        }
                        if (blinkCounter > 10) {
                            blinkCounter = 0;
                        }
                        // Marks the intro so updateMenu sends the next select key to the main
                        // menu.
                        loopIndex = 5;
                    } else if (screenState == 2) {
                        graphics.drawImage(menuBackground, 0, 0, 20);
                        graphics.drawImage(introBackground, 120 - introBackground.getWidth() / 2, 20, 20);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        // After a finished run the start item is drawn at y 77; with no run
                        // finished, a running game shows the back image at y 77, otherwise start
                        // sits at y 87.
                        if (gameOverFlag == 1) {
                            if (inGame == 1) {
                                if (selectedItem == 1) {
                                    graphics.drawImage(startImage, 58, 77, 17);
                                } else {
                                    graphics.drawImage(startPressedImage, 58, 77, 17);
                                }
                            } else if (selectedItem == 1) {
                                graphics.drawImage(startImage, 58, 77, 17);
                            } else {
                                graphics.drawImage(startPressedImage, 58, 77, 17);
                            }
                        }
                        if (gameOverFlag != 1) {
                            if (inGame == 1) {
                                if (selectedItem == 1) {
                                    graphics.drawImage(backImage, 58, 77, 17);
                                } else {
                                    graphics.drawImage(backPressedImage, 58, 77, 17);
                                }
                            } else if (selectedItem == 1) {
                                graphics.drawImage(startImage, 58, 87, 17);
                            } else {
                                graphics.drawImage(startPressedImage, 58, 87, 17);
                            }
                        }
                        if (selectedItem == 2) {
                            graphics.drawImage(helpImage, 58, 120, 17);
                        } else {
                            graphics.drawImage(helpPressedImage, 58, 120, 17);
                        }
                        // Shows the on or off icon to match soundOff, with the highlight taken
                        // from the *Pressed variant.
                        if (selectedItem == 3) {
                            if (soundOff == 0) {
                                graphics.drawImage(soundOnPressedImage, 63, 153, 17);
                            } else {
                                graphics.drawImage(soundOffPressedImage, 63, 153, 17);
                            }
                        } else if (soundOff == 0) {
                            graphics.drawImage(soundOnImage, 63, 153, 17);
                        } else {
                            graphics.drawImage(soundOffImage, 63, 153, 17);
                        }
                        if (selectedItem == 4) {
                            graphics.drawImage(highScoreImage, 58, 186, 17);
                        } else {
                            graphics.drawImage(highScorePressedImage, 58, 186, 17);
                        }
                        if (selectedItem == 5) {
                            graphics.drawImage(aboutMenuImage, 58, 219, 17);
                        } else {
                            graphics.drawImage(aboutPressedImage, 58, 219, 17);
                        }
                        if (selectedItem == 6) {
                            graphics.drawImage(exitImage, 58, 252, 17);
                        } else {
                            graphics.drawImage(exitPressedImage, 58, 252, 17);
                        }
                    } else if (screenState == 3) {
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(0, 0, screenWidth, screenHeight);
                        graphics.drawImage(menuBackground, 2, 0, 20);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        graphics.drawString("\u6e38\u620f\u4ecb\u7ecd ", getWidth() / 2, 40, 17);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        graphics.drawString("        \u4f60\u9886\u5bfc\u7684\u519b\u8230\u8fd0\u8f93", 5, 60, 20);
                        graphics.drawString("        \u91cd\u8981\u7684\u7269\u8d44\u4ece\u6e2f\u53e3 ", 5, 72, 20);
                        graphics.drawString("        \u51fa\u53d1,\u5728\u9ed1\u6d77\u4f60\u4f1a ", 5, 84, 20);
                        graphics.drawString("        \u906d\u9047\u654c\u4eba\u7684\u963b\u51fb. ", 5, 96, 20);
                        graphics.drawString("        \u4f60\u53ea\u6709\u6df1\u6d77\u70b8\u5f39, ", 5, 108, 20);
                        graphics.drawString("        \u4f60\u7528\u673a\u667a\u548c\u52c7\u6562\u53bb", 5, 120, 20);
                        graphics.drawString("        \u6218\u6597,\u6765\u8d62\u5f97\u6218\u4e89!", 5, 132, 20);
                    } else if (screenState == 4) {
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(0, 0, screenWidth, screenHeight);
                        graphics.drawImage(menuBackground, 0, 0, 20);
                        if (helpPage == 0) {
                            graphics.drawImage(helpScreenImage, 10, 20, 20);
                        } else if (helpPage == 1) {
                            graphics.drawImage(aboutImage, 10, 20, 20);
                        }
                        graphics.drawImage(backHintImage, screenWidth - 40, screenHeight - 25, 20);
                        graphics.drawImage(pageTurnHintImage, 5, screenHeight - 25, 20);
                    } else if (screenState == 5) {
                        // The ranking header is loaded the first time this screen is painted, and
                        // released again when the player backs out.
                        if (rankingImage == null) {
                            try {
                                rankingImage = Image.createImage("/res/pai.png");
                            } catch (IOException ex) {
                            }
                        }
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(0, 0, screenWidth, screenHeight);
                        graphics.drawImage(menuBackground, 0, 0, 20);
                        graphics.drawImage(rankingImage, 40, 3, 0);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        // Rows are 25 pixels apart from y 80; names at x 30 and scores at x 70.
                        for (int i = 0; i < 7; i++) {
                            graphics.drawString(itemNames[i], 30, 80 + i * 25, 0);
                            graphics.drawString("" + itemScores[i], 70, 80 + i * 25, 0);
                        }
                        graphics.drawImage(backHintImage, screenWidth - 40, screenHeight - 25, 20);
                    } else if (screenState == 6) {
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(0, 0, screenWidth, screenHeight);
                        graphics.drawImage(menuBackground, 0, 0, 20);
                        graphics.drawImage(backHintImage, screenWidth - 40, screenHeight - 25, 20);
                        graphics.drawImage(about4Image, 120 - about4Image.getWidth() / 2,
                                160 - about4Image.getHeight() / 2, 20);
                    }
                    // Exit is carried out from paint: music stops and the MIDlet asks to be
                    // destroyed.
                    if (screenState == 7) {
                        DepthCharge.bgmPlayer.stop(0);
                        DepthCharge.this.notifyDestroyed();
                        return;
                    }
                    // In-game menu: four items centered horizontally (anchor 17 is TOP | HCENTER),
                    // 18 pixels apart from y 67.
                    if (screenState == 8) {
                        if (selectedItem == 1) {
                            graphics.drawImage(backImage, screenWidth / 2, 67, 17);
                        } else {
                            graphics.drawImage(backPressedImage, screenWidth / 2, 67, 17);
                        }
                        if (selectedItem == 2) {
                            graphics.drawImage(helpImage, screenWidth / 2, 85, 17);
                        } else {
                            graphics.drawImage(helpPressedImage, screenWidth / 2, 85, 17);
                        }
                        if (selectedItem == 3) {
                            graphics.drawImage(aboutMenuImage, screenWidth / 2, 103, 17);
                        } else {
                            graphics.drawImage(aboutPressedImage, screenWidth / 2, 103, 17);
                        }
                        if (selectedItem == 4) {
                            graphics.drawImage(exitImage, screenWidth / 2, 121, 17);
                            return;
                        }
                        graphics.drawImage(exitPressedImage, screenWidth / 2, 121, 17);
                        return;
                    }
                    // Starting play: gameOverFlag is forced to 1 so the reset always runs, which
                    // clears the level counters and every submarine, torpedo and charge before
                    // PlayCanvas becomes current.
                    if (screenState == 10) {
                        playedTicks = 0;
                        gameOverFlag = 1;
                        if (gameOverFlag == 1) {
                            resetLevel();
                            for (int i = 0; i < 4; i++) {
                                submarines[i].activeFrames = 0;
                                submarines[i].torpedo.phase = 0;
                                submarines[i].torpedo.blastFrame = 0;
                            }
                            for (int i = 0; i < 10; i++) {
                                depthChargesRight[i].frame = -1;
                                depthChargesRight[i].blastFrame = 0;
                                depthChargesLeft[i].frame = -1;
                                depthChargesLeft[i].blastFrame = 0;
                            }
                            gameOverFlag = 0;
                        }
                        display.setCurrent(playScreen);
                        return;
                    }
                    if (screenState == 11) {
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(0, 0, screenWidth, screenHeight);
                        graphics.drawImage(menuBackground, 0, 0, 20);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        graphics.drawString("\u6e38\u620f\u5e2e\u52a9", getWidth() / 2, 40, 17);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        graphics.drawString("\u5de6 : \u524d\u8fdb", 5, 60, 20);
                        graphics.drawString("\u53f3 : \u540e\u9000", 5, 72, 20);
                        graphics.drawString("\u6b66\u5668: \u6df1\u6d77\u70b8\u5f39(5)", 5, 84, 20);
                        graphics.drawString("\u751f\u547d: 3\u6761 ", 5, 96, 20);
                        graphics.drawString("\u70b8\u5f39: 25\u679a", 5, 108, 20);
                        return;
                    }
                    if (screenState == 12) {
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(0, 0, screenWidth, screenHeight);
                        graphics.drawImage(menuBackground, 0, 0, 20);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        graphics.drawString("   \u5173\u4e8e", getWidth() / 2, 40, 17);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        graphics.drawString("  Copyright \u00a9 Example Studio Ltd.", 5, 60, 20);
                        graphics.drawString("      \u793a\u4f8b\u6c49\u5316\u7ec4\u8363\u8a89\u51fa\u54c1 ", 5, 72, 20);
                        graphics.drawString("         \u5f20\u4e09\u6c49\u5316\u4f5c\u54c1", 5, 84, 20);
                        graphics.drawString("  \u8be6\u60c5\u767b\u9646:WWW.STUDIO.EXAMPLE", 5, 96, 20);
                    }
                    break;
                // Score-upload prompt, raised by PlayCanvas.run; MenuCanvas.run acts on star or
                // pound.
                case 5:
                    graphics.setColor(0xffffff);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    graphics.setColor(0);
                    graphics.drawString("\u60f3\u4e0a\u4f20\u4f60\u7684\u79ef", 0, 100, 0);
                    graphics.drawString("\u5206\u5417\uff1f\u8bf7\u53d1\u77ed\u4fe1", 0, 120, 0);
                    graphics.drawString("\u8d44\u8d39\uff1a1\u5143\uff0c\u786e\u8ba4\uff1f", 0, 140, 0);
                    graphics.drawString("*\u952e\u786e\u8ba4\uff0c#\u952e\u9000\u51fa", 0, 160, 0);
                    return;
                default:
                    break;
            }
        }

        /**
         * 处理菜单中待执行的按键动作
         */
        public final void updateMenu() {
            if (pendingKeyAction == 1 && loopIndex == 5) {
                screenState = 2;
                loopIndex = 0;
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 2 && selectedItem == 1) {
                screenState = 10;
                DepthCharge.bgmPlayer.stop(0);
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 2 && selectedItem == 2) {
                // Help images are loaded only when the about image is absent, which is the case
                // the first time and after each back from help.
                if (aboutImage == null) {
                    try {
                        aboutImage = Image.createImage("/res/about3.png");
                        helpScreenImage = Image.createImage("/res/help.png");
                    } catch (Exception ex) {
                    }
                    helpPage = 0;
                }
                screenState = 4;
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 2 && selectedItem == 3 && soundOff == 0) {
                soundOff = 1;
                DepthCharge.bgmPlayer.stop(0);
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 2 && selectedItem == 3 && soundOff == 1) {
                soundOff = 0;
                DepthCharge.bgmPlayer.play(0);
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 2 && selectedItem == 4) {
                // Reads the stored table into itemNames and itemScores and closes it at once, so
                // the store is open only for this copy.
                highScoreTable = new HighScores();
                for (int i = 0; i < 10; i++) {
                    itemNames[i] = highScoreTable.names[i];
                    itemScores[i] = highScoreTable.scores[i];
                }
                highScoreTable.close();
                highScoreTable = null;
                screenState = 5;
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 2 && selectedItem == 5) {
                try {
                    about4Image = Image.createImage("/res/about4.png");
                } catch (Exception ex) {
                }
                screenState = 6;
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 8 && selectedItem == 1) {
                screenState = 10;
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 8 && selectedItem == 2) {
                screenState = 11;
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 8 && selectedItem == 3) {
                screenState = 12;
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 11 && selectedItem == 2) {
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 12 && selectedItem == 3) {
                screenState = 8;
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 8 && selectedItem == 4) {
                screenState = 7;
            } else if (pendingKeyAction == 2 && screenState == 4 && selectedItem == 2) {
                screenState = 2;
                helpScreenImage = null;
                aboutImage = null;
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 4 && selectedItem == 2) {
                if (helpPage < 1) {
                    helpPage++;
                } else {
                    helpPage = 0;
                }
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 2 && screenState == 5 && selectedItem == 4) {
                rankingImage = null;
                screenState = 2;
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 5 && selectedItem == 4) {
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 2 && screenState == 6 && selectedItem == 5) {
                screenState = 2;
                about4Image = null;
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 6 && selectedItem == 5) {
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 2 && screenState == 2) {
                pendingKeyAction = 0;
            } else if (pendingKeyAction == 1 && screenState == 2 && selectedItem == 6) {
                screenState = 7;
            }
            repaint();
        }

        /**
         * 处理菜单按键事件
         */
        public final void keyPressed(int key) {
            if (key == KEY_STAR) {
                starPressed = true;
                System.out.println("keystar=+" + starPressed);
            }
            if (key == KEY_POUND) {
                hashPressed = true;
                System.out.println("keydiez=+" + hashPressed);
            }
            switch (key) {
                // Key code -7 queues back.
                case -7:
                    if (pendingKeyAction == 0) {
                        pendingKeyAction = 2;
                    }
                    break;
                // Key code -6, -5 and keypad 5 all queue select.
                case -6:
                    if (pendingKeyAction == 0) {
                        pendingKeyAction = 1;
                        return;
                    }
                    break;
                case -5:
                case KEY_NUM5:
                    if (pendingKeyAction == 0) {
                        pendingKeyAction = 1;
                        return;
                    }
                    break;
                case -2:
                case KEY_NUM8:
                    if (screenState == 2) {
                        if (screenState != 2 && screenState != 8 && screenState != 6) {
                            return;
                        }
                        if (menuItemIndex < 6) {
                            menuItemIndex++;
                            menuCursorY += 18;
                        }
                        // Down from item 6 on the main menu wraps to item 1 and resets the cursor
                        // to 62.
                        selectedItem++;
                        if (selectedItem > 6) {
                            pendingKeyAction = 0;
                            menuCursorY = 62;
                            menuItemIndex = 1;
                            selectedItem = 1;
                            return;
                        }
                        break;
                    }
                    if (screenState == 8) {
                        if (screenState != 2 && screenState != 8 && screenState != 6) {
                            return;
                        }
                        if (menuItemIndex < 6) {
                            menuItemIndex++;
                            menuCursorY += 18;
                        }
                        selectedItem++;
                        // The in-game menu has four items, so down from 4 wraps to 1.
                        if (selectedItem > 4) {
                            pendingKeyAction = 0;
                            menuCursorY = 62;
                            menuItemIndex = 1;
                            selectedItem = 1;
                            return;
                        }
                        break;
                    }
                    if (screenState == 4 && selectedItem == 5) {
                        return;
                    }
                    break;
                case -1:
                case KEY_NUM2:
                    // Up and down only act on the main menu, the in-game menu and the about
                    // screen; other screens ignore them.
                    if (screenState != 2 && screenState != 8 && screenState != 6) {
                        return;
                    }
                    if (screenState == 2) {
                        if (menuItemIndex > 1) {
                            menuItemIndex--;
                            menuCursorY -= 18;
                        }
                        if (menuItemIndex <= 1) {
                            menuItemIndex = 1;
                        }
                        selectedItem--;
                        // Up from item 1 wraps to item 6 with cursor 152 on the main menu, or item
                        // 4 with cursor 116 on the in-game menu.
                        if (selectedItem < 1) {
                            pendingKeyAction = 0;
                            menuCursorY = 152;
                            menuItemIndex = 6;
                            selectedItem = 6;
                            return;
                        }
                        break;
                    }
                    if (screenState == 8) {
                        if (menuItemIndex > 1) {
                            menuItemIndex--;
                            menuCursorY -= 18;
                        }
                        if (menuItemIndex <= 1) {
                            menuItemIndex = 1;
                        }
                        selectedItem--;
                        if (selectedItem < 1) {
                            pendingKeyAction = 0;
                            menuCursorY = 116;
                            menuItemIndex = 4;
                            selectedItem = 4;
                            return;
                        }
                        break;
                    }
                    if (screenState == 4 && selectedItem == 5) {
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 显示时播放背景音乐
         */
        protected final void showNotify() {
            if (soundOff == 0 && screenState >= 1) {
                DepthCharge.bgmPlayer.play(0);
            }
        }

        /**
         * 隐藏时停止背景音乐
         */
        protected final void hideNotify() {
            if (soundOff == 0) {
                DepthCharge.bgmPlayer.stop(0);
            }
        }

        /**
         * Loads the menu images, plus bombImage2, which the torpedo paths need and PlayCanvas does
         * not load; failed loads leave fields null. It then creates the music player and starts
         * the one-second polling thread.
         */
        public MenuCanvas() {
            itemNames = new String[10];
            itemScores = new int[10];
            smsNumber = "100000000";
            scoreCode = "SERVICE_CODE_SCORE";
            state = 0;
            starPressed = false;
            hashPressed = false;
            setFullScreenMode(true);
            try {
                joystickImage = Image.createImage("/res/joystick.png");
                menuBackground = Image.createImage("/res/imgmenu.png");
                introBackground = Image.createImage("/res/introbg.png");
                bombImage2 = Image.createImage("/res/m2.png");
                startImage = Image.createImage("/res/kaishi.png");
                startPressedImage = Image.createImage("/res/kaishi2.png");
                backImage = Image.createImage("/res/fanhui.png");
                backPressedImage = Image.createImage("/res/fanhui2.png");
                helpImage = Image.createImage("/res/bangzhu.png");
                helpPressedImage = Image.createImage("/res/bangzhu2.png");
                soundOnImage = Image.createImage("/res/shengyinkai.png");
                soundOnPressedImage = Image.createImage("/res/shengyinkai2.png");
                soundOffImage = Image.createImage("/res/shengyinguan.png");
                soundOffPressedImage = Image.createImage("/res/shengyinguan2.png");
                highScoreImage = Image.createImage("/res/zuigaodefen.png");
                highScorePressedImage = Image.createImage("/res/zuigaodefen2.png");
                aboutMenuImage = Image.createImage("/res/about.png");
                aboutPressedImage = Image.createImage("/res/about2.png");
                exitImage = Image.createImage("/res/tuichu.png");
                exitPressedImage = Image.createImage("/res/tuichu2.png");
            } catch (IOException ex) {
            }
            DepthCharge.bgmPlayer = new SoundPlayer();
            DepthCharge.bgmPlayer.load("/res/kaishi.mid", true, true, 0);
            menuThread = new Thread(this);
            menuThread.start();
        }

        public final boolean sendSms(String number, String message) {
            MessageConnection messages = null;
            boolean result = true;
            try {
                String url = "sms://" + number;
                messages = (MessageConnection) Connector.open(url);
                TextMessage msg = (TextMessage) messages.newMessage(MessageConnection.TEXT_MESSAGE);
                msg.setAddress(url);
                msg.setPayloadText(message);
                messages.send(msg);
            } catch (Throwable t) {
                result = false;
            } finally {
                if (null != messages) {
                    try {
                        messages.close();
                    } catch (Exception e) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
            return result;
        }

        /**
         * Wakes every second: in state 5 it acts only once progress is above 30, which
         * PlayCanvas.run ensures by setting it to 31 as it raises the prompt; star sends the score
         * message, pound dismisses, and either way state returns to 0.
         */
        public final void run() {
            while (true) {
                // 上传积分：*键确认，#键退出
                if (state == 5) {
                    if (starPressed && progress > 30) {
                        // The message text is scoreCode, then the raw score, then a fixed suffix;
                        // success and failure both close the prompt.
                        if (sendSms(smsNumber, scoreCode + score + "i0i0")) {
                            state = 0;
                            System.out.println("time=+" + timeLeft);
                            System.out.println("((((((((((((((((((((");
                            System.out.println(")))))))))))))))))))))");
                            starPressed = false;
                        } else {
                            state = 0;
                            System.out.println("=================================");
                            starPressed = false;
                        }
                    }
                    if (hashPressed && progress > 30) {
                        state = 0;
                        System.out.println("++++++++++++++++++++++++++++++++++");
                        hashPressed = false;
                    }
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                }
                // The repaint keeps the prompt or menu redrawn even between timer ticks.
                repaint();
            }
        }
    }

    /**
     * 得分画布：显示胜负与得分，并录入姓名
     */
    public final class ScoreCanvas extends Canvas implements CommandListener {
        TextField nameField;
        Command okCommand;

        /**
         * A blank or all-space name keeps the form open; otherwise the shown score (score * 10) is
         * submitted and saved, and the table is closed before returning to the main menu with
         * music on.
         */
        public final void commandAction(Command cmd, Displayable d) {
            if (cmd == okCommand) {
                String name;
                if ((name = nameField.getString()).trim().length() <= 0) {  // 没有输入名字
                    return;
                }
                DepthCharge.playerName = name;
                HighScores highScores = new HighScores();
                highScores.submit(DepthCharge.playerName, score * 10);
                highScores.save();
                highScores.close();
                playedTicks = 0;
                screenState = 2;
                display.setCurrent(menuScreen);
                if (soundOff == 0) {
                    DepthCharge.bgmPlayer.play(0);
                }
            }
        }

        public final void paint(Graphics graphics) {
            // Both images are reloaded whenever either is missing.
            if (victoryImage == null || gameOverImage == null) {
                try {
                    victoryImage = Image.createImage("/res/victory.png");
                    gameOverImage = Image.createImage("/res/gameoverboat.png");
                } catch (Exception ex) {
                }
            }
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.drawImage(seaBackground, 0, 20, 20);
            if (tickCount / 3 % 2 == 0) {
                graphics.drawImage(waveImage1, 0, 71, 20);
            } else {
                graphics.drawImage(waveImage2, 0, 71, 20);
            }
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

            // progress reaches 30 only when distance hits 1500, so the victory image means the
            // voyage was completed; running out of lives or time shows the other image.
            if (progress >= 30) {
                graphics.drawImage(victoryImage, (screenWidth - victoryImage.getWidth()) / 2,
                        (screenHeight - victoryImage.getHeight()) / 2, 20);
            } else {
                graphics.drawImage(gameOverImage, (screenWidth - gameOverImage.getWidth()) / 2,
                        (screenHeight - gameOverImage.getHeight()) / 2, 20);
            }
            graphics.setColor(255, 255, 255);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            graphics.drawString("\u5f97\u5206 " + score * 10, 70, 3, 20);
        }

        /**
         * Builds a new form with a 6-character name field each time it is called, so pressing
         * select twice replaces the earlier form.
         */
        public final void showNameEntry() {
            DepthCharge.bgmPlayer.stop(0);
            Form form = new Form("");
            nameField = new TextField("\u8bf7\u8f93\u5165\u59d3\u540d:", "", 6, TextField.ANY);
            okCommand = new Command("\u786e\u5b9a", Command.OK, 1);
            form.append(nameField);
            form.addCommand(okCommand);
            form.setCommandListener(this);
            display.setCurrent(form);
            repaint();
        }

        /**
         * Key code -6, -5 and keypad 5 all open the name entry.
         */
        public final void keyPressed(int key) {
            switch (key) {
                case -6:
                    showNameEntry();
                    break;
                case -5:
                case KEY_NUM5:
                    showNameEntry();
                    return;
                default:
                    break;
            }
        }

        /**
         * screenState 15 stops the timer from calling updateGame, and gameOverFlag 1 lets
         * PlayCanvas.run raise the upload prompt; running blast animations are cleared.
         */
        public ScoreCanvas() {
            setFullScreenMode(true);
            screenState = 15;
            gameOverFlag = 1;
            inGame = 0;
            for (int i = 0; i < 4; i++) {
                submarines[i].torpedo.blastFrame = 0;
            }
            for (int i = 0; i < 10; i++) {
                depthChargesRight[i].blastFrame = 0;
                depthChargesLeft[i].blastFrame = 0;
            }
        }
    }

    /**
     * 游戏画布：游戏主界面、暂停菜单和购买提示
     */
    public final class PlayCanvas extends Canvas implements Runnable {
        int state;
        boolean showHelp;
        Image pauseImage;
        Image pauseSoundOnImage;   // k.png
        Image pauseSoundOffImage;  // g.png
        int pauseCursor;
        Thread gameThread;
        boolean starPressed;
        boolean hashPressed;
        boolean key0Pressed;
        boolean key7Pressed;
        boolean key9Pressed;
        public String smsNumber;
        public String ammoCode;
        public String reviveCode;
        public String lifeCode;
        public String timeCode;
        public DepthCharge midlet;

        /**
         * Forward motion wins over backward; when neither is allowed, e.g. at distance 1500 or at
         * a level's port, motion and coasting are cleared, so holding the key does nothing
         * further.
         */
        public final void updateGame() {
            if (!paused) {
                if ((playerMove == 4 || forwardCoast > 0) && distance < 1500) {
                    advanceScroll();
                } else if ((playerMove == 6 || backwardCoast > 0) && ((distance > 0 && level == 1)
                        || (distance > 501 && level == 2) || (distance > 1001 && level == 3))) {
                    retreatScroll();
                } else {
                    playerMove = -1;
                    backwardCoast = 0;
                    forwardCoast = 0;
                }
                checkDepthChargeHits();
            }
            // Repaints even while paused, so the pause menu stays drawn.
            repaint();
            // 画面被切走后自动暂停
            if (!playScreen.isShown() && playedTicks == 2) {
                paused = true;
            }
        }

        /**
         * Same message sending as MenuCanvas.sendSms: true only if open, send and close all
         * succeed.
         */
        public final boolean sendSms(String number, String message) {
            MessageConnection messages = null;
            boolean result = true;
            try {
                String url = "sms://" + number;
                messages = (MessageConnection) Connector.open(url);
                TextMessage msg = (TextMessage) messages.newMessage(MessageConnection.TEXT_MESSAGE);
                msg.setAddress(url);
                msg.setPayloadText(message);
                messages.send(msg);
            } catch (Throwable t) {
                result = false;
            } finally {
                if (null != messages) {
                    try {
                        messages.close();
                    } catch (Exception e) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
            return result;
        }

        public final void paint(Graphics graphics) {
            switch (state) {
                // 0: 游戏
                case 0: {
                    // The pause menu is drawn over the last game frame; the red box marks the
                    // cursor at y 51 + 36 * cursor, i.e. 51, 87, 123 or 159.
                    if (paused) {
                        graphics.drawImage(pauseImage, 53, 50, 0);
                        if (soundOff == 0) {
                            graphics.drawImage(pauseSoundOnImage, 100, 82, 0);
                        } else {
                            graphics.drawImage(pauseSoundOffImage, 100, 82, 0);
                        }
                        graphics.setColor(255, 0, 0);
                        graphics.drawRect(59, 51 + pauseCursor * 36, 90, 20);
                        // Help inside the pause menu covers the whole screen; its images load on
                        // first use.
                        if (showHelp) {
                            if (helpScreenImage == null) {
                                try {
                                    helpScreenImage = Image.createImage("/res/help.png");
                                    backHintImage = Image.createImage("/res/fan.png");
                                } catch (Exception ex) {
                                }
                            }
                            graphics.setColor(0, 0, 0);
                            graphics.fillRect(0, 0, screenWidth, screenHeight);
                            graphics.drawImage(helpScreenImage, 10, 20, 0);
                            graphics.drawImage(backHintImage, 140, 188, 0);
                            return;
                        }
                        break;
                    }
                    inGame = 1;
                    // 生命耗尽：播放沉船爆炸后进入得分画面
                    if (lives <= 0) {
                        drawWaves(graphics);
                        graphics.drawImage(boatImage, screenWidth / 2,
                                seaBackground.getHeight() - boatImage.getHeight() + 27, 17);
                        Image flameImage;
                        if (fireFrame == 0) {
                            flameImage = fireImage1;
                            fireFrame = 1;
                        } else {
                            flameImage = fireImage2;
                            fireFrame = 0;
                        }
                        if (fireLeft == 1) {
                            graphics.drawImage(flameImage, screenWidth / 2 - 27,
                                    seaBackground.getHeight() - boatImage.getHeight() + 25, 20);
                        }
                        if (fireCenter == 1) {
                            graphics.drawImage(flameImage, screenWidth / 2 - 8,
                                    seaBackground.getHeight() - boatImage.getHeight() + 25, 20);
                        }
                        if (fireRight == 1) {
                            graphics.drawImage(flameImage, screenWidth / 2 + 12,
                                    seaBackground.getHeight() - boatImage.getHeight() + 25, 20);
                        }
                        if (submarines[fatalSubmarine].torpedo.blastFrame > 0) {
                            submarines[fatalSubmarine].torpedo.drawBlast(graphics);
                            return;
                        }
                        gameOverFlag = 1;
                        showScoreScreen();
                    }

                    // 关卡地图
                    if (showingMap) {
                        mapFrame++;
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(0, 0, screenWidth, screenHeight);
                        graphics.drawImage(mapImage, 0, 0, 20);
                        graphics.setColor(255, 255, 255);
                        graphics.drawImage(continueHint, screenWidth / 2, screenHeight - 20, 17);
                        graphics.setColor(0, 0, 0);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        // The score is drawn twice, in black 2 pixels offset and then in yellow,
                        // to give a shadow.
                        graphics.drawString("\u5f97\u5206 " + score * 10, screenWidth / 2 + 2, 7, 17);
                        graphics.setColor(255, 255, 0);
                        graphics.drawString("\u5f97\u5206 " + score * 10, screenWidth / 2, 5, 17);
                        graphics.setColor(0, 0, 0);
                        if (level == 1) {
                            graphics.setColor(0, 0, 0);
                            graphics.drawLine(95, 210, 165, 140);
                            graphics.drawLine(165, 140, 230, 205);
                        }
                        if (level == 2) {
                            graphics.setColor(0, 210, 40);
                            graphics.drawLine(50, 165, 95, 210);
                            graphics.setColor(0, 0, 0);
                            graphics.drawLine(165, 140, 230, 205);
                        }
                        if (level == 3) {
                            graphics.setColor(0, 210, 40);
                            graphics.drawLine(50, 165, 95, 210);
                            graphics.drawLine(95, 210, 165, 140);
                        }
                        graphics.setColor(255, 0, 0);
                        graphics.fillArc(40, 155, 20, 20, 0, 360);
                        graphics.fillArc(85, 200, 20, 20, 0, 360);
                        graphics.fillArc(155, 130, 20, 20, 0, 360);
                        graphics.fillArc(220, 195, 20, 20, 0, 360);
                        // 当前航段的路线动画
                        if (level == 1) {
                            // Level 1's leg runs from (50,165) to (95,210), 45 pixels each way, so
                            // the animation restarts at 45; level 2's runs from (95,210) to
                            // (165,140), 70, and level 3's from (165,140) to (230,205), 65.
                            if (mapFrame >= 45) {
                                mapFrame = 0;
                            }
                            for (int i = 0; i <= mapFrame; i++) {
                                graphics.drawLine(50, 165, 50 + i, 165 + i);
                            }
                            return;
                        }
                        if (level == 2) {
                            if (mapFrame >= 70) {
                                mapFrame = 0;
                            }
                            for (int i = 0; i <= mapFrame; i++) {
                                graphics.drawLine(95, 210, 95 + i, 210 - i);
                            }
                            return;
                        }
                        if (mapFrame >= 65) {
                            mapFrame = 0;
                        }
                        for (int i = 0; i <= mapFrame; i++) {
                            graphics.drawLine(165, 140, 165 + i, 140 + i);
                        }
                        return;
                    }

                    // One frame off the clock per painted frame; reaching exactly 0 ends the run.
                    timeLeft--;
                    if (timeLeft == 0) {
                        gameOverFlag = 1;
                        showScoreScreen();
                    }

                    // 潜艇出现计时
                    if (progress > 0 && progress < 9 && level == 1 || progress > 10 && progress < 19 && level == 2
                            || progress > 20 && progress < 29 && level == 3) {
                        spawnTimer++;
                    } else {
                        spawnTimer = 0;
                    }

                    if (progress < 10 && spawnTimer == 65) {
                        spawnSubmarine();
                    } else if (progress < 20 && spawnTimer == 40) {
                        spawnSubmarine();
                    } else if (progress < 29 && spawnTimer == 30) {
                        spawnSubmarine();
                    }

                    drawWaves(graphics);

                    // 出港与进港时的港口
                    if (distance >= 0 && distance < 15) {
                        graphics.setClip(70 + 3 * distance + 84, 31, 84, 83);
                        graphics.drawImage(portImage, 70 + 3 * distance, 31, 0);
                    }
                    if (distance >= 485 && distance < 500) {
                        graphics.setClip(0 - 3 * (500 - distance), 31, 84, 83);
                        graphics.drawImage(portImage, 0 - 3 * (500 - distance), 31, 20);
                    }
                    if (distance >= 500 && distance < 515) {
                        graphics.setClip(70 + 3 * (distance - 500) + 84, 31, 84, 83);
                        graphics.drawImage(portImage, 70 + 3 * (distance - 500), 31, 20);
                    }
                    if (distance >= 985 && distance < 1000) {
                        graphics.setClip(0 - 3 * (1000 - distance), 31, 84, 83);
                        graphics.drawImage(portImage, 0 - 3 * (1000 - distance), 31, 20);
                    }
                    if (distance >= 1000 && distance < 1015) {
                        graphics.setClip(70 + 3 * (distance - 1000) + 84, 31, 84, 83);
                        graphics.drawImage(portImage, 70 + 3 * (distance - 1000), 31, 20);
                    }
                    if (distance >= 1485) {
                        graphics.setClip(0 - 3 * (1500 - distance), 31, 84, 83);
                        graphics.drawImage(portImage, 0 - 3 * (1500 - distance), 31, 20);
                    }
                    // The clip must be restored here, or every later draw this frame would be cut
                    // to the harbor area.
                    graphics.setClip(0, 0, screenWidth, screenHeight);

                    // The ship is centered horizontally with its bottom on the wave line.
                    graphics.drawImage(boatImage, screenWidth / 2,
                            seaBackground.getHeight() - boatImage.getHeight() + 27, 17);
                    Image flameImage;
                    if (fireFrame == 0) {
                        flameImage = fireImage1;
                        fireFrame = 1;
                    } else {
                        flameImage = fireImage2;
                        fireFrame = 0;
                    }
                    if (fireLeft == 1) {
                        graphics.drawImage(flameImage, screenWidth / 2 - 27,
                                seaBackground.getHeight() - boatImage.getHeight() + 25, 20);
                    }
                    if (fireCenter == 1) {
                        graphics.drawImage(flameImage, screenWidth / 2 - 8,
                                seaBackground.getHeight() - boatImage.getHeight() + 25, 20);
                    }
                    if (fireRight == 1) {
                        graphics.drawImage(flameImage, screenWidth / 2 + 12,
                                seaBackground.getHeight() - boatImage.getHeight() + 25, 20);
                    }
                    idleCountdown--;

                    // 绘制深水炸弹
                    for (int i = 0; i < 10; i++) {
                        if (depthChargesRight[i].frame != -1) {
                            depthChargesRight[i].drawFalling(graphics);
                        }
                        if (depthChargesRight[i].blastFrame > 0) {
                            depthChargesRight[i].drawBlast(graphics);
                        }
                        if (depthChargesLeft[i].frame != -1) {
                            depthChargesLeft[i].drawFalling(graphics);
                        }
                        if (depthChargesLeft[i].blastFrame > 0) {
                            depthChargesLeft[i].drawBlast(graphics);
                        }
                    }
                    // 上一枚沉到一定深度后才允许再次投放
                    if (depthChargesRight[lastCharge].y > seaBackground.getHeight() + 10) {
                        chargeReady = 1;
                    }

                    // 绘制潜艇和鱼雷
                    for (int i = 0; i < 4; i++) {
                        if (submarines[i].activeFrames > 0) {
                            submarines[i].draw(graphics);
                        }
                        if (submarines[i].torpedo.phase > 0) {
                            if (submarines[i].torpedo.type == 1) {
                                submarines[i].torpedo.drawType1(graphics);
                            } else if (submarines[i].torpedo.type == 2) {
                                submarines[i].torpedo.drawType2(graphics);
                            } else if (submarines[i].torpedo.type == 3) {
                                submarines[i].torpedo.drawType3(graphics);
                            }
                        }
                        if (submarines[i].torpedo.blastFrame > 0) {
                            submarines[i].torpedo.drawBlast(graphics);
                        }
                    }

                    // The next submarine may spawn once the latest one has passed x 55.
                    if (submarines[activeSubmarine].x > 55) {
                        spawnReady = 1;
                    }

                    // 状态栏
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, screenWidth, 30);
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    graphics.drawString("\u4f4d\u7f6e " + progress, 5, 10, 20);
                    graphics.drawImage(timeIcon, screenWidth / 2 - 28, 1, 20);
                    // Time is shown in tenths of the frame count: 1800 shows 180.
                    graphics.drawString("" + timeLeft / 10, screenWidth / 2, 10, 20);
                    graphics.drawString("\u751f\u547d " + lives, screenWidth / 2 + 80, 10, 20);
                    // 16777113 is 0xFFFF99.
                    graphics.setColor(16777113);
                    graphics.drawString("\u5269\u4f59\u5f39\u836f " + ammo, 10, 280, 20);
                    graphics.setColor(0xff0000);
                    graphics.drawString("0\u952e\u4e70\u5f39\u836f,7\u952e\u4e70\u751f\u547d,9\u952e\u4e70\u65f6\u95f4",
                            10, 300, 20);
                    // Capped at 2; updateGame's auto-pause only checks for exactly 2.
                    playedTicks++;
                    if (playedTicks >= 2) {
                        playedTicks = 2;
                    }
                    break;
                }
                // 1: 购买炸弹
                case 1: {
                    graphics.setColor(0xffffff);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    graphics.setColor(0);
                    graphics.drawString("\u60f3\u8d2d\u4e70\u66f4\u591a\u7684\u70b8", 0, 100, 0);
                    graphics.drawString("\u5f39\u5417\uff1f\u8bf7\u53d1\u77ed\u4fe1", 0, 120, 0);
                    graphics.drawString("\u8d44\u8d39\uff1a1\u5143\uff0c\u786e\u8ba4\uff1f", 0, 140, 0);
                    graphics.drawString("*\u952e\u786e\u8ba4\uff0c#\u952e\u9000\u51fa", 0, 160, 0);
                    return;
                }
                // 2: 购买生命
                case 2: {
                    graphics.setColor(0xffffff);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    graphics.setColor(0);
                    graphics.drawString("\u60f3\u8d2d\u4e70\u66f4\u591a\u7684\u751f", 0, 100, 0);
                    graphics.drawString("\u547d\u5417\uff1f\u8bf7\u53d1\u77ed\u4fe1", 0, 120, 0);
                    graphics.drawString("\u8d44\u8d39\uff1a1\u5143\uff0c\u786e\u8ba4\uff1f", 0, 140, 0);
                    graphics.drawString("*\u952e\u786e\u8ba4\uff0c#\u952e\u9000\u51fa", 0, 160, 0);
                    return;
                }
                // 3: 购买时间
                case 3: {
                    graphics.setColor(0xffffff);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    graphics.setColor(0);
                    graphics.drawString("\u4f60\u7684\u65f6\u95f4\u5df2\u7ecf\u4e0d\u591a", 0, 100, 0);
                    graphics.drawString("\u8d2d\u4e70\u65f6\u95f4\u8bf7\u53d1\u77ed\u4fe1", 0, 120, 0);
                    graphics.drawString("\u8d44\u8d39\uff1a1\u5143\uff0c\u786e\u8ba4\uff1f", 0, 140, 0);
                    graphics.drawString("*\u952e\u786e\u8ba4\uff0c#\u952e\u9000\u51fa", 0, 160, 0);
                    return;
                }
                // 4: 死亡后购买复活
                case 4: {
                    graphics.setColor(0xffffff);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    graphics.setColor(0);
                    graphics.drawString("\u4f60\u5df2\u7ecf\u6b7b\u4ea1", 0, 100, 0);
                    graphics.drawString("\u8d2d\u4e70\u590d\u6d3b\u8bf7\u53d1\u77ed\u4fe1", 0, 120, 0);
                    graphics.drawString("\u8d44\u8d39\uff1a1\u5143\uff0c\u786e\u8ba4\uff1f", 0, 140, 0);
                    graphics.drawString("*\u952e\u786e\u8ba4\uff0c#\u952e\u9000\u51fa", 0, 160, 0);
                    return;
                }
                default:
                    break;
            }
        }

        /**
         * 游戏画布按键处理
         */
        public final void keyPressed(int key) {
            if (key == KEY_NUM7) {
                key7Pressed = true;
                System.out.println("key7=+" + key7Pressed);
            }
            if (key == KEY_NUM9) {
                key9Pressed = true;
                System.out.println("key9=+" + key9Pressed);
            }
            if (key == KEY_STAR) {
                starPressed = true;
                System.out.println("keystar=+" + starPressed);
            }
            if (key == KEY_POUND) {
                hashPressed = true;
                System.out.println("keydiez=+" + hashPressed);
            }
            if (key == KEY_NUM0) {
                key0Pressed = true;
                System.out.println("key0=+" + key0Pressed);
            }
            switch (key) {
                // Key code -7 leaves the pause menu, or closes the help page when it is open.
                case -7:
                    if (paused && !showHelp) {
                        paused = !paused;
                        return;
                    }
                    if (showHelp) {
                        showHelp = false;
                    }
                    break;
                // Key code -6 dismisses the map, opens the pause menu with the cursor on the first
                // item, or carries out the item under the cursor.
                case -6:
                    if (showingMap) {
                        if (!paused && showingMap) {
                            showingMap = false;
                            return;
                        }
                        break;
                    }
                    if (!paused && !showingMap) {
                        pauseCursor = 0;
                        paused = true;
                        return;
                    }
                    if (!showingMap) {
                        if (pauseCursor == 0) {
                            paused = false;
                            return;
                        }
                        if (pauseCursor == 1) {
                            if (soundOff == 0) {
                                soundOff = 1;
                                return;
                            }
                            soundOff = 0;
                            return;
                        }
                        if (pauseCursor == 2) {
                            showHelp = true;
                            return;
                        }
                        // Quit to the in-game menu: screenState 2 moves the timer back to
                        // updateMenu and restarts the music.
                        if (pauseCursor == 3) {
                            playedTicks = 0;
                            screenState = 2;
                            inGame = 0;
                            paused = false;
                            display.setCurrent(menuScreen);
                            if (soundOff == 0) {
                                DepthCharge.bgmPlayer.play(0);
                                return;
                            }
                        }
                    }
                    break;
                case -5:
                case KEY_NUM5:
                    // Select while paused applies the cursor item and then continues to the map
                    // and drop checks below.
                    if (paused) {
                        if (pauseCursor == 0) {
                            paused = false;
                        } else if (pauseCursor == 1) {
                            if (soundOff == 0) {
                                soundOff = 1;
                            } else {
                                soundOff = 0;
                            }
                        } else if (pauseCursor == 2) {
                            showHelp = true;
                        } else if (pauseCursor == 3) {
                            playedTicks = 0;
                            screenState = 2;
                            inGame = 0;
                            paused = false;
                            display.setCurrent(menuScreen);
                            if (soundOff == 0) {
                                DepthCharge.bgmPlayer.play(0);
                            }
                        }
                    }
                    if (showingMap) {
                        if (!paused && showingMap) {
                            showingMap = false;
                            return;
                        }
                        break;
                    }
                    // 投放一对深水炸弹
                    if (!showingMap && !paused && depthChargesRight[nextCharge].frame == -1
                            && chargeReady == 1) {
                        if (ammo <= 0) {
                            return;
                        }
                        ammo--;
                        depthChargesRight[nextCharge].frame = 1;
                        depthChargesRight[nextCharge].y = seaBackground.getHeight() + 12;
                        depthChargesRight[nextCharge].x = screenWidth / 2 + 12;
                        depthChargesLeft[nextCharge].frame = 1;
                        depthChargesLeft[nextCharge].y = seaBackground.getHeight() + 12;
                        depthChargesLeft[nextCharge].x = screenWidth / 2 - 23;
                        lastCharge = nextCharge;
                        nextCharge++;
                        chargeReady = 0;
                        // The ten slots are reused in a ring; a slot whose charge is still falling
                        // blocks the drop until it is freed.
                        if (nextCharge >= 10) {
                            nextCharge = 0;
                            return;
                        }
                    }
                    break;
                case -4:
                case KEY_NUM6:
                    // Starting a move cancels any coasting left from the last release.
                    if (!showingMap && !paused) {
                        playerMove = 6;  // 后退
                        backwardCoast = 0;
                        forwardCoast = 0;
                        return;
                    }
                    break;
                case -3:
                case KEY_NUM4:
                    if (!showingMap && !paused) {
                        playerMove = 4;  // 前进
                        forwardCoast = 0;
                        backwardCoast = 0;
                        return;
                    }
                    break;
                case -2:
                case KEY_NUM8:
                    // The pause cursor stays within 0..3.
                    if (paused && pauseCursor < 3) {
                        pauseCursor++;
                        return;
                    }
                    break;
                case -1:
                case KEY_NUM2:
                    if (paused && pauseCursor > 0) {
                        pauseCursor--;
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Only releasing the back key is handled: the ship stops but coasts back for 10 more
         * ticks; releasing forward leaves playerMove at 4.
         */
        public final void keyReleased(int key) {
            switch (key) {
                case -4:
                case KEY_NUM6:
                    if (!showingMap) {
                        playerMove = -1;
                        backwardCoast = 10;
                    }
                    return;
                case -2:
                case KEY_NUM8:
                    return;
                case -1:
                case KEY_NUM2:
                    return;
                default:
                    return;
            }
        }

        protected final void showNotify() {
        }

        protected final void hideNotify() {
        }

        /**
         * Fixes the screen at 240 by 320, loads the game images (except bombImage2, which
         * MenuCanvas loads), creates the effect player and starts the one-second polling thread;
         * failed loads are ignored.
         */
        public PlayCanvas() {
            pauseCursor = 0;
            starPressed = false;
            hashPressed = false;
            key0Pressed = false;
            key7Pressed = false;
            key9Pressed = false;
            smsNumber = "100000000";
            ammoCode = "SERVICE_CODE_AMMO";
            reviveCode = "SERVICE_CODE_REVIVE";
            lifeCode = "SERVICE_CODE_LIFE";
            timeCode = "SERVICE_CODE_TIME";
            setFullScreenMode(true);
            screenWidth = 240;
            screenHeight = 320;
            try {
                boatImage = Image.createImage("/res/boat.png");
                portImage = Image.createImage("/res/port.png");
                timeIcon = Image.createImage("/res/time.png");
                mineImage1 = Image.createImage("/res/um1.png");
                mineImage2 = Image.createImage("/res/um2.png");
                mineImage3 = Image.createImage("/res/um3.png");
                bombImage1 = Image.createImage("/res/m1.png");
                bombImage3 = Image.createImage("/res/m3.png");
                bombImage4 = Image.createImage("/res/m4.png");
                submarineImage1 = Image.createImage("/res/sub1.png");
                submarineImage2 = Image.createImage("/res/sub2.png");
                submarineImage3 = Image.createImage("/res/sub3.png");
                submarineImage4 = Image.createImage("/res/sub4.png");
                wakeImage1 = Image.createImage("/res/fl1.png");
                wakeImage2 = Image.createImage("/res/fl2.png");
                fireImage1 = Image.createImage("/res/fire1.png");
                fireImage2 = Image.createImage("/res/fire2.png");
                waterBlast1 = Image.createImage("/res/vexp1.png");
                waterBlast2 = Image.createImage("/res/vexp3.png");
                waterBlast3 = Image.createImage("/res/vexp4.png");
                waterBlast4 = Image.createImage("/res/vexp5.png");
                waterBlast5 = Image.createImage("/res/vexp6.png");
                explosion1 = Image.createImage("/res/exp1.png");
                explosion2 = Image.createImage("/res/exp2.png");
                explosion3 = Image.createImage("/res/exp3.png");
                explosion4 = Image.createImage("/res/exp4.png");
                explosion5 = Image.createImage("/res/exp5.png");
                explosion6 = Image.createImage("/res/exp6.png");
                mapImage = Image.createImage("/res/map.png");
                continueHint = Image.createImage("/res/anjianjixu.png");
                seaBackground = Image.createImage("/res/bg2.png");
                waveImage1 = Image.createImage("/res/bg1.png");
                waveImage2 = Image.createImage("/res/bg.png");
                pauseImage = Image.createImage("/res/pause.png");
                pauseSoundOnImage = Image.createImage("/res/k.png");
                pauseSoundOffImage = Image.createImage("/res/g.png");
            } catch (Exception ex) {
            }
            DepthCharge.effectPlayer = new SoundPlayer();
            DepthCharge.effectPlayer.load("/res/bao.wav", false, false, 0);
            gameThread = new Thread(this);
            gameThread.start();
        }

        /**
         * Each second it raises at most one prompt, with later checks winning in this order:
         * upload on finish or game over, then life on key 7, ammo on key 0, time on key 9 or low
         * time, revive with no lives left; then it acts on star or pound for the current prompt.
         */
        public final void run() {
            while (true) {
                System.out.println("livesremained=" + lives);
                System.out.println("noofshipbomb=" + ammo);
                System.out.println("time=" + timeLeft);
                // Setting progress to 31 makes this fire only once per finish or game over.
                if (progress == 30 || gameOverFlag == 1 && progress != 31) {
                    menuScreen.state = 5;
                    progress = 31;
                    System.out.println("sstate5555555555555=" + menuScreen.state);
                }
                if (lives != 0 && (progress > 0 && progress < 10 || progress > 10 && progress < 20
                        || progress > 20 && progress < 30) && key7Pressed) {
                    state = 2;
                    System.out.println("state22222222=" + state);
                    key7Pressed = false;
                }
                if ((ammo == 0 || progress > 0 && progress < 10 || progress > 10 && progress < 20
                        || progress > 20 && progress < 30) && key0Pressed) {
                    state = 1;
                    System.out.println("state1111111111=" + state);
                    key0Pressed = false;
                }
                // While timeLeft stays at or below 300 (30 shown) during a voyage window, this
                // holds on every pass, so the time prompt returns after each dismissal.
                if ((timeLeft <= 300 || key9Pressed) && (progress > 0 && progress < 10
                        || progress > 10 && progress < 20 || progress > 20 && progress < 30)) {
                    state = 3;
                    stateCounter++;
                    System.out.println("state333333333333=" + state);
                    key9Pressed = false;
                }
                if (lives == 0 && (progress > 0 && progress < 10 || progress > 10 && progress < 20
                        || progress > 20 && progress < 30)) {
                    state = 4;
                    System.out.println("state444444444444=" + state);
                }
                // 购买提示：*键确认，#键退出
                if (state == 1) {
                    if (starPressed) {
                        if (sendSms(smsNumber, ammoCode + "goodluck")) {
                            ammo += 20;
                            state = 0;
                            paused = false;
                            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@");
                            repaint();
                            starPressed = false;
                        } else {
                            midlet.notifyDestroyed();
                        }
                    }
                    if (hashPressed) {
                        state = 0;
                        paused = false;
                        repaint();
                        hashPressed = false;
                    }
                }
                if (state == 2) {
                    if (starPressed) {
                        if (sendSms(smsNumber, lifeCode + "goodluck")) {
                            lives++;
                            state = 0;
                            paused = false;
                            System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&");
                            repaint();
                            starPressed = false;
                        } else {
                            midlet.notifyDestroyed();
                        }
                    }
                    if (hashPressed) {
                        state = 0;
                        paused = false;
                        repaint();
                        hashPressed = false;
                    }
                }
                if (state == 3) {
                    if (starPressed) {
                        if (sendSms(smsNumber, timeCode + "goodluck")) {
                            timeLeft += 300;
                            state = 0;
                            paused = false;
                            System.out.println("***********************");
                            repaint();
                            starPressed = false;
                        } else {
                            midlet.notifyDestroyed();
                        }
                    }
                    if (hashPressed) {
                        state = 0;
                        paused = false;
                        repaint();
                        hashPressed = false;
                    }
                }
                if (state == 4) {
                    if (starPressed) {
                        if (sendSms(smsNumber, reviveCode + "goodluck")) {
                            lives++;
                            state = 0;
                            paused = false;
                            System.out.println("***********************");
                            repaint();
                            starPressed = false;
                        } else {
                            midlet.notifyDestroyed();
                        }
                    }
                    if (hashPressed) {
                        state = 0;
                        paused = false;
                        repaint();
                        hashPressed = false;
                    }
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                }
            }
        }
    }
}
