/*
 * Moves a spear sideways across the tile map each frame and checks its hit box against the solid
 * tiles at its four corners. When it strikes a solid tile or leaves the map, it switches to a
 * short falling phase and then removes itself from the owning map's spear list. update drives
 * everything: while flying it advances pos and re-derives bounds, then calls checkHit. checkHit
 * fills collisionRectangles through fetchCollidableRects and may call hit. hit can also be called
 * from outside; it only changes state and plays the impact sound when the spear is visible.
 */
package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.obsavia.farticusmaximus.Map;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.GamePreferences;

public class Spear {

    // Settings fields
    public static final int FLYING = 0;
    static final int DYING = 1;
    static final int DEAD = 2;
    public static final int LEFT = -1;
    static final int RIGHT = 1;
    /**
     * Speed in tiles per second, because fetchCollidableRects casts pos-based coordinates straight
     * to tile indices.
     */
    static final float VELOCITY = 6.5f;

    // Current fields
    public int dir = RIGHT;     // Direction
    /**
     * Seconds spent in the current state; hit resets it, so the dying phase is timed from impact.
     */
    public float stateTime = 0;
    public int state = FLYING;
    public Vector2 pos = new Vector2();
    Vector2 vel = new Vector2();
    /**
     * Hit box: a 0.6 by 0.6 square inset 0.2 from pos, so a spear at (5, 3) covers x 5.2 to 5.8
     * and y 3.2 to 3.8; it must be re-derived whenever pos changes.
     */
    public Rectangle bounds = new Rectangle();
    /**
     * One rectangle per bounds corner, rewritten on each collision check with either a full tile
     * square or a zero-size placeholder.
     */
    Rectangle[] collisionRectangles = { new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle()};
    public float alpha = 1f;
    /**
     * Latest visibility passed to update; hit reads it to decide whether the sound plays.
     */
    public boolean isVisible;

    // Who owns us?
    Map map;

    public boolean createdByFarticus;

    /**
     * Places the spear at (x, y) in FLYING state; dir stays RIGHT unless the caller sets it
     * afterwards.
     */
    public Spear(Map map, float x, float y, boolean createdByFarticus){
        this.map = map;

        pos.set(x, y);
        bounds.x = x + .2f;
        bounds.y = y + .2f;
        bounds.width = .6f;
        bounds.height = .6f;
        vel.set(-VELOCITY, 0f);

        this.createdByFarticus = createdByFarticus;
    }

    /**
     * Called once per frame. A hit in the flying block sets DYING, so the dying block below runs
     * in the same call with stateTime still zero.
     */
    public void update(float deltaTime, boolean isVisible){
        this.isVisible = isVisible;

        // If flying forward
        if(state == FLYING){

            // Increment our position
            if(dir == LEFT){
                pos.add( -VELOCITY * deltaTime, 0);
            } else {
                pos.add( VELOCITY * deltaTime, 0);
            }
            bounds.x = pos.x + .2f;
            bounds.y = pos.y + .2f;

            // Check for collision
            if(checkHit()){
                hit(true);
            }
        }

        // If we've hit something, drop down and go away after a short time
        if(state == DYING){
            // Falls at 5 tiles per second while dying, with bounds kept in step with pos.
            pos.add(0, -deltaTime * 5);
            bounds.x = pos.x + .2f;
            bounds.y = pos.y + .2f;
            // stateTime is added after this check, so removal comes on the first update whose time
            // since impact exceeds 0.3 seconds.
            if(stateTime > .3f){
                state = FLYING;
                stateTime = 0f;
                // Passing true compares by identity, so only this exact spear is taken out of the
                // list.
                map.spears.removeValue(this, true);
            }
        }

        stateTime += deltaTime;
    }

    /**
     * Refreshes the four corner rectangles and reports whether bounds overlaps any of them;
     * leaving the map is handled by hit(false) inside fetchCollidableRects rather than by a true
     * result.
     */
    private boolean checkHit() {
        fetchCollidableRects();
        for(int i = 0; i < collisionRectangles.length; i++){
            if(bounds.overlaps(collisionRectangles[i])){
                return true;
            }
        }
        return false;
    }

