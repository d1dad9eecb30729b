/*
 * One-cell rectangle that Map creates for each EXTRA_LIFE pixel in the image.
 */
package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.Rectangle;

public class ExtraLife {
	
	
	public ExtraLife (float x, float y) {
		bounds.x = x;
		bounds.y = y;
		bounds.height = 1;
		bounds.width = 1;
	} 

	public Rectangle bounds = new Rectangle();


}
