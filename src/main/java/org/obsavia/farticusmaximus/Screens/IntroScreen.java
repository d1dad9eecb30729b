/*
 * Shows a scrolling instructions screen. show() sets up a 284 by 160 batch, fonts and sprite
 * regions, then starts the looping intro music. render() draws all text and icons relative to
 * heightBase and raises it by one unit every 25 ms until it reaches 500. A key press or tap after
 * the first 0.25 s switches to a GameScreen for the stored level. hide() releases what show()
 * created, so show() must run before render() or hide().
 */
package org.obsavia.farticusmaximus.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.obsavia.farticusmaximus.Tools.AdsController;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.FirebaseController;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.StatsManager;
import org.obsavia.farticusmaximus.Tools.ToastController;

public class IntroScreen extends AbstractScreen {

    SpriteBatch batch;
    BitmapFont bitmapFontBig;
    BitmapFont bitmapFontSmall;
    /**
     * Seconds summed from render deltas; input is ignored until this passes 0.25.
     */
    float time = 0.0f;
    /**
     * Wall-clock deadline in milliseconds for the next one-unit scroll step; starting at
     * construction time means the first render already scrolls.
     */
    long textMoveTime = System.currentTimeMillis();
    /**
     * Vertical anchor for every text line and icon. Items use negative offsets from it and start
     * below the screen, e.g. "= Coin" at 110 - 195 = -85, coming into view as this grows toward
     * 500.
     */
    float heightBase = 110.0f;
    String tapToContinue;
    /**
     * Extra x shift for the shorter touch prompt; stays zero for the keyboard prompt.
     */
    int tapToContinueOffset = 0;

    TextureRegion soldier;
    TextureRegion harpy;
    TextureRegion coin;
    TextureRegion checkpoint;
    TextureRegion chickenDinner;
    TextureRegion extraLife;

    /**
     * Passed through unchanged to GameScreen.
     */
    int level;

    private AdsController adsController;
    FirebaseController firebaseController;
    ToastController toastController;
    
