/*
 * One-cell rectangle that Map creates from the first END_EASY pixel it finds.
 */
package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.Rectangle;

public class EndDoorEasy {
	
	
	public EndDoorEasy (float x, float y) {
		bounds.x = x;
		bounds.y = y;
		bounds.height = 1;
		bounds.width = 1;
	}

	public Rectangle bounds = new Rectangle();


}
