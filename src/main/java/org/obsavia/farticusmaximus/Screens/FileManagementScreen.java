/*
 * Shows the level files in the local "custom/" folder ten rows at a time and lets the player pick
 * one to open in the level editor or delete it, depending on mode (0 open, 1 save, 2 delete). show
 * loads the textures and fonts and calls refreshFileList, which fills the ten row names from
 * listOfFiles starting at scrollLocation. Each render draws the rows and buttons. checkInputs then
 * maps the touch into the 284 by 160 view and updates selectedFileText, scrollLocation or the file
 * list. hide disposes what show created, so show must run before render.
 */
package org.obsavia.farticusmaximus.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

import org.obsavia.farticusmaximus.Tools.AdsController;
import org.obsavia.farticusmaximus.Tools.FirebaseController;
import org.obsavia.farticusmaximus.Tools.LevelEditor;
import org.obsavia.farticusmaximus.Tools.ToastController;

public class FileManagementScreen extends AbstractScreen {

    /**
     * Size of the virtual view that all drawing and hit tests use; checkInputs scales touch
     * positions into this space, so every rectangle below is in these units, not pixels.
     */
    int screenWidth = 284;
    int screenHeight = 160;

    /**
     * Last touch position converted to view units, recomputed every frame in checkInputs.
     */
    float x0, y0;

    TextureRegion saveButton, openButton, deleteButton, downButton, upButton, exitButton;
    Texture buttons;

    /**
     * The action button, whose picture and effect depend on mode; the open, save and delete images
     * are all drawn at this position in render.
     */
    Rectangle multiButton = new Rectangle(167, 10, 50, 20);
    Rectangle exitRect = new Rectangle(67, 10, 50, 20);

    /**
     * Scroll buttons at the right edge of the list box; each moves one page of ten files.
     */
    Rectangle upRect = new Rectangle(screenWidth - 35, screenHeight - 30, 25, 20);
    Rectangle downRect = new Rectangle(screenWidth - 35, 40, 25, 20);

    /**
     * Hit areas for the ten list rows, each 10 units high and 11 apart, from y 140 down to 41;
     * render draws the matching name at y + 7. Row n shows listOfFiles[scrollLocation + n - 1].
     */
    Rectangle file01Rect = new Rectangle(15, 140, screenWidth - 65, 10);
    Rectangle file02Rect = new Rectangle(15, 129, screenWidth - 65, 10);
    Rectangle file03Rect = new Rectangle(15, 118, screenWidth - 65, 10);
    Rectangle file04Rect = new Rectangle(15, 107, screenWidth - 65, 10);
    Rectangle file05Rect = new Rectangle(15, 96, screenWidth - 65, 10);
    Rectangle file06Rect = new Rectangle(15, 85, screenWidth - 65, 10);
    Rectangle file07Rect = new Rectangle(15, 74, screenWidth - 65, 10);
    Rectangle file08Rect = new Rectangle(15, 63, screenWidth - 65, 10);
    Rectangle file09Rect = new Rectangle(15, 52, screenWidth - 65, 10);
    Rectangle file10Rect = new Rectangle(15, 41, screenWidth - 65, 10);

    /**
     * Text of each row; "" marks an empty row that cannot be selected, and row 1 holds the "
     * No files" placeholder when the folder is empty.
     */
    String file01Name = "";
    String file02Name = "";
    String file03Name = "";
    String file04Name = "";
    String file05Name = "";
    String file06Name = "";
    String file07Name = "";
    String file08Name = "";
    String file09Name = "";
    String file10Name = "";

    /**
     * Selected row, 1 to 10, or 0 for none; render draws that row in red and the action button
     * acts on it.
     */
    int selectedFileText = 0;
    BitmapFont bitmapFont, bitmapFontBig, bitmapFontSmall;
    ShapeRenderer shapeRenderer;
    SpriteBatch spriteBatch;

    /**
     * Index in listOfFiles of the file shown in row 1; it only changes in steps of 10 and never
     * goes below 0, so it stays a multiple of ten.
     */
    int scrollLocation = 0;

