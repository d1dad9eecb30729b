/*
 * Shows the end-of-level scene. The constructor copies score, lives and gas power out of
 * StatsManager before resetting it. show() loads fonts, tiles and sprites, lays out fixed tile
 * positions and starts looping finish music. render() draws the scene, slides an animated sprite
 * in from the right edge to about x = 140, and after the final level blinks a red message. After
 * 0.5 s a key or tap shows an interstitial ad when on Wi-Fi, then moves to LevelSelectScreen;
 * hide() disposes what show() created.
 */
package org.obsavia.farticusmaximus.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.obsavia.farticusmaximus.Tools.AdsController;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.FirebaseController;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.StatsManager;
import org.obsavia.farticusmaximus.Tools.ToastController;

public class LevelCompleteScreen extends AbstractScreen {

    SpriteBatch batch;

    BitmapFont bitmapFont;
    BitmapFont bitmapFontBig;
    BitmapFont bitmapFontSmall;

    /**
     * Two-frame animation at 0.1 s per frame, built from horizontally flipped copies of pickup row
     * 0.
     */
    Animation<TextureRegion> fartLeft;
    float time = 0.0f;
    /**
     * Blink deadline in milliseconds; starting at zero makes the first render reset it to now +
     * 2000.
     */
    long colorChangeTimer = 0;

    /**
     * Copied from StatsManager in the constructor, so the values survive the reset that follows.
     */
    int score = 0;
    int lives = 0;
    int farts = 0;

    TextureRegion cloud01;
    TextureRegion cloud02;
    TextureRegion cloud03;
    TextureRegion tileDirt;
    TextureRegion tileGrass;
    TextureRegion treeBottom;
    TextureRegion treeTop;
    TextureRegion aqueductPillar;
    TextureRegion aqueductTop;
    TextureRegion aqueductConnection;
    TextureRegion statue;
    TextureRegion statueBase;
    Texture textureEnemy;

    /**
     * Bottom-left corners of tiles in world units, filled once in show() and drawn every frame.
     */
    Array<Vector2> dirtPositions = new Array<Vector2>();
    Array<Vector2> grassPositions = new Array<Vector2>();
    Array<Vector2> treeTopPositions = new Array<Vector2>();
    Array<Vector2> treeBottomPositions = new Array<Vector2>();
    Array<Vector2> aqueductTopPositions = new Array<Vector2>();
    Array<Vector2> aqueductPillarPositions = new Array<Vector2>();
    Array<Vector2> aqueductConnectionPositions = new Array<Vector2>();

    /**
     * Starts one unit past the 284-wide view, so the sprite enters from off-screen.
     */
    float fartX = 285.0f;

    private AdsController adsController;
    FirebaseController firebaseController;
    ToastController toastController;

    /**
     * Selects the blinking message in render() and the Finished_Game event in the constructor.
     */
    boolean wasTheFinalLevel;

    public LevelCompleteScreen(Game game, AdsController adsController, FirebaseController firebaseController, ToastController toastController, boolean wasTheFinalLevel) {
        super(game);
        this.adsController = adsController;
        this.firebaseController = firebaseController;
        this.toastController = toastController;
        this.game = game;
        this.wasTheFinalLevel = wasTheFinalLevel;

        score = StatsManager.instance.score;
        lives = StatsManager.instance.lives;
        farts = StatsManager.instance.gasPower;

        // Reset StatsManager
        StatsManager.instance.resetNumbers();

        if(wasTheFinalLevel) {
            firebaseController.submitEvent("Finished_Game", "");
        }
    }

