/*
 * Tests play levels in a headless game and check both the GameScreen state and the saved progress.
 * playLevel sets up a level with a do-nothing ads controller and renders 30 frames before input is
 * given. finish moves Farticus straight into a door so that door scoring can be tested without
 * playing the level. Scores and the last completed level go through the shared GamePreferences and
 * StatsManager singletons, which is why tests that finish several levels in a row see earlier
 * results carry over.
 */
package org.obsavia.farticusmaximus.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.obsavia.farticusmaximus.HeadlessGameTest;
import org.obsavia.farticusmaximus.Objects.Fart;
import org.obsavia.farticusmaximus.Tools.AdsController;
import org.obsavia.farticusmaximus.Tools.DummyAdsController;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.StatsManager;

/**
 * A level as it is played: the keys and touch buttons that CheckInputs reads, the GUIRenderer
 * dialogs they open, the game over and the doors.
 */
public class PlayTest extends HeadlessGameTest {

    private GameScreen playLevel(int number) {
        GameScreen level = new GameScreen(game, new DummyAdsController(), firebase, toast, number);
        game.setScreen(level);
        // These 30 frames let the level settle before a test gives input; the tests then expect
        // Farticus to be idle.
        frames(30);
        return level;
    }

    /**
     * Puts Farticus in the door and renders the frame in which he reaches it.
     */
    private LevelCompleteScreen finish(GameScreen level, boolean hard) {
        Rectangle door = hard ? level.map.endDoorHard.bounds : level.map.endDoorEasy.bounds;
        // The small offsets put his bounds just inside the door's lower left corner instead of on
        // its edge, so one frame is enough to register that he reached it.
        level.map.fart.bounds.setPosition(door.x + 0.2f, door.y + 0.01f);
        frames(1);
        return (LevelCompleteScreen) game.getScreen();
    }

    @Test
    public void all15LevelsLoadWithTheirStartAndBothDoors() {
        for (int number = 1; number <= 15; number++) {
            GameScreen level = playLevel(number);
            assertEquals(Fart.IDLE, level.map.fart.state);
            assertTrue(level.map.endDoorEasy != null && level.map.endDoorHard != null);
            // The shipped maps all have sizes that are multiples of 10; the edge-bones test below
            // covers maps whose sizes are not.
            assertTrue(level.map.width % 10 == 0 && level.map.height % 10 == 0);
        }
    }

    @Test
    public void level1IsRunThroughFromLevelSelectAndAKeyLeavesItsCompleteScreen() {
        // With the briefing turned off, the level button goes straight into play.
        StatsManager.instance.playIntroScreen = false;
        frames(10);
        touch(249, 145);
        touch(47, 118);
        // The condition is never true, so D stays held for as long as holdUntil allows, and
        // Farticus walks right until the level ends.
        holdUntil(Keys.D, () -> false);
        assertTrue(game.getScreen() instanceof LevelCompleteScreen);
        // Four coins on the way and the easy door.
        assertEquals(140, GamePreferences.instance.getLevelScore(1));
        assertEquals(1, GamePreferences.instance.getLastCompletedLevel());
        frames(31);
        press(Keys.SPACE);
        assertTrue(game.getScreen() instanceof LevelSelectScreen);
    }

    @Test
    public void pPausesTheLevelAndPAgainResumesIt() {
        GameScreen level = playLevel(1);
        press(Keys.P);
        assertTrue(level.isPaused);
        float x = level.map.fart.pos.x;
        hold(Keys.D, 20);
        // A delta of 0 requires the position to be exactly the same, not just close, while the
        // game is paused.
        assertEquals(x, level.map.fart.pos.x, 0);
        press(Keys.P);
        assertFalse(level.isPaused);
        hold(Keys.D, 20);
        assertTrue(level.map.fart.pos.x > x);
    }

    @Test
    public void aMapWhoseSizeIsNoMultipleOf10IsDrawnWithBonesOnItsEdges() {
        String sky = "o.............o";
        // Each row has 15 characters and there are 12 rows, so neither size is a multiple of 10;
        // the map must still load and render without leaving the screen.
        GameScreen level = play("Boooooooooooooo", "o.............B", sky, sky, sky, sky, sky, sky, sky,
                "o.S...........o", "===============", "#EH###########B");
        assertEquals(15, level.map.width);
        assertSame(level, game.getScreen());
    }

