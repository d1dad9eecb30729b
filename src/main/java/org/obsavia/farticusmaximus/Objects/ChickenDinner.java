/*
 * Stores a one-by-one rectangle at the given world position; holds no other state.
 */
package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.Rectangle;

public class ChickenDinner {
	
	
	public ChickenDinner (float x, float y) {
		bounds.x = x;
		bounds.y = y;
		bounds.height = 1;
		bounds.width = 1;
	}

	public Rectangle bounds = new Rectangle();


}
