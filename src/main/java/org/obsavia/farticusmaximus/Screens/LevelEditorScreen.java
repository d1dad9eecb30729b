/*
 * Runs a libGDX level editor screen that shows one of three views: a menu with a scrollable help
 * text, a form for a new map's name and size, or the tile editor that LevelEditor draws. Each
 * render() maps the pointer into screen and world coordinates. After a short start-up delay it
 * handles back/ESC, then hands the frame to checkEditorInputs() or checkMenuInputs(), depending on
 * showEditor. Form fields and save names are typed into platform text dialogs, whose replies come
 * back through input() keyed by dialogMode. OK builds a one-pixel-per-tile Pixmap with newLevel()
 * and gives it to a new LevelEditor, and saving writes that Pixmap as a PNG under the local
 * "custom/" folder.
 */
package org.obsavia.farticusmaximus.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import org.obsavia.farticusmaximus.Map;
import org.obsavia.farticusmaximus.Tools.AdsController;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.FirebaseController;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.LevelEditor;
import org.obsavia.farticusmaximus.Tools.ToastController;

/**
 * The screen is its own TextInputListener, so every text dialog it opens reports back to input()
 * or canceled() on this object, and dialogMode records which field the reply belongs to.
 */
public class LevelEditorScreen extends AbstractScreen implements Input.TextInputListener {


    public SpriteBatch spriteBatch;
    /**
     * The level as an image, one pixel per tile; it stays null until OK builds one or other code
     * sets this public field, and while it is null back/ESC cannot switch to the editor.
     */
    public Pixmap levelMap;

    /**
     * Seconds of rendering, summed in render(); menu and editor input are ignored until it passes
     * 0.25, and OK sets it to -0.25 so the new editor ignores input for about half a second.
     */
    float time = 0;
    LevelEditor levelEditor;
    /**
     * The menu and form are laid out in a 284 by 160 virtual space; the pointer, the hit
     * rectangles and the SpriteBatch projection all use it.
     */
    int screenWidth = 284;
    int screenHeight = 160;
    /**
     * The pointer in the world camera's coordinates, refreshed every frame in render() and used to
     * hit-test map sprites.
     */
    Vector3 unProjectVector = new Vector3(0, 0, 0);

    /**
     * Tile code from Map that the palette in checkEditorInputs() last selected.
     */
    public int selectedPaintBrush = Map.EMPTY;
    BitmapFont bitmapFont;
    BitmapFont bitmapFontSmall;
    Texture buttons;
    TextureRegion newButton;
    TextureRegion editButton;
    TextureRegion okButton;
    TextureRegion exitButton;
    TextureRegion openButton;
    TextureRegion saveButton;
    TextureRegion deleteButton;
    TextureRegion downButton;
    TextureRegion upButton;

    /**
     * Serves as the name shown on the new-map form, the prefilled text of the save dialog and the
     * base of the saved PNG's file name.
     */
    public String currentFilename = "";
    /**
     * Four-digit suffix for the default name of a new map; resetRandomNumber() sets it.
     */
    private int randomNumber = 0;

    /**
     * Pointer position with y pointing up: render() sets it in the 284 by 160 menu space, and
     * checkEditorInputs() overwrites it in the 480 by 320 space that the editor's rectangles use.
     */
    float x0;
    float y0;

    /**
     * Form values that OK passes to newLevel(); input() keeps width and height at 20..1000 in
     * steps of 10 and land height at 1..height-4.
     */
    private int newMapWidth = 80;
    private int newMapHeight = 30;
    private int newMapLandHeight = 15;

    /**
     * True while a text dialog is open; the dialog buttons check it so a second dialog can't open
     * before input() or canceled() clears it.
     */
    private boolean dialogInUse = false;
    /**
     * Which field the open dialog edits: 1 name, 2 width, 3 height, 4 save-as, 5 land height, and
     * 0 for none.
     */
    private int dialogMode = 0;

    /**
     * Baseline y of the help text. The up and down arrows move it by 2 per frame, between 153
     * (160-7) and 301: down still adds 2 at 299.
     */
    private int helpTextHeight = screenHeight-7;
    /**
     * Hit areas in the 284 by 160 space. Each matches where render() draws its button, for example
     * upRect at x 249, which is screenWidth-35.
     */
    Rectangle upRect = new Rectangle(screenWidth-42+7, screenHeight-30, 25, 20);
    Rectangle downRect = new Rectangle(screenWidth-42+7, 10, 25, 20);
    Rectangle openRect = new Rectangle(10, screenHeight-60, 50, 20);
    Rectangle saveRect = new Rectangle(10, screenHeight-90, 50, 20);
    Rectangle newRect = new Rectangle(10, screenHeight-30, 50, 20);
    Rectangle deleteRect = new Rectangle(10, screenHeight-120, 50, 20);
    Rectangle exitRect = new Rectangle(10, screenHeight-150, 50, 20);
    Rectangle editNameRect = new Rectangle(20, screenHeight-30, 25, 20);
    Rectangle editWidthRect = new Rectangle(20, screenHeight-70, 25, 20);
    Rectangle editHeightRect = new Rectangle(20, screenHeight-110, 25, 20);
    Rectangle okRect = new Rectangle(screenWidth-50, 20, 25, 20);
    Rectangle editLandHeightRect = new Rectangle(screenWidth-94, screenHeight-110, 25, 20);

