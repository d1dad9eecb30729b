package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.obsavia.farticusmaximus.Map;

/**
 * A floe that floats to and fro along the lava of its row and carries Farticus.
 */
public class MovingLavaBerg {

    Map map;

    /**
     * Fart carries him at state * 2.35 units a second, so the berg moves at the same speed.
     */
    static final float VELOCITY = 2.35f;

    public Vector2 pos = new Vector2();
    public Rectangle bounds = new Rectangle();
    /**
     * The direction, -1 for left and 1 for right.
     */
    public int state = 1;

    float leftEnd;
    float rightEnd;

    public MovingLavaBerg(Map map, float x, float y) {
        this.map = map;
        pos.set(x, y);
        bounds.set(x, y, 1, 1);
    }

    /**
     * Its own cell reads EMPTY, since Map keeps objects out of tiles, so the search starts at the
     * cells beside it.
     */
    public void init() {
        int x = (int) pos.x;
        int row = map.tiles[0].length - 1 - (int) pos.y;
        int left = x;
        int right = x;
        while (left - 1 >= 0 && map.tiles[left - 1][row] == Map.LAVA) {
            left--;
        }
        while (right + 1 < map.tiles.length && map.tiles[right + 1][row] == Map.LAVA) {
            right++;
        }
        leftEnd = left;
        rightEnd = right;
    }

    public void update(float delta) {
        pos.x += state * VELOCITY * delta;
        if (pos.x < leftEnd) {
            pos.x = leftEnd;
            state = 1;
        } else if (pos.x > rightEnd) {
            pos.x = rightEnd;
            state = -1;
        }
        bounds.setPosition(pos.x, pos.y);
    }
}