    private AdsController adsController;
    FirebaseController firebaseController;
    ToastController toastController;
    /**
     * 0 opens, 1 saves, 2 deletes; set once by the constructor and never changed here.
     */
    int mode;
    /**
     * Editor screen that opening a file fills in and that Escape or Back returns to.
     */
    LevelEditorScreen levelEditorScreen;
    /**
     * Files found by the last refreshFileList call; a row's file is found by adding scrollLocation
     * and the row offset as an index into this array.
     */
    FileHandle[] listOfFiles;

    /**
     * Only stores its arguments; drawing resources are created in show so that hide can free them.
     */
    public FileManagementScreen(Game game, AdsController adsController, FirebaseController firebaseController, ToastController toastController, LevelEditorScreen levelEditorScreen, int mode) {
        super(game);
        this.adsController = adsController;
        this.firebaseController = firebaseController;
        this.toastController = toastController;
        this.game = game;
        this.mode = mode;
        this.levelEditorScreen = levelEditorScreen;
    }

    public void show() {

        shapeRenderer = new ShapeRenderer();
        spriteBatch = new SpriteBatch();
        // Every button image is cut from one sheet: open, save and exit come from the top 20-pixel
        // strip and delete and the two arrows from the strip below it. Action buttons are 50 wide
        // and arrows 25.
        buttons = new Texture(Gdx.files.internal("data/editor-buttons.png"));
        saveButton = new TextureRegion(buttons, 100, 0, 50, 20);
        openButton = new TextureRegion(buttons, 0, 0, 50, 20);
        deleteButton = new TextureRegion(buttons, 50, 20, 50, 20);
        downButton = new TextureRegion(buttons, 100, 20, 25, 20);
        upButton = new TextureRegion(buttons, 125, 20, 25, 20);
        exitButton = new TextureRegion(buttons, 150, 0, 50, 20);

        bitmapFont = new BitmapFont(Gdx.files.internal("data/font/tnr.fnt"));
        bitmapFontBig = new BitmapFont(Gdx.files.internal("data/font/tnr-big.fnt"));
        bitmapFontSmall = new BitmapFont(Gdx.files.internal("data/font/tnr-small.fnt"));

        // Fills the rows now, so the first frame already shows the folder's contents.
        refreshFileList();

    }

    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0.64f, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Both renderers get the same 284 by 160 projection every frame, so drawing lines up with
        // the hit rectangles whatever the window size.
        shapeRenderer.getProjectionMatrix().setToOrtho2D(0, 0, screenWidth, screenHeight);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(Color.BLACK);
        // Outline of the list box: it starts at (10, 40) and is 229 wide and 110 high, so it
        // encloses all ten rows (y 41 to 150).
        shapeRenderer.rect(10, 40, screenWidth - 55, screenHeight - 50);
        shapeRenderer.end();

        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, screenWidth, screenHeight);
        spriteBatch.begin();

        // Font colour carries over between draws, so each row sets it again; row 1 starts from
        // black and turns red if it is selected.
        bitmapFontSmall.setColor(Color.BLACK);
        if (selectedFileText == 1){
            bitmapFontSmall.setColor(Color.RED);
        }
        bitmapFontSmall.draw(spriteBatch, file01Name, 15, 147);

        if (selectedFileText == 2){
            bitmapFontSmall.setColor(Color.RED);
        } else {
            bitmapFontSmall.setColor(Color.BLACK);
        }
        bitmapFontSmall.draw(spriteBatch, file02Name, 15, 136);

        if (selectedFileText == 3){
            bitmapFontSmall.setColor(Color.RED);
        } else {
            bitmapFontSmall.setColor(Color.BLACK);
        }
        bitmapFontSmall.draw(spriteBatch, file03Name, 15, 125);

        if (selectedFileText == 4){
            bitmapFontSmall.setColor(Color.RED);
        } else {
            bitmapFontSmall.setColor(Color.BLACK);
        }
        bitmapFontSmall.draw(spriteBatch, file04Name, 15, 114);

        if (selectedFileText == 5){
            bitmapFontSmall.setColor(Color.RED);
        } else {
            bitmapFontSmall.setColor(Color.BLACK);
        }
        bitmapFontSmall.draw(spriteBatch, file05Name, 15, 103);

        if (selectedFileText == 6){
            bitmapFontSmall.setColor(Color.RED);
        } else {
            bitmapFontSmall.setColor(Color.BLACK);
        }
        bitmapFontSmall.draw(spriteBatch, file06Name, 15, 92);

        if (selectedFileText == 7){
            bitmapFontSmall.setColor(Color.RED);
        } else {
            bitmapFontSmall.setColor(Color.BLACK);
        }
        bitmapFontSmall.draw(spriteBatch, file07Name, 15, 81);

        if (selectedFileText == 8){
            bitmapFontSmall.setColor(Color.RED);
        } else {
            bitmapFontSmall.setColor(Color.BLACK);
        }
        bitmapFontSmall.draw(spriteBatch, file08Name, 15, 70);

        if (selectedFileText == 9){
            bitmapFontSmall.setColor(Color.RED);
        } else {
            bitmapFontSmall.setColor(Color.BLACK);
        }
        bitmapFontSmall.draw(spriteBatch, file09Name, 15, 59);

        if (selectedFileText == 10){
            bitmapFontSmall.setColor(Color.RED);
        } else {
            bitmapFontSmall.setColor(Color.BLACK);
        }
        bitmapFontSmall.draw(spriteBatch, file10Name, 15, 48);

        // At most one of the three action images is drawn at the multiButton position, so the
        // button's look matches what a tap on it does.
        if (mode == 0) {
            spriteBatch.draw(openButton, 167, 10);
        }

        if (mode == 1) {
            spriteBatch.draw(saveButton, 167, 10);
        }

        if (mode == 2){
            spriteBatch.draw(deleteButton, 167, 10);
        }

        spriteBatch.draw(exitButton, 67, 10);

        spriteBatch.draw(upButton, screenWidth - 35, screenHeight - 30);
        spriteBatch.draw(downButton, screenWidth - 35, 40);

        spriteBatch.end();

        // Input is checked after drawing, so a tap that changes the list shows on the next frame.
        checkInputs();

    }

    private void checkInputs(){
        // Escape or Back returns to the editor screen that was passed in, which keeps its current
        // state.
        if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(Input.Keys.BACK)){
            game.setScreen(levelEditorScreen);
        }

        // Converts window pixels to view units, flipping Y because touch Y grows downward while
        // the view's grows upward. Example: a tap at (568, 160) in a 1136 by 640 window gives x0 =
        // 142 and y0 = 160 - 40 = 120.
        x0 = (float) Gdx.input.getX() / Gdx.graphics.getWidth() * screenWidth;
        y0 = screenHeight - (float) Gdx.input.getY() / Gdx.graphics.getHeight() * screenHeight;

        if (multiButton.contains(x0, y0) && Gdx.input.justTouched()){
            if (mode == 0){
                // Nothing happens when no row is selected or when row 1 holds the "No files"
                // placeholder.
                if (selectedFileText != 0){
                    if (selectedFileText == 1 && file01Name.contains("     No files")){
                        return;
                    }
                    // The selected row's file is loaded as a pixmap and handed to a new
                    // LevelEditor. The editor screen is then shown with that filename, the
                    // selection is cleared and the camera zoom is set to 75. Example:
                    // scrollLocation 10 with row 3 selected loads listOfFiles[12].
                    levelEditorScreen.levelMap = new Pixmap(listOfFiles[scrollLocation + selectedFileText - 1]);
                    game.setScreen(levelEditorScreen);
                    levelEditorScreen.time = -0.25f;
                    levelEditorScreen.levelEditor = new LevelEditor(levelEditorScreen, levelEditorScreen.levelMap);
                    levelEditorScreen.showEditor = true;
                    levelEditorScreen.currentFilename = listOfFiles[scrollLocation + selectedFileText - 1].nameWithoutExtension();
                    selectedFileText = 0;
                    levelEditorScreen.camera.zoom = 75;
                }
            } else if (mode == 1){
                // In save mode the button only writes a log message.
                Gdx.app.log(getClass().getName(), " ** save **");
            } else if (mode == 2){
                if (selectedFileText != 0){

                    if (selectedFileText == 1 && file01Name.contains("     No files")){
                        return;
                    }
                    // After deleting, the list is reread and the selection is cleared, so no row
                    // index is left pointing at the removed file. A page left empty goes back one.
                    if (listOfFiles[scrollLocation + selectedFileText - 1].exists()){
                        listOfFiles[scrollLocation + selectedFileText - 1].delete();
                    }
                    refreshFileList();
                    // Example: with 11 files and scrollLocation 10, one row is shown; deleting it
                    // leaves 10 files, 10 >= 10, so the list steps back to 0 and is read again.
                    if (scrollLocation > 0 && scrollLocation >= listOfFiles.length){
                        scrollLocation = scrollLocation - 10;
                        refreshFileList();
                    }
                    selectedFileText = 0;
                }
            }
        }

        if (downRect.contains(x0, y0) && Gdx.input.justTouched()){
            Gdx.app.log(getClass().getName(), " ** down **");
            // Scrolls only while another page exists. Example: with 25 files scrollLocation goes
            // 0, 10, 20 and then stops, since 20 is not below 15.
            if (scrollLocation < listOfFiles.length - 10){
                scrollLocation = scrollLocation + 10;
                refreshFileList();
            } else {
                Gdx.app.log(getClass().getName(), " *** not enough files");
            }

        }

        if (upRect.contains(x0, y0) && Gdx.input.justTouched()){
            Gdx.app.log(getClass().getName(), " ** up **");
            // Never scrolls above the first page.
            if (scrollLocation > 0){
                scrollLocation = scrollLocation - 10;
                refreshFileList();
            }
        }

        if (exitRect.contains(x0, y0) && Gdx.input.justTouched()){
            Gdx.app.log(getClass().getName(), "*** exit ***");
            // Unlike Escape or Back, this builds a new LevelEditorScreen instead of returning to
            // levelEditorScreen.
            game.setScreen(new LevelEditorScreen(game, adsController, firebaseController, toastController));
        }

        // The else-if chain lets one tap select at most one row. Rows cleared to "" by
        // clearFileNames cannot be picked, and tapping the "No files" placeholder resets the
        // selection to 0.
        if (file01Rect.contains(x0, y0) && Gdx.input.justTouched() && file01Name != ""){
            Gdx.app.log(getClass().getName(), "*** File 01 ***");
            selectedFileText = 1;
            if (file01Name.contains("     No files")){
                selectedFileText = 0;
            }
        } else if (file02Rect.contains(x0, y0) && Gdx.input.justTouched() && file02Name != ""){
            Gdx.app.log(getClass().getName(), "*** File 02 ***");
            selectedFileText = 2;
            if (file02Name == ""){
                selectedFileText = 0;
            }
        } else if (file03Rect.contains(x0, y0) && Gdx.input.justTouched() && file03Name != ""){
            Gdx.app.log(getClass().getName(), "*** File 03 ***");
            selectedFileText = 3;
            if (file03Name == ""){
                selectedFileText = 0;
            }
        } else if (file04Rect.contains(x0, y0) && Gdx.input.justTouched() && file04Name != ""){
            Gdx.app.log(getClass().getName(), "*** File 04 ***");
            selectedFileText = 4;
            if (file04Name == ""){
                selectedFileText = 0;
            }
        } else if (file05Rect.contains(x0, y0) && Gdx.input.justTouched() && file05Name != ""){
            Gdx.app.log(getClass().getName(), "*** File 05 ***");
            selectedFileText = 5;
            if (file05Name == ""){
                selectedFileText = 0;
            }
        } else if (file06Rect.contains(x0, y0) && Gdx.input.justTouched() && file06Name != ""){
            Gdx.app.log(getClass().getName(), "*** File 06 ***");
            selectedFileText = 6;
            if (file06Name == ""){
                selectedFileText = 0;
            }
        } else if (file07Rect.contains(x0, y0) && Gdx.input.justTouched() && file07Name != ""){
            Gdx.app.log(getClass().getName(), "*** File 07 ***");
            selectedFileText = 7;
            if (file07Name == ""){
                selectedFileText = 0;
            }
        } else if (file08Rect.contains(x0, y0) && Gdx.input.justTouched() && file08Name != ""){
            Gdx.app.log(getClass().getName(), "*** File 08 ***");
            selectedFileText = 8;
            if (file08Name == ""){
                selectedFileText = 0;
            }
        } else if (file09Rect.contains(x0, y0) && Gdx.input.justTouched() && file09Name != ""){
            Gdx.app.log(getClass().getName(), "*** File 09 ***");
            selectedFileText = 9;
            if (file09Name == ""){
                selectedFileText = 0;
            }
        } else if (file10Rect.contains(x0, y0) && Gdx.input.justTouched() && file10Name != ""){
            Gdx.app.log(getClass().getName(), "*** File 10 ***");
            selectedFileText = 10;
            if (file10Name == ""){
                selectedFileText = 0;
            }
        }
    }

    private void refreshFileList(){
        // The folder is reread on every call, so the rows reflect files added or deleted since the
        // screen was shown. The rows change, so no row stays selected.
        listOfFiles = Gdx.files.local("custom/").list();
        selectedFileText = 0;

        // An empty folder shows only the placeholder in row 1.
        if (listOfFiles.length == 0){
            clearFileNames();
            file01Name = "     No files";
        } else {
            // Rows are cleared first, so names from the previous page do not linger on a partly
            // filled one.
            clearFileNames();
            // File index i goes to row i - scrollLocation + 1 when that falls in 1 to 10 and is
            // skipped otherwise. Example: 13 files with scrollLocation 10 fill rows 1 to 3 with
            // files 10 to 12 and leave rows 4 to 10 empty.
            for (int i = 0; i < listOfFiles.length; i ++){
                Gdx.app.log(getClass().getName()," *** " + scrollLocation + " i: " + i  + " + " + listOfFiles.length);
                if(i == (0 + scrollLocation)){
                    file01Name = listOfFiles[i].nameWithoutExtension();
                }
                if(i == (1 + scrollLocation)){
                    file02Name = listOfFiles[i].nameWithoutExtension();
                }
                if(i == (2 + scrollLocation)){
                    file03Name = listOfFiles[i].nameWithoutExtension();
                }
                if(i == (3 + scrollLocation)){
                    file04Name = listOfFiles[i].nameWithoutExtension();
                }
                if(i == (4 + scrollLocation)){
                    file05Name = listOfFiles[i].nameWithoutExtension();
                }
                if(i == (5 + scrollLocation)){
                    file06Name = listOfFiles[i].nameWithoutExtension();
                }
                if(i == (6 + scrollLocation)){
                    file07Name = listOfFiles[i].nameWithoutExtension();
                }
                if(i == (7 + scrollLocation)){
                    file08Name = listOfFiles[i].nameWithoutExtension();
                }
                if(i == (8 + scrollLocation)){
                    file09Name = listOfFiles[i].nameWithoutExtension();
                }
                if(i == (9 + scrollLocation)){
                    file10Name = listOfFiles[i].nameWithoutExtension();
                }
            }
        }
    }

    /**
     * Resets every row to "", the value that marks a row as empty and unselectable.
     */
    private void clearFileNames(){
        file01Name = "";
        file02Name = "";
        file03Name = "";
        file04Name = "";
        file05Name = "";
        file06Name = "";
        file07Name = "";
        file08Name = "";
        file09Name = "";
        file10Name = "";
    }

    /**
     * Frees everything show created; a later show creates them again.
     */
    public void hide(){
        shapeRenderer.dispose();
        spriteBatch.dispose();
        buttons.dispose();
        bitmapFont.dispose();
        bitmapFontBig.dispose();
        bitmapFontSmall.dispose();
    }

}
