/*
 * Drives the game canvas through the emulator with ads off, and checks its progress through
 * GameCanvas's static fields gameState, screenState, taskNumber, score and lives. One MIDlet
 * serves the whole class, so before each test it goes back to the menu, clears the collision hold
 * and starts a fresh game. Helpers keep the scroll at 0 while a single item sits at the frog, or
 * play a whole stage by switching lanes ahead of obstacles. The private music player and the tick
 * timers are reached through reflection.
 */
package SuperPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AppState;
import unnamed.StageId;

/** The game, with ads=false, on the 240x320 screen. */
public class GameTest {

    /** Pixels from one lane column to the next: the dragon's width on this screen. */
    static final int COLUMN = 36;
    /** The frog stands at x 36 and is 66 pixels wide. */
    static final int FROG_LEFT = 36;
    /**
     * 36 plus the frog's width of 66 gives its right edge at 102.
     */
    static final int FROG_RIGHT = 102;
    /**
     * The key codes of '4', '5' and '6', for the upper, middle and lower lane, as lane() maps
     * them.
     */
    static final int SKY = 52;
    static final int ROAD = 53;
    static final int RIVER = 54;

    private static ApplicationMidlet midlet;
    private static GameCanvas game;

    @BeforeClass
    public static void startUp() throws Exception {
        // Every test shares this MIDlet and the static game state.
        midlet = Emulator.startToMenu(false);
        game = midlet.gameScreen;
    }

    @Before
    public void startGame() throws InterruptedException {
        Emulator.show(midlet.menuScreen);
        // A test that lost a life can leave collided set; if it stayed set, GameTickTask would
        // hold the lanes still.
        AppState.collided = false;
        AdBanner.currentState = AdBanner.MENU_STATE;
        midlet.showGame();
        Emulator.waitUntil("the game", () -> Emulator.current() == game);
    }

    private static void waitForPlay() throws InterruptedException {
        Emulator.waitUntil("play", () -> GameCanvas.gameState == 1);
    }

