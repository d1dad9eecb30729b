/*
 * Drives MainMenu, the level editor and the file lists only through input: touch(x, y) hits the
 * menus' 284x160 space, the four-argument touch hits the editor view's 480x320 space, and answer
 * fills the text dialog that a touch opens. Maps are PNGs written to or read from custom/, which
 * startGame empties before each case.
 */
package org.obsavia.farticusmaximus.Screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Sprite;

import org.junit.Test;
import org.obsavia.farticusmaximus.HeadlessGameTest;
import org.obsavia.farticusmaximus.Map;
import org.obsavia.farticusmaximus.Tools.LevelEditor;

/**
 * The level editor's menu, its new-map form and view, the open and delete lists, and the custom
 * levels that the saved maps are played from.
 */
public class EditorTest extends HeadlessGameTest {

    /**
     * A playable 20x10 map, with the start at column 2 and the hard door at column 18 of row 7,
     * and the easy door at column 1 of the bottom row.
     */
    static final String[] LEVEL = {
            "oooooooooooooooooooo",
            "o..................o",
            "o..................o",
            "o..................o",
            "o..................o",
            "o..................o",
            "o..................o",
            "o.S..............Ho",
            "====================",
            "#E##################"};

    /**
     * Touching (249, 81) on the main menu opens the editor; the extra frames run before the screen
     * is read.
     */
    private LevelEditorScreen openEditor() {
        frames(10);
        touch(249, 81);
        frames(16);
        return (LevelEditorScreen) game.getScreen();
    }

    @Test
    public void theNewMapDialogsCheckTheirValues() {
        LevelEditorScreen editor = openEditor();
        touch(35, 140);
        // Width field: 5 is below the minimum and 1003 above the maximum; 47 is answered with a
        // toast, and the width ends at 50.
        answer("5", 32, 100);
        verify(toast).Toast("Min = 20");
        answer("1003", 32, 100);
        verify(toast).Toast(startsWith("Max = 1000"));
        answer("47", 32, 100);
        verify(toast).Toast(contains("50  :)"));
        // Empty and non-numeric answers must leave the width at 50.
        answer("", 32, 100);
        answer("abc", 32, 100);
        // Height 25, then land height 99, then junk for both, then height 20, which must pull land
        // height down too.
        answer("25", 32, 60);
        answer("99", 202, 60);
        answer("abc", 32, 60);
        answer("abc", 202, 60);
        answer("20", 32, 60);
        // The name's slashes, colon, star and comma are dropped to give mylevel, and the empty
        // name after it is ignored.
        answer("my/le\\vel:*,", 32, 140);
        answer("", 32, 140);
        touch(246, 30);

        assertTrue(editor.showEditor);
        assertEquals("mylevel", editor.currentFilename);
        assertEquals(50, editor.levelMap.getWidth());
        assertEquals(20, editor.levelMap.getHeight());
        // Land height 99 was capped to 30 - 4, then lowered to 20 - 4 with the height.
        assertEquals(Map.START, editor.levelMap.getPixel(2, 20 - 16 - 1) >>> 8);
    }

    @Test
    public void aNewMapIsPaintedSavedOpenedAgainAndDeleted() {
        LevelEditorScreen editor = openEditor();
        touch(35, 140);
        touch(246, 30);
        frames(31);
        // The coin in the palette, then the middle of the map.
        touch(262, 295, 480, 320);
        touch(240, 160, 480, 320);
        assertTrue(editor.levelEditor.colourCodes.contains(Map.COIN, false));
        Integer[] painted = editor.levelEditor.colourCodes.toArray(Integer.class);

        // Switches to the editor's menu, where (35, 80) saves under the answered name.
        touch(450, 220, 480, 320);
        assertFalse(editor.showEditor);
        answer("mine", 35, 80);
        assertTrue(Gdx.files.local("custom/mine.png").exists());

        // (35, 110) lists the saved maps, (100, 145) picks the first row, and (192, 20) opens it,
        // back in the same editor screen.
        touch(35, 110);
        assertTrue(game.getScreen() instanceof FileManagementScreen);
        touch(100, 145);
        touch(192, 20);
        assertSame(editor, game.getScreen());
        assertEquals("mine", editor.currentFilename);
        assertArrayEquals(painted, editor.levelEditor.colourCodes.toArray(Integer.class));

        frames(31);
        touch(450, 220, 480, 320);
        // (35, 50) lists maps for deletion, and the same pick and confirm remove the file.
        touch(35, 50);
        touch(100, 145);
        touch(192, 20);
        assertFalse(Gdx.files.local("custom/mine.png").exists());
        touch(92, 20);
        frames(16);
        touch(35, 20);
        assertTrue(game.getScreen() instanceof MainMenu);
    }

    @Test
    public void aColourThatIsNoTileIsKeptAndPaintingHitsTheTouchedCell() {
        // The top-left pixel gets a colour that no tile uses.
        writeMap(Gdx.files.local("custom/odd.png"), "?" + LEVEL[0].substring(1), LEVEL[1], LEVEL[2], LEVEL[3], LEVEL[4],
                LEVEL[5], LEVEL[6], LEVEL[7], LEVEL[8], LEVEL[9]);
        LevelEditorScreen editor = openEditor();
        touch(35, 110);
        touch(100, 145);
        touch(192, 20);
        frames(31);
        touch(262, 295, 480, 320);
        touch(240, 160, 480, 320);
        LevelEditor view = editor.levelEditor;
        // That colour must reach colourCodes unchanged instead of being replaced.
        assertEquals(0x123456, (int) view.colourCodes.get(0));
        assertTrue(view.colourCodes.contains(Map.COIN, false));
        // Cell j is column j % 20 of row j / 20, drawn 20 units a cell with row 0 at the top.
        for (int j = 0; j < view.colourCodes.size; j++) {
            if (view.colourCodes.get(j) == Map.COIN) {
                assertEquals(j % 20 * 20, view.sprites.get(j).getX(), 0);
                assertEquals((10 - j / 20) * 20, view.sprites.get(j).getY(), 0);
            }
        }
    }

