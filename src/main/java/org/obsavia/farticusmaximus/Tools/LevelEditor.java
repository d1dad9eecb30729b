/*
 * Loads a level from a pixmap in which each pixel's RGB value is a tile or object code, and lets
 * the user repaint it cell by cell. The constructor keeps two parallel lists with one entry per
 * pixel in row-major order: colourCodes holds the code and sprites holds its picture on a 20-unit
 * world grid. render draws the visible map sprites through the screen's world camera, then
 * switches to the GUI camera for the brush preview, the palette strip and the buttons.
 * drawActiveSprite writes the screen's selectedPaintBrush into one cell of both lists, and
 * saveToPixmap copies the codes back into the same pixmap. Textures must be loaded by
 * setupTextures before any sprite or brush is built, and palette hit areas follow sliderX only
 * when setupRects is run again.
 */
package org.obsavia.farticusmaximus.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.obsavia.farticusmaximus.Map;
import org.obsavia.farticusmaximus.Screens.LevelEditorScreen;

public class LevelEditor {
    /**
     * Borrowed from the screen in the constructor; every draw in this class goes through it, and
     * dispose leaves it alone.
     */
    SpriteBatch spriteBatch;
    /**
     * One sprite per pixel, in the same row-major order as colourCodes; a code that matches no Map
     * constant shows as empty.
     */
    public Array<Sprite> sprites = new Array<>();
    /**
     * The 24-bit RGB code of each pixel, with alpha dropped, in the same row-major order as
     * sprites, so the cell at (x, y) sits at index y * width + x. A code that matches no Map
     * constant is kept as read, so saveToPixmap writes it back unchanged.
     */
    public Array<Integer> colourCodes = new Array<>();
    /**
     * Read once by the constructor and overwritten in place by saveToPixmap; this class never
     * resizes or disposes it.
     */
    Pixmap level;
    /**
     * Supplies the batch, both cameras, the isVisible culling test and selectedPaintBrush, which
     * decides what setActiveSprite and drawActiveSprite show.
     */
    LevelEditorScreen levelEditorScreen;

    /**
     * Built in setupTextures. This class reads only the first key frame of fartIdleRight and
     * soldierRight, as still pictures for the start cell and soldier cell.
     */
    Animation<TextureRegion> fartRight;
    Animation<TextureRegion> fartLeft;
    Animation<TextureRegion> fartJumpRight;
    Animation<TextureRegion> fartJumpLeft;
    Animation<TextureRegion> fartJumpLeftFarting;
    Animation<TextureRegion> fartJumpRightFarting;
    Animation<TextureRegion> fartIdleRight;
    Animation<TextureRegion> fartIdleLeft;
    Animation<TextureRegion> fartDead;
    Animation<TextureRegion> dying;
    Animation<TextureRegion> spawn;

    Animation<TextureRegion> soldierRight;
    Animation<TextureRegion> soldierLeft;
    Animation<TextureRegion> harpyRight;
    Animation<TextureRegion> harpyLeft;
    Animation<TextureRegion> spearDying;

    /**
     * Single-frame regions cut from the objFart.png sheet, so they all share that sheet's one
     * Texture.
     */
    TextureRegion checkpoint;
    TextureRegion extraLife;
    TextureRegion harpyHome;
    TextureRegion chickenDinner;
    TextureRegion spearLeft;
    TextureRegion spearRight;
    TextureRegion spikeTrap;

    /**
     * Each of these tile-sheet regions is built on its own new Texture from tile.png, so each has
     * a separate texture to dispose.
     */
    TextureRegion tileGrass;
    TextureRegion tileDirt;
    TextureRegion tileEmpty;
    TextureRegion tileDirtCave;
    TextureRegion tileDot;
    TextureRegion lava;
    TextureRegion lavaBerg;

    TextureRegion treeTop;
    TextureRegion treeBottom;
    TextureRegion aqueductTop;
    TextureRegion aqueductPillar;
    TextureRegion aqueductConnection;
    TextureRegion coin;

    TextureRegion cloud01;
    TextureRegion cloud02;
    TextureRegion cloud03;
    TextureRegion bone;
    TextureRegion boneSkull;
    TextureRegion boneRibsInDirt;

    TextureRegion endDoorEasy;
    TextureRegion endDoorHard;
    /**
     * A region object of its own, not one of the shared frames, because setActiveSprite changes
     * its region every frame to match the selected brush.
     */
    TextureRegion activePaintBrush;

    TextureRegion background;
    TextureRegion zoomIn;
    TextureRegion zoomOut;
    TextureRegion centerCamera;
    TextureRegion options;
    TextureRegion left;
    TextureRegion right;
    TextureRegion yes;
    TextureRegion no;
    TextureRegion dpad;

