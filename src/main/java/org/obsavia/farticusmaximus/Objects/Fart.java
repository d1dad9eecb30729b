/*
 * Runs one frame of the player character. update first checks lethal spears and spikes, then folds
 * gravity and horizontal acceleration into velocity and hands a per-frame displacement to tryMove.
 * tryMove moves the collision box along x and then along y, resolving each axis against the corner
 * tiles that fetchCollidableRects collects and against moving lava bergs, and then collects
 * pickups. fetchCollidableRects also kills the character when a corner leaves the map or touches a
 * deadly tile. pos is always rebuilt from bounds, 0.2 to its left, and state with stateTime drives
 * the SPAWN, DYING and DEAD timers.
 */
package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.obsavia.farticusmaximus.Map;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.StatsManager;

public class Fart {

    Map map;

    /**
     * Tile ids and integer corner cells from the latest fetchCollidableRects call, kept between
     * calls; tryMove reads the corner cells again when it handles lava bergs.
     */
    int[][] tiles;
    int tile1, tile2, tile3, tile4;
    int p1x, p1y, p2x, p2y, p3x, p3y, p4x, p4y;  //Collision Points

    public static final int LEFT = -1;
    public static final int RIGHT = 1;
    public static final int IDLE = 0;
    public static final int RUN = 1;
    public static final int JUMP = 2;
    public static final int SPAWN = 3;
    public static final int DYING = 4;
    public static final int DEAD = 5;

    /**
     * GRAVITY and ACCELERATION are per second squared and are turned into a velocity change by
     * multiplying with delta; DAMP is applied once per update call, not per second.
     */
    public static final float GRAVITY = 20.0f;
    public static final float ACCELERATION = 20.0f;
    public static final float JUMP_VELOCITY = 10.0f;
    public static final float DAMP = 0.90f;
    public static final float MAX_VEL = 6.0f;

    public Vector2 pos = new Vector2();
    public Vector2 accel = new Vector2();
    public Vector2 vel = new Vector2();

    public Rectangle bounds = new Rectangle();

    public long fartTime = 0;

    public int state = SPAWN;
    public float stateTime = 0;
    public int dir = RIGHT;

    public boolean grounded = false;
    float lavaBergTouchX = 0.0f;

/*
 Rectangle array to hold bounding rectangles around Fart's surrounding tiles
   0 = Left        [BOTTOM]
   1 = Right       [BOTTOM]
   2 = Right       [TOP]
   3 = Left        [TOP]
   4 = Always empty
*/
    Rectangle[] collisionRectangles = {new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle()};

    /**
     * The 0.6-wide box sits 0.2 in from pos.x, so 0.2 + 0.6 + 0.2 centres it in one map unit; pos
     * is the render corner and bounds is what collides.
     */
    public Fart(Map map, float x, float y){
        this.map = map;
        pos.x = x;
        pos.y = y;
        bounds.width = 0.6f;
        bounds.height = 0.8f;
        bounds.x = pos.x + 0.2f;
        bounds.y = pos.y;
        state = SPAWN;
        stateTime = 0;
    }

    /**
     * Order matters: hazards are checked before moving, the move uses velocity scaled to this
     * frame, and the SPAWN and DYING timers advance last.
     */
    public void update(float delta) {


          /*
            Spear & Spikes detection
        */

        for (int i = 0; i < map.spears.size; i++) {
            // Only a flying spear that was not thrown by Farticus can kill. A spear found
            // while already DYING is left alone.
            if (map.spears.get(i).bounds.overlaps(bounds) && !map.spears.get(i).createdByFarticus && map.spears.get(i).state==Spear.FLYING && map.fart.state != Fart.DYING) {
                // Writes through map.fart rather than this object's own fields.
                map.fart.state = Fart.DYING;
                map.spears.get(i).hit(false);
                map.fart.stateTime = 0;
                Assets.instance.soundDie.play(GamePreferences.instance.getSoundVolume());

            }
        }

        for (int i = 0; i < map.spikes.size; i++) {
            if (map.spikes.get(i).bounds.overlaps(bounds) && map.spikes.get(i).state!=Spike.IDLE && map.fart.state != Fart.DYING) {
                map.fart.state = Fart.DYING;
                map.fart.stateTime = 0;
                Assets.instance.soundDie.play(GamePreferences.instance.getSoundVolume());
            }
        }

       /*
            Apply gravity & delta to acceleration & velocity
       */
        accel.y = -GRAVITY;
        // accel is scaled in place, so accel.x also shrinks by delta each call. Example with delta
        // 1/60: accel.y becomes about -0.333, which is the drop in vel.y this frame.
        accel.scl(delta);
        vel.add(accel.x, accel.y);

        //No horizontal input? Friction dampening
        if (accel.x == 0) vel.x *= DAMP;

        //Limits velocity in either direction
        if (vel.x > MAX_VEL) vel.x = MAX_VEL;
        if (vel.x < -MAX_VEL) vel.x = -MAX_VEL;

        // Turns velocity into this frame's displacement so tryMove can add it straight to bounds.
        // Example: vel.x 6 with delta 1/60 moves 0.1 units.
        vel.scl(delta);

        tryMove(delta);

        //Resets velocity
        vel.scl(1 / delta);

        //Sets SPAWN and DYING state limits
        if (state == SPAWN && stateTime > 0.4f) {
            state = IDLE;
        } else if (state == DYING && stateTime > 0.4f) {
            state = DEAD;
        }

        stateTime += delta;
    }

