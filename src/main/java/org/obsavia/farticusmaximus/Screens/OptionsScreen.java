/*
 * Runs an options screen on a fixed 284 by 160 unit view. show loads the font, button images and
 * tile art and lays out a static backdrop. render draws that backdrop with the sound volume, music
 * volume and screen mode read from GamePreferences.instance, then turns touches on five rectangles
 * into edits of those same values. Each button acts once per press, tracked by a pair of flags per
 * button. After half a second, BACK or ESCAPE opens a new MainMenu that gets the same three
 * controllers, and hide saves the preferences and disposes the batch, font and textures.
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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.obsavia.farticusmaximus.Tools.AdsController;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.FirebaseController;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.ToastController;

public class OptionsScreen extends AbstractScreen {
    FirebaseController firebaseController;
    AdsController adsController;
    ToastController toastController;

    /**
     * Hit areas in view units, placed at the same origins where render draws each button.
     */
    Rectangle rectMainVolPlus;
    Rectangle rectMainVolMinus;
    Rectangle rectMusicVolPlus;
    Rectangle rectMusicVolMinus;
    Rectangle rectScreenSize;
    /**
     * Last pointer position mapped into view units, recomputed every render.
     */
    float touchX;
    float touchY;
    TextureRegion mainVolumePlus;
    TextureRegion mainVolumeMinus;
    TextureRegion musicVolumePlus;
    TextureRegion musicVolumeMinus;
    TextureRegion wideScreen;
    TextureRegion standard;
    /**
     * Each touch flag is true while the pointer is down inside that button this frame; its
     * alreadyTouched partner stays true until the pointer lifts or leaves, so a held press counts
     * once.
     */
    boolean touchMainVolPlus;
    boolean alreadyTouchedMainVolPlus;
    boolean touchMainVolMinus;
    boolean alreadyTouchedMainVolMinus;
    boolean touchMusicVolPlus;
    boolean alreadyTouchedMusicVolPlus;
    boolean touchMusicVolMinus;
    boolean alreadyTouchedMusicVolMinus;
    boolean touchScreenSize;
    boolean alreadyTouchedScreenSize;

    /**
     * Seconds since construction, summed from deltaTime, used to hold off the back keys.
     */
    float time;

    BitmapFont bitmapFont;

    Texture plus;
    Texture minus;

    TextureRegion cloud01;
    TextureRegion cloud02;
    TextureRegion cloud03;
    TextureRegion tileBlock;
    TextureRegion treeBottom;
    TextureRegion treeTop;
    TextureRegion tileTop;
    TextureRegion aqueductPillar;
    TextureRegion aqueductTop;
    TextureRegion aqueductConnection;

    /**
     * Tile positions in view units on a 20 unit grid, filled in show and drawn in render.
     */
    Array<Vector2> boxArray;
    Array<Vector2> tileArray;
    Array<Vector2> treeArray;
    Array<Vector2> treeTopArray;
    Array<Vector2> aqArray;
    Array<Vector2> aqPillarArray;
    Array<Vector2> aqConnectionArray;

    SpriteBatch batch;

    /**
     * Only creates the empty position arrays and keeps the controllers for the MainMenu built on
     * exit; graphics resources wait for show.
     */
    public OptionsScreen(Game game, AdsController adsController, FirebaseController firebaseController, ToastController toastController) {
        super(game);
        boxArray = new Array<>();
        tileArray = new Array<>();
        treeArray = new Array<>();
        treeTopArray = new Array<>();
        aqArray = new Array<>();
        aqPillarArray = new Array<>();
        aqConnectionArray = new Array<>();
        time = 0;
        this.firebaseController = firebaseController;
        this.adsController =  adsController;
        this.toastController = toastController;
    }

    @Override
    public void show () {
        bitmapFont = new BitmapFont(Gdx.files.internal("data/font/tnr.fnt"));
        batch = new SpriteBatch();
        // Maps the batch to a 284 by 160 unit view with its origin at bottom left, so every
        // position below is in those units whatever the window size.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, 284, 160);
        plus = new Texture(Gdx.files.internal("data/plus.png"));
        minus = new Texture(Gdx.files.internal("data/minus.png"));
        standard = new TextureRegion(new Texture(Gdx.files.internal("data/standard-screen.png")));
        wideScreen = new TextureRegion(new Texture(Gdx.files.internal("data/wide-screen.png")));
        // Each region is a 20 by 20 cell of tile.png chosen by its x,y offset, e.g. cloud02 starts
        // at x=80, y=20.
        cloud01 = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 60, 20, 20, 20);
        cloud02 = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 80, 20, 20, 20);
        cloud03 = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 100, 20, 20, 20);
        tileBlock = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 20, 0, 20, 20);
        tileTop = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 0, 0, 20, 20);
        treeBottom = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 20, 20, 20, 20);
        treeTop = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 40, 20, 20, 20);
        aqueductPillar = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 60, 0, 20, 20);
        aqueductTop = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 80, 0, 20, 20);
        aqueductConnection = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 100, 0, 20, 20);
        // 15 tiles of 20 units span 300 units, covering the 284 unit width; the rows sit at y=20
        // for tops, y=0 for blocks and y=80 for aqueduct connections.
        for (int i = 0; i < 15; i++) {
            tileArray.add(new Vector2((20 * i), 20));
        }
        for (int i = 0; i < 15; i++) {
            boxArray.add(new Vector2((20 * i), 0));
        }
        for (int i = 0; i < 15; i++) {
            aqConnectionArray.add(new Vector2((20 * i), 80));
        }
        // Aqueduct columns at x=60 and x=200 stack pillars at y=40 and y=60 under a top at y=80.
        aqArray.add(new Vector2(60, 80));
        aqArray.add(new Vector2(200, 80));
        aqPillarArray.add(new Vector2(60, 60));
        aqPillarArray.add(new Vector2(60, 40));
        aqPillarArray.add(new Vector2(200, 60));
        aqPillarArray.add(new Vector2(200, 40));
        // Each tree pairs a bottom at y=40 with a top at y=60 at the same x.
        treeArray.add(new Vector2(20, 40));
        treeArray.add(new Vector2(120, 40));
        treeArray.add(new Vector2(220, 40));
        treeArray.add(new Vector2(240, 40));
        treeTopArray.add(new Vector2(20, 60));
        treeTopArray.add(new Vector2(120, 60));
        treeTopArray.add(new Vector2(220, 60));
        treeTopArray.add(new Vector2(240, 60));
        mainVolumePlus = new TextureRegion(plus);
        mainVolumeMinus = new TextureRegion(minus);
        musicVolumePlus = new TextureRegion(plus);
        musicVolumeMinus = new TextureRegion(minus);
        rectMainVolPlus = new Rectangle(130, 140, 13, 13);
        rectMainVolMinus = new Rectangle(80, 140, 13, 13);
        rectMusicVolPlus = new Rectangle(130, 120, 13, 13);
        rectMusicVolMinus = new Rectangle(80, 120, 13, 13);
        // The screen mode rectangle starts at x=101, where the wide image is drawn; the standard
        // image is drawn at x=102.
        rectScreenSize = new Rectangle(101, 100, 21, 13);

    }

    @Override
    public void render (float deltaTime) {
        // Draw order sets the layering, since later draws cover earlier ones at the same spot.
        Gdx.gl.glClear (GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.draw(cloud01, 170, 120);
        batch.draw(cloud02, 190, 120);
        batch.draw(cloud03, 90, 75);
        for (int i = 0; i < tileArray.size; i++) {
            batch.draw(tileTop, tileArray.get(i).x, tileArray.get(i).y);
        }
        for (int i = 0; i < boxArray.size; i++){
            batch.draw(tileBlock, boxArray.get(i).x, boxArray.get(i).y);
        }
        for (int i = 0; i < aqConnectionArray.size; i++) {
            batch.draw(aqueductConnection, aqConnectionArray.get(i).x, aqConnectionArray.get(i).y);
        }
        for (int i = 0; i < aqPillarArray.size; i++){
            batch.draw(aqueductPillar, aqPillarArray.get(i).x, aqPillarArray.get(i).y);
        }
        // Tops come after the connection row, so at (60,80) and (200,80) the top covers the
        // connection.
        for (int i = 0; i < aqArray.size; i++){
            batch.draw(aqueductTop, aqArray.get(i).x, aqArray.get(i).y);
        }
        for (int i = 0; i < treeTopArray.size; i++) {
            batch.draw(treeTop, treeTopArray.get(i).x, treeTopArray.get(i).y);
        }
        for (int i = 0; i < treeArray.size; i++){
            batch.draw(treeBottom, treeArray.get(i).x, treeArray.get(i).y);
        }
        bitmapFont.setColor(Color.BLACK);
        bitmapFont.draw(batch, ("Sounds: "), 20, 152);
        // The x moves left 4 units for each extra digit: 7 is drawn at 108, 42 at 104 and 100 at
        // 100, between the minus button at 80 and the plus at 130.
        if (GamePreferences.instance.volSound == 100) {
            bitmapFont.draw(batch, (GamePreferences.instance.volSound + ""), 100, 151);
        } else if (GamePreferences.instance.volSound > 9) {
            bitmapFont.draw(batch, (GamePreferences.instance.volSound + ""), 104, 151);
        } else {
            bitmapFont.draw(batch, (GamePreferences.instance.volSound + ""), 108, 151);
        }

        bitmapFont.draw(batch, ("Music: "), 20, 132);
        if (GamePreferences.instance.volMusic == 100) {
            bitmapFont.draw(batch,(GamePreferences.instance.volMusic + ""), 100, 131);
        } else if (GamePreferences.instance.volMusic > 9) {
            bitmapFont.draw(batch,(GamePreferences.instance.volMusic + ""), 104, 131);
        } else {
            bitmapFont.draw(batch,(GamePreferences.instance.volMusic + ""), 108, 131);
        }
        bitmapFont.draw(batch, ("Screen:"), 20, 112);
        // Restores the white font and batch tints after the black drawing; the batch tint is black
        // only while the button images are drawn.
        bitmapFont.setColor(Color.WHITE);
        batch.setColor(Color.BLACK);
        batch.draw(mainVolumePlus, 130, 140);
        batch.draw(mainVolumeMinus, 80, 140);
        batch.draw(musicVolumePlus, 130, 120);
        batch.draw(musicVolumeMinus, 80, 120);
        if (GamePreferences.instance.wideScreen) {
            batch.draw(wideScreen, 101, 100);
        } else {
            batch.draw(standard, 102, 100);
        }
        batch.setColor(Color.WHITE);
        batch.end();
        time += deltaTime;
        // BACK counts while held and ESCAPE only on its first frame; the half-second wait keeps a
        // BACK already held as the screen opens from leaving at once.
        if (time > .5f) {
            if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
                game.setScreen(new MainMenu(game, adsController, firebaseController, toastController));
            }
        }
        // On a 1136 by 640 window, a touch at (540, 50) gives touchX = 540/1136*284 = 135 and
        // touchY = 160 - 50/640*160 = 147.5, which falls inside rectMainVolPlus (130 to 143, 140
        // to 153).
        touchX = ((float) Gdx.input.getX()/Gdx.graphics.getWidth()) * 284;
        touchY = 160 - (( (float) Gdx.input.getY()/Gdx.graphics.getHeight()) * 160);
        // Each flag is true only while the pointer is down inside that rectangle; the five
        // rectangles do not overlap, so at most one is true.
        touchMainVolPlus = (Gdx.input.isTouched() && rectMainVolPlus.contains(touchX, touchY));
        touchMainVolMinus = (Gdx.input.isTouched() && rectMainVolMinus.contains(touchX, touchY));
        touchMusicVolPlus = (Gdx.input.isTouched() && rectMusicVolPlus.contains(touchX, touchY));
        touchMusicVolMinus = (Gdx.input.isTouched() && rectMusicVolMinus.contains(touchX, touchY));
        touchScreenSize = (Gdx.input.isTouched() && rectScreenSize.contains(touchX, touchY));
        // Re-arms each button as soon as it is not pressed, before the checks below, so the next
        // press counts again; sliding off a button and back onto it also counts as a new press.
        if (!touchMainVolPlus) {
            alreadyTouchedMainVolPlus = false;
        }
        if(!touchMainVolMinus) {
            alreadyTouchedMainVolMinus = false;
        }
        if(!touchMusicVolPlus) {
            alreadyTouchedMusicVolPlus = false;
        }
        if(!touchMusicVolMinus) {
            alreadyTouchedMusicVolMinus = false;
        }
        if (!touchScreenSize) {
            alreadyTouchedScreenSize = false;
        }
        // Sound changes by one per press and the clamps after keep it in 0 to 100, e.g. a plus at
        // 100 gives 101, which is set back to 100.
        if (touchMainVolPlus && !alreadyTouchedMainVolPlus) {
            GamePreferences.instance.volSound = GamePreferences.instance.volSound + 1;
            alreadyTouchedMainVolPlus = true;
        }
        if (touchMainVolMinus && !alreadyTouchedMainVolMinus) {
            GamePreferences.instance.volSound = GamePreferences.instance.volSound - 1;
            alreadyTouchedMainVolMinus = true;
        }
        if (GamePreferences.instance.volSound > 100) {
            GamePreferences.instance.volSound = 100;
        }
        if (GamePreferences.instance.volSound < 0) {
            GamePreferences.instance.volSound = 0;
        }
        // Music changes are also pushed to the main menu track straight away, so the new level is
        // heard while adjusting.
        if (touchMusicVolPlus && !alreadyTouchedMusicVolPlus) {
            GamePreferences.instance.volMusic = GamePreferences.instance.volMusic + 1;
            alreadyTouchedMusicVolPlus = true;
            Assets.instance.musicMainMenu.setVolume(GamePreferences.instance.getMusicVolume());
        }
        if (touchMusicVolMinus && !alreadyTouchedMusicVolMinus) {
            // Stops at 0 here, since Music.setVolume refuses a negative volume.
            GamePreferences.instance.volMusic = Math.max(0, GamePreferences.instance.volMusic - 1);
            alreadyTouchedMusicVolMinus = true;
            Assets.instance.musicMainMenu.setVolume(GamePreferences.instance.getMusicVolume());
        }
        // This clamp runs after the setVolume calls above, so at 100 a press passes 1.01 once.
        if (GamePreferences.instance.volMusic > 100) {
            GamePreferences.instance.volMusic = 100;
        }
        if (GamePreferences.instance.volMusic < 0) {
            GamePreferences.instance.volMusic = 0;
        }
        // Flips the screen mode once per press; render shows the new image next frame, and hide
        // saves it.
        if (touchScreenSize && !alreadyTouchedScreenSize) {
            GamePreferences.instance.wideScreen =! GamePreferences.instance.wideScreen;
            alreadyTouchedScreenSize = true;
        }
    }

    @Override
    public void hide () {
        // Saves the edited preferences each time the screen is hidden, before the resources are
        // disposed.
        GamePreferences.instance.save();
        batch.dispose();
        minus.dispose();
        plus.dispose();
        bitmapFont.dispose();
        // Each region got its own Texture in show, so each is disposed separately; plus and minus
        // are each shared by two regions and are disposed once above.
        cloud01.getTexture().dispose();
        cloud02.getTexture().dispose();
        cloud03.getTexture().dispose();
        tileTop.getTexture().dispose();
        tileBlock.getTexture().dispose();
        treeBottom.getTexture().dispose();
        treeTop.getTexture().dispose();
        aqueductConnection.getTexture().dispose();
        aqueductPillar.getTexture().dispose();
        aqueductTop.getTexture().dispose();
        wideScreen.getTexture().dispose();
        standard.getTexture().dispose();
    }


}