    /**
     * Scratch array that setupTextures reuses for each 64-pixel row of the controls sheet.
     */
    TextureRegion[] buttons;
    Texture controls;
    /**
     * Left edge of the palette strip in GUI coordinates. drawButtons reads it every frame, but the
     * palette hit rectangles only pick up a new value when setupRects runs again.
     */
    public int sliderX =62;
    /**
     * GUI-space hit areas are 5 units larger on each side than the 40x40 icon drawn for them, e.g.
     * the left button drawn at (10, 275) gets the 50x50 area from (5, 270).
     */
    public Rectangle leftRect = new Rectangle(5, 270, 50,50);
    public Rectangle rightRect = new Rectangle(425, 270, 50,50);
    /**
     * The zoom areas are 55x55, a little taller than the others, e.g. zoom in covers 420 to 475
     * across and 0 to 55 up around the icon drawn at (430, 10).
     */
    public Rectangle zoomInRect = new Rectangle(420, 0, 55,55);
    public Rectangle zoomOutRect = new Rectangle(420, 60, 55,55);
    public Rectangle centerCameraRect = new Rectangle(425, 135, 50,50);
    public Rectangle optionsRect = new Rectangle(425, 195, 50,50);
    /**
     * Sub-areas of the 128x128 d-pad image drawn at (5, 5); up and down share the middle column
     * and left and right the lower-middle band.
     */
    public Rectangle dPadLeft = new Rectangle(0, 35, 60,60);
    public Rectangle dPadRight = new Rectangle(80, 35, 60,60);
    public Rectangle dPadUp = new Rectangle(40, 85, 60,60);
    public Rectangle dPadDown = new Rectangle(40, 00, 60,60);
    /**
     * Covers the whole d-pad image drawn at (5, 5) with some margin, 140 wide and 150 high from
     * the GUI origin.
     */
    public Rectangle dpadAll = new Rectangle(00, 00, 140,150);


    /**
     * Hit area for the brush preview drawn near the bottom centre of the GUI.
     */
    public Rectangle activePaintBrushRect = new Rectangle(216,10,50,50);

    /**
     * Palette slot hit areas; they are zero-sized here and get their place from sliderX in
     * setupRects.
     */
    public Rectangle fartRect = new Rectangle();
    public Rectangle extraLifeRect = new Rectangle();
    public Rectangle endDoorEasyRect = new Rectangle();
    public Rectangle endDoorHardRect = new Rectangle();
    public Rectangle checkpointRect = new Rectangle();
    public Rectangle emptyRect = new Rectangle();
    public Rectangle tileDirtRect = new Rectangle();
    public Rectangle tileGrassRect = new Rectangle();
    public Rectangle tileDirtCaveRect = new Rectangle();
    public Rectangle tileDotRect = new Rectangle();
    public Rectangle chickenDinnerRect = new Rectangle();
    public Rectangle lavaRect = new Rectangle();
    public Rectangle lavaBergRect = new Rectangle();
    public Rectangle harpyRect = new Rectangle();
    public Rectangle soldierRect = new Rectangle();
    public Rectangle treeTopRect = new Rectangle();
    public Rectangle treeBottomRect = new Rectangle();
    public Rectangle aqueductTopRect = new Rectangle();
    public Rectangle aqueductPillarRect = new Rectangle();
    public Rectangle aqueductConnectionRect = new Rectangle();
    public Rectangle coinRect = new Rectangle();
    public Rectangle cloud1Rect = new Rectangle();
    public Rectangle cloud2Rect = new Rectangle();
    public Rectangle cloud3Rect = new Rectangle();
    public Rectangle boneRect = new Rectangle();
    public Rectangle boneRibsInDirtRect = new Rectangle();
    public Rectangle boneSkullRect = new Rectangle();
    public Rectangle spikeTrapRect = new Rectangle();
    /**
     * Scratch value used only by the constructor's pixel loop.
     */
    int pix;