    /**
     * Moving one axis at a time lets each push-out know which side was hit; the rects are fetched
     * again after the x move so the y pass samples tiles at the new x.
     */
    private void tryMove(float delta){

        bounds.x += vel.x;

        fetchCollidableRects();

        for (int i = 0; i < collisionRectangles.length; i++) {
            Rectangle rectangle = collisionRectangles[i];
            if (bounds.overlaps(rectangle)) {
                if (vel.x < 0) {
                    // The 0.01 gap keeps the corner's integer cell out of the tile just left
                    // behind. Example: a tile at x 4 pushes bounds.x to 5.01, and (int) 5.01 is 5.
                    bounds.x = rectangle.x + rectangle.width + 0.01f;
                } else {
                    bounds.x = rectangle.x - bounds.width - 0.01f;
                }
                // Horizontal motion stops, and it stays stopped after update rescales velocity.
                vel.x = 0;
            }
        }

        bounds.y += vel.y;

        fetchCollidableRects();

        //Check for LavaBerg collision
        for (int i = 0; i < map.movingLavaBergs.size; i++) {
            if (state != DYING && state != DEAD) {
                if(map.movingLavaBergs.get(i).bounds.contains(bounds.x, bounds.y + bounds.getHeight())) {
                    collisionRectangles[3].set(p4x, p4y, 1, 1);
                } else if (map.movingLavaBergs.get(i).bounds.contains(bounds.x + bounds.getWidth(), bounds.y + bounds.getHeight())) {
                    collisionRectangles[2].set(p3x, p3y, 1, 1);
                } else if (map.movingLavaBergs.get(i).bounds.contains(bounds.x, bounds.y)) {
                    collisionRectangles[0].set(p1x, p1y, 1, 1);
                    if (accel.x == 0) vel.x = map.movingLavaBergs.get(i).state * delta * 2.35f;
                }else if (map.movingLavaBergs.get(i).bounds.contains(bounds.x + bounds.getWidth(), bounds.y)) {
                    collisionRectangles[1].set(p2x, p2y, 1, 1);
                    if (accel.x == 0) vel.x = map.movingLavaBergs.get(i).state * delta * 2.35f;
                }

            }
        }

        for (int i = 0; i < collisionRectangles.length; i++) {
            Rectangle rectangle = collisionRectangles[i];
            if (bounds.overlaps(rectangle)) {
                // Falling onto a box lands on its top and sets grounded; RUN or IDLE is chosen
                // from |accel.x| > 0.1, while DYING and SPAWN are left alone.
                if (vel.y < 0) {
                    bounds.y = rectangle.y + rectangle.height + 0.01f;
                    grounded = true;
                    if (state != DYING && state != SPAWN) {
                        if (Math.abs(accel.x) > 0.1f) {
                            state = RUN;
                        } else {
                            state = IDLE;
                        }
                    }
                } else {
                    // Moving up, or not moving vertically, places the box just under the tile.
                    bounds.y = rectangle.y - bounds.height - 0.01f;
                }
                vel.y = 0;

            }
        }

        // Each pickup is removed by identity on contact: chicken dinners add 5 gas power, extra
        // lives add 1 life, and coins add 10 score but only while not DYING or DEAD.
        for (int i = 0; i < map.chickenDinners.size; i++) {
            if (bounds.overlaps(map.chickenDinners.get(i).bounds)) {
                map.chickenDinners.removeValue(map.chickenDinners.get(i), true);
                StatsManager.instance.gasPower = StatsManager.instance.gasPower + 5;
                Assets.instance.soundPowerup.play(GamePreferences.instance.getSoundVolume());
            }
        }

        for (int i = 0; i < map.extraLives.size; i++) {
            if (bounds.overlaps(map.extraLives.get(i).bounds)) {
                map.extraLives.removeValue(map.extraLives.get(i), true);
                StatsManager.instance.lives = StatsManager.instance.lives + 1;
                Assets.instance.soundPowerup.play(GamePreferences.instance.getSoundVolume());
            }
        }

        for (int i = 0; i < map.coins.size; i++) {
            if (bounds.overlaps(map.coins.get(i).bounds) && state!=DEAD  && state!=DYING ) {
                map.coins.removeValue(map.coins.get(i), true);
                StatsManager.instance.addToScore(10);
                Assets.instance.soundCoin.play(GamePreferences.instance.getSoundVolume());
            }
        }

        //Set position to bounds position minus render offset
        pos.x = bounds.x - 0.2f;
        pos.y = bounds.y;

    }