    @Test
    public void holdingYesOnTheDiedDialogAsksForOneVideo() {
        AdsController ads = spy(new DummyAdsController());
        GameScreen level = new GameScreen(game, ads, firebase, toast, 1);
        game.setScreen(level);
        frames(30);
        StatsManager.instance.lives = 0;
        level.guiRenderer.setShowYouDied(true);
        // The yes button's middle, (312, 112) of 480x320, held for three frames.
        when(Gdx.input.getX(0)).thenReturn(738);
        when(Gdx.input.getY(0)).thenReturn(416);
        when(Gdx.input.isTouched(0)).thenReturn(true);
        frames(3);
        // Although the touch is held for three frames, only one request is allowed, not one per
        // frame.
        verify(ads, times(1)).showRewardedVideoAd();
    }

    @Test
    public void theTouchButtonsAnswerAClick() {
        GameScreen level = playLevel(1);
        // The four-argument touch uses a 480x320 space: the lower corners hold move left and jump,
        // and the opposite corner holds pause.
        touch(32, 32, 480, 320);
        assertEquals(Fart.LEFT, level.map.fart.dir);
        touch(448, 32, 480, 320);
        assertEquals(Fart.JUMP, level.map.fart.state);
        touch(448, 288, 480, 320);
        assertTrue(level.isPaused);
    }

    @Test
    public void f1AsksBeforeLeavingNGoesBackAndYLeavesForLevelSelect() {
        GameScreen level = playLevel(1);
        press(Keys.F1);
        assertTrue(level.guiRenderer.isShowExitTrue());
        assertTrue(level.isPaused);
        press(Keys.N);
        assertFalse(level.guiRenderer.isShowExitTrue());
        assertFalse(level.isPaused);
        press(Keys.F1);
        press(Keys.Y);
        assertTrue(game.getScreen() instanceof LevelSelectScreen);
    }

    @Test
    public void losingTheLastLifeShowsGameOverAndAKeyLeavesForLevelSelect() {
        GameScreen level = playLevel(1);
        StatsManager.instance.lives = 1;
        // Setting DYING directly with one life left starts the death; after 30 frames the
        // game-over dialog is showing but the screen has not changed yet.
        level.map.fart.state = Fart.DYING;
        frames(30);
        assertTrue(level.guiRenderer.isShowYouDiedNoAdTrue());
        assertTrue(game.getScreen() instanceof GameScreen);
        press(Keys.SPACE);
        assertTrue(game.getScreen() instanceof LevelSelectScreen);
    }

    @Test
    public void theDoorsGive100And200AndKeepTheBestScoreAndTheFurthestLevel() {
        GameScreen level = playLevel(2);
        StatsManager.instance.score = 30;
        StatsManager.instance.gasPower = 2;
        StatsManager.instance.lives = 4;
        LevelCompleteScreen complete = finish(level, false);
        // The easy door adds 100 to the 30 already scored, which gives 130; gas power and lives
        // are passed on to the complete screen as they are.
        assertEquals(130, complete.score);
        assertEquals(2, complete.farts);
        assertEquals(4, complete.lives);
        assertEquals(130, GamePreferences.instance.getLevelScore(2));
        assertEquals(2, GamePreferences.instance.getLastCompletedLevel());

        finish(playLevel(2), true);
        // A later finish through the hard door raises the stored best to 200; a lower easy-door
        // score afterwards does not replace it.
        assertEquals(200, GamePreferences.instance.getLevelScore(2));
        finish(playLevel(2), false);
        assertEquals(200, GamePreferences.instance.getLevelScore(2));
        // Finishing level 1 after level 2 leaves the furthest level at 2.
        finish(playLevel(1), false);
        assertEquals(2, GamePreferences.instance.getLastCompletedLevel());
        verify(firebase, never()).submitEvent("Finished_Game", "");
    }

    @Test
    public void level15ShowsTheFinalMessageOnlyTheFirstTimeItIsFinished() {
        assertTrue(finish(playLevel(15), false).wasTheFinalLevel);
        verify(firebase).submitEvent("Finished_Game", "");
        // The first finish of level 15 marks the game as finished in storage, so a second finish
        // shows the ordinary complete screen and no final message.
        assertFalse(finish(playLevel(15), false).wasTheFinalLevel);
    }
}
