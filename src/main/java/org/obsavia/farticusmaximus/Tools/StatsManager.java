/*
 * Holds mutable run statistics in one shared instance: lives, gas power, score and timing, plus
 * whether input is touch-based.
 */
package org.obsavia.farticusmaximus.Tools;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class StatsManager {
    public static final StatsManager instance = new StatsManager();
    public int gasPower=0;
    public int lives =5;
    public int score =0;
    public long startTime=0;
    public long endTime=0;
    public boolean playIntroScreen =true;
    public boolean isTouchScreen;

    private StatsManager () {

    }


    /**
     * Treats Android and WebGL as touch input. It must run after Gdx.app exists.
     */
    public void init(){
        if ((Gdx.app.getType() == Application.ApplicationType.Android) || (Gdx.app.getType() == Application.ApplicationType.WebGL)) {
            isTouchScreen =true;
        } else {
            isTouchScreen=false;
        }

    }

    /**
     * Leaves startTime and playIntroScreen unchanged.
     */
    public void resetNumbers(){
        lives =5;
        gasPower=0;
        score =0;
        endTime=0;
    }

    /**
     * No lower bound is enforced, so lives can go below zero.
     */
    public void removeLife(){
        lives--;
    }

    public void removeGas(){
        gasPower--;
    }

    public void addToScore(int points){
        score +=points;
    }

    public void resetScore(){
        score =0;
    }

    public void setStartTime(long time){
        startTime=time;
    }
}
