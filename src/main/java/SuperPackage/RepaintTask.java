/*
 * Timer task that repaints the game canvas on every tick and steps a small state machine held in
 * the static GameCanvas.gameState. Each timed state counts ticks until about 1.5 seconds have
 * passed and then acts. State -1 moves to 2, state 2 starts a round and moves to 1, and state 4
 * moves on to the next level. States 3 and 5 stop the menu music and show either the full-screen ad or
 * the rate-me screen.
 */
package SuperPackage;

import java.util.TimerTask;

final class RepaintTask
        extends TimerTask {
    private GameCanvas game;
    private int phaseTicks = 0;
    private int idleTicks = 0;
    private int pauseTicks = 0;
    private int exitTicks = 0;
    private int introLimit;
    private int idleLimit;
    private int menuLimit;
    private int pauseLimit;
    private int exitLimit;

    public RepaintTask(GameCanvas game) {
        this.game = game;
        // Each limit is a tick count for 1500 ms; with a 100 ms timerPeriod it is 1500 / 100 = 15
        // ticks, and integer division rounds down.
        idleLimit = 1500 / GameCanvas.timerPeriod;
        introLimit = 1500 / GameCanvas.timerPeriod;
        menuLimit = 1500 / GameCanvas.timerPeriod;
        pauseLimit = 1500 / GameCanvas.timerPeriod;
        exitLimit = 1500 / GameCanvas.timerPeriod;
    }

    public final void run() {
        game.refreshScreen();
        if (GameCanvas.gameState == -1) {
            ++idleTicks;
            if (idleTicks == idleLimit) {
                idleTicks = 0;
                GameCanvas.gameState = 2;
            }
        } else if (GameCanvas.gameState == 2) {
            // phaseTicks is shared by states 2 and 3 and is reset only when a limit is reached.
            ++phaseTicks;
            if (phaseTicks == introLimit) {
                phaseTicks = 0;
                GameCanvas.gameState = 1;
                game.gameWorld.startTimer();
                game.enemyLayer.startTimer();
                game.selectedMenu = 1;
                game.playMenuMusic();
            }
        } else if (GameCanvas.gameState == 3) {
            ++phaseTicks;
            if (phaseTicks == menuLimit) {
                game.stopMenuMusic();
                phaseTicks = 0;
                // screenState 3 is chosen only when FullScreenAdHandler.adImage has been loaded;
                // gameState itself is left unchanged here.
                if (FullScreenAdHandler.adImage != null) {
                    GameCanvas.screenState = 3;
                } else {
                    game.openRateMe();
                }
            }
        } else if (GameCanvas.gameState == 4) {
            ++pauseTicks;
            if (pauseTicks == pauseLimit) {
                pauseTicks = 0;
                game.gameWorld.nextLevel();
            }
        } else if (GameCanvas.gameState == 5) {
            ++exitTicks;
            if (exitTicks == exitLimit) {
                game.stopMenuMusic();
                exitTicks = 0;
                if (FullScreenAdHandler.adImage != null) {
                    GameCanvas.screenState = 3;
                } else {
                    game.openRateMe();
                }
            }
        }
    }
}
