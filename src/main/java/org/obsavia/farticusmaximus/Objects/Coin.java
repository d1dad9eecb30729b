/*
 * Coin placed by Map at a COIN pixel, occupying a single one-by-one rectangle.
 */
package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.Rectangle;

public class Coin {
	
	
	public Coin (float x, float y) {
		bounds.x = x;
		bounds.y = y;
		bounds.height = 1;
		bounds.width = 1;
	}

	public Rectangle bounds = new Rectangle();


}
