/*
 * Tests walk the menu screens by real input: touches at fixed spots and key presses, with rendered
 * frames in between, followed by checks of which screen the game shows. A shared game from
 * HeadlessGameTest carries the preferences and assets between steps. Some tests also swap
 * Gdx.audio or Gdx.app for Mockito doubles, and restore them in a finally block so later tests get
 * the real ones. The options test closes the game and starts it again, which shows that its
 * settings come back from storage.
 */
package org.obsavia.farticusmaximus.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.AdditionalMatchers.lt;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;

import org.junit.Test;
import org.obsavia.farticusmaximus.HeadlessGameTest;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.GamePreferences;

/**
 * The start, the main menu, options, level select and the briefing, driven by touches and keys in
 * the menus' 284x160 space.
 */
public class MenusTest extends HeadlessGameTest {

    @Test
    public void theStartShowsTheMainMenuWhoseButtonsOpenTheirScreens() {
        assertTrue(game.getScreen() instanceof MainMenu);
        frames(10);
        // All three main menu buttons sit at x 249: level select at y 145, options at 114 and the
        // level editor at 81.
        touch(249, 145);
        assertTrue(game.getScreen() instanceof LevelSelectScreen);
        frames(16);
        press(Keys.ESCAPE);
        assertTrue(game.getScreen() instanceof MainMenu);
        frames(10);
        touch(249, 114);
        assertTrue(game.getScreen() instanceof OptionsScreen);
        frames(31);
        press(Keys.ESCAPE);
        frames(10);
        touch(249, 81);
        assertTrue(game.getScreen() instanceof LevelEditorScreen);
    }

    @Test
    public void leavingTheGameReleasesItsMusic() {
        Audio audio = Gdx.audio;
        // Every Music the game loads through this audio mock is itself a mock, so the loop below
        // can check that each one was disposed.
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        try {
            startAgain();
            game.dispose();
            // The loop lists seven tracks; a track added to Assets is only checked if it is also
            // added here.
            for (Music music : new Music[] {Assets.instance.musicIntro, Assets.instance.musicMainMenu, Assets.instance.musicFinish,
                    Assets.instance.musicPlay01, Assets.instance.musicPlay02, Assets.instance.musicPlay03, Assets.instance.musicPlay04}) {
                verify(music).dispose();
            }
        } finally {
            Gdx.audio = audio;
            // A game for stopGame to dispose.
            startAgain();
        }
    }

    @Test
    public void f1QuitsFromTheMainMenu() {
        Application app = Gdx.app;
        // The spy passes calls through to the real application but records them, so exit() can be
        // verified without the JVM being stopped.
        Gdx.app = spy(app);
        try {
            frames(10);
            press(Keys.F1);
            verify(Gdx.app).exit();
        } finally {
            Gdx.app = app;
        }
    }

    @Test
    public void optionsKeepVolumesWithin0To100AndSaveThemForTheNextStart() {
        Music music = mock(Music.class);
        Assets.instance.musicMainMenu = music;
        // Music starts at 1, so taps that lower it would push it below 0 if the options screen did
        // not clamp it; the never() check below confirms that setVolume was never given a negative
        // value.
        GamePreferences.instance.volMusic = 1;
        frames(10);
        touch(249, 114);
        touch(136, 146);
        touch(86, 146);
        touch(86, 126);
        // The frame between the two taps on the same spot makes them count as two separate presses
        // rather than one.
        frames(1);
        touch(86, 126);
        touch(111, 106);
        assertEquals(99, GamePreferences.instance.volSound);
        assertEquals(0, GamePreferences.instance.volMusic);
        assertFalse(GamePreferences.instance.wideScreen);
        verify(music, never()).setVolume(lt(0f));

        frames(31);
        press(Keys.ESCAPE);
        game.dispose();
        // The 50 set in memory is overwritten when the game starts again, and 99 comes back, which
        // shows the values were read from the saved preferences.
        GamePreferences.instance.volSound = 50;
        startAgain();
        assertEquals(99, GamePreferences.instance.volSound);
        assertEquals(0, GamePreferences.instance.volMusic);
        assertFalse(GamePreferences.instance.wideScreen);
    }

    @Test
    public void levelSelectOpensALevelOnlyOnceTheOneBeforeIsCompleted() {
        GamePreferences.instance.setLevelScore(1, 150);
        GamePreferences.instance.setLevelScore(2, 90);
        GamePreferences.instance.setLastCompletedLevel(1);
        GamePreferences.instance.save();
        frames(10);
        touch(249, 145);
        LevelSelectScreen select = (LevelSelectScreen) game.getScreen();
        // The total is the sum of the stored scores, 150 + 90 = 240.
        assertEquals(240, select.totalScore);
        // The level buttons lie in a row about 47 units apart at y 118; with level 1 as the last
        // completed level, the one at x 141 leaves the select screen unchanged, while the one at x
        // 93 opens the briefing.
        touch(141, 118);
        assertSame(select, game.getScreen());
        touch(93, 118);
        assertTrue(game.getScreen() instanceof IntroScreen);
    }

    @Test
    public void levelSelectOpensTheCustomLevelsAndEscGoesBack() {
        frames(10);
        touch(249, 145);
        touch(220, 146);
        assertTrue(game.getScreen() instanceof CustomFileManagementScreen);
        press(Keys.ESCAPE);
        assertTrue(game.getScreen() instanceof LevelSelectScreen);
    }

    @Test
    public void theBriefingComesBeforeTheFirstLevelOfARunAndAKeyStartsIt() {
        frames(10);
        touch(249, 145);
        touch(47, 118);
        assertTrue(game.getScreen() instanceof IntroScreen);
        // This first key press comes too soon and is ignored; after 16 more frames the same key
        // starts the level.
        press(Keys.SPACE);
        assertTrue(game.getScreen() instanceof IntroScreen);
        frames(16);
        press(Keys.SPACE);
        assertTrue(game.getScreen() instanceof GameScreen);

        // After leaving the run with F1 and Y, the same level button opens the GameScreen
        // directly, so the briefing appears only once per run.
        press(Keys.F1);
        press(Keys.Y);
        touch(47, 118);
        assertTrue(game.getScreen() instanceof GameScreen);
    }
}
