/*
 * Each case builds a 20x10 map through play or level, drives Farticus with hold, press and frames,
 * and asserts on Map's object lists, Farticus' state and StatsManager. StatsManager is not reset
 * between plays within one case, so lives carry over from map to map.
 */
package org.obsavia.farticusmaximus.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;
import org.obsavia.farticusmaximus.HeadlessGameTest;
import org.obsavia.farticusmaximus.Map;
import org.obsavia.farticusmaximus.Screens.GameScreen;
import org.obsavia.farticusmaximus.Tools.StatsManager;

/**
 * The rules of Farticus and the things in a level, each on a small map played in a GameScreen:
 * the ground row is 1 high, so Farticus stands at y 2.01. The harpy's test is in HarpyTest, beside
 * Map, whose list of harpies is package-private.
 */
public class ObjectsTest extends HeadlessGameTest {

    /**
     * The given row becomes world y 2 and the ground world y 1, with seven rows of sky and wall
     * above.
     */
    private GameScreen level(String row, String ground) {
        return play(TOP, SKY, SKY, SKY, SKY, SKY, SKY, row, ground, DOORS);
    }

    @Test
    public void farticusFallsLandsAndTakesCoinsDinnersAndLives() {
        // Farticus starts four rows above the items, so the extra 30 frames let him fall and land
        // before walking.
        GameScreen level = play(TOP, SKY, SKY, "o.S................o", SKY, SKY, SKY, "o.....$d+..........o", GROUND, DOORS);
        frames(30);
        Fart fart = level.map.fart;
        assertEquals(2.01f, fart.bounds.y, 0.01f);
        assertEquals(Fart.IDLE, fart.state);
        // Sixty frames of D walk him across the coin, dinner and life cells; each effect is
        // asserted, and the coin must leave coins.
        hold(Keys.D, 60);
        assertEquals(10, StatsManager.instance.score);
        assertEquals(5, StatsManager.instance.gasPower);
        assertEquals(6, StatsManager.instance.lives);
        assertEquals(0, level.map.coins.size);
    }

    @Test
    public void aJumpInTheAirSpendsAFartAndWithoutOneDoesNothing() {
        Fart fart = level("o.S................o", GROUND).map.fart;
        // With one fart, exactly one air jump is possible; the ground jump must not spend it, as 0
        // is only reached after the second press.
        StatsManager.instance.gasPower = 1;
        press(Keys.SPACE);
        assertEquals(Fart.JUMP, fart.state);
        frames(20);
        press(Keys.SPACE);
        assertEquals(0, StatsManager.instance.gasPower);
        assertEquals(Fart.JUMP_VELOCITY, fart.vel.y, 0);
        frames(5);
        // With no gas this press must not reset vel.y, which gravity has moved off JUMP_VELOCITY
        // over the 5 frames.
        press(Keys.SPACE);
        assertNotEquals(Fart.JUMP_VELOCITY, fart.vel.y, 0);
    }

    @Test
    public void lavaAndLeavingTheMapKillAndEachDeathCostsALifeBackAtTheActiveCheckpoint() {
        // Checkpoint at column 6, lava at ground columns 11 and 12, so he passes the checkpoint
        // first and respawns at 6.2.
        GameScreen level = level("o.S...C............o", "===========~~=======");
        holdUntil(Keys.D, () -> StatsManager.instance.lives < 5);
        assertEquals(4, StatsManager.instance.lives);
        assertEquals(6.2f, level.map.fart.pos.x, 0.001f);

        // The gap at columns 6 and 7 runs through the bottom row, so he falls off the map; no
        // checkpoint, so he respawns at the start, 2.2, and lives fall from 4 to 3.
        level = play(TOP, SKY, SKY, SKY, SKY, SKY, SKY, "o.S................o", "======..============", "#EH###..############");
        holdUntil(Keys.D, () -> StatsManager.instance.lives < 4);
        assertEquals(3, StatsManager.instance.lives);
        assertEquals(2.2f, level.map.fart.pos.x, 0.001f);
    }

    @Test
    public void aSpikeRisesAfter2SecondsFallsAfter3AndKillsWhileUp() {
        // A spike outside any map; the asserts expect the state to follow trapTime from before
        // this update: 1.95 stays IDLE, 2.05 rises, 3.05 falls, and 3.15 wraps to a new cycle.
        Spike spike = new Spike(0, 0);
        spike.trapTime = 1.95f;
        spike.update(0.1f, false);
        assertEquals(Spike.IDLE, spike.state);
        spike.update(0.1f, false);
        assertEquals(Spike.GOING_UP, spike.state);
        spike.trapTime = 3.05f;
        spike.update(0.1f, false);
        assertEquals(Spike.GOING_DOWN, spike.state);
        spike.update(0.1f, false);
        assertEquals(Spike.IDLE, spike.state);
        assertEquals(0.1f, spike.trapTime, 0.001f);

        GameScreen level = level("o.S.^..............o", GROUND);
        // Past the end of its cycle, so it starts a new one down.
        level.map.spikes.get(0).trapTime = 3.2f;
        hold(Keys.D, 20);
        assertTrue(level.map.fart.bounds.overlaps(level.map.spikes.get(0).bounds));
        assertNotEquals(Fart.DYING, level.map.fart.state);
        // 2.5 lies in the up phase, so the next frames kill him.
        level.map.spikes.get(0).trapTime = 2.5f;
        frames(2);
        assertEquals(Fart.DYING, level.map.fart.state);
    }