    /**
     * Latch for the Android BACK key. Since BACK is read with isKeyPressed, holding it would
     * toggle views every frame without this.
     */
    boolean backButtonPressed = false;
    boolean optionsButtonPressed = false;

    /**
     * Selects the view; when showEditor is true, render() also clears showNewFile, so the editor
     * wins.
     */
    public boolean showEditor = false;
    public boolean showNewFile = false;

    public AdsController adsController;
    public FirebaseController firebaseController;
    public ToastController toastController;

    public Game game;

    public OrthographicCamera camera;
    public OrthographicCamera GUIcam;

    /**
     * The world camera's viewport is 28 or 24 by 16 units, and zoom 75 widens it to 2100 or 1800
     * by 1200 world units. 75 is also the widest zoom that the editor controls allow.
     */
    public LevelEditorScreen(Game game, AdsController adsController, FirebaseController firebaseController, ToastController toastController) {
        super(game);

        this.adsController = adsController;
        this.firebaseController = firebaseController;
        this.toastController = toastController;
        this.game = game;

        if (GamePreferences.instance.wideScreen) {
            camera = new OrthographicCamera(28, 16);
        } else {
            camera = new OrthographicCamera(24, 16);
        }
        camera.zoom = 75f;
        camera.update();

        GUIcam = new OrthographicCamera(480, 320);
        GUIcam.position.set(240, 160, 0);
        GUIcam.update();

        // One batch for the screen's life, not one a show: render() goes on drawing with it after
        // a button has switched screens and hide() has run.
        spriteBatch = new SpriteBatch();

    }



    /**
     * Loads the button sheet and the fonts on every show; hide() disposes them, so each show must
     * be paired with a hide.
     */
    @Override
    public void show() {
        buttons = new Texture(Gdx.files.internal("data/editor-buttons.png"));

        // Wide buttons are 50 by 20 cells in the sheet's top row, and the small edit, OK and arrow
        // buttons are 25 by 20 cells in the row below.
        newButton = new TextureRegion(buttons, 50, 0, 50, 20);
        openButton = new TextureRegion(buttons, 0, 0, 50, 20);
        saveButton = new TextureRegion(buttons, 100, 0, 50, 20);
        exitButton = new TextureRegion(buttons, 150, 0, 50, 20);
        deleteButton = new TextureRegion(buttons, 50, 20, 50, 20);
        editButton = new TextureRegion(buttons, 150, 20, 25, 20);
        okButton = new TextureRegion(buttons, 175, 20, 25, 20);
        downButton = new TextureRegion(buttons, 100, 20, 25, 20);
        upButton = new TextureRegion(buttons, 125, 20, 25, 20);



        bitmapFont = new BitmapFont(Gdx.files.internal("data/font/tnr.fnt"));
        bitmapFontSmall = new BitmapFont(Gdx.files.internal("data/font/tnr-small.fnt"));

        // An editor kept while another screen was shown gets its textures set up again here.
        if (levelEditor!=null) {
            levelEditor.setupTextures();
        }

        // stop the music
        Assets.instance.stopAllMusic();

        firebaseController.submitEvent("Level_Editor_Opened", "");

    }

    @Override
    public void render(float delta) {

        // The delta argument is replaced by the frame time, capped at 0.06 s, so a single slow
        // frame moves the time counter by at most 0.06.
        delta = Math.min(0.06f, Gdx.graphics.getDeltaTime());

        // clear screen
        Gdx.gl.glClearColor(0, 0.64f, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Pointer pixels are scaled into 284 by 160, and y is flipped because input y grows
        // downward. For example, a pointer at (640, 180) in a 1280 by 720 window gives x0 142 and
        // y0 120.
        x0 = (Gdx.input.getX() / (float) Gdx.graphics.getWidth()) * screenWidth;
        y0 = screenHeight - (Gdx.input.getY() / (float) Gdx.graphics.getHeight()) * screenHeight;

        // Converts the same pointer into world coordinates of the editor camera, for the sprite
        // hit test.
        camera.unproject(unProjectVector.set(Gdx.input.getX(), Gdx.input.getY(), 0));


        // Input is skipped for the first quarter second, and for half a second after OK.
        if (time>0.25) {

            if (!Gdx.input.isKeyPressed(Input.Keys.BACK)) {
                backButtonPressed = false;
            }

            // check for pressing back button or ESC
            if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE) || (Gdx.input.isKeyPressed(Input.Keys.BACK) && !backButtonPressed)) {

                // close the new file screen, or switch between editor and menu
                if (showNewFile) {
                    showNewFile = false;
                } else {
                    // Toggling to the editor needs a map, so without one back/ESC leaves the menu
                    // shown.
                    if (levelMap != null) {
                        showEditor = !showEditor;
                    } else {
                        showEditor = false;
                    }
                }

                backButtonPressed = true;
            }


            // Input is handled before drawing, so a tap that changes the view draws the new view
            // in this same frame.
            if (showEditor) {
                checkEditorInputs();
            } else {
                checkMenuInputs();
            }
        }



