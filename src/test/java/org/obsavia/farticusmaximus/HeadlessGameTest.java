package org.obsavia.farticusmaximus;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import org.junit.After;
import org.junit.Before;
import org.obsavia.farticusmaximus.Screens.GameScreen;
import org.obsavia.farticusmaximus.Tools.DummyAdsController;
import org.obsavia.farticusmaximus.Tools.DummyFirebaseController;
import org.obsavia.farticusmaximus.Tools.DummyToastController;
import org.obsavia.farticusmaximus.Tools.StatsManager;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Runs MainGame in libGDX's headless backend with GL20 mocked and one frame per render() call at
 * 60 fps in a 1136x640 window. Input is a mock that the helpers stub for a single frame.
 * Surefire runs the tests in target/test-run, so custom/ and the preferences stay there.
 */
public abstract class HeadlessGameTest {

    static Input input;

    protected MainGame game;
    protected DummyFirebaseController firebase;
    protected DummyToastController toast;

    static {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, (int) call.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // No render loop of its own: each test renders frame by frame.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        Gdx.gl = Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        when(graphics.getWidth()).thenReturn(1136);
        when(graphics.getHeight()).thenReturn(640);
        Gdx.graphics = graphics;
        input = mock(Input.class);
        Gdx.input = input;
    }

    @Before
    public void startGame() {
        reset(input);
        Gdx.app.getPreferences("preferences.prefs").clear();
        Gdx.files.local("custom/").deleteDirectory();
        StatsManager.instance.resetNumbers();
        StatsManager.instance.playIntroScreen = true;
        firebase = spy(new DummyFirebaseController());
        toast = spy(new DummyToastController());
        startAgain();
    }

    /**
     * A new MainGame, as the launcher starts it.
     */
    protected void startAgain() {
        game = new MainGame(new DummyAdsController(), firebase, toast);
        game.create();
    }

    @After
    public void stopGame() {
        game.dispose();
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.render();
        }
    }

    /**
     * Holds the key down for one frame, the frame in which it is also just pressed.
     */
    protected void press(int key) {
        when(input.isKeyJustPressed(key)).thenReturn(true);
        when(input.isKeyPressed(key)).thenReturn(true);
        when(input.isKeyPressed(Input.Keys.ANY_KEY)).thenReturn(true);
        game.render();
        reset(input);
    }

    /**
     * Touches (x, y) of a width x height screen space, y up, for one frame.
     */
    protected void touch(float x, float y, float width, float height) {
        int pixelX = (int) (x / width * 1136);
        int pixelY = (int) ((height - y) / height * 640);
        when(input.getX()).thenReturn(pixelX);
        when(input.getY()).thenReturn(pixelY);
        when(input.getX(0)).thenReturn(pixelX);
        when(input.getY(0)).thenReturn(pixelY);
        when(input.isTouched()).thenReturn(true);
        when(input.isTouched(0)).thenReturn(true);
        when(input.justTouched()).thenReturn(true);
        game.render();
        reset(input);
    }

    /**
     * Touches (x, y) of the menus' 284x160 space.
     */
    protected void touch(float x, float y) {
        touch(x, y, 284, 160);
    }

    /**
     * Holds the key down frame after frame until done or the screen changes, for ten seconds at
     * most.
     */
    protected void holdUntil(int key, BooleanSupplier done) {
        Screen screen = game.getScreen();
        when(input.isKeyPressed(key)).thenReturn(true);
        for (int i = 0; i < 600 && game.getScreen() == screen && !done.getAsBoolean(); i++) {
            game.render();
        }
        reset(input);
    }

    protected void hold(int key, int count) {
        int[] frame = {0};
        holdUntil(key, () -> frame[0]++ >= count);
    }

    /**
     * Touches (x, y) of the menus' space and answers the text dialog that it opens.
     */
    protected void answer(String text, float x, float y) {
        doAnswer(call -> {
            ((Input.TextInputListener) call.getArgument(0)).input(text);
            return null;
        }).when(input).getTextInput(any(), any(), any(), any());
        touch(x, y);
    }

    /**
     * Writes a map, one character a tile, top row first, as the PNG that Map reads.
     */
    protected FileHandle writeMap(FileHandle file, String... rows) {
        Pixmap pixmap = new Pixmap(rows[0].length(), rows.length, Pixmap.Format.RGB888);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                pixmap.drawPixel(x, y, (TILES.get(rows[y].charAt(x)) << 8) | 0xFF);
            }
        }
        PixmapIO.writePNG(file, pixmap);
        pixmap.dispose();
        return file;
    }

    /**
     * Rows of a 20x10 map: its doors sealed in the ground, so that only the tests reach them.
     */
    protected static final String TOP = "oooooooooooooooooooo";
    protected static final String SKY = "o..................o";
    protected static final String GROUND = "====================";
    protected static final String DOORS = "#EH#################";

    /**
     * Plays the map in a GameScreen, as a custom level is played, past Farticus' spawn.
     */
    protected GameScreen play(String... rows) {
        GameScreen level = new GameScreen(game, new DummyAdsController(), firebase, toast, writeMap(Gdx.files.local("maps/test.png"), rows));
        game.setScreen(level);
        frames(30);
        return level;
    }

    static final java.util.Map<Character, Integer> TILES = new HashMap<>();
    static {
        TILES.put('.', Map.EMPTY);
        TILES.put('#', Map.TILE_DIRT);
        TILES.put('=', Map.TILE_GRASS);
        TILES.put('o', Map.TILE_DOT);
        TILES.put('S', Map.START);
        TILES.put('C', Map.CHECKPOINT);
        TILES.put('E', Map.END_EASY);
        TILES.put('H', Map.END_HARD);
        TILES.put('$', Map.COIN);
        TILES.put('d', Map.DINNER_CHICKEN);
        TILES.put('+', Map.EXTRA_LIFE);
        TILES.put('~', Map.LAVA);
        TILES.put('b', Map.MOVING_LAVA_BERG);
        TILES.put('h', Map.HARPY);
        TILES.put('x', Map.SOLDIER);
        TILES.put('^', Map.SPIKE_TRAP);
        TILES.put('B', Map.BONE);
        // A colour that is none of Map's.
        TILES.put('?', 0x123456);
    }
}
