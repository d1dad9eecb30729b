/*
 * One-cell rectangle marking a respawn point; active stays false until Map sets it.
 */
package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.Rectangle;

public class Checkpoint {
	
	public Checkpoint (float x, float y) {
		bounds.x = x;
		bounds.y = y;
		bounds.height = 1;
		bounds.width = 1;
	}

	public Rectangle bounds = new Rectangle();
	public boolean active = false;

}