    @Test
    public void farticusSpearFliesToAWallAndIsGoneWithoutHurtingHim() {
        // The wall at column 11 stops the spear, so it must end short of x 11 and be removed
        // within 100 frames.
        GameScreen level = level("o.S........#.......o", GROUND);
        press(Keys.E);
        Spear spear = level.map.spears.get(0);
        assertTrue(spear.createdByFarticus);
        frames(100);
        assertEquals(0, level.map.spears.size);
        assertTrue(spear.pos.x < 11);
        assertNotEquals(Fart.DYING, level.map.fart.state);
    }

    @Test
    public void aSoldierWalksItsLedgeTurningAtTheEndsAndThrowsSpearsEvery2Seconds() {
        // Walls at columns 6 and 13 bound the soldier to x 7 to 12, and the wall at 6 also shields
        // Farticus from its left-flying spears.
        GameScreen level = level("o.S...#..x...#.....o", GROUND);
        Soldier soldier = level.map.soldiers.get(0);
        float left = soldier.pos.x;
        float right = soldier.pos.x;
        int thrown = 0;
        // 300 frames is 5 seconds, so with the 2-second clock exactly two throws fall in the loop.
        for (int i = 0; i < 300; i++) {
            int before = level.map.spears.size;
            frames(1);
            left = Math.min(left, soldier.pos.x);
            right = Math.max(right, soldier.pos.x);
            if (level.map.spears.size > before) {
                thrown++;
                Spear spear = level.map.spears.peek();
                assertFalse(spear.createdByFarticus);
                assertEquals(Spear.LEFT, spear.dir);
            }
        }
        assertEquals(7, left, 0);
        assertEquals(12, right, 0);
        assertEquals(2, thrown);
        assertNotEquals(Fart.DYING, level.map.fart.state);
    }

    @Test
    public void soldiersKillFarticusBySpearAndTouchAndDieToHisSpear() {
        // The first spear flies right from Farticus and must kill the soldier at column 12 within
        // 90 frames.
        GameScreen level = level("o.S.........x......o", GROUND);
        press(Keys.E);
        frames(90);
        assertEquals(0, level.map.soldiers.size);

        // Left idle, he is hit by the soldier's spear; the soldier survives, and the spear is in
        // DYING after the hit.
        level = level("o.S.........x......o", GROUND);
        for (int i = 0; i < 200 && level.map.fart.state != Fart.DYING; i++) {
            frames(1);
        }
        assertEquals(Fart.DYING, level.map.fart.state);
        assertEquals(1, level.map.soldiers.size);
        assertEquals(Spear.DYING, level.map.spears.get(0).state);

        // A soldier on the next cell kills by touch during play's own frames.
        level = level("o.Sx...............o", GROUND);
        assertEquals(Fart.DYING, level.map.fart.state);
    }

    @Test
    public void aLavaBergFloatsToAndFroOnItsLavaCarryingFarticusUnburnt() {
        // Lava at ground columns 4 to 6 and 8 to 9 around the berg at 7 gives it ends 4 and 9.
        GameScreen level = level("o......S...........o", "====~~~b~~==========");
        MovingLavaBerg berg = level.map.movingLavaBergs.get(0);
        // After play's 30 frames moving right: 7 + 30 * 2.35 / 60 = 8.175, which reaches the end
        // at 9 in about 21 more frames, so it turns within the loop.
        assertEquals(7 + 30 * 2.35f / 60, berg.pos.x, 0.01f);
        float furthest = 0;
        boolean turned = false;
        for (int i = 0; i < 120; i++) {
            frames(1);
            furthest = Math.max(furthest, level.map.fart.pos.x);
            turned |= berg.state == -1;
            assertTrue(berg.pos.x >= 4 && berg.pos.x <= 9);
            assertEquals(berg.pos.x, berg.bounds.x, 0);
            assertNotEquals(Fart.DYING, level.map.fart.state);
        }
        assertTrue(turned);
        // Beyond 8.5 he has only got there riding the berg, and no life may be lost to the lava
        // under it.
        assertTrue(furthest > 8.5f);
        assertEquals(5, StatsManager.instance.lives);
        // The berg's path must leave the map's lava cells unchanged.
        assertEquals(Map.LAVA, level.map.tiles[5][8]);
    }
}
