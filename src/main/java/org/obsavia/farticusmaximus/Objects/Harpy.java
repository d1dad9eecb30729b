/*
 * Moves a flying enemy that rests at its start point and chases the player while it is visible.
 * update picks a target point, either the player's pos or startPos, steers toward it at a fixed
 * speed and fades alpha near home. checkHit ends a flight on contact with solid tiles, the player
 * or a spear the player threw. After more than one second in DYING the enemy reappears at
 * startPos, fully opaque.
 */
package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.obsavia.farticusmaximus.Map;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.GamePreferences;

public class Harpy {

    Map map;

    public float stateTime = 0;

    public static final int RIGHT = 1;
    static final int LEFT = - 1;
    public int direction = LEFT;

    public Vector2 pos = new Vector2();
    public Vector2 startPos = new Vector2();
    public Vector2 vel = new Vector2();
    public Rectangle bounds = new Rectangle();

    /**
     * One box per corner, in the same bottom-left, bottom-right, top-right, top-left order that
     * fetchCollidableRects fills.
     */
    Rectangle[] collisionRectangles = {new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle()};

    public static final int FLYING = 0;
    static final int DYING = 1;
    static final int DEAD = 2;

    public int state = FLYING;

    /**
     * Speed in units per second; every flying frame rescales the direction to exactly this length.
     */
    static final float VELOCITY = 3.5f;

    /**
     * Changes by 0.1 per update call: it rises toward 1 away from home and falls toward 0 at home.
     */
    public float alpha = 1;

    boolean isVisible = false;

    public Harpy(Map map, float x, float y) {
        this.map = map;
        startPos.set(x,y);
        pos.set(x,y);
        // A 0.6 box with a 0.2 margin on every side of the one-unit cell.
        bounds.x = x + 0.2f;
        bounds.y = y + 0.2f;
        bounds.width = 0.6f;
        bounds.height = 0.6f;
        vel.set(-VELOCITY, 0);
    }


    public void update(float delta, boolean isVisible) {

        this.isVisible = isVisible;

        if (state == FLYING) {

            // dst2 is the squared distance, so 0.05 means about 0.224 units from startPos.
            if (pos.dst2(startPos) > 0.05f) {
                if (alpha < 1) alpha += 0.1f;
            } else {
                if (alpha > 0) alpha -= 0.1f;
            }

            // vel first holds the target point and is turned into a velocity below. The enemy
            // heads home when it is off screen or when the player faces it, and chases when the
            // player faces away.
            if (!isVisible) {
                vel.set(startPos);
            }else {
                if (pos.x > map.fart.pos.x && map.fart.dir == Fart.RIGHT) {
                    vel.set(startPos);
                } else if (pos.x < map.fart.pos.x && map.fart.dir == Fart.LEFT) {
                    vel.set(startPos);
                } else if (pos.x > map.fart.pos.x && map.fart.dir == Fart.LEFT) {
                    vel.set(map.fart.pos);
                } else if (pos.x < map.fart.pos.x && map.fart.dir == Fart.RIGHT) {
                    vel.set(map.fart.pos);
                }
            }

            // When the target equals pos, libGDX's nor leaves the zero vector unchanged, so the
            // enemy rests at home.
            vel.sub(pos).nor().scl(VELOCITY);

            pos.add(vel.x * delta, vel.y * delta);
            bounds.x = pos.x + 0.2f;
            bounds.y = pos.y + 0.2f;

            // A hit ends the flight here; the respawn check below resets it.
            if (checkHit()) {
                state = DYING;
                stateTime = 0;
            }

            // angle() gives degrees from the +x axis, so the right half-plane faces RIGHT; a zero
            // vector gives 0 and so RIGHT.
            if (vel.angle() < 90 || vel.angle() > 270) {
                direction = RIGHT;
            } else {
                direction = LEFT;
            }

        }

        // After more than one second in DYING, pos, bounds, alpha and stateTime are reset; the
        // FLYING branch starts again on the next call.
        if (state == DYING && stateTime > 1) {
            state = FLYING;
            stateTime = 0;
            pos.set(startPos);
            bounds.x = pos.x + 0.2f;
            bounds.y = pos.y + 0.2f;
            alpha = 1;
        }

        stateTime += delta;
    }



    /**
     * Checks in order: solid map cells, then the player, then the player's spears. The last two
     * apply only beyond 1 unit from startPos, since dst2 > 1, so a resting enemy is harmless.
     * Touching the player kills the player unless already DYING, and this enemy dies either way.
     */
    private boolean checkHit() {

        fetchCollidableRects();

        //Check map
        for (int i = 0; i < collisionRectangles.length; i++) {
            if (bounds.overlaps(collisionRectangles[i])) {
                return true;
            }
        }

        //Check Fart
        if (bounds.overlaps(map.fart.bounds) && pos.dst2(startPos) > 1){
            if (map.fart.state != Fart.DYING) {
                map.fart.state = Fart.DYING;
                map.fart.stateTime = 0;
                Assets.instance.soundDie.play(GamePreferences.instance.getSoundVolume());
            }
            return true;
        }

        //Check spears thrown by Farticus
        for (int i = 0; i < map.spears.size; i++) {
            if (bounds.overlaps(map.spears.get(i).bounds) && map.spears.get(i).createdByFarticus == true && pos.dst2(startPos) > 1) {
                Assets.instance.soundDie2.play(GamePreferences.instance.getSoundVolume());
                return true;

            }
        }
        return false;
    }

