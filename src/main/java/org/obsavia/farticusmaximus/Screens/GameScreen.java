/*
 * Plays one level, either a built-in one chosen by number or a custom one read from a file, and
 * handles how it ends. show builds the Map from whichever source was given, along with the
 * renderers and the input handler, and starts a random music track. Each render advances the map
 * unless paused, draws it and the GUI and polls input. It then checks the two exit doors and the
 * player's lives. Reaching a door records progress for built-in levels and switches to
 * LevelCompleteScreen; running out of lives shows the died message, with a reward-ad path on
 * Android.
 */
package org.obsavia.farticusmaximus.Screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;

import org.obsavia.farticusmaximus.GUIRenderer;
import org.obsavia.farticusmaximus.Map;
import org.obsavia.farticusmaximus.MapRenderer;
import org.obsavia.farticusmaximus.Tools.AdsController;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.CheckInputs;
import org.obsavia.farticusmaximus.Tools.FirebaseController;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.StatsManager;
import org.obsavia.farticusmaximus.Tools.ToastController;

public class GameScreen extends AbstractScreen {

    public Map map;
    MapRenderer mapRenderer;
    CheckInputs checkInputs;
    public GUIRenderer guiRenderer;
    /**
     * While true the map is not updated, but it is still drawn and input is still read.
     */
    public boolean isPaused = false;

    public AdsController adsController;
    public FirebaseController firebaseController;
    public ToastController toastController;
    /**
     * Built-in level number; it stays 0 for a custom level because the file constructor does not
     * set it, so events logged for custom levels report level 0.
     */
    int level;
    public Game game;
    /**
     * Set only by the file constructor; custom levels skip saved progress and best scores.
     */
    boolean isCustomLevel = false;
    FileHandle fileLocation;

    public GameScreen(Game game, AdsController adsController, FirebaseController firebaseController, ToastController toastController, int level){
        super(game);
        this.adsController = adsController;
        this.firebaseController = firebaseController;
        this.toastController = toastController;
        this.level = level;
        this.game = game;
    }

    public GameScreen(Game game, AdsController adsController, FirebaseController firebaseController, ToastController toastController, FileHandle fileLocation){
        super(game);
        this.adsController = adsController;
        this.firebaseController = firebaseController;
        this.toastController = toastController;
        this.fileLocation = fileLocation;
        this.game = game;
        isCustomLevel = true;
    }

    @Override
    public void show(){
        // Only the file constructor sets fileLocation, so a non-null value selects the custom map.
        if (fileLocation != null){
            map = new Map(fileLocation, this);
        } else {
            map = new Map(level, this);
        }
        mapRenderer = new MapRenderer(map);
        guiRenderer = new GUIRenderer(map, this);
        checkInputs = new CheckInputs(this);

        // MathUtils.random with int arguments includes both ends, so any of the four tracks can be
        // chosen. Other music is stopped first so that only this track plays.
        int musicSelection = MathUtils.random(0, 3);
        Music music = Assets.instance.musicPlay01;
        if (musicSelection == 1){
            music = Assets.instance.musicPlay02;
        } else if (musicSelection == 2) {
            music = Assets.instance.musicPlay03;
        } else if (musicSelection == 3) {
            music = Assets.instance.musicPlay04;
        }
        Assets.instance.stopAllMusic();
        music.setVolume(GamePreferences.instance.getMusicVolume());
        music.setLooping(true);
        music.play();
        // Clears the flag so that an ad finished before this level does not dismiss a died
        // message.
        adsController.setRewardAdIsDoneShowing(false);

        firebaseController.submitEvent("Level_Started", "Level: " + level);
        StatsManager.instance.setStartTime(System.currentTimeMillis());
    }

    @Override
    public void render(float delta) {
        // Uses the frame time capped at 0.06 seconds, so a stall advances the map by one bounded
        // step. Example: a 0.5 second hitch moves it only 0.06.
        float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());

