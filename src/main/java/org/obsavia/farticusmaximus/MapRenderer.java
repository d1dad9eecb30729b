/*
 * Draws a tile map and its moving objects with libGDX. The static tiles are baked once into a
 * SpriteCache, cut into rectangular blocks, and the objects are drawn every frame through a
 * SpriteBatch. The constructor reads the map size, places the camera at the player, loads the
 * textures and cuts them into regions and animations, then fills the cache. createBlocks reads the
 * regions that createAnimations makes, so that order is required. render eases the camera toward
 * the player, draws every cached block, and then draws the objects in a fixed order, so later ones
 * appear on top; isVisible tests against the camera from the last render, and dispose frees the
 * cache, batch and textures.
 */
package org.obsavia.farticusmaximus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import org.obsavia.farticusmaximus.Objects.Checkpoint;
import org.obsavia.farticusmaximus.Objects.ChickenDinner;
import org.obsavia.farticusmaximus.Objects.Coin;
import org.obsavia.farticusmaximus.Objects.ExtraLife;
import org.obsavia.farticusmaximus.Objects.Fart;
import org.obsavia.farticusmaximus.Objects.Harpy;
import org.obsavia.farticusmaximus.Objects.MovingLavaBerg;
import org.obsavia.farticusmaximus.Objects.Soldier;
import org.obsavia.farticusmaximus.Objects.Spear;
import org.obsavia.farticusmaximus.Objects.Spike;
import org.obsavia.farticusmaximus.Tools.GamePreferences;

public class MapRenderer {
	
	/**
	 * Holds one cached sprite set per block of tiles; the ids it hands out are kept in blocks.
	 */
	SpriteCache					cache;
	/**
	 * One tile is one world unit, since tiles are added at size 1, so the view is 28 or 24 tiles
	 * wide and 16 tall.
	 */
	OrthographicCamera			cam;
	SpriteBatch					batch			= new SpriteBatch(5460);
	
	Map							map;

	/**
	 * Filled once by createBlocks and only read by render afterwards.
	 */
	int[][] blocks;
	
	/**
	 * Map size in tiles, copied from the map in the constructor; the multipliers are the size of
	 * one cache block in tiles.
	 */
	int height;
	int heightMultiplier;
	int width;
	int widthMultiplier;
	FPSLogger fps = new FPSLogger();
	/**
	 * Camera aim point above the player's position, in world units.
	 */
	int camHeight = 3;
	/**
	 * Sum of every delta that render has received.
	 */
	private float stateTime = 0.0f;
	
	/**
	 * Every tile region below is cut from the tile texture in createAnimations; several share one
	 * source cell and differ only by how they are flipped.
	 */
	TextureRegion tileDirt;
	TextureRegion tileDirtLeft;
	TextureRegion tileDirtRight;
	TextureRegion tileDirtMiddle;
	TextureRegion tileDirtLeftTop;
	TextureRegion tileDirtRightTop;
	TextureRegion tileDirtMiddleTop;
	TextureRegion tileDirtCornerBottomLeft;
	TextureRegion tileDirtCornerBottomRight;
	TextureRegion tileDirtCornerTopLeft;
	TextureRegion tileDirtCornerTopRight;
	TextureRegion tileDirtCaveCornerBottomLeft;
	TextureRegion tileDirtCaveCornerBottomRight;
	TextureRegion tileDirtCave;
	TextureRegion tileGrass;
	TextureRegion tileGrassLeft;
	TextureRegion tileGrassRight;
	TextureRegion tileGrassMiddle;
	TextureRegion tileGrassBottomLeft;
	TextureRegion tileGrassBottomRight;
	TextureRegion tileGrassDirtCoverTopLeft;
	TextureRegion tileGrassDirtCoverTopRight;
	TextureRegion tileDot;
	
	TextureRegion lava;
	TextureRegion lavaBerg;
	TextureRegion treeBottom;
	TextureRegion treeTop;
	TextureRegion aqueductPillar;
	TextureRegion aqueductTop;
	TextureRegion aqueductConnection;
	TextureRegion cloud01;
	TextureRegion cloud02;
	TextureRegion cloud03;
	
	TextureRegion bone;
	TextureRegion boneSkull;
	TextureRegion bonesInDirt;
	
	/**
	 * Player animations built from rows of objFart.png; the left-facing ones use mirrored copies
	 * of the same cells.
	 */
	Animation<TextureRegion> fartRight;
	Animation<TextureRegion> fartLeft;
	Animation<TextureRegion> fartJumpRight;
	Animation<TextureRegion> fartJumpLeft;
	Animation<TextureRegion> fartIdleRight;
	Animation<TextureRegion> fartIdleLeft;
	Animation<TextureRegion> fartDead;
	Animation<TextureRegion> fartJumpLeftFarting;
	Animation<TextureRegion> fartJumpRightFarting;
	
	TextureRegion coin;
	TextureRegion extraLife;
	Animation<TextureRegion> spawn;
	Animation<TextureRegion> dying;
	Animation<TextureRegion> harpyRight;
	Animation<TextureRegion> harpyLeft;
	TextureRegion harpyHome;
	Animation<TextureRegion> spikeTrapEngage;
	Animation<TextureRegion> spikeTrapRetract;
	TextureRegion spikeTrap;
	
	TextureRegion spearRight;
	TextureRegion spearLeft;
	Animation<TextureRegion> spearDying;
	Animation<TextureRegion> soldierRight;
	Animation<TextureRegion> soldierLeft;
	
	TextureRegion endDoorEasy;
	TextureRegion endDoorHard;
	
	TextureRegion checkpoint;
	TextureRegion chickenDinner;
	
	/**
	 * Created in createAnimations and released in dispose.
	 */
	Texture tile;
	
	public MapRenderer (Map map) {
		this.map = map;
		width = map.width;
		height = map.height;
		// Each cache block spans a tenth of the map, rounded down: height 95 gives 9 rows per
		// block. The block grid below divides by these multipliers, so width and height must be at
		// least 10.
		heightMultiplier = height/10;
		widthMultiplier = width/10;
		// The wide-screen preference widens the view by 4 tiles; the height stays 16.
		if(GamePreferences.instance.wideScreen) {
			cam = new OrthographicCamera(28, 16);
		} else {
			cam = new OrthographicCamera(24, 16);
		}
		// Starting on the player, raised by camHeight, means render's lerp begins already at its
		// target instead of gliding in from the origin.
		cam.position.set(map.fart.pos.x, map.fart.pos.y + camHeight, 0);
		
		// Sized for map.width * map.height sprites; the false argument builds the cache without an
		// index buffer.
		cache = new SpriteCache(map.width * map.height, false);
		// The block grid is the tile grid cut into squares of widthMultiplier by heightMultiplier
		// tiles, rounded up. For example, 100 columns give 10 blocks across, each 10 columns wide,
		// and 99 columns give 11 blocks of 9, the last one partial. Entries are cache ids indexed
		// [blockX][blockY].
		blocks = new int[(int) Math.ceil(map.tiles.length/(float) widthMultiplier)][(int) Math.ceil(map.tiles[0].length/(float) heightMultiplier)];
		// Regions must exist before createBlocks adds them to the cache.
		createAnimations();
		createBlocks();
	}
	