    /** Loads the lanes and holds the item at the frog until the condition holds or the time is up. */
    private static boolean meet(int[][] lanes, BooleanSupplier condition, long millis) throws InterruptedException {
        // Resetting scrollX to 0 every 5 ms keeps the item in column 1 at x 1 * 36 = 36, the
        // frog's left edge, until the condition holds.
        game.gameWorld.loadLanes(lanes);
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            game.gameWorld.scrollX = 0;
            Thread.sleep(5);
        }
        // Checked once more so that a condition that turns true at the deadline still counts.
        return condition.getAsBoolean();
    }

    /** One lane row with a single item at the frog's column. */
    private static int[][] lanes(int row, int item) {
        int[][] lanes = new int[3][202];
        // Column 1 puts the item under the frog while scrollX is 0.
        lanes[row][1] = item;
        return lanes;
    }

    private static Player player(String name) throws Exception {
        // The players are private fields of GameCanvas, so reflection makes them readable.
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Player) field.get(game);
    }

    @Test
    public void startShowsTheStartPictureThenTheInstructionsThenPlay() throws Exception {
        // -1 is the start picture, then 2 for the instructions and 1 for play.
        assertEquals(-1, GameCanvas.gameState);
        Emulator.waitUntil("the instructions", () -> GameCanvas.gameState == 2);
        waitForPlay();
        assertEquals(1, GameCanvas.taskNumber);
        assertEquals(0, GameCanvas.score);
        assertEquals(10, GameCanvas.lives);
        assertEquals(Player.STARTED, player("menuMusic").getState());
        int before = game.gameWorld.scrollX;
        // GameTickTask moves 4 pixels every 40 ms, so more than 8 pixels means at least three
        // ticks have run.
        Emulator.waitUntil("the lanes to scroll", () -> game.gameWorld.scrollX < before - 8);
    }

    @Test
    public void fireDuringTheFirstGamesStartPictureStillScrollsTheLanes() throws Exception {
        // as in a run's first game: no game has started the tick timers yet
        for (Object owner : new Object[] {game.gameWorld, game.enemyLayer}) {
            Field field = owner.getClass().getDeclaredField("timer");
            field.setAccessible(true);
            Timer timer = (Timer) field.get(owner);
            if (timer != null) {
                timer.cancel();
            }
            field.set(owner, null);
        }
        // Called again so the game starts over without the timers.
        startGame();
        Emulator.settle();
        game.keyPressed(-5);
        assertEquals(1, GameCanvas.gameState);
        int before = game.gameWorld.scrollX;
        Emulator.waitUntil("the lanes to scroll", () -> game.gameWorld.scrollX < before - 8);
    }

    @Test
    public void laneKeysAndTapsFollowTheTask() throws Exception {
        waitForPlay();
        // The lanes each task allows: task 1 sky and road, task 2 road and river, task 3 all
        // three.
        int[][] keys = {{SKY, ROAD}, {ROAD, RIVER}, {SKY, ROAD, RIVER}};
        for (int task = 1; task <= 3; task++) {
            GameCanvas.taskNumber = task;
            for (int key : new int[] {SKY, ROAD, RIVER}) {
                // Each try starts from the road, so a refused key shows up as the frog staying
                // there.
                game.keyPressed(ROAD);
                game.keyPressed(key);
                boolean allowed = Arrays.stream(keys[task - 1]).anyMatch(k -> k == key);
                // The road always counts as reached: in task 2, SKY is refused, so the expected
                // value is false and the frog must not be in the sky lane.
                assertEquals("task " + task + " key " + (char) key, allowed || key == ROAD, lane() == key);
            }
        }
        // taps in the upper, middle and lower band
        int[] bands = {100, 170, 250};
        for (int i = 0; i < 3; i++) {
            game.pointerPressed(100, bands[i]);
            assertEquals(new int[] {SKY, ROAD, RIVER}[i], lane());
        }
        // taskNumber is static, so it is put back for later tests.
        GameCanvas.taskNumber = 1;
    }

    /** The key of the lane the frog is in. */
    private static int lane() {
        // moveLeft means the sky lane and moveRight the river; neither means the road.
        return game.moveLeft ? SKY : game.moveRight ? RIVER : ROAD;
    }

    @Test
    public void coinsCuttersAndObstaclesScoreAndCostLives() throws Exception {
        waitForPlay();
        AppState world = game.gameWorld;
        // Item 8, a coin, takes the score from 0 to 5; item 5, a cutter, takes it to 4; item 2 in
        // the river costs no life within 2 s; item 4 on the road costs one life.
        assertTrue("a coin", meet(lanes(1, 8), () -> GameCanvas.score == 5, 20000));
        assertTrue("a cutter", meet(lanes(1, 5), () -> GameCanvas.score == 4, 20000));
        assertFalse("water in the river", meet(lanes(2, 2), () -> GameCanvas.lives < 10, 2000));
        assertTrue("a dragon on the road", meet(lanes(1, 4), () -> GameCanvas.lives == 9, 20000));
        // Time of the hit, used to measure how long play is held.
        long hit = System.currentTimeMillis();
        assertTrue(AppState.collided);
        game.keyPressed(SKY);
        game.pointerPressed(100, 100);
        // While collided is set, lane input is ignored: the SKY key and the upper tap leave the
        // frog on the road.
        assertEquals("no lane change while the life-lost picture shows", ROAD, lane());
        int stopped = world.scrollX;
        Thread.sleep(300);
        assertEquals("the lanes stand still", stopped, world.scrollX);
        Emulator.waitUntil("play to go on", () -> !AppState.collided);
        long held = System.currentTimeMillis() - hit;
        // GameTickTask holds for 1500 / 40 = 37 ticks of 40 ms, about 1.5 s; the range from 1 to 3
        // seconds allows for timer drift.
        assertTrue("held for " + held + " ms", held > 1000 && held < 3000);
        Emulator.waitUntil("the lanes to move", () -> world.scrollX < stopped);
        assertEquals(9, GameCanvas.lives);
    }

    @Test
    public void eachStageEndsWithItsKeyAndTheThirdWithTheWin() throws Exception {
        waitForPlay();
        int[][][] stages = {StageId.STAGE_1, StageId.STAGE_2, StageId.STAGE_3};
        // The rows each stage's task may use, matching the lanes it allows.
        int[][] rows = {{0, 1}, {1, 2}, {0, 1, 2}};
        for (int task = 1; task <= 3; task++) {
            assertEquals("TASK : " + task, task, GameCanvas.taskNumber);
            playToTheKey(stages[task - 1], rows[task - 1]);
            if (task < 3) {
                // gameState 4 is the next-level picture, which then turns into the instructions
                // (gameState 6, screenState 1); fire resumes play.
                assertEquals("next level", 4, GameCanvas.gameState);
                game.keyPressed(ROAD);
                assertEquals("a lane key leaves the next level picture alone", 4, GameCanvas.gameState);
                Emulator.waitUntil("the instructions", () -> GameCanvas.gameState == 6);
                assertEquals(1, GameCanvas.screenState);
                game.keyPressed(-5);
                assertEquals(1, GameCanvas.gameState);
            }
        }
        assertEquals("you win", 5, GameCanvas.gameState);
        Emulator.waitUntil("the scoreboard", () -> GameCanvas.screenState == 2);
        // No life was lost over the three stages, so lives is still 10.
        assertEquals(10, GameCanvas.lives);
    }

    /**
     * Plays the stage that the game has loaded, moving the lanes on quickly and changing lanes
     * ahead of each obstacle, until the key ends it.
     */
    private static void playToTheKey(int[][] stage, int[] rows) throws InterruptedException {
        AppState world = game.gameWorld;
        int lives = GameCanvas.lives;
        int row = 1;
        while (GameCanvas.gameState == 1) {
            // If an obstacle is near the frog in the current row, the frog moves to the first
            // allowed row that is clear; if none is clear, it stays.
            if (!clear(stage, row, world.scrollX)) {
                for (int other : rows) {
                    if (clear(stage, other, world.scrollX)) {
                        row = other;
                        break;
                    }
                }
            }
            // Row 0, 1 or 2 maps to SKY, ROAD or RIVER, and the key is pressed on every pass, even
            // when the row is unchanged.
            game.keyPressed(new int[] {SKY, ROAD, RIVER}[row]);
            // the key is as large as the screen: once it reaches the frog the game takes it
            if (world.scrollX + keyColumn(stage) * COLUMN > FROG_RIGHT) {
                world.scrollX -= 4;
            }
            // 6000 pixels is the same reach that stagesKeepTheirItemsWhereTheTaskReaches checks
            // for every key.
            assertTrue("the key comes within a minute", -world.scrollX < 6000);
            Thread.sleep(1);
        }
        assertEquals("no life lost", lives, GameCanvas.lives);
    }

    private static int keyColumn(int[][] stage) {
        for (int j = 0; ; j++) {
            // Looks for the key (item 7) only in the road row.
            if (stage[1][j] == 7) {
                return j;
            }
        }
    }

    /** Whether no obstacle in the row is near the frog. */
    private static boolean clear(int[][] stage, int row, int scrollX) {
        for (int j = 0; j < stage[row].length; j++) {
            int item = stage[row][j];
            // Obstacle widths: 48 for item 2, 36 for the dragon (4) and 70 for item 6; all other
            // items count as not blocking.
            int width = item == 2 ? 48 : item == 4 ? 36 : item == 6 ? 70 : 0;
            int x = scrollX + j * COLUMN;
            // The frog's span widens by 4 pixels behind and 24 ahead, so a dragon at x 120 already
            // counts as near, since 120 < 102 + 24 = 126.
            if (width > 0 && x < FROG_RIGHT + 24 && x + width > FROG_LEFT - 4) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void stagesKeepTheirItemsWhereTheTaskReaches() {
        int[][][] stages = {StageId.STAGE_1, StageId.STAGE_2, StageId.STAGE_3};
        // The rows each stage's task can reach, as in laneKeysAndTapsFollowTheTask.
        boolean[][] reach = {{true, true, false}, {false, true, true}, {true, true, true}};
        for (int s = 0; s < 3; s++) {
            int[][] stage = stages[s];
            int keys = 0;
            int[] count = new int[9];
            for (int j = 0; j < 202; j++) {
                int blocked = 0;
                for (int row = 0; row < 3; row++) {
                    int item = stage[row][j];
                    count[item]++;
                    if (item != 0) {
                        // Items appear only in reachable rows and from column 7 on, so play starts
                        // with an empty stretch.
                        assertTrue("stage " + (s + 1) + " column " + j, reach[s][row] && j >= 7);
                    }
                    if (item == 2 || item == 4 || item == 6) {
                        blocked++;
                    }
                    if (item == 7) {
                        keys++;
                        // The key's distance from the frog, column j * 36 - 102, must stay under
                        // the 6000 that playToTheKey allows.
                        assertTrue("the key within a minute", j * COLUMN - FROG_RIGHT < 6000);
                    }
                }
                // Blocked rows per column stay below the usable rows, under 2 for the two-lane
                // stages and under 3 for the third, so a free lane is always left.
                assertTrue("a free lane in column " + j, blocked < (s == 2 ? 3 : 2));
            }
            assertEquals(1, keys);
            // Every stage has coins (8), cutters (5) and at least one obstacle.
            assertTrue(count[8] > 0 && count[5] > 0 && count[2] + count[4] + count[6] > 0);
        }
    }

    /** Puts a dragon on the road at the frog with one life left, and waits for game over. */
    private static void endGame() throws InterruptedException {
        waitForPlay();
        // On the road with one life left, the dragon's hit ends the game with gameState 3.
        game.keyPressed(ROAD);
        GameCanvas.lives = 1;
        assertTrue("game over", meet(lanes(1, 4), () -> GameCanvas.gameState == 3, 20000));
    }

    @Test
    public void gameOverShowsTheScoreboardAndKeepsTheBestScore() throws Exception {
        GameCanvas.score = 0;
        waitForPlay();
        // Set after play starts, because the start resets the score to 0, as the last assert
        // shows.
        GameCanvas.score = 5000;
        endGame();
        // The best score is stored as text under MAXscore.
        Emulator.waitUntil("the best score saved", () -> "5000".equals(ScoreStore.getValue("MAXscore")));
        Emulator.waitUntil("the scoreboard", () -> GameCanvas.screenState == 2);
        game.keyPressed(-7);
        Emulator.waitUntil("the menu", () -> midlet.menuScreen.isShown());
        Emulator.settle();
        // Cleared so that showGame has to read the best score back from storage.
        GameCanvas.maxScore = 0;
        midlet.showGame();
        assertEquals(5000, GameCanvas.maxScore);
        assertEquals(0, GameCanvas.score);
    }

    @Test
    public void fireDuringGameOverStartsANewGame() throws Exception {
        endGame();
        game.keyPressed(-5);
        // Fire on game over goes straight to the instructions with 10 lives.
        assertEquals(2, GameCanvas.gameState);
        assertEquals(10, GameCanvas.lives);
        assertEquals(1, GameCanvas.screenState);
    }

    @Test
    public void hidingPausesFireResumesAndTheSoftKeyQuits() throws Exception {
        waitForPlay();
        Emulator.show(midlet.menuScreen);
        // Hiding the canvas pauses the game: gameState 0.
        assertEquals(0, GameCanvas.gameState);
        Emulator.show(game);
        assertEquals("the pause picture", 0x646464, Emulator.pixel(game, 120, 160));
        game.keyPressed(-5);
        assertEquals(1, GameCanvas.gameState);
        game.keyPressed(-7);
        Emulator.waitUntil("the menu", () -> midlet.menuScreen.isShown());
        Emulator.settle();
        // y 70 = 50 + 0 * 47 + 20, the first menu item, which starts a new game at the start
        // picture (-1).
        midlet.menuScreen.pointerPressed(60, 70);
        assertSame(game, Emulator.current());
        assertEquals(-1, GameCanvas.gameState);
    }

    @Test
    public void theSoundIconStarAndHashSwitchTheMusic() throws Exception {
        waitForPlay();
        Player music = player("menuMusic");
        // The tap near the right edge at y 45 toggles the sound, and soundFrame 1 means the music
        // is off.
        game.pointerPressed(230, 45);
        assertEquals(1, game.soundFrame);
        assertNotEquals(Player.STARTED, music.getState());
        game.pointerPressed(230, 45);
        assertEquals(0, game.soundFrame);
        assertEquals(Player.STARTED, music.getState());
        // '#' stops the music and '*' starts it again.
        game.keyPressed('#');
        assertNotEquals(Player.STARTED, music.getState());
        game.keyPressed('*');
        assertEquals(Player.STARTED, music.getState());
    }

    private static void setRateCount(int count) throws RecordStoreException {
        try {
            // Deleting the store first leaves the one-byte count as the store's only record.
            RecordStore.deleteRecordStore("RateMyAppJumpingFrog");
        } catch (RecordStoreNotFoundException e) {
            // no game has ended yet
        }
        RecordStore store = RecordStore.openRecordStore("RateMyAppJumpingFrog", true);
        store.addRecord(new byte[] {(byte) count}, 0, 1);
        store.closeRecordStore();
    }

    @Test
    public void theFourthGameEndAsksForARating() throws Exception {
        setRateCount(0);
        for (int end = 1; end <= 4; end++) {
            if (end > 1) {
                startGame();
            }
            endGame();
            Emulator.waitUntil("the scoreboard", () -> GameCanvas.screenState == 2);
            // Two seconds let the count for this game end be saved before it is read.
            Thread.sleep(2000);
            assertEquals("game ends counted", end, Hud.loadRecord("RateMyAppJumpingFrog")[0]);
        }
        // The fourth end asks for a rating, and Cancel resets the count to 0.
        assertTrue(Emulator.current() instanceof Alert);
        assertEquals("Rate Frog Dash", ((Alert) Emulator.current()).getTitle());
        Emulator.press("Cancel");
        Emulator.waitUntil("the game", () -> Emulator.current() == game);
        assertEquals(0, Hud.loadRecord("RateMyAppJumpingFrog")[0]);

        // Starting from 3, the next end is the fourth, so the question comes again, and Rate now
        // opens the store's page.
        setRateCount(3);
        startGame();
        endGame();
        Emulator.waitUntil("the rating question", () -> Emulator.current() instanceof Alert);
        Emulator.press("Rate now");
        Emulator.assertOpened("http://store.ovi.mobi/content/100001/comments/add");
    }
}
