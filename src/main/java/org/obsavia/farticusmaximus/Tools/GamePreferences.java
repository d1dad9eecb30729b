/*
 * Keeps game settings and per-level scores in one eagerly created shared instance, backed by a
 * libGDX Preferences store named "preferences.prefs". load() copies stored values into the fields,
 * callers then change the fields or use the setters, and save() writes the fields back and
 * flushes. Scores and the last completed level are stored as Base64 text of the value multiplied
 * by a fixed factor, and the getters reverse that step. load() must run before the level getters,
 * since lastCompletedLevel has no value until then.
 */
package org.obsavia.farticusmaximus.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;

public class GamePreferences {
    /**
     * Created when the class is first initialized, so the class must not be touched before the
     * libGDX application exists, because the constructor reads Gdx.app.
     */
    public static final GamePreferences instance = new GamePreferences();
    public boolean showFPS;
    public boolean wideScreen;
    /**
     * Volumes are kept on a 0 to 100 scale; the getters below turn them into 0 to 1 fractions.
     */
    public int volSound;
    public int volMusic;
    public boolean firstTime;
    //Scores and levels completed
    String level01Score = "";
    /**
     * Like level01Score, each of these holds Base64 text of a level's points times 333 once load()
     * or setLevelScore has set it.
     */
    String level02Score = "";
    String level03Score = "";
    String level04Score = "";
    String level05Score = "";
    String level06Score = "";
    String level07Score = "";
    String level08Score = "";
    String level09Score = "";
    String level10Score = "";
    String level11Score = "";
    String level12Score = "";
    String level13Score = "";
    String level14Score = "";
    String level15Score = "";
    /**
     * Holds Base64 text of the level number times 666; it stays null until load() sets it.
     */
    String lastCompletedLevel;
    private Preferences preferences;

    //Singleton: prevents instantiation from other classes
    private GamePreferences () {
        // Opens the named store once; its values reach the fields only when load() is called.
        preferences = Gdx.app.getPreferences("preferences.prefs");
    }

    /**
     * Each key falls back to a default when absent, and the score defaults are Base64 of "0", so a
     * fresh store decodes to 0 for every level and for the last completed level.
     */
    public void load() {
        showFPS = preferences.getBoolean("showFPS", false);
        wideScreen = preferences.getBoolean("wideScreen",true);
        volSound = preferences.getInteger("volSound",100);
        volMusic = preferences.getInteger("volMusic",50);
        lastCompletedLevel = preferences.getString("lastCompletedLevel",Base64Coder.encodeString("0"));
        level01Score = preferences.getString("level01Score",Base64Coder.encodeString("0"));
        level02Score = preferences.getString("level02Score",Base64Coder.encodeString("0"));
        level03Score = preferences.getString("level03Score",Base64Coder.encodeString("0"));
        level04Score = preferences.getString("level04Score",Base64Coder.encodeString("0"));
        level05Score = preferences.getString("level05Score",Base64Coder.encodeString("0"));
        level06Score = preferences.getString("level06Score",Base64Coder.encodeString("0"));
        level07Score = preferences.getString("level07Score",Base64Coder.encodeString("0"));
        level08Score = preferences.getString("level08Score",Base64Coder.encodeString("0"));
        level09Score = preferences.getString("level09Score",Base64Coder.encodeString("0"));
        level10Score = preferences.getString("level10Score",Base64Coder.encodeString("0"));
        level11Score = preferences.getString("level11Score",Base64Coder.encodeString("0"));
        level12Score = preferences.getString("level12Score",Base64Coder.encodeString("0"));
        level13Score = preferences.getString("level13Score",Base64Coder.encodeString("0"));
        level14Score = preferences.getString("level14Score",Base64Coder.encodeString("0"));
        level15Score = preferences.getString("level15Score",Base64Coder.encodeString("0"));
    }