	private Vector3 lerpTarget = new Vector3();
	
	/**
	 * Walks the block grid with y in the outer loop and records one cache per block. Inside a
	 * block each tile runs through a series of independent checks, and each match adds a sprite,
	 * so one tile can end up with several layered sprites. Sprites draw in the order they are
	 * added: the base dirt or grass shape first, then cave fill, corner and grass overlays, lava,
	 * and bones last. Most tile sprites grow by 0.01 on each side (offset -0.01, size 1.02), so
	 * neighbouring sprites overlap by 0.02 units instead of meeting at an edge.
	 */
	private void createBlocks() {
		for(int y = 0; y < blocks[0].length; y++) {
			for(int x = 0; x < blocks.length; x++) {
				
				// Every add between beginCache and endCache belongs to the id that endCache
				// returns.
				cache.beginCache();
				
				// A partial last block stops at the map's edge.
				for(int row = heightMultiplier*y; row < heightMultiplier*y+heightMultiplier && row < height; row++) {
					for(int col = widthMultiplier*x; col < widthMultiplier*x+widthMultiplier && col < width; col++){
						// Tile rows count downward while world y counts upward, so the row is
						// flipped: with height 20, row 0 is drawn at y 19 and row 19 at y 0. As a
						// result, row - 1 is the tile above and row + 1 the tile below.
						int j = height-row-1;
						// only the first matching dirt shape is drawn
						dirt: {
						// Dirt that is open on the left, right and above, where open means cave,
						// any bone or empty, gets the middle shape. The bounds tests keep col ± 1
						// and row - 1 inside the array. When a side is cave, the cave sprite is
						// added first so it shows beneath the dirt shape.
						if(map.match(map.tiles[col][row], map.TILE_DIRT) && col < map.tiles.length-1 && col > 0 && row > 0){
							if((map.match(map.tiles[col - 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col - 1][row],map.BONE) || map.match(map.tiles[col - 1][row],map.BONE_RIBS) || map.match(map.tiles[col - 1][row],map.BONE_SKULL) || map.match(map.tiles[col - 1][row],map.EMPTY)) &&
								(map.match(map.tiles[col + 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col + 1][row],map.BONE) || map.match(map.tiles[col + 1][row],map.BONE_RIBS) || map.match(map.tiles[col + 1][row],map.BONE_SKULL) || map.match(map.tiles[col + 1][row],map.EMPTY)) && 
								(map.match(map.tiles[col][row - 1],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row - 1],map.BONE) || map.match(map.tiles[col][row - 1],map.BONE_RIBS) || map.match(map.tiles[col][row - 1],map.BONE_SKULL) || map.match(map.tiles[col][row - 1],map.EMPTY))){						
								if(map.match(map.tiles[col + 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col - 1][row],map.TILE_DIRT_CAVE)){
									cache.add(tileDirtCave, col-0.01f, j-0.01f, 1.02f, 1.02f);
								}
								cache.add(tileDirtMiddle, col-0.01f, j-0.01f, 1.02f, 1.02f);
								break dirt;
							}
						}
						// Open on the left and above only. Because the middle case comes first, a
						// tile open on all three sides never reaches this one.
						if(map.match(map.tiles[col][row], map.TILE_DIRT) && col > 0 && row > 0){
							if((map.match(map.tiles[col - 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col - 1][row],map.BONE) || map.match(map.tiles[col - 1][row],map.BONE_RIBS) || map.match(map.tiles[col - 1][row],map.BONE_SKULL) || map.match(map.tiles[col - 1][row],map.EMPTY)) &&
								(map.match(map.tiles[col][row - 1],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row - 1],map.BONE) || map.match(map.tiles[col][row - 1],map.BONE_RIBS) || map.match(map.tiles[col][row - 1],map.BONE_SKULL) || map.match(map.tiles[col][row - 1],map.EMPTY))){						
								if(map.match(map.tiles[col - 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row - 1],map.TILE_DIRT_CAVE)){
									cache.add(tileDirtCave, col-0.01f, j-0.01f, 1.02f, 1.02f);
								}
								cache.add(tileDirtLeft, col-0.01f, j-0.01f, 1.02f, 1.02f);
								break dirt;
							}
						}
						// Open on the right and above.
						if(col < map.tiles.length-1 && col > 0 && row > 0 && map.match(map.tiles[col][row], map.TILE_DIRT)){
							if((map.match(map.tiles[col + 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col + 1][row],map.BONE) || map.match(map.tiles[col + 1][row],map.BONE_RIBS) || map.match(map.tiles[col + 1][row],map.BONE_SKULL) || map.match(map.tiles[col + 1][row],map.EMPTY)) &&
								(map.match(map.tiles[col][row - 1],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row - 1],map.BONE) || map.match(map.tiles[col][row - 1],map.BONE_RIBS) || map.match(map.tiles[col][row - 1],map.BONE_SKULL) || map.match(map.tiles[col][row - 1],map.EMPTY))){								
								if(map.match(map.tiles[col + 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row - 1],map.TILE_DIRT_CAVE)){
									cache.add(tileDirtCave, col-0.01f, j-0.01f, 1.02f, 1.02f);
								}
								cache.add(tileDirtRight, col-0.01f, j-0.01f, 1.02f, 1.02f);
								break dirt;
							}
						}
						// Open on the left, right and below; tileDirtMiddleTop is the middle cell
						// flipped vertically.
						if(map.match(map.tiles[col][row], map.TILE_DIRT) && col < map.tiles.length-1 && col > 0 && row < map.tiles[0].length-1){
							if((map.match(map.tiles[col - 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col - 1][row],map.BONE) || map.match(map.tiles[col - 1][row],map.BONE_RIBS) || map.match(map.tiles[col - 1][row],map.BONE_SKULL) || map.match(map.tiles[col - 1][row],map.EMPTY)) &&
								(map.match(map.tiles[col + 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col + 1][row],map.BONE) || map.match(map.tiles[col + 1][row],map.BONE_RIBS) || map.match(map.tiles[col + 1][row],map.BONE_SKULL) || map.match(map.tiles[col + 1][row],map.EMPTY)) &&
								(map.match(map.tiles[col][row + 1],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row + 1],map.BONE) || map.match(map.tiles[col][row + 1],map.BONE_RIBS) || map.match(map.tiles[col][row + 1],map.BONE_SKULL) || map.match(map.tiles[col][row + 1],map.EMPTY))){
								if(map.match(map.tiles[col - 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row + 1],map.TILE_DIRT_CAVE)){
									cache.add(tileDirtCave, col-0.01f, j-0.01f, 1.02f, 1.02f);
								}
								cache.add(tileDirtMiddleTop, col-0.01f, j-0.01f, 1.02f, 1.02f);
								break dirt;
							}
						}
						// Open on the left and below.
						if(map.match(map.tiles[col][row], map.TILE_DIRT) && col > 0 && row < map.tiles[0].length-1){
							if((map.match(map.tiles[col - 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col - 1][row],map.BONE) || map.match(map.tiles[col - 1][row],map.BONE_RIBS) || map.match(map.tiles[col - 1][row],map.BONE_SKULL) || map.match(map.tiles[col - 1][row],map.EMPTY)) &&
								(map.match(map.tiles[col][row + 1],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row + 1],map.BONE) || map.match(map.tiles[col][row + 1],map.BONE_RIBS) || map.match(map.tiles[col][row + 1],map.BONE_SKULL) || map.match(map.tiles[col][row + 1],map.EMPTY))){		
								if(map.match(map.tiles[col - 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row + 1],map.TILE_DIRT_CAVE)){
									cache.add(tileDirtCave, col-0.01f, j-0.01f, 1.02f, 1.02f);
								}
								cache.add(tileDirtLeftTop, col-0.01f, j-0.01f, 1.02f, 1.02f);
								break dirt;
							}
						}
						// Open on the right and below.
						if(col < map.tiles.length-1 && col > 0 && row < map.tiles[0].length-1 && map.match(map.tiles[col][row], map.TILE_DIRT)){
							if((map.match(map.tiles[col + 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col + 1][row],map.BONE) || map.match(map.tiles[col + 1][row],map.BONE_RIBS) || map.match(map.tiles[col + 1][row],map.BONE_SKULL) || map.match(map.tiles[col + 1][row],map.EMPTY)) &&
								(map.match(map.tiles[col][row + 1],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row + 1],map.BONE) || map.match(map.tiles[col][row + 1],map.BONE_RIBS) || map.match(map.tiles[col][row + 1],map.BONE_SKULL) || map.match(map.tiles[col][row + 1],map.EMPTY))){
								if(map.match(map.tiles[col + 1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row + 1],map.TILE_DIRT_CAVE)){
									cache.add(tileDirtCave, col-0.01f, j-0.01f, 1.02f, 1.02f);
								}
								cache.add(tileDirtRightTop, col-0.01f, j-0.01f, 1.02f, 1.02f);
								break dirt;
							}
						}					
						// Dirt with no open pair, and dirt on the map's edge that the bounds tests
						// kept out, gets the plain sprite.
						if(map.match(map.tiles[col][row], map.TILE_DIRT)){
							cache.add(tileDirt, col-0.01f, j-0.01f, 1.02f, 1.02f);
						} 
						}
						
						// only the first matching grass shape is drawn
						grass: {
						// For grass, open means empty, a tree part, an aqueduct pillar or, on the
						// left, a cloud. The right-hand test here does not list clouds, so grass
						// with empty on the left and a cloud on the right fails this case and gets
						// the left shape below.
						if(map.match(map.tiles[col][row], map.TILE_GRASS) && col < map.tiles.length-1 && col > 0) {
							if((map.match(map.tiles[col - 1][row],map.EMPTY) || map.match(map.tiles[col - 1][row],map.TREE_BOTTOM) || map.match(map.tiles[col - 1][row],map.TREE_TOP) || map.match(map.tiles[col - 1][row],map.AQUEDUCT_PILLAR) || map.match(map.tiles[col - 1][row],map.CLOUD_01) || map.match(map.tiles[col - 1][row],map.CLOUD_02) || map.match(map.tiles[col - 1][row],map.CLOUD_03)) &&
							   (map.match(map.tiles[col + 1][row],map.EMPTY) || map.match(map.tiles[col + 1][row],map.TREE_BOTTOM) || map.match(map.tiles[col + 1][row],map.TREE_TOP) || map.match(map.tiles[col + 1][row],map.AQUEDUCT_PILLAR))){
									cache.add(tileGrassMiddle, col-0.01f, j-0.01f, 1.02f, 1.02f);
									break grass;
							}
						}
						// Open on the left only.
						if(map.match(map.tiles[col][row], map.TILE_GRASS) && col > 0) {
							if((map.match(map.tiles[col - 1][row],map.EMPTY) || map.match(map.tiles[col - 1][row],map.TREE_BOTTOM) || map.match(map.tiles[col - 1][row],map.TREE_TOP) || map.match(map.tiles[col - 1][row],map.AQUEDUCT_PILLAR) || map.match(map.tiles[col - 1][row],map.CLOUD_01) || map.match(map.tiles[col - 1][row],map.CLOUD_02) || map.match(map.tiles[col - 1][row],map.CLOUD_03))){
									cache.add(tileGrassLeft, col-0.01f, j-0.01f, 1.02f, 1.02f);
									break grass;
							}
						}
						// Open on the right, clouds included.
						if(col < map.tiles.length-1 && col > 0 && map.match(map.tiles[col][row], map.TILE_GRASS)) {
							if((map.match(map.tiles[col + 1][row],map.EMPTY) || map.match(map.tiles[col + 1][row],map.TREE_BOTTOM) || map.match(map.tiles[col + 1][row],map.TREE_TOP) || map.match(map.tiles[col + 1][row],map.AQUEDUCT_PILLAR) || map.match(map.tiles[col + 1][row],map.CLOUD_01) || map.match(map.tiles[col + 1][row],map.CLOUD_02) || map.match(map.tiles[col + 1][row],map.CLOUD_03))){
									cache.add(tileGrassRight, col-0.01f, j-0.01f, 1.02f, 1.02f);
									break grass;
							}
						}
						// Grass with no open side, and grass in column 0, gets the plain sprite.
						if(map.match(map.tiles[col][row], map.TILE_GRASS)){
							cache.add(tileGrass, col-0.01f, j-0.01f, 1.02f, 1.02f);	
						} 
						}
						if(map.match(map.tiles[col][row], map.TILE_DIRT_CAVE)){
							cache.add(tileDirtCave, col-0.01f, j-0.01f, 1.02f, 1.02f);
						}
						// The dot is drawn at exactly one unit, without the overlap margin.
						if(map.match(map.tiles[col][row], map.TILE_DOT)){
							cache.add(tileDot, col, j, 1f, 1f);
						}
						if(map.match(map.tiles[col][row], map.TREE_TOP)) {
							cache.add(treeTop, col-0.01f, j-0.01f, 1.02f, 1.02f);
						}
						if(map.match(map.tiles[col][row], map.TREE_BOTTOM)) {
							cache.add(treeBottom, col-0.01f, j-0.01f, 1.02f, 1.02f);
						}
						if(map.match(map.tiles[col][row], map.AQUEDUCT_PILLAR)) {
							cache.add(aqueductPillar, col-0.01f, j-0.01f, 1.02f, 1.02f);
						}
						if(map.match(map.tiles[col][row], map.AQUEDUCT_TOP)) {
							cache.add(aqueductTop, col-0.01f, j-0.01f, 1.02f, 1.02f);
						}
						if(map.match(map.tiles[col][row], map.AQUEDUCT_CONNECTION)) {
							cache.add(aqueductConnection, col-0.01f, j-0.01f, 1.02f, 1.02f);
						}
						if(map.match(map.tiles[col][row], map.CLOUD_01)) {
							cache.add(cloud01, col-0.01f, j-0.01f, 1.02f, 1.02f);
						}
						if(map.match(map.tiles[col][row], map.CLOUD_02)) {
							cache.add(cloud02, col-0.01f, j-0.01f, 1.02f, 1.02f);
						}
						if(map.match(map.tiles[col][row], map.CLOUD_03)) {
							cache.add(cloud03, col-0.01f, j-0.01f, 1.02f, 1.02f);
						}
						// Cave fill behind a tile that is not dirt, grass, cave or lava. It
						// applies when the tile on the left is cave and the tile on the right is
						// none of empty, a tree part or a cloud, or the mirror of that, or else
						// when the tile above is cave. At most one of the three branches adds a
						// sprite. For example, an empty tile with cave on its left and dirt on its
						// right gets one cave sprite.
						if(col > 1 && col < map.tiles.length-1 && map.match(map.tiles[col-1][row],map.TILE_DIRT_CAVE)  && !map.match(map.tiles[col+1][row],map.EMPTY) 
							&& !map.match(map.tiles[col][row],map.TILE_DIRT) && !map.match(map.tiles[col][row],map.TILE_GRASS) && !map.match(map.tiles[col][row],map.TILE_DIRT_CAVE) && !map.match(map.tiles[col][row],map.LAVA)
							&& !map.match(map.tiles[col+1][row],map.TREE_BOTTOM) && !map.match(map.tiles[col+1][row],map.TREE_TOP)
							&& !map.match(map.tiles[col+1][row],map.CLOUD_01) && !map.match(map.tiles[col+1][row],map.CLOUD_02) && !map.match(map.tiles[col+1][row],map.CLOUD_03)){	
								cache.add(tileDirtCave, col-0.01f, j-0.01f, 1.02f, 1.02f);
						} else if(col > 1 && col < map.tiles.length-1 && map.match(map.tiles[col+1][row],map.TILE_DIRT_CAVE) && !map.match(map.tiles[col-1][row],map.EMPTY) 
							&& !map.match(map.tiles[col][row],map.TILE_DIRT) && !map.match(map.tiles[col][row],map.TILE_GRASS) && !map.match(map.tiles[col][row],map.TILE_DIRT_CAVE) && !map.match(map.tiles[col][row],map.LAVA)
							&& !map.match(map.tiles[col-1][row],map.TREE_TOP)  && !map.match(map.tiles[col-1][row],map.TREE_BOTTOM)  
							&& !map.match(map.tiles[col-1][row],map.CLOUD_01) && !map.match(map.tiles[col-1][row],map.CLOUD_02) && !map.match(map.tiles[col-1][row],map.CLOUD_03)){									
								cache.add(tileDirtCave, col-0.01f, j-0.01f, 1.02f, 1.02f);
						} else if(row > 1 && map.match(map.tiles[col][row-1],map.TILE_DIRT_CAVE)  && !map.match(map.tiles[col][row],map.TILE_DIRT) && !map.match(map.tiles[col][row],map.TILE_GRASS) && !map.match(map.tiles[col][row],map.TILE_DIRT_CAVE) && !map.match(map.tiles[col][row],map.LAVA)){									
								cache.add(tileDirtCave, col-0.01f, j-0.01f, 1.02f, 1.02f);
						}
						// The bounds test covers every case, bones too, since each reads the four
						// neighbours; tiles on the map's edge never enter this block.
						if((col > 0 && row > 0 && col < map.tiles.length-1 && row < map.tiles[0].length-1) &&
							(map.match(map.tiles[col][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row],map.EMPTY)
							|| map.match(map.tiles[col][row],map.BONE) || map.match(map.tiles[col][row],map.BONE_RIBS) || map.match(map.tiles[col][row],map.BONE_SKULL))){
							// Bottom-left dirt corner: dirt or grass on the left, dirt below, and
							// neither the right nor the tile above is dirt. Each corner is tested
							// on its own, so one tile can carry more than one.
							if((map.match(map.tiles[col-1][row],map.TILE_DIRT) || map.match(map.tiles[col-1][row],map.TILE_GRASS)) && map.match(map.tiles[col][row+1],map.TILE_DIRT)
							   && !map.match(map.tiles[col+1][row],map.TILE_DIRT) && !map.match(map.tiles[col][row-1],map.TILE_DIRT)){
								cache.add(tileDirtCornerBottomLeft, col-0.01f, j-0.01f, 1.02f, 1.02f);
							}
							if((map.match(map.tiles[col+1][row],map.TILE_DIRT) || map.match(map.tiles[col+1][row],map.TILE_GRASS)) && map.match(map.tiles[col][row+1],map.TILE_DIRT)
							   && !map.match(map.tiles[col-1][row],map.TILE_DIRT) && !map.match(map.tiles[col][row-1],map.TILE_DIRT)){
								cache.add(tileDirtCornerBottomRight, col-0.01f, j-0.01f, 1.02f, 1.02f);
							}
							// Top-left corner: dirt on the left, dirt or grass above, and no dirt
							// on the right or below.
							if(map.match(map.tiles[col-1][row],map.TILE_DIRT)){
								if((map.match(map.tiles[col][row-1],map.TILE_DIRT) || map.match(map.tiles[col][row-1],map.TILE_GRASS)) && !map.match(map.tiles[col+1][row],map.TILE_DIRT) && !map.match(map.tiles[col][row+1],map.TILE_DIRT)) {
									cache.add(tileDirtCornerTopLeft, col-0.01f, j-0.01f, 1.02f, 1.02f);
								}
							}
							if(map.match(map.tiles[col+1][row],map.TILE_DIRT)){
								if((map.match(map.tiles[col][row-1],map.TILE_DIRT) || map.match(map.tiles[col][row-1],map.TILE_GRASS)) && !map.match(map.tiles[col-1][row],map.TILE_DIRT) && !map.match(map.tiles[col][row+1],map.TILE_DIRT)) {
									cache.add(tileDirtCornerTopRight, col-0.01f, j-0.01f, 1.02f, 1.02f);
								}
							}
						}
						// Any interior tile that sits on grass gets small grass pieces at the
						// bottom of its cell wherever the side neighbour is grass or dirt. They
						// are 0.4 by 0.5 units, matching their 8 by 10 pixel regions at 20 pixels
						// a unit; the right piece starts at 0.6 so it ends at the cell's right
						// edge.
						if(col > 0 && row > 0 && col < map.tiles.length-1 && row < map.tiles[0].length-1 && map.match(map.tiles[col][row+1],map.TILE_GRASS)){
							if(map.match(map.tiles[col-1][row],map.TILE_GRASS) || map.match(map.tiles[col-1][row],map.TILE_DIRT)) {								
								cache.add(tileGrassBottomLeft, col, j, 0.4f, 0.5f);
							}
							if(map.match(map.tiles[col+1][row],map.TILE_GRASS) || map.match(map.tiles[col+1][row],map.TILE_DIRT)) {								
								cache.add(tileGrassBottomRight, col+0.6f, j, 0.4f, 0.5f);
							}
						}
						// Interior grass tiles get a cave corner where a side and the tile below
						// are both cave or bone, and a dirt cover where a side is dirt.
						if(col > 0 && row > 0 && col < map.tiles.length-1 && row < map.tiles[0].length-1 && map.match(map.tiles[col][row],map.TILE_GRASS)){
							if(map.match(map.tiles[col+1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col+1][row],map.BONE) || map.match(map.tiles[col+1][row],map.BONE_SKULL) || map.match(map.tiles[col+1][row],map.BONE_RIBS)){
								if(map.match(map.tiles[col][row+1],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row+1],map.BONE) || map.match(map.tiles[col][row+1],map.BONE_RIBS) || map.match(map.tiles[col][row+1],map.BONE_SKULL)) 
									cache.add(tileDirtCaveCornerBottomRight, col-0.01f, j-0.01f, 1.02f, 1.02f);
							}
							if(map.match(map.tiles[col-1][row],map.TILE_DIRT_CAVE) || map.match(map.tiles[col-1][row],map.BONE) || map.match(map.tiles[col-1][row],map.BONE_SKULL) || map.match(map.tiles[col-1][row],map.BONE_RIBS)){
								if(map.match(map.tiles[col][row+1],map.TILE_DIRT_CAVE) || map.match(map.tiles[col][row+1],map.BONE) || map.match(map.tiles[col][row+1],map.BONE_RIBS) || map.match(map.tiles[col][row+1],map.BONE_SKULL)) 
									cache.add(tileDirtCaveCornerBottomLeft, col-0.01f, j-0.01f, 1.02f, 1.02f);
							}
							if(map.match(map.tiles[col-1][row],map.TILE_DIRT)){
								cache.add(tileGrassDirtCoverTopLeft, col-0.01f, j-0.01f, 1.02f, 1.02f);
							}
							if(map.match(map.tiles[col+1][row],map.TILE_DIRT)){
								cache.add(tileGrassDirtCoverTopRight, col-0.01f, j-0.01f, 1.02f, 1.02f);
							}
						}
						// Lava is drawn at every position; the corners below only go on interior
						// lava tiles.
						if(map.match(map.tiles[col][row],map.LAVA)) {
							cache.add(lava, col-0.01f, j-0.01f, 1.02f, 1.02f);
						}
						if(col > 0 && row > 0 && col < map.tiles.length-1 && row < map.tiles[0].length-1 &&
							map.match(map.tiles[col][row],map.LAVA)){
							// Lava between two dirt tiles gets both bottom corners; with dirt on
							// one side only, it gets the matching single corner.
							if(map.match(map.tiles[col+1][row],map.TILE_DIRT) && map.match(map.tiles[col-1][row],map.TILE_DIRT)) {
								cache.add(tileDirtCornerBottomRight, col-0.01f, j-0.01f, 1.02f, 1.02f);
								cache.add(tileDirtCornerBottomLeft, col-0.01f, j-0.01f, 1.02f, 1.02f);
							} else if(map.match(map.tiles[col+1][row],map.TILE_DIRT)) {
								cache.add(tileDirtCornerBottomRight, col-0.01f, j-0.01f, 1.02f, 1.02f);
							} else if(map.match(map.tiles[col-1][row],map.TILE_DIRT)) {								
								cache.add(tileDirtCornerBottomLeft, col-0.01f, j-0.01f, 1.02f, 1.02f);
							}
						}
						// Bones come last in the tile, so they sit above any cave fill added
						// earlier, at exactly one unit.
						if(map.match(map.tiles[col][row], map.BONE) ) {
							cache.add(bone, col, j, 1f, 1f);
						}
						if(map.match(map.tiles[col][row], map.BONE_SKULL) ) {
							cache.add(boneSkull, col, j, 1f, 1f);
						}
						if(map.match(map.tiles[col][row], map.BONE_RIBS) ) {
							cache.add(bonesInDirt, col, j, 1f, 1f);
						}
					}
				}
			// Stored as [x][y], the same indexing render reads.
			blocks[x][y] = cache.endCache();
			}
		}
		// Printed only when the application's log level includes debug.
		Gdx.app.debug("Farticus", "blocks created");
	}
	
	/**
	 * Cells are 20 by 20 pixels. split(20, 20)[n] takes row n of cells, and every split call makes
	 * new region objects, which is why each left-facing set comes from its own split. Flipping
	 * that set then leaves the right-facing regions as they were.
	 */
	private void createAnimations() {
		    tile = new Texture(Gdx.files.internal("data/tile.png"));
			tileDirt = new TextureRegion(tile, 20, 0, 20, 20);
			tileDirtLeft = new TextureRegion(tile, 20, 60, 20, 20);
			tileDirtRight = new TextureRegion(tile, 20, 60, 20, 20);
			// flip changes this region object only, so tileDirtLeft, cut from the same cell, stays
			// unflipped.
			tileDirtRight.flip(true, false);
			tileDirtMiddle = new TextureRegion(tile, 40, 60, 20, 20);
			tileDirtLeftTop = new TextureRegion(tile, 20, 60, 20, 20);
			tileDirtLeftTop.flip(false, true);
			tileDirtRightTop = new TextureRegion(tile, 20, 60, 20, 20);
			tileDirtRightTop.flip(true, true);
			tileDirtMiddleTop = new TextureRegion(tile, 40, 60, 20, 20);
			tileDirtMiddleTop.flip(false, true);
			tileDirtCornerBottomLeft = new TextureRegion(tile, 60, 60, 20, 20);					
			tileDirtCornerBottomRight = new TextureRegion(tile, 60, 60, 20, 20);
			tileDirtCornerBottomRight.flip(true, false);
			tileDirtCornerTopLeft = new TextureRegion(tile, 60, 60, 20, 20);
			tileDirtCornerTopLeft.flip(false, true);
			tileDirtCornerTopRight = new TextureRegion(tile, 60, 60, 20, 20);
			tileDirtCornerTopRight.flip(true, true);
			tileDirtCaveCornerBottomLeft = new TextureRegion(tile, 80, 60, 20, 20);
			tileDirtCaveCornerBottomLeft.flip(false, false);
			tileDirtCaveCornerBottomRight = new TextureRegion(tile, 80, 60, 20, 20);
			tileDirtCaveCornerBottomRight.flip(true, false);
			tileGrass = new TextureRegion(tile, 0, 0, 20, 20);
			tileGrassLeft = new TextureRegion(tile, 80, 40, 20, 20);
			tileGrassRight = new TextureRegion(tile, 80, 40, 20, 20);
			tileGrassRight.flip(true, false);
			tileGrassMiddle = new TextureRegion(tile, 100, 40, 20, 20);
			// These 8 by 10 pixel pieces are the grass overlays that createBlocks draws at 0.4 by
			// 0.5 units.
			tileGrassBottomLeft = new TextureRegion(tile, 100, 70, 8, 10);
			tileGrassBottomRight = new TextureRegion(tile, 100, 70, 8, 10);
			tileGrassBottomRight.flip(true, false);
			tileGrassDirtCoverTopLeft = new TextureRegion(tile, 0, 80, 20, 20);
			tileGrassDirtCoverTopLeft.flip(true, false);
			tileGrassDirtCoverTopRight = new TextureRegion(tile, 0, 80, 20, 20);			
			tileDirtCave = new TextureRegion(tile, 60, 40, 20, 20);
			tileDot = new TextureRegion(tile, 40, 0, 20, 20);
			lava = new TextureRegion(tile, 0, 20, 20, 20);
			lavaBerg = new TextureRegion(tile, 20, 80, 20, 20);
			treeBottom = new TextureRegion(tile, 20, 20, 20, 20);
			treeTop = new TextureRegion(tile, 40, 20, 20, 20);
			aqueductPillar = new TextureRegion(tile, 60, 0, 20, 20);
			aqueductTop = new TextureRegion(tile, 80, 0, 20, 20);
			aqueductConnection = new TextureRegion(tile, 100, 0, 20, 20);
			cloud01 = new TextureRegion(tile, 60, 20, 20, 20);
			cloud02 = new TextureRegion(tile, 80, 20, 20, 20);
			cloud03 = new TextureRegion(tile, 100, 20, 20, 20);
			
			bone = new TextureRegion(tile, 0, 40, 20, 20);
			boneSkull = new TextureRegion(tile, 20, 40, 20, 20);
			bonesInDirt = new TextureRegion(tile, 40, 40, 20, 20);
			
			final Texture fart = new Texture(Gdx.files.internal("data/objFart.png"));
			final Texture soldier = new Texture(Gdx.files.internal("data/soldier.png"));
			
			TextureRegion[] fartSprites = new TextureRegion(fart).split(20, 20)[0];
			TextureRegion[] fartSpritesFacingLeft = new TextureRegion(fart).split(20, 20)[0];

			for(TextureRegion t : fartSpritesFacingLeft) {
				t.flip(true, false);
			}
			
			// Two frames at 0.1 s each, so a loop lasts 0.2 s.
			fartRight = new Animation<TextureRegion>(0.1f, fartSprites[0], fartSprites[1]);			
			fartLeft = new Animation<TextureRegion>(0.1f, fartSpritesFacingLeft[0], fartSpritesFacingLeft[1]);
			fartJumpRight = new Animation<TextureRegion>(0.1f, fartSprites[2], fartSprites[3]);
			fartJumpLeft = new Animation<TextureRegion>(0.1f, fartSpritesFacingLeft[2], fartSpritesFacingLeft[3]);
			// The same frame twice, so idle shows one still image.
			fartIdleRight = new Animation<TextureRegion>(0.5f, fartSprites[0], fartSprites[0]);			
			fartIdleLeft = new Animation<TextureRegion>(0.5f, fartSpritesFacingLeft[0], fartSpritesFacingLeft[0]);
			fartDead = new Animation<TextureRegion>(0.2f, fartSprites[0]);
		
			// Cell 5 of the first row.
			coin = fartSprites[5];
			
			TextureRegion[] fartExtraSprites = new TextureRegion(fart).split(20, 20)[1];
			TextureRegion[] fartExtraSpritesFacingLeft = new TextureRegion(fart).split(20, 20)[1];

			for(TextureRegion t : fartExtraSpritesFacingLeft) {
				t.flip(true, false);
			}

			extraLife=fartExtraSprites[0];
			// Plays cells 4 down to 1. renderFart draws it without looping, so it holds on cell 1
			// once it ends, and dying does the same with its own row.
			spawn = new Animation<TextureRegion>(0.1f, fartExtraSprites[4], fartExtraSprites[3], fartExtraSprites[2],fartExtraSprites[1]);
			// One frame each; renderFart shows these while a jump is farting.
			fartJumpLeftFarting = new Animation<TextureRegion>(0.5f,fartExtraSpritesFacingLeft[5]);
			fartJumpRightFarting = new Animation<TextureRegion>(0.5f,fartExtraSprites[5]);
			
			TextureRegion[] fartGoodieSprites = new TextureRegion(fart).split(20, 20)[2];
			dying = new Animation<TextureRegion>(0.1f, fartGoodieSprites[4], fartGoodieSprites[3],fartGoodieSprites[2],fartGoodieSprites[1]);
			
			checkpoint = fartGoodieSprites[5];
			chickenDinner = fartGoodieSprites[0];
			
			TextureRegion[] harpySprites = new TextureRegion(fart).split(20, 20)[3];
			TextureRegion[] harpySpritesFacingLeft = new TextureRegion(fart).split(20, 20)[3];

			for(TextureRegion t : harpySpritesFacingLeft) {
				t.flip(true, false);
			}
			
			// Frames 0, 1, 2, 1 make the wings swing back and forth when looped.
			harpyRight = new Animation<TextureRegion>(0.1f, harpySprites[0],harpySprites[1],harpySprites[2],harpySprites[1]);
			harpyLeft = new Animation<TextureRegion>(0.1f, harpySpritesFacingLeft[0],harpySpritesFacingLeft[1],harpySpritesFacingLeft[2],harpySpritesFacingLeft[1]);
			// Drawn at every harpy's start position.
			harpyHome = harpySprites[3];
		
			TextureRegion[] spikeTrapSprites = new TextureRegion(fart).split(20, 20)[4];
			// Six frames at 0.03 s take 0.18 s; retract plays the same cells in reverse.
			spikeTrapEngage = new Animation<TextureRegion>(0.03f, spikeTrapSprites[0],spikeTrapSprites[1],spikeTrapSprites[2],spikeTrapSprites[3],spikeTrapSprites[4],spikeTrapSprites[5]);
			spikeTrapRetract = new Animation<TextureRegion>(0.03f, spikeTrapSprites[5],spikeTrapSprites[4],spikeTrapSprites[3],spikeTrapSprites[2],spikeTrapSprites[1],spikeTrapSprites[0]);
			spikeTrap = spikeTrapSprites[0];
			
			TextureRegion[] extraSprites = new TextureRegion(fart).split(20, 20)[5];
			TextureRegion[] extraSpritesFacingLeft = new TextureRegion(fart).split(20, 20)[5];

			for(TextureRegion t : extraSpritesFacingLeft) {
				t.flip(true, false);
			}
			// Doors and spears come from row 5; only the spear needs a left-facing copy.
			endDoorEasy = extraSprites[1];
			endDoorHard = extraSprites[2];
			spearRight = extraSprites[3];
			spearLeft = extraSpritesFacingLeft[3];
			spearDying = new Animation<TextureRegion>(0.1f, extraSprites[4],extraSprites[5]);
			
			// Soldiers come from their own texture, which dispose frees on its own.
			TextureRegion[] soldierSprites = new TextureRegion(soldier).split(20, 20)[0];	
			TextureRegion[] soldierSpritesFacingLeft = new TextureRegion(soldier).split(20, 20)[0];
			
			for(TextureRegion t : soldierSpritesFacingLeft) {
				t.flip(true, false);
			}
			
			// Two frames at 0.2 s, looped by renderSoldiers.
			soldierLeft = new Animation<TextureRegion>(0.2f, soldierSpritesFacingLeft[0], soldierSpritesFacingLeft[1]);
			soldierRight = new Animation<TextureRegion>(0.2f, soldierSprites[0], soldierSprites[1]);
	}
	
	public void render(float delta) {
		// Moves the camera a fraction 5 * delta of the way to the point above the player each
		// frame. At 60 frames a second, delta is about 0.0167 and the fraction about 0.083, so the
		// camera closes roughly 8% of the remaining gap per frame.
		cam.position.lerp(lerpTarget.set(map.fart.pos.x, map.fart.pos.y + camHeight, 0), 5 * delta);
		cam.update();
		// The projection has to follow the camera every frame, or the tiles would stay where the
		// camera first was.
		cache.setProjectionMatrix(cam.combined);
		
		// Blending is on before the cached tiles draw, so the transparent parts of layered tile
		// sprites show what was added beneath them.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		
		// cache.draw is only valid between begin and end.
		cache.begin();
		
		// Every block that the constructor allocated is drawn, a partial last row or column too.
		for(int y = 0; y < blocks[0].length; y++) {
			for(int x = 0; x < blocks.length; x++) {
				cache.draw(blocks[x][y]);
			}
		}
		
		cache.end();

		stateTime += delta;
		
		// Objects are drawn after the tiles and in this order, so each later group appears over
		// the earlier ones, with spears above the player.
		batch.setProjectionMatrix(cam.combined);
		batch.begin();		
		renderCheckpoints();		
		// A null door means the map has none of that kind.
		if(map.endDoorEasy != null) {
			batch.draw(endDoorEasy, map.endDoorEasy.bounds.x, map.endDoorEasy.bounds.y, 1, 1);
		}
		if(map.endDoorHard != null) {
			batch.draw(endDoorHard, map.endDoorHard.bounds.x, map.endDoorHard.bounds.y, 1, 1);
		}
		renderLavaBergs();	
		renderChickenDinners();
		renderExtraLives();
		renderCoins();
		renderSpikes();
		renderHarpies();
		renderSoldiers();
		renderFart();		
		renderSpears();
		batch.end();
		// FPSLogger writes at most once a second.
		fps.log();
	}
	
	/**
	 * state must be IDLE, RUN, JUMP, SPAWN or DYING. Any other value leaves frame null and the
	 * draw call throws.
	 */
	private void renderFart() {
		Animation<TextureRegion> frame = null;
		boolean looping = true;
		if(map.fart.state == Fart.RUN) {
			frame = map.fart.dir==Fart.LEFT?fartLeft:fartRight;
		}
		if(map.fart.state == Fart.IDLE) {
			frame = map.fart.dir==Fart.LEFT?fartIdleLeft:fartIdleRight;
		}
		if(map.fart.state == Fart.JUMP) {
			// While System.currentTimeMillis() is below fartTime, the single-frame farting image
			// replaces the normal jump animation for the facing direction.
			frame = map.fart.fartTime>System.currentTimeMillis()?map.fart.dir==Fart.LEFT?fartJumpLeftFarting:fartJumpRightFarting:map.fart.dir==Fart.LEFT?fartJumpLeft:fartJumpRight;
		}
		if(map.fart.state == Fart.SPAWN) {
			frame = spawn;
			looping = false;
		}
		if(map.fart.state == Fart.DYING) {
			frame = dying;
			looping = false;
		}
		// Uses the player's own stateTime, not the renderer's, and draws at one unit square at the
		// player's position.
		batch.draw(frame.getKeyFrame(map.fart.stateTime, looping), map.fart.pos.x, map.fart.pos.y, 1, 1);
	}
	
	private void renderHarpies() {
		for(int i = 0; i < map.harpies.size; i++) {
			Harpy h = map.harpies.get(i);
			// The home sprite is drawn whatever state the harpy is in.
			batch.draw(harpyHome, h.startPos.x, h.startPos.y, 1, 1);
			Color c = batch.getColor();
			if(h.state == Harpy.FLYING) {
				TextureRegion frame =  h.direction==Harpy.RIGHT?harpyRight.getKeyFrame(h.stateTime, true):harpyLeft.getKeyFrame(h.stateTime, true);				
				// The harpy's alpha fades it while flying; alpha is set back to 1 afterwards so
				// later draws in the batch stay opaque.
				batch.setColor(c.r, c.g, c.b, h.alpha);								
				batch.draw(frame, h.pos.x, h.pos.y, 1, 1);
				batch.setColor(c.r, c.g, c.b, 1f);
			} else {
				// Outside FLYING the animation does not loop and holds its last frame.
				TextureRegion frame =  h.direction==Harpy.RIGHT?harpyRight.getKeyFrame(h.stateTime, false):harpyLeft.getKeyFrame(h.stateTime, false);
				// The fade is per rendered frame, not per second: from 1 it reaches 0.01 after 33
				// frames and goes below zero on the 34th.
				h.alpha -= 0.03f;
				batch.setColor(c.r, c.g, c.b, h.alpha);
				batch.draw(frame, h.pos.x, h.pos.y, 1, 1);
				batch.setColor(c.r, c.g, c.b, 1f);
			}
		}
	}
	
	private void renderChickenDinners() {
		for(int i = 0; i < map.chickenDinners.size; i++) {
			ChickenDinner c = map.chickenDinners.get(i);
			batch.draw(chickenDinner, c.bounds.x, c.bounds.y, 1, 1);
		}
	}
	
	private void renderCoins() {
		for(int i = 0; i < map.coins.size; i++) {
			Coin c = map.coins.get(i);
			batch.draw(coin, c.bounds.x, c.bounds.y, 1, 1);
		}
	}
	
	private void renderSpears() {
		for(int i = 0; i < map.spears.size; i++) {
			Spear s = map.spears.get(i);
			// A flying spear is a still image for its direction; any other state plays the dying
			// frames.
			if(s.state == Spear.FLYING) {
				if(s.dir == Spear.LEFT) { 
					batch.draw(spearLeft, s.pos.x, s.pos.y, 1, 1);
				} else {
					batch.draw(spearRight, s.pos.x, s.pos.y, 1, 1);
				}
			} else {
				TextureRegion frame = spearDying.getKeyFrame(s.stateTime, false);
				Color c = batch.getColor();
				 // Drops 0.1 per rendered frame, so from 1 it reaches zero in about 10 frames;
				 // alpha is restored to 1 after the draw.
				 s.alpha -= 0.1f;
				 batch.setColor(c.r, c.g, c.b, s.alpha);
				 batch.draw(frame, s.pos.x, s.pos.y, 1, 1);
				 batch.setColor(c.r, c.g, c.b, 1f);
			}
		}
	}
	
	private void renderCheckpoints() {
		for(int i = 0; i < map.checkpoints.size; i++) {
			Checkpoint c = map.checkpoints.get(i);
			batch.draw(checkpoint, c.bounds.x, c.bounds.y, 1, 1);
		}
	}
	
	private void renderExtraLives() {		
		for(int i = 0; i < map.extraLives.size; i++) {
			ExtraLife e = map.extraLives.get(i);
			batch.draw(extraLife, e.bounds.x, e.bounds.y, 1, 1);
		}
	}
	private void renderSoldiers() {		
		for(int i = 0; i < map.soldiers.size; i++) {
			Soldier s = map.soldiers.get(i);
			// Direction comes from the sign of the horizontal velocity; zero velocity counts as
			// right.
			Animation<TextureRegion> frame = s.vel.x<0?soldierLeft:soldierRight;
			batch.draw(frame.getKeyFrame(s.stateTime, true), s.pos.x, s.pos.y, 1, 1);
		}
	}
	private void renderLavaBergs() {		
		for(int i = 0; i < map.movingLavaBergs.size; i++) {
			MovingLavaBerg l = map.movingLavaBergs.get(i);			
			batch.draw(lavaBerg, l.pos.x, l.pos.y, 1, 1);
		}
	}
	private void renderSpikes() {		
		for(int i = 0; i < map.spikes.size; i++) {
			Spike s = map.spikes.get(i);			
			// Only IDLE, GOING_UP and GOING_DOWN are drawn; a spike in any other state is not shown.
			if(s.state == Spike.IDLE) {
				batch.draw(spikeTrap, s.bounds.x, s.bounds.y, 1, 1);
			} else if(s.state == Spike.GOING_UP) {
				TextureRegion frame = spikeTrapEngage.getKeyFrame(s.stateTime, false);
				batch.draw(frame, s.bounds.x, s.bounds.y, 1, 1);
			} else if(s.state == Spike.GOING_DOWN) {
				TextureRegion frame = spikeTrapRetract.getKeyFrame(s.stateTime, false);
				batch.draw(frame, s.bounds.x, s.bounds.y, 1, 1);
			}
		}
	}
	
	public boolean isVisible(Rectangle rectangle) {
		// The test uses the camera as it was last updated in render.
		// boundsInFrustum takes the box's centre and half sizes; the rectangle's x and y are its
		// corner.
		return cam.frustum.boundsInFrustum(rectangle.getX() + rectangle.getWidth()/2, rectangle.getY() + rectangle.getHeight()/2, 0, rectangle.getWidth()/2, rectangle.getHeight()/2, 0);
	}
	
	/**
	 * Frees the cache, the batch and all three textures, so nothing in this renderer can draw
	 * afterwards.
	 */
	public void dispose() {		
		cache.dispose();
		batch.dispose();
		tile.dispose();
		// Every object region but the soldiers' comes from the one objFart.png texture.
		extraLife.getTexture().dispose();
		// The soldier texture is reached through one of its animation frames, because no field
		// holds it directly.
		soldierRight.getKeyFrame(0).getTexture().dispose();
	}

}
