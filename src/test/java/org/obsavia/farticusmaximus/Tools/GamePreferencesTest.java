/*
 * Tests check the defaults of a first start and how GamePreferences writes progress to the
 * "preferences.prefs" store: each value is multiplied by a fixed factor and then Base64 encoded.
 * Reading the stored strings directly shows the encoding, and load() shows that the values come
 * back unscaled.
 */
package org.obsavia.farticusmaximus.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;

import org.junit.Test;
import org.obsavia.farticusmaximus.HeadlessGameTest;

/**
 * The game's save format: scores times 333 and the last level times 666, as Base64 text.
 */
public class GamePreferencesTest extends HeadlessGameTest {

    @Test
    public void aFirstStartHasTheDefaultsAndNoProgress() {
        GamePreferences preferences = GamePreferences.instance;
        assertEquals(100, preferences.volSound);
        assertEquals(50, preferences.volMusic);
        assertTrue(preferences.wideScreen);
        assertFalse(preferences.showFPS);
        assertEquals(0, preferences.getLastCompletedLevel());
        for (int level = 1; level <= 15; level++) {
            assertEquals(0, preferences.getLevelScore(level));
        }
    }

    @Test
    public void scoresAndTheLastLevelAreStoredScaledAndReadBack() {
        Preferences stored = Gdx.app.getPreferences("preferences.prefs");
        GamePreferences.instance.setLevelScore(3, 12);
        // The score is stored as 12 × 333 = 3996, and it is written without any call to save().
        assertEquals(Base64Coder.encodeString("3996"), stored.getString("level03Score"));
        GamePreferences.instance.setLastCompletedLevel(4);
        GamePreferences.instance.save();
        // The last completed level, 4 × 666 = 2664, is only checked after save().
        assertEquals(Base64Coder.encodeString("2664"), stored.getString("lastCompletedLevel"));

        GamePreferences.instance.load();
        assertEquals(12, GamePreferences.instance.getLevelScore(3));
        assertEquals(0, GamePreferences.instance.getLevelScore(2));
        assertEquals(4, GamePreferences.instance.getLastCompletedLevel());
        // Level 16 lies outside the game's 15 levels and reads as 0.
        assertEquals(0, GamePreferences.instance.getLevelScore(16));
    }
}