    @Test
    public void leavingTheEditorReleasesTheTexturesOfItsCells() {
        int[] handles = {0};
        // Each texture gets its own handle 1, 2, 3 and so on, so a handle of 0 afterwards shows
        // the texture was disposed.
        when(Gdx.gl.glGenTexture()).thenAnswer(call -> ++handles[0]);
        try {
            LevelEditorScreen editor = openEditor();
            touch(35, 140);
            touch(246, 30);
            frames(31);
            LevelEditor view = editor.levelEditor;
            press(Keys.ESCAPE);
            touch(35, 20);
            assertTrue(game.getScreen() instanceof MainMenu);
            for (Sprite sprite : view.sprites) {
                assertEquals(0, sprite.getTexture().getTextureObjectHandle());
            }
        } finally {
            // The GL mock is shared by every case, so its default is restored.
            when(Gdx.gl.glGenTexture()).thenReturn(0);
        }
    }

    @Test
    public void theEditorViewZoomsPansCentresAndTogglesToTheMenu() {
        LevelEditorScreen editor = openEditor();
        touch(35, 140);
        touch(246, 30);
        frames(31);
        // Ten frames of EQUALS, then twenty of MINUS; only the resulting zoom values are asserted.
        hold(Keys.EQUALS, 10);
        assertEquals(65, editor.camera.zoom, 0);
        hold(Keys.MINUS, 20);
        assertEquals(75, editor.camera.zoom, 0);
        hold(Keys.W, 5);
        hold(Keys.D, 5);
        assertEquals(820, editor.camera.position.x, 0);
        assertEquals(320, editor.camera.position.y, 0);
        // Touching the view's right edge recentres the camera at 800, 300.
        touch(450, 160, 480, 320);
        assertEquals(800, editor.camera.position.x, 0);
        assertEquals(300, editor.camera.position.y, 0);
        // ESCAPE toggles between the editor view and its menu.
        press(Keys.ESCAPE);
        assertFalse(editor.showEditor);
        press(Keys.ESCAPE);
        assertTrue(editor.showEditor);
    }

    @Test
    public void aRowPickedOnOnePageIsNotOpenedFromAShorterNextPage() {
        // 13 maps make the second page hold only three rows.
        for (int i = 0; i < 13; i++) {
            writeMap(Gdx.files.local("custom/level" + i + ".png"), LEVEL);
        }
        openEditor();
        touch(35, 110);
        FileManagementScreen list = (FileManagementScreen) game.getScreen();
        // Rows are 11 units apart from y 145, so y 101 is the fifth row; the next page has no
        // fifth file, so the confirm must stay on the list.
        touch(100, 101);
        touch(261, 50);
        assertEquals(list.listOfFiles[10].nameWithoutExtension(), list.file01Name);
        touch(192, 20);
        assertSame(list, game.getScreen());
    }

    @Test
    public void customLevelsPlayAWholeMapAndRefuseOneWithoutItsStartOrADoor() {
        // Row 7 without the H loses the hard door, so the map must be refused.
        writeMap(Gdx.files.local("custom/broken.png"), LEVEL[0], LEVEL[1], LEVEL[2], LEVEL[3], LEVEL[4], LEVEL[5], LEVEL[6],
                "o.S................o", LEVEL[8], LEVEL[9]);
        frames(10);
        // (249, 145) on the main menu, then (220, 146), reach the custom level list.
        touch(249, 145);
        touch(220, 146);
        touch(100, 145);
        touch(192, 20);
        verify(toast).Toast(startsWith("ERROR!"));
        assertTrue(game.getScreen() instanceof CustomFileManagementScreen);

        Gdx.files.local("custom/broken.png").delete();
        writeMap(Gdx.files.local("custom/whole.png"), LEVEL);
        // Leaving and reopening the list makes it read the directory again, so whole.png is found.
        press(Keys.ESCAPE);
        touch(220, 146);
        touch(100, 145);
        touch(192, 20);
        assertTrue(game.getScreen() instanceof GameScreen);
    }

    @Test
    public void customLevelsAreListedTenAPage() {
        // Twelve maps: the first page shows files 0 to 9, and the second shows 10 and 11 and a
        // blank third row.
        for (int i = 0; i < 12; i++) {
            writeMap(Gdx.files.local("custom/level" + i + ".png"), LEVEL);
        }
        frames(10);
        touch(249, 145);
        touch(220, 146);
        CustomFileManagementScreen list = (CustomFileManagementScreen) game.getScreen();
        assertEquals(list.listOfFiles[9].nameWithoutExtension(), list.file10Name);
        touch(261, 50);
        assertEquals(list.listOfFiles[10].nameWithoutExtension(), list.file01Name);
        assertEquals(list.listOfFiles[11].nameWithoutExtension(), list.file02Name);
        assertEquals("", list.file03Name);
        // There is no third page, so a second next must keep scrollLocation at 10.
        touch(261, 50);
        assertEquals(10, list.scrollLocation);
        // y 134 is the second row, so listOfFiles[11] is played.
        touch(100, 134);
        touch(192, 20);
        assertEquals(list.listOfFiles[11], ((GameScreen) game.getScreen()).fileLocation);
    }
}