    /**
     * The rule is inverted from Fart's: the listed ids, including empty, trees, aqueduct parts,
     * cave dirt, bones and clouds, are passable, and every other id is solid. Unlike Fart, the
     * indices are not range-checked.
     */
    private void fetchCollidableRects() {

        int p1x = (int)(bounds.x);                              int p1y = (int)(Math.floor(bounds.y));//bottomleft
        int p2x = (int)(bounds.x + bounds.width);               int p2y = (int)(Math.floor(bounds.y));//bottomright
        int p3x = (int)(bounds.x + bounds.width);               int p3y = (int)(bounds.y + bounds.height);//topright
        int p4x = (int)(bounds.x);                              int p4y = (int)(bounds.y + bounds.height);//topleft

        int[][] tiles = map.tiles;

        int tile1 = tiles[p1x][map.tiles[0].length - 1 - p1y];
        int tile2 = tiles[p2x][map.tiles[0].length - 1 - p2y];
        int tile3 = tiles[p3x][map.tiles[0].length - 1 - p3y];
        int tile4 = tiles[p4x][map.tiles[0].length - 1 - p4y];

        if (tile1 == Map.EMPTY ||
                tile1 == Map.TREE_BOTTOM ||
                tile1 == Map.TREE_TOP ||
                tile1 == Map.AQUEDUCT_PILLAR ||
                tile1 == Map.AQUEDUCT_TOP ||
                tile1 == Map.AQUEDUCT_CONNECTION ||
                tile1 == Map.TILE_DIRT_CAVE ||
                tile1 == Map.BONE ||
                tile1 == Map.BONE_RIBS ||
                tile1 == Map.BONE_SKULL ||
                tile1 == Map.CLOUD_01 ||
                tile1 == Map.CLOUD_02 ||
                tile1 == Map.CLOUD_03){
            collisionRectangles[0].set(-1,-1,0,0);
        } else {
            collisionRectangles[0].set(p1x,p1y,1,1);
        }
        if (tile2 == Map.EMPTY ||
                tile2 == Map.TREE_BOTTOM ||
                tile2 == Map.TREE_TOP ||
                tile2 == Map.AQUEDUCT_PILLAR ||
                tile2 == Map.AQUEDUCT_TOP ||
                tile2 == Map.AQUEDUCT_CONNECTION ||
                tile2 == Map.TILE_DIRT_CAVE ||
                tile2 == Map.BONE ||
                tile2 == Map.BONE_RIBS ||
                tile2 == Map.BONE_SKULL ||
                tile2 == Map.CLOUD_01 ||
                tile2 == Map.CLOUD_02 ||
                tile2 == Map.CLOUD_03){
            collisionRectangles[1].set(-1,-1,0,0);
        } else {
            collisionRectangles[1].set(p2x,p2y,1,1);
        }

        if (tile3 == Map.EMPTY || tile3 == Map.TREE_BOTTOM || tile3 == Map.TREE_TOP || tile3 == Map.AQUEDUCT_PILLAR || tile3 == Map.AQUEDUCT_TOP ||
                tile3 == Map.AQUEDUCT_CONNECTION ||  tile3 == Map.TILE_DIRT_CAVE || tile3 == Map.BONE || tile3 == Map.BONE_SKULL ||
                tile3 == Map.BONE_RIBS || tile3 == Map.CLOUD_01 ||
                tile3 == Map.CLOUD_02 ||
                tile3 == Map.CLOUD_03){
            collisionRectangles[2].set(-1,-1,0,0);
        } else {
            collisionRectangles[2].set(p3x,p3y,1,1);
        }

        if (tile4 == Map.EMPTY ||
                tile4 == Map.TREE_BOTTOM ||
                tile4 == Map.TREE_TOP ||
                tile4 == Map.AQUEDUCT_PILLAR ||
                tile4 == Map.AQUEDUCT_TOP ||
                tile4 == Map.AQUEDUCT_CONNECTION ||
                tile4 == Map.TILE_DIRT_CAVE ||
                tile4 == Map.BONE ||
                tile4 == Map.BONE_SKULL ||
                tile4 == Map.BONE_RIBS ||
                tile4 == Map.CLOUD_01 ||
                tile4 == Map.CLOUD_02 ||
                tile4 == Map.CLOUD_03){
            collisionRectangles[3].set(-1,-1,0,0);
        } else {
            collisionRectangles[3].set(p4x,p4y,1,1);
        }

    }
}