    /**
     * The put calls only change the in-memory store; flush() at the end is what persists them.
     */
    public void save(){
        preferences.putBoolean("showFPS",showFPS);
        preferences.putBoolean("wideScreen",wideScreen);
        preferences.putInteger("volSound",volSound);
        preferences.putInteger("volMusic",volMusic);
        preferences.putString("lastCompletedLevel", lastCompletedLevel);
        preferences.putString("level01Score", level01Score);
        preferences.putString("level02Score", level02Score);
        preferences.putString("level03Score", level03Score);
        preferences.putString("level04Score", level04Score);
        preferences.putString("level05Score", level05Score);
        preferences.putString("level06Score", level06Score);
        preferences.putString("level07Score", level07Score);
        preferences.putString("level08Score", level08Score);
        preferences.putString("level09Score", level09Score);
        preferences.putString("level10Score", level10Score);
        preferences.putString("level11Score", level11Score);
        preferences.putString("level12Score", level12Score);
        preferences.putString("level13Score", level13Score);
        preferences.putString("level14Score", level14Score);
        preferences.putString("level15Score", level15Score);
        preferences.flush();
    }

    /**
     * The cast happens before dividing, so volSound 100 gives 1.0 and volMusic's default 50 gives
     * 0.5 rather than integer division yielding 0.
     */
    public float getSoundVolume(){return (float)volSound/100;}

    public float getMusicVolume(){return (float)volMusic/100;}

    /**
     * Stores points times 333 as Base64 text in the matching field, then persists at once through
     * save(); for example, level 3 with 12 points stores the encoding of "3996". A level outside 1
     * to 15 changes no field but still saves. The new value replaces the old one without comparing
     * them.
     */
    public void setLevelScore(int level, int points){
        if (level==1){
            level01Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==2){
            level02Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==3){
            level03Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==4){
            level04Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==5){
            level05Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==6){
            level06Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==7){
            level07Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==8){
            level08Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==9){
            level09Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==10){
            level10Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==11){
            level11Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==12){
            level12Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==13){
            level13Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==14){
            level14Score=Base64Coder.encodeString(""+(points*333));
        }
        if (level==15){
            level15Score=Base64Coder.encodeString(""+(points*333));
        }
        save();
  }

    /**
     * Decodes the matching field and divides by 333, reversing setLevelScore, so "3996" gives back
     * 12. Levels outside 1 to 15 return 0, and Integer.parseInt throws if the decoded text is not
     * a number.
     */
    public int getLevelScore(int level){
        if ((level==1)&&(level01Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level01Score))/333;
        }
        if ((level==2)&&(level02Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level02Score))/333;
        }
        if ((level==3)&&(level03Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level03Score))/333;
        }
        if ((level==4)&&(level04Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level04Score))/333;
        }
        if ((level==5)&&(level05Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level05Score))/333;
        }
        if ((level==6)&&(level06Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level06Score))/333;
        }
        if ((level==7)&&(level07Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level07Score))/333;
        }
        if ((level==8)&&(level08Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level08Score))/333;
        }
        if ((level==9)&&(level09Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level09Score))/333;
        }
        if ((level==10)&&(level10Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level10Score))/333;
        }
        if ((level==11)&&(level11Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level11Score))/333;
        }
        if ((level==12)&&(level12Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level12Score))/333;
        }
        if ((level==13)&&(level13Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level13Score))/333;
        }
        if ((level==14)&&(level14Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level14Score))/333;
        }
        if ((level==15)&&(level15Score!="")){
            return Integer.parseInt(Base64Coder.decodeString(level15Score))/333;
        }
        return 0;
    }

    /**
     * Decodes and divides by 666, so level 4, stored from "2664", returns 4. This throws if
     * lastCompletedLevel is still null, that is, before load().
     */
    public int getLastCompletedLevel(){
        return Integer.parseInt(Base64Coder.decodeString(lastCompletedLevel))/666;
    }

    /**
     * Only updates the field; unlike setLevelScore, the value reaches storage on the next save().
     */
    public void setLastCompletedLevel(int level){
        lastCompletedLevel=Base64Coder.encodeString(""+(level*666));
    }
}
