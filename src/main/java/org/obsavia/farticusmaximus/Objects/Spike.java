/*
 * Runs a timed spike trap cycle: idle, then rising once trapTime passes 2 seconds, then lowering
 * past 3, then back to idle with the timer reset past 3.1. update must be called each frame. It
 * plays the up and down sounds once per cycle while visible and restarts stateTime at each phase
 * change for timing within the phase.
 */
package org.obsavia.farticusmaximus.Objects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.GamePreferences;

public class Spike {
    public static final int IDLE = 0;
    public static final int GOING_UP = 1;
    public static final int GOING_DOWN = 2;
    boolean isVisible;

    public Rectangle bounds = new Rectangle();

    /**
     * MathUtils.random with int arguments returns 0, 1 or 2, so spikes start out of step by whole
     * seconds.
     */
    public float stateTime = MathUtils.random(0,2);
    /**
     * Cycle clock, separate from stateTime; a start of 2 makes the spike rise on the first update
     * with a positive delta.
     */
    public float trapTime = stateTime;
    /**
     * These flags limit each phase's timer reset and sound to one frame per cycle.
     */
    boolean upStart = false;
    boolean downStart = false;

    public int state = IDLE;

    public Spike(float x, float y){
        bounds.x = x;
        bounds.y = y;
        bounds.height = 1;
        bounds.width = 1;
    }

    public void update(float deltaTime, boolean isVisible){
        this.isVisible = isVisible;

        if (trapTime > 2) {
            if (!upStart) {
                upStart = true;
                stateTime = 0;
                if (isVisible){
                    Assets.instance.soundSpikeUp.play(GamePreferences.instance.getSoundVolume());
                }
            }
            state = GOING_UP;
        }

        // Past 3 seconds the block above also runs every frame; this one runs second, so
        // GOING_DOWN wins.
        if (trapTime > 3) {
            if (!downStart) {
                downStart = true;
                stateTime = 0;
                if (isVisible){
                    Assets.instance.soundSpikeDown.play(GamePreferences.instance.getSoundVolume());
                }
            }
            state = GOING_DOWN;
        }

        // One cycle lasts about 3.1 seconds, after which the flags clear for the next rise.
        if (trapTime > 3.1){
            state = IDLE;
            trapTime = 0;
            upStart = false;
            downStart = false;
        }

        stateTime += deltaTime;
        trapTime += deltaTime;
    }
}
