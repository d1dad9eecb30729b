/*
 * Shows a paged list of level images from the local custom directory and lets the player pick one
 * and start it. show loads textures and fonts and fills the ten visible name slots through
 * refreshFileList. render draws the list and buttons in a fixed 284 by 160 virtual space, then
 * calls checkInputs. checkInputs maps touches into that space and either pages by ten, records the
 * selected row, or validates the chosen image with checkMapForErrors before switching to
 * GameScreen. Escape, Back and the exit button return to LevelSelectScreen, and hide frees what
 * show created.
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

import org.obsavia.farticusmaximus.Map;
import org.obsavia.farticusmaximus.Tools.AdsController;
import org.obsavia.farticusmaximus.Tools.FirebaseController;
import org.obsavia.farticusmaximus.Tools.ToastController;

@SuppressWarnings("FieldCanBeLocal")
public class CustomFileManagementScreen 
    extends AbstractScreen
{
    
    Texture buttons;
    TextureRegion saveButton, openButton, deleteButton, upButton, downButton, exitButton;
    SpriteBatch spriteBatch;
    ShapeRenderer shapeRenderer;
    
    /**
     * Virtual coordinate space shared by both projection matrices and by the touch mapping in
     * checkInputs, so every Rectangle below is in these units whatever the real display size.
     */
    int screenWidth = 284;
    int screenHeight = 160;
    
    /**
     * Hit area for the open button, placed exactly where render draws openButton (167,10, 50 by 20
     * like its texture region); moving one without the other makes taps miss the drawn button.
     */
    Rectangle playButton = new Rectangle(167,10,50,20);
    Rectangle exitRect = new Rectangle(67,10,50,20);
    Rectangle upRect = new Rectangle(screenWidth-35,screenHeight-30,25,20);
    Rectangle downRect = new Rectangle(screenWidth-35,40,25,20);
    
    /**
     * Row hit areas step down by 11 units from y 140 to y 41 with height 10, leaving a one-unit
     * gap between rows where a tap selects nothing; each lines up with the text baseline render
     * uses for that row (147, 136, down to 48).
     */
    Rectangle file01Rect = new Rectangle(15,screenHeight-20,screenWidth-65,10);
    Rectangle file02Rect = new Rectangle(15,screenHeight-31,screenWidth-65,10);
    Rectangle file03Rect = new Rectangle(15,screenHeight-42,screenWidth-65,10);
    Rectangle file04Rect = new Rectangle(15,screenHeight-53,screenWidth-65,10);
    Rectangle file05Rect = new Rectangle(15,screenHeight-64,screenWidth-65,10);
    Rectangle file06Rect = new Rectangle(15,screenHeight-75,screenWidth-65,10);
    Rectangle file07Rect = new Rectangle(15,screenHeight-86,screenWidth-65,10);
    Rectangle file08Rect = new Rectangle(15,screenHeight-97,screenWidth-65,10);
    Rectangle file09Rect = new Rectangle(15,screenHeight-108,screenWidth-65,10);
    Rectangle file10Rect = new Rectangle(15,screenHeight-119,screenWidth-65,10);
    
    BitmapFont bitmapFont;
    BitmapFont bitmapFontBig;
    BitmapFont bitmapFontSmall;
    /**
     * Display names for the ten visible rows; the cleared empty string marks an unused row and
     * blocks selecting it, and row 1 holds the No files text when the directory is empty.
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
     * Contents of the custom directory from the last refreshFileList; the file in a row is
     * listOfFiles[scrollLocation + row - 1].
     */
    FileHandle[] listOfFiles;
    
    /**
     * Selected row 1 to 10, or 0 for none; it is a row, not a file index, so after paging it
     * points at whatever file now sits in that row.
     */
    int selectedFileText = 0;
    /**
     * Index of the file shown in row 1; it moves only in steps of 10 from 0, so it stays a
     * multiple of 10 and never drops below 0.
     */
    int scrollLocation = 0;
    
    /**
     * Last input position in virtual coordinates, rewritten every frame in checkInputs.
     */
    float x0;
    float y0;
    private AdsController adsController;
    FirebaseController firebaseController;
    ToastController toastController;

    /**
     * The controllers are kept to pass on to LevelSelectScreen and GameScreen, and Firebase and
     * toast are also used here to report a level start or a failed check.
     */
    public CustomFileManagementScreen(
        Game game,
        AdsController adsController,
        FirebaseController firebaseController,
        ToastController toastController)
    {
        super(game);
        this.adsController = adsController;
        this.firebaseController = firebaseController;
        this.toastController = toastController;
        this.game = game;
    }

    @Override
    public void show ()
    {
        shapeRenderer = new ShapeRenderer();
        spriteBatch = new SpriteBatch();
        buttons = new Texture(Gdx.files.internal("data/editor-buttons.png"));
        // Regions are cut from one button sheet at 50 by 20 or 25 by 20 units, the same sizes as
        // the matching hit Rectangles, so each drawn button fills its tap area.
        saveButton = new TextureRegion(buttons,100, 0, 50, 20);
        openButton = new TextureRegion(buttons,0, 0, 50, 20);
        deleteButton = new TextureRegion(buttons,50,20,50,20);
        downButton = new TextureRegion(buttons,100,20,25,20);
        upButton = new TextureRegion(buttons,125,20,25,20);
        exitButton = new TextureRegion(buttons,150,0,50,20);
        bitmapFont = new BitmapFont(Gdx.files.internal("data/font/tnr.fnt"));
        bitmapFontBig = new BitmapFont(Gdx.files.internal("data/font/tnr-big.fnt"));
        bitmapFontSmall = new BitmapFont(Gdx.files.internal("data/font/tnr-small.fnt"));
        // Reloads the listing each time the screen is shown, keeping the current scrollLocation.
        refreshFileList();
    }
    
    @Override
    public void render (float delta)
    {
        Gdx.gl.glClearColor( 0, 0.64f, 1, 1 );
        Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );

        //draw the black outline around the file list
        shapeRenderer.getProjectionMatrix().setToOrtho2D(0,0,screenWidth,screenHeight);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor( Color.BLACK );
        // The outline spans (10,40) to (239,150) and encloses all ten rows; the up and down
        // buttons sit to its right at x 249.
        shapeRenderer.rect(10,40,screenWidth-55,screenHeight-50);
        shapeRenderer.end();

        spriteBatch.getProjectionMatrix().setToOrtho2D(0,0,screenWidth,screenHeight);
        spriteBatch.begin();
        
        // BitmapFont keeps the last colour set, so each later row resets it; row 1 relies on this
        // black unless it is the selected row.
        bitmapFontSmall.setColor( Color.BLACK );

        if(selectedFileText == 1) bitmapFontSmall.setColor( Color.RED );
        bitmapFontSmall.draw( spriteBatch, file01Name, 15, 147 );
        if(selectedFileText == 2) bitmapFontSmall.setColor( Color.RED );
        else bitmapFontSmall.setColor( Color.BLACK );
        bitmapFontSmall.draw( spriteBatch, file02Name, 15, 136 );
        if(selectedFileText == 3) bitmapFontSmall.setColor( Color.RED );
        else bitmapFontSmall.setColor( Color.BLACK );
        bitmapFontSmall.draw( spriteBatch, file03Name, 15, 125 );
        if(selectedFileText == 4) bitmapFontSmall.setColor( Color.RED );
        else bitmapFontSmall.setColor( Color.BLACK );
        bitmapFontSmall.draw( spriteBatch, file04Name,  15, 114 );
        if(selectedFileText == 5) bitmapFontSmall.setColor( Color.RED );
        else bitmapFontSmall.setColor( Color.BLACK );
        bitmapFontSmall.draw( spriteBatch, file05Name, 15, 103 );
        if(selectedFileText == 6) bitmapFontSmall.setColor( Color.RED );
        else bitmapFontSmall.setColor( Color.BLACK );
        bitmapFontSmall.draw( spriteBatch, file06Name, 15, 92 );
        if(selectedFileText == 7) bitmapFontSmall.setColor( Color.RED );
        else bitmapFontSmall.setColor( Color.BLACK );
        bitmapFontSmall.draw( spriteBatch, file07Name,  15, 81 );
        if(selectedFileText == 8) bitmapFontSmall.setColor( Color.RED );
        else bitmapFontSmall.setColor( Color.BLACK );
        bitmapFontSmall.draw( spriteBatch, file08Name, 15, 70 );
        if(selectedFileText == 9) bitmapFontSmall.setColor( Color.RED );
        else bitmapFontSmall.setColor( Color.BLACK );
        bitmapFontSmall.draw( spriteBatch, file09Name, 15, 59 );
        if(selectedFileText == 10) bitmapFontSmall.setColor( Color.RED );
        else bitmapFontSmall.setColor( Color.BLACK );
        bitmapFontSmall.draw( spriteBatch, file10Name,  15, 48 );

        //draw the buttons
        spriteBatch.draw(openButton, 167, 10);
        spriteBatch.draw(exitButton, 67, 10);
        spriteBatch.draw(upButton, screenWidth-35, screenHeight - 30);
        spriteBatch.draw(downButton, screenWidth-35, 40);

        spriteBatch.end();
        // Input is handled after drawing, so a screen switch made there shows from the next frame;
        // Game.setScreen also calls hide on this screen, freeing its resources.
        checkInputs();
    }

    private void checkInputs()
    {
        if( (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) || (Gdx.input.isKeyPressed(Input.Keys.BACK))){
            game.setScreen(new LevelSelectScreen(game,
                adsController,
                firebaseController,
                toastController));
        }

        // map the touch position into the virtual screen coordinates
        x0 = (Gdx.input.getX() / (float) Gdx.graphics.getWidth()) * screenWidth;
        // Input y grows downward from the top while the projection's y grows upward, hence the
        // flip. Example: on a 1136 by 640 display a touch at (284, 160) gives x0 = 0.25 * 284 = 71
        // and y0 = 160 - 0.25 * 160 = 120.
        y0 = screenHeight - ((Gdx.input.getY() / (float) Gdx.graphics.getHeight()) * screenHeight);

        // Opening needs a selected row; the two early returns end checkInputs for this frame, so
        // paging, exit and row taps are not processed on that touch.
        if(playButton.contains(x0, y0) && Gdx.input.justTouched() && selectedFileText != 0){
            if(selectedFileText == 1 && file01Name.contains("No files"))
                return;
            // Guards rows past the end of the list on the last page. Example: 25 files at
            // scrollLocation 20 fill rows 1 to 5; selecting row 7 gives index 20 + 7 - 1 = 26,
            // which is at or beyond 25, so nothing opens.
            if(scrollLocation + selectedFileText - 1 >= listOfFiles.length)
                return;

            // The file is decoded into a Pixmap only to look for the required markers;
            // checkMapForErrors disposes it, and GameScreen receives the FileHandle instead.
            if(checkMapForErrors(new Pixmap(listOfFiles[scrollLocation + selectedFileText-1]))){
                game.setScreen(new GameScreen(game,
                    adsController,
                    firebaseController,
                    toastController,
                    listOfFiles[scrollLocation + selectedFileText-1]));

                firebaseController.submitEvent("Starting_Custom_Level", "");

            } else {

                toastController.Toast("ERROR!\n\n" +
                    "Level is missing something important:\n" +
                    "Farticus or End Doors\n\n");

            }
        }

        if(downRect.contains(x0, y0) && Gdx.input.justTouched()){
            Gdx.app.log(getClass().getName()," ** down **");
            // Pages forward only while a later page has files. Example with 25 files: 0 goes to 10
            // (0 < 15), 10 goes to 20 (10 < 15), and at 20 the check 20 < 15 fails. With 10 or
            // fewer files the limit is 0 or negative, so the list never pages.
            if(scrollLocation < listOfFiles.length - 10){
                scrollLocation+=10;
                refreshFileList();
            } else {
                Gdx.app.log(getClass().getName()," *** not enough files");
            }
        }

        if(upRect.contains(x0, y0) && Gdx.input.justTouched()){
            Gdx.app.log(getClass().getName()," ** up **");
            // Pages move in tens from 0, so this subtraction stops at 0.
            if(scrollLocation > 0){
                scrollLocation-=10;
                refreshFileList();
            }
        }

        if(exitRect.contains(x0, y0) && Gdx.input.justTouched()){
            Gdx.app.log(getClass().getName(),"*** exit ***");
            game.setScreen(new LevelSelectScreen(game,
                adsController,
                firebaseController,
                toastController));
        }
        
        // The else-if chain lets one tap select at most one row, checked from the top down. Rows
        // whose name is still the cleared empty string cannot be selected, and the No files
        // placeholder resets the selection to 0 so the open button stays inactive.
        if(file01Rect.contains(x0, y0) && Gdx.input.justTouched() && file01Name != ""){
            Gdx.app.log(getClass().getName(),"*** File 01 ***");
            selectedFileText = 1;
            if(file01Name.contains("No files"))
                selectedFileText = 0;
        }
        else if(file02Rect.contains(x0, y0) && Gdx.input.justTouched() && file02Name != ""){
            Gdx.app.log(getClass().getName(),"*** File 02 ***");
            selectedFileText = 2;
            if(file02Name == "")
                selectedFileText = 0;
        }
        else if(file03Rect.contains(x0, y0) && Gdx.input.justTouched() && file03Name != ""){
            Gdx.app.log(getClass().getName(),"*** File 03 ***");
            selectedFileText = 3;
            if(file03Name == "")
                selectedFileText = 0;
        }
        else if(file04Rect.contains(x0, y0) && Gdx.input.justTouched() && file04Name != ""){
            Gdx.app.log(getClass().getName(),"*** File 04 ***");
            selectedFileText = 4;
            if(file04Name == "")
                selectedFileText = 0;
        }
        else if(file05Rect.contains(x0, y0) && Gdx.input.justTouched() && file05Name != ""){
            Gdx.app.log(getClass().getName(),"*** File 05 ***");
            selectedFileText = 5;
            if(file05Name == "")
                selectedFileText = 0;
        }
        else if(file06Rect.contains(x0, y0) && Gdx.input.justTouched() && file06Name != ""){
            Gdx.app.log(getClass().getName(),"*** File 06 ***");
            selectedFileText = 6;
            if(file06Name == "")
                selectedFileText = 0;
        }
        else if(file07Rect.contains(x0, y0) && Gdx.input.justTouched() && file07Name != ""){
            Gdx.app.log(getClass().getName(),"*** File 07 ***");
            selectedFileText = 7;
            if(file07Name == "")
                selectedFileText = 0;
        }
        else if(file08Rect.contains(x0, y0) && Gdx.input.justTouched() && file08Name != ""){
            Gdx.app.log(getClass().getName(),"*** File 08 ***");
            selectedFileText = 8;
            if(file08Name == "")
                selectedFileText = 0;
        }
        else if(file09Rect.contains(x0, y0) && Gdx.input.justTouched() && file09Name != ""){
            Gdx.app.log(getClass().getName(),"*** File 09 ***");
            selectedFileText = 9;
            if(file09Name == "")
                selectedFileText = 0;
        }
        else if(file10Rect.contains(x0, y0) && Gdx.input.justTouched() && file10Name != ""){
            Gdx.app.log(getClass().getName(),"*** File 10 ***");
            selectedFileText = 10;
            if(file10Name == "")
                selectedFileText = 0;
        }

    }
    
    private void refreshFileList()
    {
            // Rereads the whole directory on each call, including every page change, so files
            // added or removed meanwhile appear; the order is whatever FileHandle.list returns.
            listOfFiles = Gdx.files.local("custom/").list();
            if (listOfFiles.length == 0) {
                clearFileNames();
                // The leading spaces only indent the placeholder; the checks in checkInputs use
                // contains, so they still match it.
                file01Name = "     No files";
            } else {
                // Slots are cleared first so rows past the end of a short last page stay empty
                // instead of keeping names from the previous page.
                clearFileNames();
                // The loop visits every file, but only indices scrollLocation to scrollLocation +
                // 9 land in a row; nameWithoutExtension drops the suffix for display.
                for (int i = 0; i < listOfFiles.length; i++) {

                    Gdx.app.log(getClass().getName(), " *** " + scrollLocation + " i: " + i + " + " + listOfFiles.length);

                    if (i == 0 + scrollLocation) file01Name = listOfFiles[i].nameWithoutExtension();
                    if (i == 1 + scrollLocation) file02Name = listOfFiles[i].nameWithoutExtension();
                    if (i == 2 + scrollLocation) file03Name = listOfFiles[i].nameWithoutExtension();
                    if (i == 3 + scrollLocation) file04Name = listOfFiles[i].nameWithoutExtension();
                    if (i == 4 + scrollLocation) file05Name = listOfFiles[i].nameWithoutExtension();
                    if (i == 5 + scrollLocation) file06Name = listOfFiles[i].nameWithoutExtension();
                    if (i == 6 + scrollLocation) file07Name = listOfFiles[i].nameWithoutExtension();
                    if (i == 7 + scrollLocation) file08Name = listOfFiles[i].nameWithoutExtension();
                    if (i == 8 + scrollLocation) file09Name = listOfFiles[i].nameWithoutExtension();
                    if (i == 9 + scrollLocation) file10Name = listOfFiles[i].nameWithoutExtension();

                }
            }

    }

    private void clearFileNames()
    {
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
     * Scans every pixel. A level passes only if at least one pixel of each of the three marker
     * colours is found anywhere in the image. The pixmap is freed once scanned.
     */
    private boolean checkMapForErrors(Pixmap pixmap){
        int pixel = 0;
        boolean foundFarticus = false;
        boolean foundEndDoorEasy = false;
        boolean foundEndDoorHard = false;

        // The scan does not stop once all three markers are found, so its cost is always width
        // times height pixels.
        for(int y = 0; y < pixmap.getHeight(); y++){
            for(int x = 0; x < pixmap.getWidth() ; x++){
                // drop the alpha byte, keep RGB
                pixel = (pixmap.getPixel(x,y) >>> 8) & 0x00FFFFFF;

                if(pixel == Map.START)
                    foundFarticus = true;

                if(pixel == Map.END_EASY)
                    foundEndDoorEasy = true;

                if(pixel == Map.END_HARD)
                    foundEndDoorHard = true;
            }
        }
        pixmap.dispose();

        return foundEndDoorHard && foundEndDoorEasy && foundFarticus;
    }
    
    /**
     * This frees what show loaded, and show loads it all again.
     */
    @Override
    public void hide ()
    {
        // FileHandles in listOfFiles hold no native resources, so only the objects created in show
        // are disposed here.
        shapeRenderer.dispose();
        spriteBatch.dispose();
        buttons.dispose();
        bitmapFont.dispose();
        bitmapFontBig.dispose();
        bitmapFontSmall.dispose();
    }
    
}