    @Override
    public void show() {

        batch = new SpriteBatch();
        batch.getProjectionMatrix().setToOrtho2D(0.0f, 0.0f, 284.0f, 160.0f);

        bitmapFont = new BitmapFont(Gdx.files.internal("data/font/tnr.fnt"));
        bitmapFontBig = new BitmapFont(Gdx.files.internal("data/font/tnr-big.fnt"));
        bitmapFontSmall = new BitmapFont(Gdx.files.internal("data/font/tnr-small.fnt"));

        Texture texturePickups = new Texture(Gdx.files.internal("data/objFart.png"));
        TextureRegion[][] regionsPickups = new TextureRegion(texturePickups).split(20, 20);

        TextureRegion[] regions = regionsPickups[0];

        // A second split yields separate region objects, so flipping them leaves regions, and the
        // statue taken from it, facing the original way.
        TextureRegion[] regionsFacingLeft = new TextureRegion(texturePickups).split(20, 20)[0];
        for(TextureRegion region : regionsFacingLeft) {
            region.flip(true, false);
        }

        // Only the first two cells of row 0 become frames.
        fartLeft = new Animation<TextureRegion>(0.1f, regionsFacingLeft[0], regionsFacingLeft[1]);

        statue = regions[4];

        TextureRegion[][] regionsStatue = new TextureRegion(texturePickups).split(20, 20);

        textureEnemy  = new Texture(Gdx.files.internal("data/soldier.png"));
        TextureRegion[][] regionsEnemy = new TextureRegion(textureEnemy).split(20, 20);
        for(TextureRegion region : regionsEnemy[0]) {
            region.flip(true, false);
        }

        // StatueBase
        statueBase = regionsStatue[3][4];

        // Each region here loads its own Texture from tile.png and takes the 20 by 20 cell at the
        // given pixel x, y; hide() disposes each one through its region.
        cloud01 = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 60, 20, 20, 20);
        cloud02 = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 80, 20, 20, 20);
        cloud03 = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 100, 20, 20, 20);

        tileDirt = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 20, 0, 20, 20);
        tileGrass = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 0, 0, 20, 20);

        treeBottom = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 20, 20, 20, 20);
        treeTop = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 40, 20, 20, 20);

        aqueductPillar = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 60, 0, 20, 20);
        aqueductTop = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 80, 0, 20, 20);
        aqueductConnection = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 100, 0, 20, 20);

        // Build grass
        for (int i = 0; i < 15; i++) {
            grassPositions.add(new Vector2((i * 20), 20));
        }

        // Build dirt
        for (int i = 0; i < 15; i++) {
            dirtPositions.add(new Vector2((i * 20), 0));
        }

        // Build aqueduct connection
        for (int i = 0; i < 4; i++) {
            // Connectors sit at x = 0, 20, 40 and 60 along y = 80; the tops added next sit at two
            // of the same spots and are drawn over them.
            aqueductConnectionPositions.add(new Vector2((i * 20), 80));
        }

        // Build aqueduct top
        aqueductTopPositions.add(new Vector2(20, 80));
        aqueductTopPositions.add(new Vector2(60, 80));

        // Build aqueduct pillars
        aqueductPillarPositions.add(new Vector2(20, 60));
        aqueductPillarPositions.add(new Vector2(20, 40));
        aqueductPillarPositions.add(new Vector2(60, 60));
        aqueductPillarPositions.add(new Vector2(60, 40));

        // Build tree trunk
        treeBottomPositions.add(new Vector2(15, 40));
        treeBottomPositions.add(new Vector2(20, 40));
        treeBottomPositions.add(new Vector2(190, 40));
        treeBottomPositions.add(new Vector2(225, 40));
        treeBottomPositions.add(new Vector2(240, 40));

        // Build tree top
        treeTopPositions.add(new Vector2(15, 60));
        treeTopPositions.add(new Vector2(20, 60));
        treeTopPositions.add(new Vector2(190, 60));
        treeTopPositions.add(new Vector2(225, 60));
        treeTopPositions.add(new Vector2(240, 60));

        // Stop all music
        Assets.instance.stopAllMusic();

        // Start the finish music
        Assets.instance.musicFinish.setVolume(GamePreferences.instance.getMusicVolume());
        Assets.instance.musicFinish.setLooping(true);
        Assets.instance.musicFinish.play();
    }

    @Override
    public void render(float delta) {

        // The sky color is set before clearing, so this frame's clear uses it.
        Gdx.gl.glClearColor(0.0f, 0.64f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

            // Draw the clouds
            batch.draw(cloud01, 140.0f, 120.0f);
            batch.draw(cloud02, 160.0f, 120.0f);
            batch.draw(cloud03, 60.0f, 105.0f);

            // Draw all the grass
            for (int i = 0; i < grassPositions.size; i++) {
                batch.draw(tileGrass,grassPositions.get(i).x, grassPositions.get(i).y);
            }

            // Draw all the dirt
            for (int i = 0; i < dirtPositions.size; i++) {
                batch.draw(tileDirt, dirtPositions.get(i).x, dirtPositions.get(i).y);
            }

            // Draw aqueduct connectors
            for (int i = 0; i < aqueductConnectionPositions.size; i++) {
                batch.draw(aqueductConnection, aqueductConnectionPositions.get(i).x, aqueductConnectionPositions.get(i).y);
            }

            // Draw aqueduct pillars
            for (int i = 0; i < aqueductPillarPositions.size; i++) {
                batch.draw(aqueductPillar, aqueductPillarPositions.get(i).x, aqueductPillarPositions.get(i).y);
            }

            // Draw aqueduct top
            for (int i = 0; i < aqueductTopPositions.size; i++) {
                batch.draw(aqueductTop, aqueductTopPositions.get(i).x, aqueductTopPositions.get(i).y);
            }

            // Draw trees
            for (int i = 0; i < treeTopPositions.size; i++) {
                batch.draw(treeTop, treeTopPositions.get(i).x, treeTopPositions.get(i).y);
            }

            for (int i = 0; i < treeBottomPositions.size; i++) {
                batch.draw(treeBottom, treeBottomPositions.get(i).x, treeBottomPositions.get(i).y);
            }

            // Fart
           if(fartX > 140.0f) {
               batch.draw(fartLeft.getKeyFrame(time, true), fartX, 40.0f);
           } else {
               batch.draw(fartLeft.getKeyFrame(time, false), fartX, 40.0f);
           }

            // Statue
            batch.draw(statue, 110.0f, 60.0f);

            // Statue base
            batch.draw(statueBase, 110.0f, 40.0f);

            bitmapFontBig.setColor(Color.BLACK);
            bitmapFont.setColor(Color.BLACK);

            bitmapFontBig.draw(batch, "Score: " + score, 15.0f, 150.0f);
            // The embedded newline puts lives on a second line below the fart count.
            bitmapFont.draw(batch, "Farts left: " + farts + "\nLives left: " + lives, 185.0f, 150.0f);

            // If completed the last level
            if(wasTheFinalLevel && colorChangeTimer > System.currentTimeMillis() + 1000) {
                bitmapFontBig.setColor(Color.RED);
                bitmapFontBig.draw(batch, "YOU SAVED ROME!", 30.0f, 110.0f);
                bitmapFontBig.draw(batch, "FOR NOW...", 76.0f, 90.0f);

                bitmapFontBig.setColor(Color.BLACK);
            }

            // Timer
            if(colorChangeTimer < System.currentTimeMillis()) {
                colorChangeTimer = System.currentTimeMillis() + 2000;
            }

        batch.end();

        // Back to level select
        if(time > 0.5f && (Gdx.input.isKeyPressed(Input.Keys.ANY_KEY) || Gdx.input.justTouched())) {
            // Without Wi-Fi no ad is requested and only a log line is written.
            if(adsController.isWifiConnected()){
                adsController.showInterstitialAd(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "** Ad Closed");
                    }
                });
            } else {
                Gdx.app.log(getClass().getName(), "** Ad NOT Loaded!!!");
            }
            // The screen switches at once in both branches; it does not wait for the ad's
            // callback.
            game.setScreen(new LevelSelectScreen(game, adsController, firebaseController, toastController));
        }

        if(fartX > 140.0f) {
            // At 40 units per second, the 145-unit trip from 285 to 140 takes about 3.6 s; the
            // last step can overshoot slightly below 140.
            fartX -= Gdx.graphics.getDeltaTime() * 40.0f;
        }

        // Advanced after the input check, so the 0.5 s guard compares against the total from
        // earlier frames.
        time += delta;
    }

    @Override
    public void hide() {

        batch.dispose();

        bitmapFont.dispose();
        bitmapFontBig.dispose();
        bitmapFontSmall.dispose();

        // Each tile region owns a separate Texture, so each is disposed on its own.
        cloud01.getTexture().dispose();
        cloud02.getTexture().dispose();
        cloud03.getTexture().dispose();

        tileGrass.getTexture().dispose();
        tileDirt.getTexture().dispose();

        treeBottom.getTexture().dispose();
        treeTop.getTexture().dispose();

        aqueductConnection.getTexture().dispose();
        aqueductPillar.getTexture().dispose();
        aqueductTop.getTexture().dispose();

        statue.getTexture().dispose();
        statueBase.getTexture().dispose();
        textureEnemy.dispose();
    }
}
