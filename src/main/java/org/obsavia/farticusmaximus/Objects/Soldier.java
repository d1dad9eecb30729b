package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.obsavia.farticusmaximus.Map;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.GamePreferences;

/**
 * The invader. It walks to and fro along the ledge it stands on, throws a spear at Farticus every
 * two seconds while it is on screen, and dies to a spear that he threw.
 */
public class Soldier {

    Map map;

    static final float VELOCITY = 1.5f;
    static final float SPEAR_TIME = 2f;

    public Vector2 pos = new Vector2();
    public Vector2 vel = new Vector2();
    public Rectangle bounds = new Rectangle();
    public float stateTime = 0;

    /**
     * The first and last x that pos may take, set by init from the walkable cells of its row.
     */
    float leftEnd;
    float rightEnd;
    float spearTime = 0;

    public Soldier(Map map, float x, float y) {
        this.map = map;
        pos.set(x, y);
        // The hitbox has Farticus' size and offset: 0.6 wide, 0.2 in from the sprite's left edge.
        bounds.x = x + 0.2f;
        bounds.y = y;
        bounds.width = 0.6f;
        bounds.height = 0.8f;
    }

    /**
     * Needs the whole map in tiles, so Map calls it after the scan. Rows in tiles run top-down,
     * so world y is flipped to find the row.
     */
    public void init() {
        int x = (int) pos.x;
        int row = map.tiles[0].length - 1 - (int) pos.y;
        int left = x;
        int right = x;
        while (isWalkable(left - 1, row)) {
            left--;
        }
        while (isWalkable(right + 1, row)) {
            right++;
        }
        leftEnd = left;
        rightEnd = right;
        vel.set(-VELOCITY, 0);
    }

    /**
     * A cell can be walked when it is free and the cell under it is solid, as Fart counts solid.
     */
    private boolean isWalkable(int x, int row) {
        if (x < 0 || x >= map.tiles.length || row + 1 >= map.tiles[0].length) {
            return false;
        }
        return !isSolid(map.tiles[x][row]) && isSolid(map.tiles[x][row + 1]);
    }

    private boolean isSolid(int tile) {
        return tile == Map.TILE_DIRT || tile == Map.TILE_GRASS || tile == Map.TILE_DOT || tile == Map.AQUEDUCT_TOP || tile == Map.AQUEDUCT_CONNECTION;
    }

    public void update(float delta, boolean isVisible) {

        // Turns at each end of its stretch.
        pos.x += vel.x * delta;
        if (pos.x < leftEnd) {
            pos.x = leftEnd;
            vel.x = VELOCITY;
        } else if (pos.x > rightEnd) {
            pos.x = rightEnd;
            vel.x = -VELOCITY;
        }
        bounds.x = pos.x + 0.2f;
        bounds.y = pos.y;

        // The spear clock only runs while it is on screen.
        if (isVisible) {
            spearTime += delta;
            if (spearTime > SPEAR_TIME) {
                spearTime = 0;
                Spear spear = new Spear(map, pos.x, pos.y, false);
                spear.dir = map.fart.pos.x < pos.x ? Spear.LEFT : Spear.RIGHT;
                map.spears.add(spear);
            }
        }

        if (bounds.overlaps(map.fart.bounds) && map.fart.state != Fart.DYING) {
            map.fart.state = Fart.DYING;
            map.fart.stateTime = 0;
            Assets.instance.soundDie.play(GamePreferences.instance.getSoundVolume());
        }

        // Only a flying spear that Farticus threw kills it.
        for (int i = 0; i < map.spears.size; i++) {
            Spear spear = map.spears.get(i);
            if (spear.createdByFarticus && spear.state == Spear.FLYING && bounds.overlaps(spear.bounds)) {
                spear.hit(true);
                int selectedSound = MathUtils.random(0, 2);
                if (selectedSound == 0) { Assets.instance.soundSpearHitSoldier01.play(GamePreferences.instance.getSoundVolume()); }
                if (selectedSound == 1) { Assets.instance.soundSpearHitSoldier02.play(GamePreferences.instance.getSoundVolume()); }
                if (selectedSound == 2) { Assets.instance.soundSpearHitSoldier03.play(GamePreferences.instance.getSoundVolume()); }
                map.soldiers.removeValue(this, true);
                return;
            }
        }

        stateTime += delta;
    }
}
