/*
 * Draws an animated title screen in a fixed 284 by 160 virtual space and turns taps on three
 * button rectangles into a switch to another screen. show loads the textures, fonts and tile
 * positions and starts the looping menu music. render then clears the sky, draws buttons, title,
 * clouds, terrain and two moving sprites, checks input, and advances the animation. hide disposes
 * the batch, textures and fonts that show created. The ad, Firebase and toast controllers are only
 * stored here and handed to whichever screen opens next.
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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.obsavia.farticusmaximus.Tools.AdsController;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.FirebaseController;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.ToastController;

public class MainMenu extends AbstractScreen {

    // * * * * * OBJECTS * * * * * * * * *
    //sprite
    TextureRegion cloud01, cloud02, cloud03;
    TextureRegion playButton, optionsButton, editorButton;
    TextureRegion treeBottom, treeTop;
    TextureRegion aqueductPillar, aqueductTop, aqueductConnection;
    TextureRegion tileGrass, tileDirt;
    /**
     * Two-frame looping animations: the fart travels rightward at y=100 and the soldier, whose
     * frames are mirrored in show, travels leftward at y=40.
     */
    Animation<TextureRegion> fartRight, soldierLeft;
    //text
    BitmapFont bitmapFont, bitmapFontSmall;
    //arraylists
    Array<Vector2> dirtPositions    = new Array<Vector2>();
    /**
     * Each vector is the bottom-left corner of one 20 by 20 tile in virtual units, filled in show
     * and drawn in order by render.
     */
    Array<Vector2> grassPositions   = new Array<Vector2>();
    Array<Vector2> treeTopPositions = new Array<Vector2>();
    Array<Vector2> treeBottomPositions = new Array<Vector2>();
    Array<Vector2> aqueductTopPositions = new Array<Vector2>();
    Array<Vector2> aqueductPillarPositions = new Array<Vector2>();
    Array<Vector2> aqueductConnectionPositions = new Array<Vector2>();

    // * * * * * TOOLS * * * * * * * * *
    SpriteBatch batch;
    /**
     * Seconds since this object was created; it starts at zero and is never reset, so input is
     * ignored only during the first 0.15 seconds of the object's life.
     */
    float time = 0f;
    float touchX, touchY;
    boolean touchPlay = false, touchOptions = false, touchLevelEditor = false;
    Rectangle playRect, optionsRect, levelEditorRect;
    /**
     * Start points sit at the edges: the soldier at 290 begins just past the 284-unit right edge,
     * and the fart at -10 begins half hidden on the left.
     */
    float soldierX = 290, fartX = -10;
    /**
     * Shared clock for both animations, so their frames advance together from the same time value.
     */
    public float stateTime = 0f;
    private AdsController adsController;
    FirebaseController firebaseController;
    ToastController toastController;

    // * * * * * * * * * * * * * * * * * *
    // * * * * * METHODS * * * * * * * *
    // * * * * * * * * * * * * * * * * *

    public MainMenu(Game game, AdsController adsController, FirebaseController firebaseController, ToastController toastController) {

        // Only the controllers are kept here; the textures and fonts are created later in show.
        super(game);
        this.adsController = adsController;
        this.firebaseController = firebaseController;
        this.toastController = toastController;
    }

    //------------------------------------------------------------------------------------------------------|

    @Override
    public void show() {
        // * * * * * SPRITES * * * * * * * *
        batch = new SpriteBatch();
        // Maps the batch to a 284 by 160 coordinate space whatever the window size, so every draw
        // position and hit rectangle below is in these units.
        batch.getProjectionMatrix().setToOrtho2D(0,0,284,160);

        // * * * * * BUTTONS BUTTONS BUTTONS LIKE A MOTHERFUCKER * * * * * * * *
        playButton = new TextureRegion( new Texture( Gdx.files.internal("data/Play-button.png") ) );
        optionsButton = new TextureRegion( new Texture( Gdx.files.internal("data/options-button.png") ) );
        editorButton = new TextureRegion( new Texture( Gdx.files.internal("data/Editor-button.png") ) );

        // * * * * * ANIMATIONS * * * * * * * *
        Texture animation = new Texture( Gdx.files.internal("data/objFart.png") );
        // split cuts the sheet into 20 by 20 cells indexed [row][column]; the first two cells of
        // row 0 alternate every 0.1 seconds.
        TextureRegion[][] fartSplit = new TextureRegion( animation ).split( 20, 20 );
        fartRight = new Animation<TextureRegion>( 0.1f, fartSplit[0][0], fartSplit[0][1] );

        TextureRegion[] fartLeft = new TextureRegion( animation ).split( 20, 20 )[2];

        animation = new Texture( Gdx.files.internal("data/soldier.png") );
        TextureRegion[][] soldierSplit = new TextureRegion( animation ).split( 20, 20 );
        // flip changes the regions themselves, and the animation holds those same objects, so the
        // soldier frames face the other way.
        for (TextureRegion splitElement:soldierSplit[0])
            splitElement.flip(true, false);
        soldierLeft = new Animation<TextureRegion>( 0.2f, soldierSplit[0][0], soldierSplit[0][1] );


        // * * * * * TERRAIN * * * * * * * *
        cloud01 = new TextureRegion( new Texture( Gdx.files.internal("data/tile.png") ), 60, 20, 20, 20);                              // 20 x  20
        cloud02 = new TextureRegion( new Texture( Gdx.files.internal("data/tile.png") ), 80, 20, 20, 20);                             // 20 x  20
        cloud03 = new TextureRegion( new Texture( Gdx.files.internal("data/tile.png") ), 100, 20, 20, 20);                             // 20 x  20
        tileDirt = new TextureRegion( new Texture( Gdx.files.internal("data/tile.png") ), 20, 0, 20, 20);                             // 20 x  20
        tileGrass = new TextureRegion( new Texture( Gdx.files.internal("data/tile.png") ), 0, 0, 20, 20);                               // 20 x  20
        treeBottom = new TextureRegion( new Texture( Gdx.files.internal("data/tile.png") ), 20, 20, 20, 20);                            // 20 x  20
        treeTop = new TextureRegion( new Texture( Gdx.files.internal("data/tile.png") ), 40, 20, 20, 20);                               // 20 x  20
        aqueductPillar = new TextureRegion( new Texture( Gdx.files.internal("data/tile.png") ), 60, 0, 20, 20);                        // 20 x  20
        aqueductTop = new TextureRegion( new Texture( Gdx.files.internal("data/tile.png") ), 80, 0, 20, 20);                           // 20 x  20
        aqueductConnection = new TextureRegion( new Texture( Gdx.files.internal("data/tile.png") ), 100, 0, 20, 20);                    // 20 x  20

        // Fifteen tiles of 20 units span 300 units, enough to cover the 284-unit width; grass sits
        // at y=20 on top of dirt at y=0, and a connection row runs across at y=80.
        for (int i=0; i < 15; i++)
            grassPositions.add( new Vector2(i*20, 20) );
        for (int i=0; i < 15; i++)
            dirtPositions.add( new Vector2(i*20, 0) );
        for (int i=0; i < 15; i++)
            aqueductConnectionPositions.add( new Vector2(i*20, 80) );
        // Each aqueduct is a top tile at y=80 over pillars at y=60 and y=40, which rests on the
        // grass row's top edge at 40.
        aqueductTopPositions.add( new Vector2( 60, 80 ) );
        aqueductTopPositions.add( new Vector2( 200, 80 ) );
        aqueductPillarPositions.add( new Vector2( 60, 60 ) );
        aqueductPillarPositions.add( new Vector2( 60, 40 ) );
        aqueductPillarPositions.add( new Vector2( 200, 60 ) );
        aqueductPillarPositions.add( new Vector2( 200, 40 ) );
        // Trees are two tiles tall, trunk at y=40 and crown at y=60, at matching x values.
        treeBottomPositions.add( new Vector2( 20, 40 ) );
        treeBottomPositions.add( new Vector2( 120, 40 ) );
        treeBottomPositions.add( new Vector2( 220, 40 ) );
        treeBottomPositions.add( new Vector2( 240, 40 ) );
        treeTopPositions.add( new Vector2( 20, 60 ) );
        treeTopPositions.add( new Vector2( 120, 60 ) );
        treeTopPositions.add( new Vector2( 220, 60 ) );
        treeTopPositions.add( new Vector2( 240, 60 ) );

        // * * * * * RECTANGLE TO PASS AS BUTTONS THAT CAN BE TOUCHED * * * * * * * *
        playRect = new Rectangle(224, 135, 50, 20);
        optionsRect = new Rectangle(224, 104, 50, 20);
        levelEditorRect = new Rectangle(224, 71, 50, 20);

        // * * * * * FONT SHIT * * * * * * * *
        bitmapFont = new BitmapFont( Gdx.files.internal("data/font/tnr-big.fnt") );
        bitmapFontSmall = new BitmapFont( Gdx.files.internal("data/font/FreeSansSmall.fnt") );

        // * * * * * MUSIC AIN'T GOT NONE SO YOU GOT MUSIC * * * * * * * *
        //check to see if the menu music is already playing
        if ( !Assets.instance.musicMainMenu.isPlaying() )
            Assets.instance.stopAllMusic();         //If not, stop all the music that could exist from other worlds.
        //set the volume according to preferences '0 is silent, 1 is max volume
        Assets.instance.musicMainMenu.setVolume( GamePreferences.instance.getMusicVolume() );
        //set the music to play on repeat
        Assets.instance.musicMainMenu.setLooping(true);
        //play it like a champ
        Assets.instance.musicMainMenu.play();

    }

    //------------------------------------------------------------------------------------------------------|

    @Override
    public void render(float delta) {
        // Clears to the sky colour, as nothing else fills the background.
        Gdx.gl.glClearColor(0, 0.64f, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // * * * * * DRAW OBJECTS * * * * * * * *
        batch.begin();
        batch.draw(playButton, 224, 135);
        batch.draw(optionsButton, 224, 104);
        batch.draw(editorButton, 224, 71);

        // * * * * * DRAW TITLE * * * * * * * *
        bitmapFont.setColor(Color.RED);
        bitmapFont.draw(batch, "Farticus", 25, 152);
        bitmapFont.draw(batch, "Maximus", 25, 123);
        bitmapFont.setColor(Color.WHITE);


        batch.draw(cloud01, 170, 120);
        batch.draw(cloud02, 190, 120);
        batch.draw(cloud03, 90, 75);

        for (int i=0; i < grassPositions.size; i++)
            batch.draw(tileGrass, grassPositions.get(i).x, grassPositions.get(i).y );
        for (int i=0; i < dirtPositions.size; i++)
            batch.draw(tileDirt, dirtPositions.get(i).x, dirtPositions.get(i).y );
        for (int i=0; i < aqueductConnectionPositions.size; i++)
            batch.draw(aqueductConnection, aqueductConnectionPositions.get(i).x, aqueductConnectionPositions.get(i).y );
        for (int i=0; i < aqueductPillarPositions.size; i++)
            batch.draw(aqueductPillar, aqueductPillarPositions.get(i).x, aqueductPillarPositions.get(i).y );
        for (int i=0; i < aqueductTopPositions.size; i++)
            batch.draw(aqueductTop, aqueductTopPositions.get(i).x, aqueductTopPositions.get(i).y );

        for (int i=0; i < treeTopPositions.size; i++)
            batch.draw(treeTop, treeTopPositions.get(i).x, treeTopPositions.get(i).y );
        for (int i=0; i < treeBottomPositions.size; i++)
            batch.draw(treeBottom, treeBottomPositions.get(i).x, treeBottomPositions.get(i).y );

        // With looping set, getKeyFrame wraps stateTime over the frame list: the fart switches
        // frame every 0.1 seconds and the soldier every 0.2 seconds.
        batch.draw(  fartRight.getKeyFrame( stateTime, true ), fartX, 100 );
        batch.draw(  soldierLeft.getKeyFrame( stateTime, true ), soldierX, 40 );


        // Small black credit text placed low on the right, over the grass and dirt rows.
        bitmapFontSmall.setColor(Color.BLACK);
        bitmapFontSmall.draw(batch, "Music by Jane Doe", 180, 28);
        bitmapFontSmall.draw(batch, "www.composer.example", 180, 15);


        batch.end();

        // * * * * * TOUCH DETECTION * * * * * * * *
        time += delta;
        if (time > 0.15f){
            // F1 acts on a single press, but the back key counts whenever it is held.
            if (Gdx.input.isKeyJustPressed(Input.Keys.F1) || Gdx.input.isKeyPressed(Input.Keys.BACK)) Gdx.app.exit();

            // Converts window pixels to virtual units and flips y, because input counts from the
            // top while the batch counts from the bottom; in a 1136 by 640 window, a tap at (1000,
            // 40) gives x 250 and y 150, which falls inside playRect.
            touchX =                                            Gdx.input.getX() / (float)Gdx.graphics.getWidth() * 284f;
            touchY = 160 - ( Gdx.input.getY() / (float)Gdx.graphics.getHeight() * 160f );
            // The three rectangles cover y 135 to 155, 104 to 124 and 71 to 91 and do not overlap,
            // so no more than one of these flags can be true at once.
            touchPlay =                 Gdx.input.justTouched() && playRect.contains(touchX, touchY);
            touchOptions =              Gdx.input.justTouched() && optionsRect.contains(touchX, touchY);
            touchLevelEditor =          Gdx.input.justTouched() && levelEditorRect.contains(touchX, touchY);

            // A new screen object is built for each tap; setScreen hides this one, which disposes
            // everything it loaded.
            if (touchPlay)          game.setScreen( new LevelSelectScreen( game, adsController, firebaseController, toastController ));
            if (touchOptions)       game.setScreen( new OptionsScreen( game, adsController, firebaseController, toastController ));
            if (touchLevelEditor)   game.setScreen( new LevelEditorScreen( game, adsController, firebaseController, toastController ));
        }

        // * * * * * ANIMATE * * * * * * * *
        stateTime         += Gdx.graphics.getDeltaTime();
        fartX += Gdx.graphics.getDeltaTime() * 40f;
        soldierX += Gdx.graphics.getDeltaTime() * -40f;

        // Wrapping at -20 and just past 284 keeps each 20-unit sprite fully off screen at the
        // moment it jumps to the opposite side.
        if (fartX > 285) fartX = -20;
        if (soldierX < -20) soldierX = 286;
    }

    // * * * * * * * * * * * * * * * * * * * * * *
    // * * * * * * * * * * * * * * * * * * * * * *

    @Override
    public void hide() {
        // Each region and animation frame was given its own Texture in show, so disposing through
        // getTexture releases each texture once; the two animations are reached through frame 0.
        batch.dispose();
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
        playButton.getTexture().dispose();
        optionsButton.getTexture().dispose();
        editorButton.getTexture().dispose();
        fartRight.getKeyFrame(0).getTexture().dispose();
        soldierLeft.getKeyFrame(0).getTexture().dispose();
        bitmapFont.dispose();
        bitmapFontSmall.dispose();
    }

}
