/*
 * Loads two fonts and one control sheet in the constructor, and cuts the sheet into button
 * regions. render runs once a frame: it reads StatsManager and GamePreferences fresh for the HUD,
 * draws the touch buttons only on touch screens, then draws at most one dialog. The three flags
 * set through the setters pick that dialog, and GameScreen's isPaused is checked after them.
 * dispose frees what the constructor created.
 */
package org.obsavia.farticusmaximus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import org.obsavia.farticusmaximus.Screens.GameScreen;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.StatsManager;

/**
 * Draws the HUD, the touch buttons and the pause, exit and died dialogs over the map, in the
 * 480x320 space of CheckInputs' touch rectangles.
 */
public class GUIRenderer {

	SpriteBatch					batch;
	BitmapFont					font;
	BitmapFont					fontBig;
	Texture						controls;

	Map							map;
	GameScreen					gameScreen;

	TextureRegion left;
	TextureRegion right;
	TextureRegion jump;
	TextureRegion spear;
	TextureRegion pause;
	TextureRegion yes;
	TextureRegion no;

	private boolean showExit = false;
	private boolean showYouDied = false;
	private boolean showYouDiedNoAd = false;

	public GUIRenderer(Map map, GameScreen gameScreen) {
		this.map = map;
		this.gameScreen = gameScreen;
		batch = new SpriteBatch();
		// Fixes the drawing space at 480x320 whatever the window size, so every coordinate below
		// is in that space.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 480, 320);
		font = new BitmapFont(Gdx.files.internal("data/font/tnr.fnt"));
		fontBig = new BitmapFont(Gdx.files.internal("data/font/tnr-big.fnt"));
		controls = new Texture(Gdx.files.internal("data/controls.png"));
		// 64x64 cells as [row][column]; LevelEditor takes the other cells it uses from the same
		// sheet.
		TextureRegion[][] cells = TextureRegion.split(controls, 64, 64);
		// Row 0 holds the four movement and attack buttons; pause and yes sit in row 1, no in row
		// 2.
		left = cells[0][0];
		right = cells[0][1];
		jump = cells[0][2];
		spear = cells[0][3];
		pause = cells[1][2];
		yes = cells[1][3];
		no = cells[2][2];
	}

	public void render() {
		batch.begin();
		// HUD lines step down 18 units from the top, and the FPS line takes the fourth slot only
		// when enabled.
		font.draw(batch, "Lives: " + StatsManager.instance.lives, 10, 310);
		font.draw(batch, "Farts: " + StatsManager.instance.gasPower, 10, 292);
		font.draw(batch, "Score: " + StatsManager.instance.score, 10, 274);
		if (GamePreferences.instance.showFPS) {
			font.draw(batch, "FPS: " + Gdx.graphics.getFramesPerSecond(), 10, 256);
		}

		// Drawn at CheckInputs' leftRect, rightRect, jumpButtonRect, spearButtonRect and
		// pauseButtonRect.
		if (StatsManager.instance.isTouchScreen) {
			// Buttons are 64 wide: right starts 6 units after left ends, and jump at 416 ends
			// exactly at the 480 edge.
			batch.draw(left, 0, 0);
			batch.draw(right, 70, 0);
			batch.draw(jump, 416, 0);
			// Spear is 10 units above jump's top at 64, and pause at 256 reaches the 320 top edge.
			batch.draw(spear, 416, 74);
			batch.draw(pause, 416, 256);
		}

		// The chain draws at most one dialog, in this order of priority, and PAUSED only shows
		// when no dialog flag is set.
		if (showExit) {
			fontBig.draw(batch, "Exit to level select?", 0, 220, 480, Align.center, false);
			drawYesNo();
		} else if (showYouDied) {
			fontBig.draw(batch, "You died!\nWatch a video for more lives?", 0, 230, 480, Align.center, false);
			drawYesNo();
		} else if (showYouDiedNoAd) {
			fontBig.draw(batch, "GAME OVER", 0, 200, 480, Align.center, false);
			font.draw(batch, StatsManager.instance.isTouchScreen ? "Tap to continue" : "Press any key to continue", 0, 160, 480, Align.center, false);
		} else if (gameScreen.isPaused) {
			fontBig.draw(batch, "PAUSED", 0, 180, 480, Align.center, false);
		}
		batch.end();
	}

	/**
	 * At CheckInputs' yesButtonRect and noButtonRect; Y and N answer the same on a keyboard.
	 */
	private void drawYesNo() {
		// Each letter is centred in its button's 64-wide column, just below the button's bottom at
		// y 80.
		batch.draw(yes, 280, 80);
		batch.draw(no, 136, 80);
		font.draw(batch, "Y", 280, 74, 64, Align.center, false);
		font.draw(batch, "N", 136, 74, 64, Align.center, false);
	}

	/**
	 * These flags only choose what render draws; no setter clears the others, so the exit dialog
	 * wins if several are true.
	 */
	public boolean isShowExitTrue() {
		return showExit;
	}

	public void setShowExit(boolean showExit) {
		this.showExit = showExit;
	}

	public boolean isShowYouDiedTrue() {
		return showYouDied;
	}

	public void setShowYouDied(boolean showYouDied) {
		this.showYouDied = showYouDied;
	}

	public boolean isShowYouDiedNoAdTrue() {
		return showYouDiedNoAd;
	}

	public void setShowYouDiedNoAd(boolean showYouDiedNoAd) {
		this.showYouDiedNoAd = showYouDiedNoAd;
	}

	/**
	 * The seven regions share the controls texture, so disposing it frees them all.
	 */
	public void dispose() {
		batch.dispose();
		font.dispose();
		fontBig.dispose();
		controls.dispose();
	}

}