        if (showEditor) {
            showNewFile = false;
            levelEditor.render();

        } else {

            // Makes the batch draw in the same 284 by 160 units as the hit rectangles.
            spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, screenWidth, screenHeight);
            spriteBatch.begin();



            // The four edit buttons sit at the positions of editNameRect, editWidthRect,
            // editHeightRect and editLandHeightRect.
            if (showNewFile) {
                spriteBatch.draw(editButton, 20, screenHeight-30);
                spriteBatch.draw(editButton, 20, screenHeight-70);
                spriteBatch.draw(editButton, 20, screenHeight-110);
                spriteBatch.draw(editButton, screenWidth-94, screenHeight-110);
                bitmapFont.setColor(Color.BLACK);
                bitmapFont.draw(spriteBatch, "Map name: ", screenWidth-231, screenHeight-16);
                bitmapFont.draw(spriteBatch, "Map width: ", screenWidth-231, screenHeight-56);
                bitmapFont.draw(spriteBatch, "Map height: ", screenWidth-231, screenHeight-96);
                bitmapFont.draw(spriteBatch, "Land height: ", screenWidth - 111, screenHeight - 56);
                bitmapFont.setColor(Color.WHITE);
                bitmapFont.draw(spriteBatch, currentFilename, screenWidth-156, screenHeight-16);
                bitmapFont.draw(spriteBatch, newMapWidth+"", screenWidth-152, screenHeight-56);
                bitmapFont.draw(spriteBatch, newMapHeight+"", screenWidth-149, screenHeight-96);
                bitmapFont.draw(spriteBatch, newMapLandHeight+"", screenWidth-59, screenHeight-96);
                bitmapFontSmall.setColor(Color.RED);
                bitmapFontSmall.draw(spriteBatch, "Map dimensions must\nbe multiples of 10!", 20, 30);
                spriteBatch.draw(okButton, screenWidth-50, 20);


            } else {

                spriteBatch.draw(newButton, 10, screenHeight-30);
                spriteBatch.draw(openButton, 10, screenHeight-60);
                spriteBatch.draw(saveButton, 10, screenHeight-90);
                spriteBatch.draw(deleteButton, 10, screenHeight-120);
                spriteBatch.draw(exitButton, 10, screenHeight-150);
                // Drawn from helpTextHeight down, so raising that value moves the text up the
                // screen to show lower lines.
                bitmapFont.draw(spriteBatch,
                        "Editor basics:\n" +
                                "\n" +
                                "To create a new level, tap \"NEW\"\n" +
                                "and choose the height, width\n" +
                                "and how high the land should be.\n" +
                                "\n" +
                                "The editor will place Farticus,\n" +
                                "the exits, dirt, trees, and clouds\n" +
                                "for you. You can move them\n" +
                                "after and also add aqueducts,\n" +
                                "coins, invaders, etc.\n" +
                                "\n" +
                                "Cave tiles can be weird. The\n" +
                                "game will automatically put\n" +
                                "cave tiles next to or below any\n" +
                                "cave tiles you put down.",
                        screenWidth-219, helpTextHeight);

                spriteBatch.draw(upButton, screenWidth-35, screenHeight-30);
                spriteBatch.draw(downButton, screenWidth-35, 10);

            }

