/*
 * Builds a level from a PNG image, where each pixel's RGB colour picks either a game object at
 * that cell or a tile value, then advances those objects every frame. Both constructors call
 * loadBinary. It scans every pixel, spawns the player at the first START colour, fills the object
 * lists and stores every other colour in tiles. It then initialises soldiers and lava bergs.
 * update moves the player, respawns him at the active checkpoint on death, tracks which checkpoint
 * is active, and updates harpies, soldiers, spears, lava bergs and spikes. The player,
 * activeCheckpoint and the object lists are state shared between loading and update.
 */
package org.obsavia.farticusmaximus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;

import org.obsavia.farticusmaximus.Objects.Checkpoint;
import org.obsavia.farticusmaximus.Objects.ChickenDinner;
import org.obsavia.farticusmaximus.Objects.Coin;
import org.obsavia.farticusmaximus.Objects.EndDoorEasy;
import org.obsavia.farticusmaximus.Objects.EndDoorHard;
import org.obsavia.farticusmaximus.Objects.ExtraLife;
import org.obsavia.farticusmaximus.Objects.Fart;
import org.obsavia.farticusmaximus.Objects.Harpy;
import org.obsavia.farticusmaximus.Objects.MovingLavaBerg;
import org.obsavia.farticusmaximus.Objects.Soldier;
import org.obsavia.farticusmaximus.Objects.Spear;
import org.obsavia.farticusmaximus.Objects.Spike;
import org.obsavia.farticusmaximus.Screens.GameScreen;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.StatsManager;

public class Map {

	/**
	 * Colour keys are 24-bit RGB values compared exactly with each pixel once its alpha byte is
	 * dropped; a black pixel also reads as 0, so it is stored in tiles as EMPTY.
	 */
	public static int EMPTY = 0;
	public static int TILE_DOT = 0xBDBDBD;
	public static int TILE_DIRT = 0xFFFFFF;
	public static int TILE_DIRT_CAVE = 0x313131;
	public static int TILE_GRASS = 0x6B6B6B;
	/**
	 * CHECKPOINT and START differ only in the green byte, so level images must hold these exact
	 * values for the two to be told apart.
	 */
	public static int CHECKPOINT = 0xFF0100;
	public static int START = 0xFF0000;
	public static int END_HARD = 0x8C008A;
	public static int END_EASY = 0xFF00FF;
	public static int BONE_SKULL = 0xA4A4A4;
	public static int BONE_RIBS = 0xCBCBCB;
	public static int BONE = 0x8A8A8A;
	public static int TREE_TOP = 0x5300;
	public static int TREE_BOTTOM = 0x9800;
	public static int AQUEDUCT_TOP = 0xFF7800;
	public static int AQUEDUCT_CONNECTION = 0xBD5900;
	public static int AQUEDUCT_PILLAR = 0xFF9536;
	public static int DINNER_CHICKEN = 0x6B4600;
	public static int COIN = 0x00FF66;
	public static int HARPY = 0x0000FF;
	public static int SOLDIER = 0xFFFF00;
	/**
	 * LAVA has no branch in loadBinary, so its pixels are kept in tiles, where isDeadly recognises
	 * them.
	 */
	public static int LAVA = 0x00ff00;
	public static int EXTRA_LIFE = 0x00FFFF;
	public static int CLOUD_01 = 0xB1E3FF;
	public static int CLOUD_02 = 0x75CDFF;
	public static int CLOUD_03 = 0x3AB7FF;
	public static int MOVING_LAVA_BERG = 0x8EFF00;
	public static int SPIKE_TRAP = 0xFFCE00;
	

	
	
	/**
	 * Scratch field holding the current pixel's RGB value during loadBinary's scan.
	 */
	int pix;

	/**
	 * Indexed [column][image row] as read, not flipped like object positions; holds each pixel
	 * colour that didn't become an object.
	 */
	public int[][] tiles;
	public int width;
	public int height;

	public EndDoorEasy endDoorEasy;
	public EndDoorHard endDoorHard;
	Array<Checkpoint> checkpoints = new Array<Checkpoint>();
	/**
	 * Where the player respawns; set to the start checkpoint during loading and moved in update
	 * when the player touches another checkpoint.
	 */
	private Checkpoint activeCheckpoint = null;

	
	Array<Harpy> harpies = new Array<Harpy>();
	public Array <Soldier> soldiers = new Array<Soldier>();
	public Array <ExtraLife> extraLives = new Array<ExtraLife>();
	public Array <ChickenDinner> chickenDinners = new Array<ChickenDinner>();
	public Array <Spear> spears = new Array<Spear>();
	public Array <Coin> coins = new Array <Coin>();
	public Array <MovingLavaBerg> movingLavaBergs = new Array <MovingLavaBerg>();
	public Array <Spike> spikes = new Array <Spike>();
	