    /**
     * The screen must already have its spriteBatch and camera set, since both are read here. The
     * order matters: setupTextures must run before setupRects, the brush copy and the pixel loop,
     * which all use the loaded regions.
     */
    public LevelEditor(LevelEditorScreen levelEditorScreen, Pixmap level) {
        this.levelEditorScreen = levelEditorScreen;
        this.level = level;
        this.spriteBatch = levelEditorScreen.spriteBatch;
        setupTextures();
        setupRects();
        // Copies frame 0 into a new region so later setRegion calls on the brush preview leave the
        // animation's own frame untouched.
        activePaintBrush = new TextureRegion(fartIdleRight.getKeyFrame(0f));
        Sprite sprite;
        // Rows are walked from the top of the pixmap, and columns inside each row, so the index of
        // each list entry is y * width + x; drawActiveSprite and saveToPixmap depend on this
        // order.
        for (int y = 0; y < level.getHeight(); y++) {
            for (int x = 0; x < level.getWidth(); x++) {
                // getPixel returns RGBA8888; the unsigned shift drops the alpha byte and the mask
                // keeps the 24 colour bits, e.g. 0xAABBCCFF becomes 0xAABBCC.
                pix = (level.getPixel(x, y) >>> 8) & 0xFFFFFF;
                // The code is stored before the branch runs, so colourCodes gets one entry per
                // pixel even when the picture falls back to an empty tile.
                colourCodes.add(pix);
                // Pixels whose code matches none of these branches get an empty sprite, so the
                // same index picks a pixel's code and its sprite.
                if (pix == Map.EMPTY) {
                    sprite = new Sprite(tileEmpty);
                    // Pixmap rows grow downward and world y grows upward, so rows are flipped:
                    // with a height of 10, row 0 sits at y = 200 and row 9 at y = 20.
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    // The 20-unit region is widened to 20.02 so each sprite overlaps its right and
                    // upper neighbour by a fiftieth of a unit.
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                } else if (pix == Map.TILE_DIRT) {
                    sprite = new Sprite(tileDirt);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                } else if (pix == Map.TILE_GRASS) {
                    sprite = new Sprite(tileGrass);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                } else if (pix == Map.TILE_DIRT_CAVE) {
                    sprite = new Sprite(tileDirtCave);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                } else if (pix == Map.TILE_DOT) {
                    sprite = new Sprite(tileDot);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                } else if (pix == Map.START) {
                    // The start cell shows the first idle frame facing right.
                    sprite = new Sprite(fartIdleRight.getKeyFrame(0));
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                } else if (pix == Map.END_EASY) {
                    sprite = new Sprite(endDoorEasy);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                } else if (pix == Map.END_HARD) {
                    sprite = new Sprite(endDoorHard);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }else if(pix == Map.DINNER_CHICKEN){
                    sprite = new Sprite(chickenDinner);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }else if(pix == Map.CHECKPOINT){
                    sprite = new Sprite(checkpoint);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }else if(pix == Map.LAVA){
                    sprite = new Sprite(lava);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }else if(pix == Map.MOVING_LAVA_BERG){
                    sprite = new Sprite(lavaBerg);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }else if(pix == Map.HARPY){
                    sprite = new Sprite(harpyHome);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }else if(pix == Map.SOLDIER){
                    // The soldier cell shows the first frame of the right-facing walk.
                    sprite = new Sprite(soldierRight.getKeyFrame(0f));
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }else if(pix == Map.EXTRA_LIFE){
                    sprite = new Sprite(extraLife);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }else if(pix == Map.TREE_TOP){
                    sprite = new Sprite(treeTop);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.TREE_BOTTOM){
                    sprite = new Sprite(treeBottom);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.AQUEDUCT_TOP){
                    sprite = new Sprite(aqueductTop);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.AQUEDUCT_PILLAR){
                    sprite = new Sprite(aqueductPillar);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.AQUEDUCT_CONNECTION){
                    sprite = new Sprite(aqueductConnection);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.COIN){
                    sprite = new Sprite(coin);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.CLOUD_01){
                    sprite = new Sprite(cloud01);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.CLOUD_02){
                    sprite = new Sprite(cloud02);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.CLOUD_03){
                    sprite = new Sprite(cloud03);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.BONE){
                    sprite = new Sprite(bone);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.BONE_SKULL){
                    sprite = new Sprite(boneSkull);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.BONE_RIBS){
                    sprite = new Sprite(boneRibsInDirt);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else if(pix== Map.SPIKE_TRAP){
                    sprite = new Sprite(spikeTrap);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
                else {
                    // An unknown code is drawn as an empty tile, but its entry in colourCodes
                    // keeps the original value.
                    sprite = new Sprite(tileEmpty);
                    sprite.setPosition(x * 20,
                            level.getHeight() * 20 - y * 20);
                    sprite.setSize(sprite.getWidth() + .02f, sprite.getHeight() + .02f);
                    sprites.add(sprite);
                }
            }
        }
        // Centres the world camera on the grid and keeps its depth, e.g. a 100x15 pixmap puts it
        // at (1000, 150).
        levelEditorScreen.camera.position.set(level.getWidth()*20/2f,
                level.getHeight()*20/2f,
                levelEditorScreen.camera.position.z);
        levelEditorScreen.camera.update();
    }

    public void render() {
        // Map sprites are in world units, so the world camera's matrix is applied before the map
        // is drawn.
        spriteBatch.setProjectionMatrix(levelEditorScreen.camera.combined);
        spriteBatch.begin();
        // Every sprite is tested each frame, and only those whose bounding rectangle the screen
        // reports as visible are drawn.
        for (int j = 0; j < sprites.size; j++) {
            if (levelEditorScreen.isVisible(
                    sprites.get(j).getBoundingRectangle())) {
                sprites.get(j).draw(spriteBatch);
            }
        }
        // Changing the projection inside begin/end makes libGDX flush the map sprites first, so
        // the GUI that follows is drawn in GUI-camera space on top of them.
        spriteBatch.setProjectionMatrix(levelEditorScreen.GUIcam.combined);
        // The preview is updated before drawButtons draws it, so it shows the brush selected this
        // frame.
        setActiveSprite();
        drawButtons();
        spriteBatch.end();
    }

    /**
     * Each palette slot's hit area is 50x50 at sliderX + offset - 5, y 270, around the 40x40 slot
     * background that drawButtons draws at sliderX + offset, y 275. Slots are 45 apart and groups
     * start at offsets 0, 480, 960 and 1440, so eight slots fill one 480-unit page. With sliderX =
     * 62, coinRect starts at 62 + 180 - 5 = 237 and spans to 287. These offsets must stay in step
     * with drawButtons.
     */
    public void setupRects(){
        fartRect.set(sliderX - 5, 270, 50,50);
        endDoorEasyRect.set(sliderX+45 - 5, 270, 50,50);
        endDoorHardRect.set(sliderX+90 - 5, 270, 50, 50);
        checkpointRect.set(sliderX+135  - 5, 270, 50, 50);
        coinRect.set(sliderX+180 - 5, 270, 50, 50);
        chickenDinnerRect.set(sliderX+225 - 5, 270, 50, 50);
        harpyRect.set(sliderX+270 - 5, 270, 50, 50);
        soldierRect.set(sliderX+315 - 5, 270, 50, 50);
        extraLifeRect.set(sliderX+480 - 5 , 270, 50, 50);
        spikeTrapRect.set(sliderX+45+480 - 5, 270, 50,50);

                /*Tiles*/
        tileDirtRect.set(sliderX+90+480 - 5, 270, 50, 50);
        emptyRect.set(sliderX+135+480 - 5, 270, 50, 50);
        tileGrassRect.set(sliderX+180+480 - 5, 270, 50, 50);
        tileDirtCaveRect.set(sliderX+225+480 - 5, 270, 50, 50);
        lavaRect.set(sliderX + 270+480 - 5, 270, 50, 50);
        lavaBergRect.set(sliderX + 315+480 - 5, 270, 50, 50);

                /*Obj*/
        treeTopRect.set(sliderX+960 - 5, 270, 50, 50);
        treeBottomRect.set(sliderX+45+6+960 - 5, 275, 40, 40);
        cloud1Rect.set(sliderX+90+960 - 5, 270, 50, 50);
        cloud2Rect.set(sliderX+135+960 - 5, 270, 50, 50);
        cloud3Rect.set(sliderX+180+960 - 5, 270, 50, 50);
        aqueductPillarRect.set(sliderX+225+960 - 5, 270, 50, 50);
        aqueductTopRect.set(sliderX+270+960 - 5, 270, 50, 50);
        aqueductConnectionRect.set(sliderX+315+960 - 5, 270, 50, 50);
                /*bones*/
        boneSkullRect.set(sliderX+1440 - 5, 270, 50, 50);
        boneRibsInDirtRect.set(sliderX+45+6+1440 - 5, 275, 50, 50);
        boneRect.set(sliderX+90+1440 - 5, 270, 50, 50);
        tileDotRect.set(sliderX+135+1440 - 5, 270, 50, 50);
    }

    /**
     * Cuts every region used by the editor. Tile-sheet cells are 20x20 and picked by pixel
     * position; objFart.png and soldier.png are split into 20x20 frames indexed [row][column];
     * controls.png is split into 64x64 cells.
     */
    public void setupTextures(){
        tileEmpty = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 0, 60, 20, 20);
        tileDirt = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 20, 0, 20, 20);
        tileGrass = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")), 0, 0, 20, 20);
        tileDirtCave = new TextureRegion(new Texture(
                Gdx.files.internal("data/tile.png")), 60, 40, 20, 20
        );
        tileDot = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),40,0,20,20);
        lava = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),0,20,20,20);
        lavaBerg = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),20,80,20,20);

        treeBottom = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),20,20,20,20);
        treeTop =  new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),40,20,20,20);
        aqueductPillar = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),60,0,20,20);
        aqueductTop = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),80,0,20,20);
        aqueductConnection = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),100,0,20,20);

        cloud01= new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),60,20,20,20);
        cloud02= new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),80,20,20,20);
        cloud03= new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),100,20,20,20);
        bone = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),0,40,20,20);
        boneSkull = new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),20,40,20,20);
        boneRibsInDirt =  new TextureRegion(new Texture(Gdx.files.internal("data/tile.png")),40,40,20,20);


       /*Fart*/
        Texture fartSheet = new Texture(Gdx.files.internal("data/objFart.png"));
        Texture soldierSheet = new Texture(Gdx.files.internal("data/soldier.png"));
        // split returns a grid indexed [row][column], and [0] is the top row of frames.
        TextureRegion[] sheetRow = new TextureRegion(fartSheet).split(20, 20)[0];
        // The sheet row is split a second time so flippedRow gets its own regions. Flipping
        // flippedRow then produces left-facing frames without also flipping the right-facing ones
        // in sheetRow.
        TextureRegion[] flippedRow =new TextureRegion(fartSheet).split(20, 20)[0];
        // The row is split again so flippedRow has its own region objects; flipping them makes
        // left-facing frames without turning the right-facing ones in sheetRow.
        for (TextureRegion i:flippedRow) {
            i.flip(true,false);
        }
        this.fartRight = new Animation<>(.1f,
                sheetRow[0],sheetRow[1]);
        this.fartLeft = new Animation<>(.1f,
                flippedRow[0],flippedRow[1]);
        this.fartJumpRight = new Animation<>(.1f,
                sheetRow[2],sheetRow[3]);
        this.fartJumpLeft = new Animation<>(.1f,
                flippedRow[2],flippedRow[3]);
        // Two copies of one frame at half a second each give a still idle pose.
        this.fartIdleRight = new Animation<>(.5f,
                sheetRow[0],sheetRow[0]);
        this.fartIdleLeft = new Animation<>(.5f,
                flippedRow[0],flippedRow[0]);
        this.fartDead = new Animation<>(.2f,sheetRow[0]);
        // The coin is the sixth frame of the top row.
        coin = sheetRow[5];

        /*Row 2*/
        sheetRow = new TextureRegion(fartSheet).split(20, 20)[1];
        // Each row that needs mirrored frames is split twice for the same reason as the top row.
        flippedRow = new TextureRegion(fartSheet).split(20, 20)[1];
        for (TextureRegion i:flippedRow) {
            i.flip(true,false);
        }
        extraLife = sheetRow[0];
        // The frames run from column 4 back to column 1, the reverse of their order on the sheet.
        this.spawn = new Animation<>(.1f,sheetRow[4],sheetRow[3],sheetRow[2],sheetRow[1]);
        this.fartJumpLeftFarting= new Animation<>(.5f,flippedRow[5]);
        this.fartJumpRightFarting= new Animation<>(.5f,sheetRow[5]);

                     /*row 3*/
        sheetRow = new TextureRegion(fartSheet).split(20, 20)[2];
        // Plays columns 4 to 1 of the third row in reverse, like spawn does on the row above.
        this.dying = new Animation<>(.1f,sheetRow[4],sheetRow[3],sheetRow[2],sheetRow[1]);
        checkpoint = sheetRow[5];
        chickenDinner = sheetRow[0];

                     /*row 4*/

        sheetRow = new TextureRegion(fartSheet).split(20, 20)[3];
        flippedRow = new TextureRegion(fartSheet).split(20, 20)[3];
        for (TextureRegion i:flippedRow) {
            i.flip(true,false);
        }
        // Frame 1 repeats at the end so the loop swings back through the middle pose instead of
        // jumping from the last frame to the first.
        this.harpyRight= new Animation<>(.1f,sheetRow[0],sheetRow[1],sheetRow[2],sheetRow[1]);
        this.harpyLeft= new Animation<>(.1f,flippedRow[0],flippedRow[1],flippedRow[2],flippedRow[1]);
        harpyHome = sheetRow[3];

                    /*row 5*/
        spikeTrap = new TextureRegion(fartSheet).split(20, 20)[4][5];

                    /*row 6*/
        sheetRow = new TextureRegion(fartSheet).split(20, 20)[5];
        flippedRow = new TextureRegion(fartSheet).split(20, 20)[5];
        for (TextureRegion i: flippedRow) {
            i.flip(true,false);
        }
        endDoorEasy = sheetRow[1];
        endDoorHard = sheetRow[2];
        spearRight = sheetRow[3];
        spearLeft = flippedRow[3];
        this.spearDying = new Animation<>(.1f,sheetRow[4],sheetRow[5]);



         /*Soldier*/
        sheetRow = new TextureRegion(soldierSheet).split(20, 20)[0];
        flippedRow = new TextureRegion(soldierSheet).split(20, 20)[0];
        for (TextureRegion i:flippedRow) {
            i.flip(true,false);
        }
        this.soldierLeft = new Animation<>(.2f,flippedRow[0],flippedRow[1]);
        this.soldierRight = new Animation<>(.2f,sheetRow[0],sheetRow[1]);

        controls = new Texture(Gdx.files.internal("data/controls.png"));
        // The top row of 64x64 cells holds the camera left and right arrows in its first two
        // columns.
        buttons = TextureRegion.split(controls, 64, 64)[0];
        right = buttons[1];
        left = buttons[0];
        buttons = TextureRegion.split(controls, 64, 64)[1];
        yes = buttons[3];

        buttons = TextureRegion.split(controls, 64, 64)[2];
        no = buttons[2];
        background = buttons[3];

        buttons = TextureRegion.split(controls, 64, 64)[3];
        zoomIn = buttons[0];
        zoomOut= buttons[1];
        centerCamera = buttons[2];
        options = buttons[3];

        // The d-pad is one 128x128 region starting at (0, 64), spanning the first two columns of
        // the second and third 64-pixel rows.
        dpad = new TextureRegion(controls,0,64,128,128);
    }

    /**
     * Everything here is in GUI-camera coordinates. Each palette slot is a 40x40 background at
     * sliderX + offset, y 275, with its 30x30 icon 6 units in and 5 units up; the offsets here
     * must match setupRects, or a tap selects a different item than the one drawn under it. With
     * sliderX = 62, the coin background starts at 242 and its icon at 248.
     */
    private void drawButtons() {
        /**Active Paint Brush Back Ground*/
        spriteBatch.draw(background,215,10,50,50);
        /**Active Paint Brush*/
        spriteBatch.draw(activePaintBrush,220,15,40,40);
        /**Camera Left Button*/
        spriteBatch.draw(left,10,275,40,40);
        /**Camera Right Button*/
        spriteBatch.draw(right,430,275,40,40);
        /**Camera Zoom In*/
        spriteBatch.draw(zoomIn,430,10,40,40);
        /**Camera Zoom Out*/
        spriteBatch.draw(zoomOut,430,65,40,40);
        /**Camera Position Button*/
        spriteBatch.draw(centerCamera,430,140,40,40);
        /**Options Button*/
        spriteBatch.draw(options,430,200,40,40);

                    /*Fart*/
            spriteBatch.draw(background, sliderX, 275, 40, 40);
            spriteBatch.draw(fartIdleRight.getKeyFrame(0), sliderX + 6, 280, 30, 30);
            spriteBatch.draw(background, sliderX+45, 275, 40, 40);
            spriteBatch.draw(endDoorEasy, sliderX + 6+45, 280, 30, 30);
            spriteBatch.draw(background, sliderX+90, 275, 40, 40);
            spriteBatch.draw(endDoorHard, sliderX + 6+90, 280, 30, 30);
            spriteBatch.draw(background, sliderX+135, 275, 40, 40);
            spriteBatch.draw(checkpoint, sliderX + 6+135, 280, 30, 30);
            spriteBatch.draw(background, sliderX+180, 275, 40, 40);
            spriteBatch.draw(coin, sliderX + 6+180, 280, 30, 30);

                    /*objects*/
            spriteBatch.draw(background,sliderX+225, 275, 40, 40);
            spriteBatch.draw(chickenDinner,sliderX + 6+225, 280, 30, 30);

            spriteBatch.draw(background,sliderX+270, 275, 40, 40);
            spriteBatch.draw(harpyHome,sliderX + 6+270, 280, 30, 30);

            spriteBatch.draw(background,sliderX+315, 275, 40, 40);
            spriteBatch.draw(soldierRight.getKeyFrame(0),sliderX + 6+315, 280, 30, 30);

            spriteBatch.draw(background,sliderX + 480, 275, 40, 40);
            spriteBatch.draw(extraLife,sliderX + 6+480, 280, 30, 30);

            spriteBatch.draw(background,sliderX+45 + 480, 275, 40, 40);
            spriteBatch.draw(spikeTrap,sliderX + 6+45 + 480, 280, 30, 30);

                   /*Tiles*/
            spriteBatch.draw(background,sliderX+90 + 480, 275, 40, 40);
            spriteBatch.draw(tileDirt,sliderX + 6+90 + 480, 280, 30, 30);
            spriteBatch.draw(background,sliderX+135 + 480, 275, 40, 40);
            spriteBatch.draw(tileEmpty,sliderX + 6+135 + 480, 280, 30, 30);
            spriteBatch.draw(background,sliderX+180 + 480, 275, 40, 40);
            spriteBatch.draw(tileGrass,sliderX + 6+180 + 480, 280, 30, 30);
            spriteBatch.draw(background,sliderX+225 + 480, 275, 40, 40);
            spriteBatch.draw(tileDirtCave,sliderX + 6+225 + 480, 280, 30, 30);
            spriteBatch.draw(background,sliderX+270 + 480, 275, 40, 40);
            spriteBatch.draw(lava,sliderX + 6+270 + 480, 280, 30, 30);
            spriteBatch.draw(background,sliderX+315 + 480, 275, 40, 40);
            spriteBatch.draw(lavaBerg,sliderX + 6+315 + 480, 280, 30, 30);

                   /*Obj*/
            spriteBatch.draw(background,sliderX+960, 275, 40, 40);
            spriteBatch.draw(treeTop,sliderX + 6+960, 280, 30, 30);
            spriteBatch.draw(background,sliderX+45 + 960, 275, 40, 40);
            spriteBatch.draw(treeBottom,sliderX + 6+45 + 960, 280, 30, 30);
            spriteBatch.draw(background,sliderX+90 + 960, 275, 40, 40);
            spriteBatch.draw(cloud01,sliderX + 6+90 + 960, 280, 30, 30);
            spriteBatch.draw(background,sliderX+135 + 960, 275, 40, 40);
            spriteBatch.draw(cloud02,sliderX + 6+135 + 960, 280, 30, 30);
            spriteBatch.draw(background,sliderX+180 + 960, 275, 40, 40);
            spriteBatch.draw(cloud03,sliderX + 6+180 + 960, 280, 30, 30);
            spriteBatch.draw(background,sliderX+225 + 960, 275, 40, 40);
            spriteBatch.draw(aqueductPillar,sliderX + 6+225 + 960, 280, 30, 30);

            spriteBatch.draw(background,sliderX+270 + 960, 275, 40, 40);
            spriteBatch.draw(aqueductTop,sliderX + 6+270 + 960, 280, 30, 30);

            spriteBatch.draw(background,sliderX+315 + 960, 275, 40, 40);
            spriteBatch.draw(aqueductConnection,sliderX + 6+315 + 960, 280, 30, 30);

                    /*bones*/
            spriteBatch.draw(background,sliderX + 1440, 275, 40, 40);
            spriteBatch.draw(boneSkull,sliderX + 6+1440, 280, 30, 30);
            spriteBatch.draw(background,sliderX + 45 + 1440, 275, 40, 40);
            spriteBatch.draw(boneRibsInDirt,sliderX + 6+45 +1440, 280, 30, 30);
            spriteBatch.draw(background,sliderX + 90 + 1440, 275, 40, 40);
            spriteBatch.draw(bone,sliderX + 6+90 +1440, 280, 30, 30);
            spriteBatch.draw(background,sliderX + 135 + 1440, 275, 40, 40);
            spriteBatch.draw(tileDot,sliderX + 6+135 +1440, 280, 30, 30);
        /**DPad*/
            spriteBatch.draw(dpad,5,5);
    }

    /**
     * Each test runs on its own, so if the selected code matches none of these constants the
     * preview keeps its previous picture. Before any match it shows the first idle frame copied in
     * the constructor.
     */
    private void setActiveSprite() {
        if (levelEditorScreen.selectedPaintBrush == Map.TILE_DIRT) {
            activePaintBrush.setRegion(tileDirt);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.TILE_DOT) {
            activePaintBrush.setRegion(tileDot);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.TILE_DIRT_CAVE){
            activePaintBrush.setRegion(tileDirtCave);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.TILE_GRASS){
            activePaintBrush.setRegion(tileGrass);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.LAVA){
            activePaintBrush.setRegion(lava);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.EMPTY) {
            activePaintBrush.setRegion(tileEmpty);
        }
                /*Objects*/
        if (levelEditorScreen.selectedPaintBrush == Map.AQUEDUCT_CONNECTION) {
            activePaintBrush.setRegion(aqueductConnection);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.AQUEDUCT_TOP) {
            activePaintBrush.setRegion(aqueductTop);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.AQUEDUCT_PILLAR) {
            activePaintBrush.setRegion(aqueductPillar);
        }

                /*Objects 2nd Row*/
        if (levelEditorScreen.selectedPaintBrush == Map.CHECKPOINT) {
            activePaintBrush.setRegion(checkpoint);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.CLOUD_01) {
            activePaintBrush.setRegion(cloud01);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.CLOUD_02) {
            activePaintBrush.setRegion(cloud02);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.CLOUD_03) {
            activePaintBrush.setRegion(cloud03);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.COIN) {
            activePaintBrush.setRegion(coin);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.DINNER_CHICKEN) {
            activePaintBrush.setRegion(chickenDinner);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.END_EASY) {
            activePaintBrush.setRegion(endDoorEasy);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.END_HARD) {
            activePaintBrush.setRegion(endDoorHard);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.HARPY) {
            activePaintBrush.setRegion(harpyHome);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.SOLDIER) {
            activePaintBrush.setRegion(soldierRight.getKeyFrame(0f));
        }
        if (levelEditorScreen.selectedPaintBrush == Map.EXTRA_LIFE) {
            activePaintBrush.setRegion(extraLife);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.BONE) {
            activePaintBrush.setRegion(bone);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.BONE_RIBS) {
            activePaintBrush.setRegion(boneRibsInDirt);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.BONE_SKULL) {
            activePaintBrush.setRegion(boneSkull);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.TREE_BOTTOM){
            activePaintBrush.setRegion(treeBottom);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.TREE_TOP){
            activePaintBrush.setRegion(treeTop);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.START){
            activePaintBrush.setRegion(fartIdleRight.getKeyFrame(0f));
        }
        if(levelEditorScreen.selectedPaintBrush == Map.MOVING_LAVA_BERG){
            activePaintBrush.setRegion(lavaBerg);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.SPIKE_TRAP){
            activePaintBrush.setRegion(spikeTrap);
        }
    }

    /**
     * Paints the selected brush into cell j. The same j indexes both colourCodes and sprites, which
     * the constructor lines up by giving every pixel one of each.
     */
    public void drawActiveSprite(int j) {
        // The code is stored before any branch runs, so a code that matches no branch still
        // changes colourCodes while the sprite keeps its previous picture. j must lie within both
        // lists; for a 100-wide level the cell at (3, 2) is j = 2 * 100 + 3 = 203.
        colourCodes.set(j,levelEditorScreen.selectedPaintBrush);
        /*Tiles*/
        if (levelEditorScreen.selectedPaintBrush == Map.TILE_DIRT) {
            // Only the region changes; the sprite keeps its position from the constructor.
            sprites.get(j).setRegion(tileDirt);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.TILE_DOT) {
            sprites.get(j).setRegion(tileDot);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.TILE_DIRT_CAVE){
            sprites.get(j).setRegion(tileDirtCave);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.TILE_GRASS){
            sprites.get(j).setRegion(tileGrass);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.LAVA){
            sprites.get(j).setRegion(lava);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.EMPTY) {
            sprites.get(j).setRegion(tileEmpty);
        }
                /*Objects*/
        if (levelEditorScreen.selectedPaintBrush == Map.AQUEDUCT_CONNECTION) {
            sprites.get(j).setRegion(aqueductConnection);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.AQUEDUCT_TOP) {
            sprites.get(j).setRegion(aqueductTop);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.AQUEDUCT_PILLAR) {
            sprites.get(j).setRegion(aqueductPillar);
        }

                /*Objects 2nd Row*/
        if (levelEditorScreen.selectedPaintBrush == Map.CHECKPOINT) {
            sprites.get(j).setRegion(checkpoint);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.CLOUD_01) {
            sprites.get(j).setRegion(cloud01);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.CLOUD_02) {
            sprites.get(j).setRegion(cloud02);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.CLOUD_03) {
            sprites.get(j).setRegion(cloud03);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.COIN) {
            sprites.get(j).setRegion(coin);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.DINNER_CHICKEN) {
            sprites.get(j).setRegion(chickenDinner);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.END_EASY) {
            sprites.get(j).setRegion(endDoorEasy);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.END_HARD) {
            sprites.get(j).setRegion(endDoorHard);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.HARPY) {
            sprites.get(j).setRegion(harpyHome);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.SOLDIER) {
            sprites.get(j).setRegion(soldierRight.getKeyFrame(0f));
        }
        if (levelEditorScreen.selectedPaintBrush == Map.EXTRA_LIFE) {
            sprites.get(j).setRegion(extraLife);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.BONE) {
            sprites.get(j).setRegion(bone);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.BONE_RIBS) {
            sprites.get(j).setRegion(boneRibsInDirt);
        }
        if (levelEditorScreen.selectedPaintBrush == Map.BONE_SKULL) {
            sprites.get(j).setRegion(boneSkull);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.TREE_BOTTOM){
            sprites.get(j).setRegion(treeBottom);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.TREE_TOP){
            sprites.get(j).setRegion(treeTop);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.START){
            sprites.get(j).setRegion(fartIdleRight.getKeyFrame(0f));
        }
        if(levelEditorScreen.selectedPaintBrush == Map.MOVING_LAVA_BERG){
            sprites.get(j).setRegion(lavaBerg);
        }
        if(levelEditorScreen.selectedPaintBrush == Map.SPIKE_TRAP){
            sprites.get(j).setRegion(spikeTrap);
        }
    }

    /**
     * Writes every stored code back into the level pixmap, one pixel per entry of colourCodes.
     * This needs colourCodes.size == width * height, which the constructor guarantees because it
     * adds one entry per pixel.
     */
    public void saveToPixmap(){
        // With blending off, drawPixel replaces the pixel instead of mixing the new colour with
        // the old one.
        level.setBlending(Pixmap.Blending.None);
        int k = 0;
        String hex;
        Color color;
        int code;
        for(int j = 0; j<level.getHeight(); j++) {
            for (int i = 0; i < level.getWidth(); i++) {
                // k walks colourCodes in the same row-major order the constructor filled it in, so
                // each code goes back to the pixel it came from.
                code = colourCodes.get(k);
                // The mask keeps only the low 24 bits and %06X pads to six hex digits, e.g. code
                // 0xAABBCC becomes "#AABBCC" and 0x00FF00 becomes "#00FF00".
                hex = String.format("#%06X", 0xFFFFFF & code);
                color = Color.valueOf(hex);
                // Alpha is forced to 1, which the constructor's shift then drops again when the
                // level is read back.
                level.drawPixel(i, j, Color.rgba8888(color.r, color.g, color.b, 1f));
                k++;
            }
        }
    }



    /**
     * After this runs, every sprite and palette icon points at a disposed texture, so render must
     * not be called again. The shared spriteBatch and the level pixmap are not disposed here.
     */
    public void dispose(){
        // Each tile-sheet region has its own Texture from setupTextures, so each one is disposed
        // on its own line.
        tileEmpty.getTexture().dispose();
        tileDirt.getTexture().dispose();
        tileGrass.getTexture().dispose();
        tileDirtCave.getTexture().dispose();
        tileDot.getTexture().dispose();
        lava.getTexture().dispose();
        lavaBerg.getTexture().dispose();
        treeBottom.getTexture().dispose();
        treeTop.getTexture().dispose();
        aqueductPillar.getTexture().dispose();
        aqueductTop.getTexture().dispose();
        aqueductConnection.getTexture().dispose();
        cloud01.getTexture().dispose();
        cloud02.getTexture().dispose();
        cloud03.getTexture().dispose();
        bone.getTexture().dispose();
        boneSkull.getTexture().dispose();
        boneRibsInDirt.getTexture().dispose();
        // extraLife's texture is the objFart.png sheet, which backs every region and animation cut
        // from that file.
        extraLife.getTexture().dispose();
        chickenDinner.getTexture().dispose();
        // Frame 0 of soldierRight carries the soldier.png texture used by both soldier animations.
        soldierRight.getKeyFrame(0f).getTexture().dispose();
        // The controls texture backs the buttons, the d-pad and the slot background.
        controls.dispose();
    }
}