    /**
     * Truncates the four box corners to integer cells. map.tiles is indexed [x][row], with rows
     * counted from the top, so y is flipped. Example: with 20 rows, a corner at y 3 reads row 20 -
     * 1 - 3 = 16.
     */
    private void fetchCollidableRects() {

        p1x = (int)bounds.x;                            p1y = (int)(Math.floor(bounds.y));//bottomleft
        p2x = (int)(bounds.x + bounds.width);           p2y = (int)(Math.floor(bounds.y));//bottomright
        p3x = (int)(bounds.x + bounds.width);           p3y = (int)(bounds.y + bounds.height);//topright
        p4x = (int)(bounds.x);                          p4y = (int)(bounds.y + bounds.height);//topleft

        tiles = map.tiles;

        //Checks to make sure collision rectangles are actually on the game map
        if (map.tiles[0].length - 1 - p1y < map.tiles[0].length & p1x < map.tiles.length && map.tiles[0].length - 1 - p1y >=0 && p1x >=0){
            tile1 = tiles[p1x][map.tiles[0].length - 1 - p1y];
        } else if (state != DYING) {
            state = DYING;
            stateTime = 0;
            Assets.instance.soundDie.play(GamePreferences.instance.getSoundVolume());
        }
        if (map.tiles[0].length - 1 - p2y < map.tiles[0].length & p2x < map.tiles.length && map.tiles[0].length - 1 - p2y >=0 && p1x >=0 ){
            tile2 = tiles[p2x][map.tiles[0].length - 1 - p2y];
        } else if (state != DYING){
            state = DYING;
            stateTime = 0;
            Assets.instance.soundDie.play(GamePreferences.instance.getSoundVolume());
        }
        if (map.tiles[0].length - 1 - p3y < map.tiles[0].length & p3x < map.tiles.length && map.tiles[0].length - 1 - p3y >=0 && p1x >=0){
            tile3 = tiles[p3x][map.tiles[0].length - 1 - p3y];
        } else if (state != DYING){
            state = DYING;
            stateTime = 0;
            Assets.instance.soundDie.play(GamePreferences.instance.getSoundVolume());
        }
        if (map.tiles[0].length - 1 - p4y < map.tiles[0].length & p4x < map.tiles.length && map.tiles[0].length - 1 - p4y >=0 && p1x >=0){
            tile4 = tiles[p4x][map.tiles[0].length - 1 - p4y];
        } else if (state != DYING){
            state = DYING;
            stateTime = 0;
            Assets.instance.soundDie.play(GamePreferences.instance.getSoundVolume());
        }

        // Standing on a lava berg, his feet are on the berg, not in the lava under it.
        for (int i = 0; i < map.movingLavaBergs.size; i++) {
            Rectangle berg = map.movingLavaBergs.get(i).bounds;
            if (berg.contains(bounds.x, bounds.y) || berg.contains(bounds.x + bounds.width, bounds.y)) {
                if (map.isDeadly(tile1)) tile1 = Map.EMPTY;
                if (map.isDeadly(tile2)) tile2 = Map.EMPTY;
            }
        }

        //Checks collision points and sets collision rectangles
        if (state != DYING && (map.isDeadly(tile1) || map.isDeadly(tile2) || map.isDeadly(tile3) || map.isDeadly(tile4))){
            state = DYING;
            stateTime = 0;
            Assets.instance.soundDie.play(GamePreferences.instance.getSoundVolume());
        }

        // Only dirt, grass, dot, aqueduct top and aqueduct connection are solid here; other
        // corners get a zero-size box at -1,-1 that stands for no obstacle.
        if (tile1 == Map.TILE_DIRT || tile1 == Map.TILE_GRASS || tile1 == Map.TILE_DOT || tile1 == Map.AQUEDUCT_TOP || tile1 == Map.AQUEDUCT_CONNECTION){
            collisionRectangles[0].set(p1x,p1y,1,1);
        } else {
            collisionRectangles[0].set(-1,-1,0,0);
        }
        if (tile2 == Map.TILE_DIRT || tile2 == Map.TILE_GRASS || tile2 == Map.TILE_DOT || tile2 == Map.AQUEDUCT_TOP || tile2 == Map.AQUEDUCT_CONNECTION){
            collisionRectangles[1].set(p2x,p2y,1,1);
        } else {
            collisionRectangles[1].set(-1,-1,0,0);
        }
        if (tile3 == Map.TILE_DIRT || tile3 == Map.TILE_GRASS || tile3 == Map.TILE_DOT || tile3 == Map.AQUEDUCT_TOP || tile3 == Map.AQUEDUCT_CONNECTION){
            collisionRectangles[2].set(p3x,p3y,1,1);
        } else {
            collisionRectangles[2].set(-1,-1,0,0);
        }
        if (tile4 == Map.TILE_DIRT || tile4 == Map.TILE_GRASS || tile4 == Map.TILE_DOT || tile4 == Map.AQUEDUCT_TOP || tile4 == Map.AQUEDUCT_CONNECTION){
            collisionRectangles[3].set(p4x,p4y,1,1);
        } else {
            collisionRectangles[3].set(-1,-1,0,0);
        }
        //BLANK
        collisionRectangles[4].set(-1,-1,0,0);
    }
}