    public IntroScreen(Game game, AdsController adsController, FirebaseController firebaseController, ToastController toastController, int level) {
        super(game);
        this.level = level;
        this.adsController = adsController;
        this.firebaseController = firebaseController;
        this.toastController = toastController;
        this.game = game;
    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        // Draws in a fixed 284 by 160 world whatever the window size; every coordinate in render()
        // uses these units.
        batch.getProjectionMatrix().setToOrtho2D(0.0f, 0.0f, 284.0f, 160.0f);

        bitmapFontSmall = new BitmapFont(Gdx.files.internal("data/font/tnr.fnt"));
        bitmapFontBig = new BitmapFont(Gdx.files.internal("data/font/tnr-big.fnt"));
             
        // Adjust the locations if we have a touch screen
        if(StatsManager.instance.isTouchScreen) {
            tapToContinue = "Tap to continue";
            // Moves the prompt from x = 57 to x = 92 in render().
            tapToContinueOffset = 35;
        } else {
            tapToContinue = "Press any key to continue";
        }

        setupTextures();

        StatsManager.instance.playIntroScreen = false;

        // Stop any music that was playing
        Assets.instance.stopAllMusic();

        // Start the intro music
        Assets.instance.musicIntro.setVolume(GamePreferences.instance.getMusicVolume());
        Assets.instance.musicIntro.setLooping(true);
        Assets.instance.musicIntro.play();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        batch.begin();

            bitmapFontBig.setColor(Color.RED);
            bitmapFontBig.draw(batch, "Rome is under attack!", 32.0f, heightBase);
            bitmapFontBig.setColor(Color.WHITE);
            bitmapFontSmall.draw(batch, "Help defend the empire and take", 36.0f, heightBase - 35.0f);
            bitmapFontSmall.draw(batch, "your place in history!", 77.0f, heightBase - 55.0f);

            // Each icon's bottom sits 15 units below its label's y, so the 20-unit icon lines up
            // beside the text; two rows shift that by 4 units.
            batch.draw(checkpoint, 87.0f, (heightBase - 105.0f) - 15.0f, 20.0f, 20.0f);
            batch.draw(extraLife, 87.0f, (heightBase - 135.0f) - 15.0f + 4.0f, 20.0f, 20.0f);
            batch.draw(chickenDinner, 107.0f, (heightBase - 165.0f) - 15.0f + 4.0f, 20.0f, 20.0f);
            batch.draw(coin, 107.0f, (heightBase - 195.0f) - 15.0f, 20.0f, 20.0f);
            
            bitmapFontSmall.draw(batch, "= Checkpoint", 112.0f, heightBase - 105.0f);
            bitmapFontSmall.draw(batch, "= Extra Life", 112.0f, heightBase - 135.0f);
            bitmapFontSmall.draw(batch, "= Farts", 132.0f, heightBase - 165.0f);
            bitmapFontSmall.draw(batch, "= Coin", 132.0f, heightBase - 195.0f);

            bitmapFontSmall.draw(batch, "Avoid:", 122.0f, heightBase - 245.0f);

            batch.draw(soldier, 97.0f, (heightBase - 275.0f) - 15.0f, 20.0f, 20.0f);
            batch.draw(harpy, 102.0f, (heightBase - 305.0f) - 15.0f, 20.0f, 20.0f);

            bitmapFontSmall.draw(batch, "= Invader", 122.0f, heightBase - 275.0f);
            bitmapFontSmall.draw(batch, "= Harpy", 127.0f, heightBase - 305.0f);

            bitmapFontSmall.draw(batch, "JUMP WHILE IN", 83.0f, heightBase - 305.0f - 40.0f);
            bitmapFontSmall.draw(batch, "AIR TO FART", 95.0f, heightBase - 305.0f - 70.0f);



            bitmapFontSmall.setColor(Color.RED);
            // At heightBase 110 the prompt is at y = -300, below the screen; it reaches y = 90
            // once scrolling stops at 500.
            bitmapFontSmall.draw(batch, tapToContinue, 35 + 22 + tapToContinueOffset, heightBase - 390.0f - 20.0f);
            bitmapFontSmall.setColor(Color.WHITE);

        batch.end();

        time += delta;

        // Start the game
        if(time > 0.25f && (Gdx.input.isKeyPressed(Input.Keys.ANY_KEY) || Gdx.input.justTouched())) {
            game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, level));
        }

        // Make the text move up the screen
        if(textMoveTime < System.currentTimeMillis()) {
            if(heightBase < 500.0f) {
                heightBase += 1;
                textMoveTime = System.currentTimeMillis() + 25;
            }
        }
    }

    void setupTextures() {

        Texture texturePickups = new Texture(Gdx.files.internal("data/objFart.png"));
        Texture textureSoldier = new Texture(Gdx.files.internal("data/soldier.png"));

        // Cuts each sheet into a grid of 20 by 20 cells indexed [row][column]; all pickup icons
        // share texturePickups and only soldier comes from textureSoldier.
        TextureRegion[][] regionsPickups = new TextureRegion(texturePickups).split(20, 20);
        TextureRegion[][] regionsSoldier = new TextureRegion(textureSoldier).split(20, 20);

        coin = regionsPickups[0][5];
        extraLife = new TextureRegion(texturePickups).split(20, 20)[1][0];
        chickenDinner = new TextureRegion(texturePickups).split(20, 20)[2][0];
        checkpoint = new TextureRegion(texturePickups).split(20, 20)[2][5];
        harpy = new TextureRegion(texturePickups).split(20, 20)[3][0];
        soldier = regionsSoldier[0][1];
    }

    @Override
    public void hide() {
        batch.dispose();
        bitmapFontBig.dispose();
        bitmapFontSmall.dispose();
        // The two textures that setupTextures() loads.
        coin.getTexture().dispose();
        soldier.getTexture().dispose();
    }
}