        Gdx.gl.glClearColor(0, 0.64f, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (!isPaused) {
            map.update(deltaTime, mapRenderer);
        }

        mapRenderer.render(deltaTime);
        guiRenderer.render();
        checkInputs.update();

        // A finished reward ad hides the died message; clearing the flag makes this run once per
        // ad.
        if (adsController.isRewardAdDoneShowing()){
            if (guiRenderer.isShowYouDiedTrue()){
                guiRenderer.setShowYouDied(false);
            }
            adsController.setRewardAdIsDoneShowing(false);
        }

        // Player at end door easy
        if (map.fart.bounds.overlaps(map.endDoorEasy.bounds)){
            // The door bonus is added before the score is compared with the saved best, so the
            // bonus counts toward it.
            StatsManager.instance.addToScore(100);
            if (!isCustomLevel) {

                boolean showRate = false;
                // Saved progress only moves forward, and showRate is set only the first time level
                // 15 is completed.
                if (GamePreferences.instance.getLastCompletedLevel() < level) {
                    GamePreferences.instance.setLastCompletedLevel(level);
                    if (level == 15){
                        showRate = true;
                    }
                }
                if (GamePreferences.instance.getLevelScore(level) < StatsManager.instance.score) {
                    GamePreferences.instance.setLevelScore(level, StatsManager.instance.score);
                }
                GamePreferences.instance.save();
                game.setScreen(new LevelCompleteScreen(game, adsController, firebaseController, toastController, showRate));
            } else {
                game.setScreen(new LevelCompleteScreen(game, adsController, firebaseController, toastController, false));
            }
            // The score is reset only after any new best has been saved, so the next run starts
            // fresh.
            StatsManager.instance.resetScore();
            firebaseController.submitEvent("Finished_Level", "Easy");

        }

        // Player at end door hard
        if (map.fart.bounds.overlaps(map.endDoorHard.bounds)){
            // Example: a score of 340 on reaching the hard door becomes 540 before it is compared
            // with the saved best.
            StatsManager.instance.addToScore(200);
            if (!isCustomLevel) {

                boolean showRate = false;
                if (GamePreferences.instance.getLastCompletedLevel() < level) {
                    GamePreferences.instance.setLastCompletedLevel(level);
                    if (level == 15){
                        showRate = true;
                    }
                }
                if (GamePreferences.instance.getLevelScore(level) < StatsManager.instance.score) {
                    GamePreferences.instance.setLevelScore(level, StatsManager.instance.score);
                }
                GamePreferences.instance.save();
                game.setScreen(new LevelCompleteScreen(game, adsController, firebaseController, toastController, showRate));
            } else {
                game.setScreen(new LevelCompleteScreen(game, adsController, firebaseController, toastController, false));
            }
            StatsManager.instance.resetScore();
            firebaseController.submitEvent("Finished_Level", "Hard");

        }

        // The isShowYouDiedTrue check keeps this from firing every frame while the message is up.
        // Outside Android the no-ad message is shown and the stats are reset at once; on Android
        // the game is paused behind the died message and an event is logged.
        if (StatsManager.instance.lives <= 0 && !guiRenderer.isShowYouDiedTrue()){
            if (Gdx.app.getType() != Application.ApplicationType.Android){
                guiRenderer.setShowYouDiedNoAd(true);
                StatsManager.instance.resetNumbers();
            } else {
                adsController.setRewardAdIsDoneShowing(false);
                setPaused(true);
                guiRenderer.setShowYouDied(true);
                firebaseController.submitEvent("Player_Died", "");
            }
        }

        // While lives are above zero, the died message is hidden every frame.
        if (StatsManager.instance.lives > 0){
            guiRenderer.setShowYouDied(false);
        }

    }

    /**
     * The pause sound plays only when the state actually changes, so repeated calls with the same
     * value are silent.
     */
    public void setPaused(boolean isPaused){
        if (this.isPaused != isPaused){
            Assets.instance.soundPause.play(GamePreferences.instance.getSoundVolume());
        }
        this.isPaused = isPaused;
    }

    @Override
    public void pause(){
        isPaused = true;
        Assets.instance.soundPause.play(GamePreferences.instance.getSoundVolume());
    }

    @Override
    public void resume(){

    }

    @Override
    public void hide(){
        // Frees the renderers made in show; a later show builds new ones.
        mapRenderer.dispose();
        guiRenderer.dispose();
    }

}