            spriteBatch.end();
        }

        // Uses the capped delta.
        time += delta;

    }



    /**
     * The else-if chain takes at most one action per frame. Buttons need justTouched, so a press
     * acts once, while the scroll arrows use isTouched so holding them keeps scrolling.
     */
    private void checkMenuInputs() {


        // new file
        if (newRect.contains(x0, y0) && Gdx.input.justTouched() && !showNewFile) {
            Gdx.app.log(getClass().getName(), "*** new level ***");

            // A new map starts with a random name and an 80 by 30 size, but keeps the land height
            // from the previous form.
            resetRandomNumber();

            // initialize the filename
            currentFilename = "New Level - " + randomNumber;

            newMapWidth=80;
            newMapHeight=30;

            showNewFile=true;

        }

        // load file
        else if (openRect.contains(x0, y0) && Gdx.input.justTouched() && !showNewFile) {
            Gdx.app.log(getClass().getName(), "*** open level ***");

            // Passes this screen and mode 0 to the file screen; the delete button below uses mode
            // 2.
            game.setScreen(new FileManagementScreen(game, adsController, firebaseController, toastController, this, 0));

        }

        // save file
        else if (saveRect.contains(x0, y0) && Gdx.input.justTouched() && !showNewFile && !dialogInUse ) {
            Gdx.app.log(getClass().getName(), "*** save level ***");


            // The editor is asked to save into its Pixmap before the dialog opens. The file itself
            // is written later, when input() gets the name in mode 4.
            if (levelMap!=null) {
                levelEditor.saveToPixmap();

                //////// AlertDialog
                dialogMode = 4;
                dialogInUse = true;
                // Unlike the other dialogs, this one puts currentFilename in as editable text
                // rather than as a hint, so submitting it unchanged saves under the current name.
                Gdx.input.getTextInput(this, "Save as...", currentFilename, "");

            } else {
                toastController.Toast("Error: No map to save");
            }




        }

        // exit level editor
        else if (exitRect.contains(x0, y0) && Gdx.input.justTouched() && !showNewFile) {
            Gdx.app.log(getClass().getName(), "*** exit level editor ***");


            // setScreen() runs hide() on this screen before the editor is disposed.
            game.setScreen(new MainMenu(game, adsController, firebaseController, toastController));

            if (levelEditor!=null) {
                levelEditor.dispose();
            }



        }

        // delete file
        else if (deleteRect.contains(x0, y0) && Gdx.input.justTouched() && !showNewFile) {
            // DELETE

            game.setScreen(new FileManagementScreen(game, adsController, firebaseController, toastController, this, 2));


        }


        // edit map name
        else if (editNameRect.contains(x0, y0) && Gdx.input.justTouched() && showNewFile && !dialogInUse ) {

            //////// AlertDialog
            dialogMode = 1;
            dialogInUse = true;
            // The current value is only a hint here. An empty reply is ignored by input(), so
            // submitting nothing keeps the old value.
            Gdx.input.getTextInput(this, "Map Name", "", currentFilename);


        }

        // edit map width
        else if (editWidthRect.contains(x0, y0) && Gdx.input.justTouched() && showNewFile && !dialogInUse ) {

            //////// AlertDialog
            dialogMode = 2;
            dialogInUse = true;
            Gdx.input.getTextInput(this, "Map Width", "", newMapWidth+"");

        }

        // edit map height
        else if (editHeightRect.contains(x0, y0) && Gdx.input.justTouched() && showNewFile && !dialogInUse ) {

            //////// AlertDialog
            dialogMode = 3;
            dialogInUse = true;
            Gdx.input.getTextInput(this, "Map Height", "", newMapHeight+"");

        }

        // ok button on new file screen
        else if (okRect.contains(x0, y0) && Gdx.input.justTouched() && showNewFile ) {

            // The map is built from the form values as they stand when OK is pressed. The map and
            // editor it replaces are freed first.
            dialogMode = 0;
            // levelEditor and levelMap are freed together, since an editor exists only once a map
            // has been set.
            if (levelEditor != null) {
                levelEditor.dispose();
                levelMap.dispose();
            }
            levelMap = newLevel(newMapWidth, newMapHeight, newMapLandHeight);
            // Counting from -0.25 makes the editor wait about half a second, so the tap that hit
            // OK isn't also taken as editor input.
            time = -0.25f;

            levelEditor = new LevelEditor(this, levelMap);
            showEditor = true;

        }

        // edit land height
        else if (editLandHeightRect.contains(x0, y0) && Gdx.input.justTouched() && showNewFile && !dialogInUse ) {

            //////// AlertDialog
            dialogMode = 5;
            dialogInUse = true;
            Gdx.input.getTextInput(this, "Map Land Height", "", newMapLandHeight+"");

        }

        else if (upRect.contains(x0, y0) && Gdx.input.isTouched() && !showNewFile ) {
            // Holding an arrow moves the text 2 units per frame within 153..301.
            if (helpTextHeight > screenHeight-7) {
                helpTextHeight -= 2;
            }
        } else if (downRect.contains(x0, y0) && Gdx.input.isTouched() && !showNewFile ) {
            if (helpTextHeight < 300) {
                helpTextHeight += 2;
            }
        }



    }

    /**
     * Picks at most one palette or control action per frame through the else-if chain. The first
     * rectangle that holds the pointer wins, and map sprites are hit-tested only when no control
     * matched.
     */
    private void checkEditorInputs() {

        // Recomputed in 480 by 320 because the LevelEditor rectangles are in that space. For
        // example, a pointer at (640, 180) in a 1280 by 720 window gives (240, 240).
        x0 = (Gdx.input.getX() / (float) Gdx.graphics.getWidth()) * 480;
        y0 = 320 - (Gdx.input.getY() / (float) Gdx.graphics.getHeight()) * 320;


        // Keyboard zoom works on every held frame: EQUALS lowers zoom to show more detail, down to
        // 15, and MINUS raises it up to 75, so crossing the whole range takes 60 frames.
        if (Gdx.input.isKeyPressed(Input.Keys.EQUALS)) {
            if (camera.zoom > 15) {
                camera.zoom = camera.zoom - 1;
            }
            camera.update();
        }
        if (Gdx.input.isKeyPressed(Input.Keys.MINUS)) {
            if (camera.zoom < 75) {
                camera.zoom = camera.zoom + 1;
            }
            camera.update();
        }


        // D PAD
        if (Gdx.input.isKeyPressed(Input.Keys.W) || Gdx.input.isKeyPressed(Input.Keys.DPAD_UP)) {
            camera.position.add(0, 4, 0);
            camera.update();
        }
        if (Gdx.input.isKeyPressed(Input.Keys.S) || Gdx.input.isKeyPressed(Input.Keys.DPAD_DOWN)) {
            camera.position.add(0, -4, 0);
            camera.update();
        }
        if (Gdx.input.isKeyPressed(Input.Keys.A) || Gdx.input.isKeyPressed(Input.Keys.DPAD_LEFT)) {
            camera.position.add(-4, 0, 0);
            camera.update();
        }
        if (Gdx.input.isKeyPressed(Input.Keys.D) || Gdx.input.isKeyPressed(Input.Keys.DPAD_RIGHT)) {
            camera.position.add(4, 0, 0);
            camera.update();
        }




        // options menu
        if (!levelEditor.optionsRect.contains(x0,  y0)) {
            optionsButtonPressed = false;
        }


        // farticus tile
        if (levelEditor.fartRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** farticus selected ***");
            selectedPaintBrush = Map.START;

        }
        // extra life tile
        else if (levelEditor.extraLifeRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** extraLife selected ***");
            selectedPaintBrush = Map.EXTRA_LIFE;

        }

        // easy end tile
        else if (levelEditor.endDoorEasyRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** endEasy selected ***");
            selectedPaintBrush = Map.END_EASY;

        }
        // hard end tile
        else if (levelEditor.endDoorHardRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** endHard selected ***");
            selectedPaintBrush = Map.END_HARD;

        }
        // `empty` tile
        else if (levelEditor.emptyRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Empty selected ***");
            selectedPaintBrush = Map.EMPTY;

        }
        // `dirt` tile
        else if (levelEditor.tileDirtRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Dirt selected ***");
            selectedPaintBrush = Map.TILE_DIRT;

        }
        // `grass` tile
        else if (levelEditor.tileGrassRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Grass selected ***");
            selectedPaintBrush = Map.TILE_GRASS;

        }
        // `dirt-cave` tile
        else if (levelEditor.tileDirtCaveRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Dirt cave selected ***");
            selectedPaintBrush = Map.TILE_DIRT_CAVE;

        }

        // `dot` tile
        else if (levelEditor.tileDotRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Dot selected ***");
            selectedPaintBrush = Map.TILE_DOT;

        }

        // `dinner` tile
        else if (levelEditor.chickenDinnerRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Dinner selected ***");
            selectedPaintBrush = Map.DINNER_CHICKEN;

        }

        // `checkpoint` tile
        else if (levelEditor.checkpointRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Checkpoint selected ***");
            selectedPaintBrush = Map.CHECKPOINT;

        }


        // `lava` tile
        else if (levelEditor.lavaRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Lava selected ***");
            selectedPaintBrush = Map.LAVA;
        }

        // `harpy` AI tile
        else if (levelEditor.harpyRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Harpy selected ***");
            selectedPaintBrush = Map.HARPY;
        }

        // `soldier` AI tile
        else if (levelEditor.soldierRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Soldier selected ***");
            selectedPaintBrush = Map.SOLDIER;
        }

        // `tree top` tile
        else if (levelEditor.treeTopRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Tree top selected ***");
            selectedPaintBrush = Map.TREE_TOP;
        }

        // `tree bottom` tile
        else if (levelEditor.treeBottomRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Tree bottom selected ***");
            selectedPaintBrush = Map.TREE_BOTTOM;
        }


        // Aqueduct Connection tile
        else if (levelEditor.aqueductConnectionRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Aqueduct Connection selected ***");
            selectedPaintBrush = Map.AQUEDUCT_CONNECTION;
        }

        // Aqueduct Pillar tile
        else if (levelEditor.aqueductPillarRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Aqueduct Pillar selected ***");
            selectedPaintBrush = Map.AQUEDUCT_PILLAR;
        }

        // Aqueduct Top tile
        else if (levelEditor.aqueductTopRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Aqueduct Top selected ***");
            selectedPaintBrush = Map.AQUEDUCT_TOP;
        }


        // Coin item tile
        else if (levelEditor.coinRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Coin selected ***");
            selectedPaintBrush = Map.COIN;
        }

        // Background Cloud 1 tile
        else if (levelEditor.cloud1Rect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Cloud 1 selected ***");
            selectedPaintBrush = Map.CLOUD_01;
        }

        // Background Cloud 2 tile
        else if (levelEditor.cloud2Rect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Cloud 2 selected ***");
            selectedPaintBrush = Map.CLOUD_02;
        }

        // Background Cloud 3 tile
        else if (levelEditor.cloud3Rect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Cloud 3 selected ***");
            selectedPaintBrush = Map.CLOUD_03;
        }

        // Background Bone tile
        else if (levelEditor.boneRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Bone selected ***");
            selectedPaintBrush = Map.BONE;
        }

        // Background Bone Ribs tile
        else if (levelEditor.boneRibsInDirtRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Bone ribs selected ***");
            selectedPaintBrush = Map.BONE_RIBS;
        }

        // Background Bone Skull tile
        else if (levelEditor.boneSkullRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** Bone skull selected ***");
            selectedPaintBrush = Map.BONE_SKULL;
        }

        // `lavaBerg` entity
        else if (levelEditor.lavaBergRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** lava berg selected ***");
            selectedPaintBrush = Map.MOVING_LAVA_BERG;
        }

        // `spikeTrap` entity
        else if (levelEditor.spikeTrapRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** spike trap selected ***");
            selectedPaintBrush = Map.SPIKE_TRAP;
        }


        // center camera
        else if (levelEditor.centerCameraRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {

            Gdx.app.log(getClass().getName(), "*** Center Cam ***");

            // Centers on the map, taking each tile as 20 world units; an 80 by 30 map centers at
            // (800, 300).
            camera.position.set(levelMap.getWidth()*20/2f, levelMap.getHeight()*20/2f, camera.position.z);
            camera.update();

        }


        // options menu
        else if (levelEditor.optionsRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** options menu ***");

            // Options goes back to the menu, and only to the editor if a map exists.
            if (levelMap != null) {
                showEditor = !showEditor;
            } else {
                showEditor = false;
            }

            optionsButtonPressed = true;


        }


        // DPAD UP
        else if (levelEditor.dPadUp.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** UP menu ***");
            // The on-screen pad scales its step with zoom: 80 units per frame at zoom 75 and 20 at
            // zoom 15.
            camera.position.add(0, camera.zoom+5, 0);
            camera.update();
        }
        // DPAD DOWN
        else if (levelEditor.dPadDown.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** DOWN menu ***");
            camera.position.add(0, -5-camera.zoom, 0);
            camera.update();
        }
        // DPAD LEFT
        else if (levelEditor.dPadLeft.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** LEFT menu ***");
            camera.position.add(-5-camera.zoom, 0, 0);
            camera.update();
        }
        // DPAD RIGHT
        else if (levelEditor.dPadRight.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** RIGHT menu ***");
            camera.position.add(camera.zoom+5, 0, 0);
            camera.update();
        }


        // active paint brush
        else if (levelEditor.activePaintBrushRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {

            // Touching the brush preview only logs; it keeps later branches, including sprite
            // painting, from acting on that touch.
            Gdx.app.log(getClass().getName(), "*** selected brush ***");

        }

        // zoom in
        else if (levelEditor.zoomInRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** zoom In ***");

            // Same 15..75 zoom limits as the keyboard.
            if (camera.zoom > 15) {
                camera.zoom = camera.zoom-1;
            }
            camera.update();
        }

        // zoom out
        else if (levelEditor.zoomOutRect.contains(x0, y0) && (Gdx.input.isTouched() || Gdx.input.justTouched())) {
            Gdx.app.log(getClass().getName(), "*** zoom Out ***");

            if (camera.zoom < 75) {
                camera.zoom = camera.zoom+1;
            }
            camera.update();
        }


        // scroll left
        else if (levelEditor.leftRect.contains(x0, y0) ) {
            // One page per tap, since only justTouched counts. sliderX moves by 480, is kept
            // within -1378..62, and setupRects() must run after each change so the palette's hit
            // areas follow the shift.
            if (Gdx.input.justTouched()) {

                Gdx.app.log(getClass().getName(), "*** left ***");

                if (levelEditor.sliderX < 62) {
                    levelEditor.sliderX += 480;
                    levelEditor.setupRects();
                }
            }
        }

        // scroll right
        else if (levelEditor.rightRect.contains(x0, y0) ) {
            if (Gdx.input.justTouched()) {

                Gdx.app.log(getClass().getName(), "*** right ***");

                if (levelEditor.sliderX > -1378) {
                    levelEditor.sliderX -= 480;
                    levelEditor.setupRects();
                }
            }
        }



        // sprites
        else if (x0 < 420 && y0 < 260 && !levelEditor.dpadAll.contains(x0, y0)) {

            for (int i = 0; i < levelEditor.sprites.size; i++) {
                if (Gdx.input.isTouched() && levelEditor.sprites.get(i).getBoundingRectangle().contains(unProjectVector.x, unProjectVector.y)) {

                    Gdx.app.log(getClass().getName(), "*** sprite touched: " + i);
                    levelEditor.drawActiveSprite(i);

                }
            }

        }

    }




    /**
     * Builds a new map as an image in which each pixel is one tile, and the colors stand for what
     * the comments below name. Pixmap rows run top-down, so land fills the bottom rows. For
     * example, width 80, height 30 and land 15 give land on rows 15..29, the start pixel at
     * (2,14), the easy exit at (75,14) and the hard exit at (78,14).
     */
    private Pixmap newLevel(int width, int height, int landHeight) {

        // RGB888 has no alpha channel, and every pixel not painted below stays black.
        Pixmap mapPixmap = new Pixmap(width, height, Pixmap.Format.RGB888);
        mapPixmap.setColor(Color.BLACK);
        mapPixmap.fill();

        Color tempColor;


        // border around edges
        tempColor = Color.valueOf("bdbdbd");
        // Color.valueOf parses the hex text, and Color.rgba8888 packs it with full alpha into the
        // int that setColor takes.
        mapPixmap.setColor(Color.rgba8888(tempColor.r, tempColor.g, tempColor.b, 1f));
        // horizontal line top and bottom
        mapPixmap.drawLine(0, 0, width-1, 0);
        mapPixmap.drawLine(0, height-1, width-1, height-1);
        // vertical line left and right
        mapPixmap.drawLine(0, 0, 0, height-1);
        mapPixmap.drawLine(width-1, 0, width-1, height-1);



        // land = WHITE
        tempColor = Color.valueOf("ffffff");
        mapPixmap.setColor(Color.rgba8888(tempColor.r, tempColor.g, tempColor.b, 1f));
        // ground tiles
        mapPixmap.fillRectangle(0, height-landHeight, width, landHeight);
        // grass = DARK GRAY
        tempColor = Color.valueOf("6b6b6b");
        mapPixmap.setColor(Color.rgba8888(tempColor.r, tempColor.g, tempColor.b, 1f));
        // The top land row becomes the grass line, row 15 in the example.
        mapPixmap.drawLine(0, height-landHeight, width, height-landHeight);


        // START = RED
        tempColor = Color.valueOf("ff0000");
        mapPixmap.setColor(Color.rgba8888(tempColor.r, tempColor.g, tempColor.b, 1f));
        // Start and exits sit on the row just above the land, row 14 in the example.
        mapPixmap.drawPixel(2, height - landHeight - 1);


        // easy EXIT = MAGENTA
        tempColor = Color.valueOf("ff00ff");
        mapPixmap.setColor(Color.rgba8888(tempColor.r, tempColor.g, tempColor.b, 1f));
        mapPixmap.drawPixel(width-5, height - landHeight - 1);
        // hard EXIT = DARK MAGENTA
        tempColor = Color.valueOf("8c008a");
        mapPixmap.setColor(Color.rgba8888(tempColor.r, tempColor.g, tempColor.b, 1f));
        mapPixmap.drawPixel(width-2, height - landHeight - 1);


        // TREES = GREEN
        Vector2 treePos = new Vector2();
        // Places width/4 trees on the row just above the land, with their tops one row higher.
        // For example, width 80 gives 20 trees with x in 5..73. Trees may land on the same spot.
        for (int i=0; i < width/4; i++) {
            // MathUtils.random(int,int) includes both ends. x runs 5..width-7, so trees never
            // cover the start at column 2 or the exits at width-5 and width-2.
            treePos.set(MathUtils.random(5, width - 7), height - landHeight - 1);
            tempColor = Color.valueOf("009800");
            mapPixmap.setColor(Color.rgba8888(tempColor.r, tempColor.g, tempColor.b, 1f));
            mapPixmap.drawPixel((int)treePos.x, (int)treePos.y);
            // top = DARK GREEN
            tempColor = Color.valueOf("005300");
            mapPixmap.setColor(Color.rgba8888(tempColor.r, tempColor.g, tempColor.b, 1f));
            // The top is one row higher; in the example the trunk is on row 14 and the top on row
            // 13.
            mapPixmap.drawPixel((int)treePos.x, (int)treePos.y - 1);
        }


        // CLOUDS = BLUE
        Vector2 cloudPos = new Vector2();
        // Places width/5 clouds in the sky. Half are a two-pixel pair, and half are a single pixel.
        for (int i=0; i < width/5; i++) {
            // The cloud row range 1..height-landHeight-3 holds at least one row only while land
            // height is at most height - 4, which input() enforces. For example, height 20 with
            // land 16 always gives y = 1.
            cloudPos.set(MathUtils.random(3, width-3), MathUtils.random(1, height-landHeight-3));
            if (MathUtils.randomBoolean()) {
                tempColor = Color.valueOf("b1e3ff");
                mapPixmap.setColor(Color.rgba8888(tempColor.r, tempColor.g, tempColor.b, 1f));
                mapPixmap.drawPixel((int)cloudPos.x, (int)cloudPos.y);
                // right half = DARK BLUE
                tempColor = Color.valueOf("75cdff");
                mapPixmap.setColor(Color.rgba8888(tempColor.r, tempColor.g, tempColor.b, 1f));
                mapPixmap.drawPixel((int)cloudPos.x + 1, (int)cloudPos.y);
            } else {
                tempColor = Color.valueOf("3ab7ff");
                mapPixmap.setColor(Color.rgba8888(tempColor.r, tempColor.g, tempColor.b, 1f));
                mapPixmap.drawPixel((int)cloudPos.x, (int)cloudPos.y);
            }

        }

        return mapPixmap;
    }

    public boolean isVisible (Rectangle testArea) {

        // Asks the camera frustum whether a zero-depth box built from the rectangle's x, y, width
        // and height is in view. The frustum comes from the camera's last update().
        return camera.frustum.boundsInFrustum(testArea.getX(), testArea.getY(), 0, testArea.getWidth(), testArea.getHeight(), 0);

    }

    public void resetRandomNumber() {
        // Both bounds are included, so the suffix always has four digits.
        randomNumber = MathUtils.random(1000, 9999);
    }


    @Override
    public void hide() {
        // Frees exactly what show() loaded. The SpriteBatch and the LevelEditor are kept across
        // hide and show.
        buttons.dispose();
        bitmapFont.dispose();
        bitmapFontSmall.dispose();

    }


    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void input(String text) {

        // Cleared first, so any reply, even an empty one, allows another dialog to open.
        dialogInUse = false;


        // An empty reply changes nothing; the mode is still reset at the end.
        if (!text.equals("")) {
            if (dialogMode == 1) {
                // Removes characters that cannot safely go into a file name. For example,
                // "My:Level*1" becomes "MyLevel1", and a name made only of such characters ends up
                // empty.
                currentFilename = text.replace("~", "");
                currentFilename = currentFilename.replace("#", "");
                currentFilename = currentFilename.replace("%", "");
                currentFilename = currentFilename.replace("^", "");
                currentFilename = currentFilename.replace("&", "");
                currentFilename = currentFilename.replace("*", "");
                currentFilename = currentFilename.replace("/", "");
                currentFilename = currentFilename.replace("\\", "");
                currentFilename = currentFilename.replace("|", "");
                currentFilename = currentFilename.replace("{", "");
                currentFilename = currentFilename.replace("}", "");
                currentFilename = currentFilename.replace("[", "");
                currentFilename = currentFilename.replace("]", "");
                currentFilename = currentFilename.replace("<", "");
                currentFilename = currentFilename.replace(">", "");
                currentFilename = currentFilename.replace("`", "");
                currentFilename = currentFilename.replace(";", "");
                currentFilename = currentFilename.replace(":", "");
                currentFilename = currentFilename.replace("\"", "");
                currentFilename = currentFilename.replace(",", "");
            }

            // map width
            else if (dialogMode == 2) {

                try {
                    // Text that is not a number keeps the old width, which still goes through the
                    // checks below.
                    newMapWidth = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    // Not a number: the old width stays.
                }
                // The checks run in this order: minimum, maximum, then rounding up to a multiple
                // of 10. For example, "15" gives 20, "1234" gives 1000 and "85" gives 90. Since
                // 1000 is a multiple of 10, rounding never exceeds the maximum.
                if (newMapWidth < 20) {
                    newMapWidth = 20;
                    toastController.Toast("Min = 20");
                }
                if (newMapWidth > 1000) {
                    newMapWidth = 1000;
                    toastController.Toast("Max = 1000\n\nRecommended < 500");
                }
                if (newMapWidth % 10 != 0) {
                    while (newMapWidth % 10 !=0) {
                        newMapWidth++;
                    }
                    toastController.Toast("Width should be a multiple of 10!\nAdjusted width to next largest multiple of 10:\n\n" + newMapWidth + "  :)");
                }

            }

            // map height
            else if (dialogMode == 3) {

                try {
                    newMapHeight = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    // Not a number: the old height stays.
                }
                // Same order as for width: "7" gives 20 and "333" gives 340.
                if (newMapHeight < 20) {
                    newMapHeight = 20;
                    toastController.Toast("Min = 20");
                }
                if (newMapHeight > 1000) {
                    newMapHeight = 1000;
                    toastController.Toast("Max = 1000\n\nRecommended < 500");
                }
                if (newMapHeight % 10 != 0) {
                    while (newMapHeight % 10 !=0) {
                        newMapHeight++;
                    }
                    toastController.Toast("Height should be a multiple of 10!\nAdjusted height to next largest multiple of 10:\n\n" + newMapHeight + "  :)");
                }

                // Keeps land height at no more than height - 4 when the height shrinks. For
                // example, setting height 20 lowers a land height of 18 to 16. That leaves at
                // least 4 sky rows for the start, exit, tree and cloud pixels in newLevel().
                if (newMapLandHeight + 4 > newMapHeight ) {
                    newMapLandHeight = newMapHeight - 4;
                }

            }

            // save as
            else if (dialogMode == 4) {

                // The same characters are stripped as for the map name before the name is used as
                // a path. The new name is kept even if the write fails.
                try {
                    currentFilename = text.replace("~", "");
                    currentFilename = currentFilename.replace("#", "");
                    currentFilename = currentFilename.replace("%", "");
                    currentFilename = currentFilename.replace("^", "");
                    currentFilename = currentFilename.replace("&", "");
                    currentFilename = currentFilename.replace("*", "");
                    currentFilename = currentFilename.replace("/", "");
                    currentFilename = currentFilename.replace("\\", "");
                    currentFilename = currentFilename.replace("|", "");
                    currentFilename = currentFilename.replace("{", "");
                    currentFilename = currentFilename.replace("}", "");
                    currentFilename = currentFilename.replace("[", "");
                    currentFilename = currentFilename.replace("]", "");
                    currentFilename = currentFilename.replace("<", "");
                    currentFilename = currentFilename.replace(">", "");
                    currentFilename = currentFilename.replace("`", "");
                    currentFilename = currentFilename.replace(";", "");
                    currentFilename = currentFilename.replace(":", "");
                    currentFilename = currentFilename.replace("\"", "");
                    currentFilename = currentFilename.replace(",", "");

                    // Writes into the app's local storage under "custom/". The catch covers any
                    // failure, and the toast shows the exception.
                    PixmapIO.writePNG(Gdx.files.local("custom/" + currentFilename + ".png"), levelMap);
                    toastController.Toast(currentFilename + " saved!");
                } catch (Exception e) {
                    toastController.Toast("-= ERROR SAVING! =-\n\n" + e);
                }

            }
            // land height
            else if (dialogMode == 5) {

                try {
                    newMapLandHeight = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    // Not a number: the old land height stays.
                }
                // Clamped to 1..height-4, upper bound first: with height 30, "40" gives 26 and "0"
                // gives 1. Height is at least 20, so the upper bound is at least 16 and both
                // limits can hold at once.
                if (newMapLandHeight > newMapHeight - 4) {
                    newMapLandHeight = newMapHeight - 4;
                }
                if (newMapLandHeight < 1) {
                    newMapLandHeight = 1;
                }

            }
        }
        // Reset after every reply, so a late reply can't be taken for the wrong field.
        dialogMode = 0;
    }


    @Override
    public void canceled() {
        // A cancelled dialog leaves every value as it was and frees the dialog buttons again.
        dialogMode = 0;
        dialogInUse = false;
    }

}
