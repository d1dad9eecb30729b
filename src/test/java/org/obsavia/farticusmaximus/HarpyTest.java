/*
 * Plays a map where a harpy waits above Farticus' ledge, and checks frame by frame that it holds
 * still, chases, kills and recovers.
 */
package org.obsavia.farticusmaximus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.obsavia.farticusmaximus.Objects.Fart;
import org.obsavia.farticusmaximus.Objects.Harpy;
import org.obsavia.farticusmaximus.Screens.GameScreen;

/**
 * The harpy on a small map, as ObjectsTest plays the other things in a level.
 */
public class HarpyTest extends HeadlessGameTest {

    @Test
    public void aHarpyStaysHomeWhileFacedChasesFromBehindAndDiesKillingFarticus() {
        // The harpy starts on row 4, ten columns right of Farticus' start on row 7.
        GameScreen level = play(TOP, SKY, SKY, SKY, "o...........h......o", SKY, SKY, "o.S................o", GROUND, DOORS);
        Harpy harpy = level.map.harpies.get(0);
        frames(30);
        assertEquals(harpy.startPos, harpy.pos);
        // Turning his back on it lets it chase, so the distance must shrink within 30 frames.
        level.map.fart.dir = Fart.LEFT;
        float distance = harpy.pos.dst(level.map.fart.pos);
        frames(30);
        assertTrue(harpy.pos.dst(level.map.fart.pos) < distance);
        for (int i = 0; i < 300 && level.map.fart.state != Fart.DYING; i++) {
            frames(1);
        }
        assertEquals(Fart.DYING, level.map.fart.state);
        // Once it has killed, it leaves FLYING, and it must be back in FLYING within 70 frames.
        assertNotEquals(Harpy.FLYING, harpy.state);
        frames(70);
        assertEquals(Harpy.FLYING, harpy.state);
    }
}