    private void fetchCollidableRects() {
        // Get our points of interest from our bounds
        // Float to integer conversion will find the left/floor brick
        int x1 = (int)(bounds.x);
        // Math.floor makes a bottom edge just below zero give -1, which the range check treats as
        // off the map, where a plain cast would give 0.
        int y1 = (int)(Math.floor(bounds.y));
        // Right/floor brick
        int x2 = (int)(bounds.x + bounds.width);
        int y2 = (int)(Math.floor(bounds.y));
        // Right/top brick
        int x3 = (int)(bounds.x + bounds.width);
        int y3 = (int)(bounds.y + bounds.height);
        // Left/top brick
        int x4 = (int)(bounds.x);
        int y4 = (int)(bounds.y + bounds.height);

        // tiles is indexed [column][row] with row 0 at the top, so y values are flipped when
        // reading it.
        int[][] mapBricks = map.tiles;

        // Stop checking for other collisions if we've left the map
        if(     x1 < 0 ||
                x1 > map.tiles.length - 1 ||
                x2 < 0 ||
                x2 > map.tiles.length - 1 ||
                x3 < 0 ||
                x3 > map.tiles.length - 1 ||
                x4 < 0 ||
                x4 > map.tiles.length - 1){
            // Leaving the map ends the flight without a sound; the rectangles keep their previous
            // values.
            hit(false);
            return;
        }

        if(     y1 < 0 ||
                y1 > map.tiles[0].length - 1 ||
                y2 < 0 ||
                y2 > map.tiles[0].length - 1 ||
                y3 < 0 ||
                y3 > map.tiles[0].length - 1 ||
                y4 < 0 ||
                y4 > map.tiles[0].length - 1){
            hit(false);
            return;
        }

        // Bricks
        int l1 = mapBricks[x1][map.tiles[0].length - 1 - y1];
        int l2 = mapBricks[x2][map.tiles[0].length - 1 - y2];
        int l3 = mapBricks[x3][map.tiles[0].length - 1 - y3];
        int l4 = mapBricks[x4][map.tiles[0].length - 1 - y4];

        // LEFT BOTTOM
        if(     l1 == Map.EMPTY ||
                l1 == Map.TREE_BOTTOM ||
                l1 == Map.TREE_TOP ||
                l1 == Map.AQUEDUCT_PILLAR ||
                l1 == Map.AQUEDUCT_TOP ||
                l1 == Map.AQUEDUCT_CONNECTION ||
                l1 == Map.TILE_DIRT_CAVE ||
                l1 == Map.BONE ||
                l1 == Map.BONE_RIBS ||
                l1 == Map.BONE_SKULL ||
                l1 == Map.CLOUD_01 ||
                l1 == Map.CLOUD_02 ||
                l1 == Map.CLOUD_03    ){
            // The tile types listed above count as passable, so this corner gets a zero-size
            // rectangle at (-1, -1), which bounds inside the map cannot overlap.
            collisionRectangles[0].set(-1f, -1f, 0f, 0f);
        } else {
            // A solid tile fills its whole unit square at (x1, y1).
            collisionRectangles[0].set(x1, y1, 1f, 1f);
        }

        // RIGHT BOTTOM
        if(     l2 == Map.EMPTY ||
                l2 == Map.TREE_BOTTOM ||
                l2 == Map.TREE_TOP ||
                l2 == Map.AQUEDUCT_PILLAR ||
                l2 == Map.AQUEDUCT_TOP ||
                l2 == Map.AQUEDUCT_CONNECTION ||
                l2 == Map.TILE_DIRT_CAVE ||
                l2 == Map.BONE ||
                l2 == Map.BONE_RIBS ||
                l2 == Map.BONE_SKULL ||
                l2 == Map.CLOUD_01 ||
                l2 == Map.CLOUD_02 ||
                l2 == Map.CLOUD_03     ){
            collisionRectangles[1].set(-1f, -1f, 0f, 0f);
        } else {
            collisionRectangles[1].set(x2, y2, 1f, 1f);
        }

        // RIGHT TOP
        if(     l3 == Map.EMPTY ||
                l3 == Map.TREE_BOTTOM ||
                l3 == Map.TREE_TOP ||
                l3 == Map.AQUEDUCT_PILLAR ||
                l3 == Map.AQUEDUCT_TOP ||
                l3 == Map.AQUEDUCT_CONNECTION ||
                l3 == Map.TILE_DIRT_CAVE ||
                l3 == Map.BONE ||
                l3 == Map.BONE_SKULL ||
                l3 == Map.BONE_RIBS ||
                l3 == Map.CLOUD_01 ||
                l3 == Map.CLOUD_02 ||
                l3 == Map.CLOUD_03     ){
            collisionRectangles[2].set(-1f, -1f, 0f, 0f);
        } else {
            collisionRectangles[2].set(x3, y3, 1f, 1f);
        }

        // LEFT TOP
        if(     l4 == Map.EMPTY ||
                l4 == Map.TREE_BOTTOM ||
                l4 == Map.TREE_TOP ||
                l4 == Map.AQUEDUCT_PILLAR ||
                l4 == Map.AQUEDUCT_TOP ||
                l4 == Map.AQUEDUCT_CONNECTION ||
                l4 == Map.TILE_DIRT_CAVE ||
                l4 == Map.BONE ||
                l4 == Map.BONE_SKULL ||
                l4 == Map.BONE_RIBS ||
                l4 == Map.CLOUD_01 ||
                l4 == Map.CLOUD_02 ||
                l4 == Map.CLOUD_03     ){
            collisionRectangles[3].set(-1f, -1f, 0f, 0f);
        } else {
            collisionRectangles[3].set(x4, y4, 1f, 1f);
        }
    }

    /**
     * Starts the dying phase and resets its timer; leaving the map passes false, so only impacts
     * can be heard, and only while visible.
     */
    public void hit(boolean playSound){

        state = DYING;
        stateTime = 0f;

        if (isVisible && playSound){
            Assets.instance.soundSpearHit.play(GamePreferences.instance.getSoundVolume());
        }

    }
}