	public Fart fart;
	/**
	 * Stays 0 when the file constructor is used, so the load log then reports map 0.
	 */
	int level;
	public GameScreen gameScreen;
	FileHandle fileLocation = null;

	/**
	 * Loads the built-in image for this level number; loadBinary decides what out-of-range numbers
	 * load.
	 */
	public Map(int level, GameScreen gameScreen) {
		this.level = level;
		this.gameScreen = gameScreen;
		loadBinary();

	}
	
	/**
	 * Loads the map from the given image file instead of a numbered built-in level.
	 */
	public Map(FileHandle fileLocation, GameScreen gameScreen) {
		this.fileLocation = fileLocation;
		this.gameScreen = gameScreen;
		loadBinary();

	}

	private void loadBinary() {

		Pixmap pixmap = null;

		// A file handle takes priority; level is only consulted when none was given.
		if (fileLocation != null) {
			pixmap = new Pixmap(fileLocation);
		} else {
			
			// Any number outside 2 to 15, such as 0, 1 or 16, falls back to level01.png; the
			// checks below are separate ifs, but at most one can match.
			if (level < 2 || level > 15) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level01.png"));
			}
			if (level == 2) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level02.png"));
			}
			 if (level == 3) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level03.png"));
			}
			 if (level == 4) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level04.png"));
			}
			 if (level == 5) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level05.png"));
			}
			 if (level == 6) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level06.png"));
			}
			 if (level == 7) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level07.png"));
			}
			 if (level == 8) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level08.png"));
			}
			 if (level == 9) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level09.png"));
			}
			 if (level == 10) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level10.png"));
			}
			 if (level == 11) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level11.png"));
			}
			 if (level == 12) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level12.png"));
			}
			 if (level == 13) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level13.png"));
			}
			 if (level == 14) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level14.png"));
			}
			 if (level == 15) {
				pixmap = new Pixmap(Gdx.files.internal("data/levels/level15.png"));
			}
			
		}

		// pixmap is non-null here because every int value of level is covered by one branch above.
		width = pixmap.getWidth();
		height = pixmap.getHeight();
		
		// Every cell starts as 0, which is EMPTY.
		tiles = new int[width][height];
		// Image rows run top-down and world y runs bottom-up, e.g. with height 20, row 0 maps to y
		// 19 and row 19 to y 0.
		// Scan pixmap and check for matches, load them into the world if necessary and put the array representation into memory as well.
		boolean generateStartGamePosition = false;
		boolean foundEndEasy = false;
		boolean foundEndHard = false;
		for (int pixel_y = 0; pixel_y < height; pixel_y++) {
			for (int pixel_x = 0; pixel_x < width; pixel_x++) {
				pix = pixmap.getPixel(pixel_x, pixel_y);
				// getPixel gives RGBA8888, so shifting right by 8 drops alpha and the mask keeps
				// RGB, e.g. opaque 0xFF0000FF becomes 0xFF0000, which is START.
				pix = (pix >>> 8) & 0xFFFFFF;
				// Only the first START pixel in scan order (top row first, left to right) spawns
				// the player; a later START pixel falls through to the tile branch.
				if (!generateStartGamePosition && match(pix, START)) {

					Checkpoint checkpoint = new Checkpoint(pixel_x, height - 1 - pixel_y);
					checkpoint.active = true;
					checkpoints.add(checkpoint);
					activeCheckpoint = checkpoint;
					
					// The player appears 0.5 right of the checkpoint's corner and starts in the
					// SPAWN state.
					fart = new Fart(this, activeCheckpoint.bounds.x + 0.5f, activeCheckpoint.bounds.y);
					fart.state = Fart.SPAWN;
					generateStartGamePosition = true;
				} else if (match(pix, CHECKPOINT)) {
					Checkpoint checkpoint = new Checkpoint(pixel_x, height - 1 - pixel_y);
					checkpoints.add(checkpoint);
				} else if (match(pix, HARPY)) {
					// Harpies
					Harpy harpy = new Harpy(this, pixel_x, height - 1 - pixel_y);
					harpies.add(harpy);
				} else if (match(pix, SOLDIER)) {
					// Soldiers
					soldiers.add(new Soldier(this, pixel_x, height - 1 - pixel_y));
				} else if (match(pix, EXTRA_LIFE)) {
					// Extra Life
					extraLives.add(new ExtraLife(pixel_x, height - 1 - pixel_y));
				} else if (match(pix, END_EASY) && !foundEndEasy) {
					// Only the first easy and first hard end-door pixels become doors; repeats
					// reach the tile branch and are stored in tiles.
					endDoorEasy = new EndDoorEasy(pixel_x, height - 1 - pixel_y);
					foundEndEasy = true;
				} else if (match(pix, END_HARD) && !foundEndHard) { 
					endDoorHard = new EndDoorHard(pixel_x, height - 1 - pixel_y);
					foundEndHard = true;
				} else if (match(pix, DINNER_CHICKEN)) {
					chickenDinners.add(new ChickenDinner(pixel_x, height - 1 - pixel_y));	
				} else if (match(pix, COIN)) {
					coins.add(new Coin(pixel_x, height - 1 - pixel_y));	
				} else if (match(pix, MOVING_LAVA_BERG)) {
					movingLavaBergs.add(new MovingLavaBerg(this, pixel_x, height - 1 - pixel_y));	
				} else if (match(pix, SPIKE_TRAP)) {
					spikes.add(new Spike(pixel_x, height - 1 - pixel_y));	
				} else {
					// Every colour not claimed above, including the TILE_, tree, aqueduct, cloud,
					// bone and LAVA colours, is stored as its raw RGB value.
					tiles[pixel_x][pixel_y] = pix;
				}
			}
		}
		// Everything the map needs is read, so the image's native memory is freed.
		pixmap.dispose();
		// init runs only after the whole image is scanned, so tiles and every object list are
		// complete by then.
		for (int i = 0; i < soldiers.size; i++) {
			soldiers.get(i).init();
		}
		for (int i = 0; i < movingLavaBergs.size; i++) {
			movingLavaBergs.get(i).init();
		}
		Gdx.app.log("Loaded", " Loaded map: " + level);
	}

	/**
	 * Call once per frame after loading; fart and activeCheckpoint are used without null checks,
	 * so the image needs a START pixel.
	 */
	public void update(float deltaTime, MapRenderer renderer) {

		// Update Fart, respawn at the active checkpoint when dead
		fart.update(deltaTime);
		
		// Death replaces the player with a new Fart 0.2 right of the active checkpoint's corner
		// and costs one life; unlike the first spawn, SPAWN is not set here.
		if (fart.state == Fart.DEAD) {
			fart = new Fart(this, activeCheckpoint.bounds.x + 0.2f, activeCheckpoint.bounds.y);
			StatsManager.instance.removeLife();
		}

		// Iterate through the list of checkpoints Fart sees if he's overlapping
		// any of them. If he is,
		// set that checkpoint active and if not, set all other checkpoints as
		// inactive. Keep track of whichever checkpoint is active and use it
		// when Fart dies.
		for (int i = 0; i < checkpoints.size; i++) {
			if (fart.bounds.overlaps(checkpoints.get(i).bounds)) {
				activeCheckpoint = checkpoints.get(i);
				// The sound plays only on the frame a checkpoint turns active, not while the
				// player keeps standing on it.
				if (!checkpoints.get(i).active) {
					Assets.instance.soundCheckpoint.play(GamePreferences.instance.getSoundVolume());	
				}
				checkpoints.get(i).active = true;
			} else {
				// The active checkpoint keeps its flag after the player walks off, so it stays
				// marked until another one is touched.
				if (checkpoints.get(i) != activeCheckpoint) {
					checkpoints.get(i).active = false;
				} 
			}
		}

		// Update Harpies
		for (int i = 0; i < harpies.size; i ++) {
			// Harpies, soldiers, spears and spikes each get a flag from renderer.isVisible for
			// their bounds.
			harpies.get(i).update(deltaTime, renderer.isVisible(harpies.get(i).bounds));
		}
	
		// Update Soldiers
		for (int i = 0; i < soldiers.size; i ++) {
			soldiers.get(i).update(deltaTime, renderer.isVisible(soldiers.get(i).bounds));
		}
		// Update spears
		for (int i = 0; i < spears.size; i ++) {
			spears.get(i).update(deltaTime, renderer.isVisible(spears.get(i).bounds));
		}	
		// Update Moving Lava Bergs
		for (int i = 0; i < movingLavaBergs.size; i ++) {
			// Lava bergs get no visibility flag and update every frame wherever they are.
			movingLavaBergs.get(i).update(deltaTime);
		}	
		// Update Spikes
		for (int i = 0; i < spikes.size; i ++) {
			spikes.get(i).update(deltaTime, renderer.isVisible(spikes.get(i).bounds));
		}	
	}

	/**
	 * True only for the LAVA colour; any other value, including EMPTY, is not deadly.
	 */
	public boolean isDeadly(int value) {
		return value == LAVA;
	}


	/**
	 * Exact equality: a pixel one unit off in any channel matches no object and is stored as a
	 * tile.
	 */
	boolean match(int val, int c) {
		return val == c;
	}

}
