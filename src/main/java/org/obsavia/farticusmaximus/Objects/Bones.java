/*
 * Holds a one-by-one rectangle at a given position plus an integer type value.
 */
package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.Rectangle;

public class Bones {
	public Rectangle bounds = new Rectangle();
	public int type = 0;

	public Bones(float x, float y, int type) {
		bounds.x = x;
		bounds.y = y;
		bounds.height = 1;
		bounds.width = 1;
		this.type = type;

	}

}
