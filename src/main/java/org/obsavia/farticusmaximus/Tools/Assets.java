/*
 * Loads and holds the game's sound effects and music as one shared singleton. init queues every
 * sound and mp3 on the given AssetManager, blocks in finishLoading until they are loaded, then
 * copies each sound into a public field, while the seven Music fields are opened separately from
 * internal files. Other code reads the fields directly, so init must run before any of them,
 * stopAllMusic or dispose is used, and dispose ends that lifetime.
 */
package org.obsavia.farticusmaximus.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

public class Assets implements Disposable, AssetErrorListener {

	/**
	 * The one shared instance; the private constructor keeps others from being made, and every
	 * asset field here stays null until init runs.
	 */
	public static final Assets instance = new Assets();
	/**
	 * Kept from init so dispose can release everything the manager loaded.
	 */
	private AssetManager assetManager;

	// sounds
	public Sound soundDie;
	public Sound soundDie2;
	public Sound soundSpearHit;
	public Sound soundSpearHitSoldier01;
	public Sound soundSpearHitSoldier02;
	public Sound soundSpearHitSoldier03;
	public Sound soundJump;
	public Sound soundPowerup;
	public Sound soundFart1;
	public Sound soundFart2;
	public Sound soundFart3;
	public Sound soundFart4;
	public Sound soundCheckpoint;
	public Sound soundCoin;
	public Sound soundPause;
	public Sound soundSpikeUp;
	public Sound soundSpikeDown;

	//music
	public Music musicIntro;
	public Music musicMainMenu;
	public Music musicFinish;
	public Music musicPlay01;
	public Music musicPlay02;
	public Music musicPlay03;
	public Music musicPlay04;

	private Assets () {}

	
	/**
	 * The error listener is set before anything is queued, so a failed load during finishLoading
	 * is passed to error() below.
	 */
	public void init (AssetManager assetManager) {
		this.assetManager = assetManager;
		assetManager.setErrorListener(this);

		// Each path queued here is fetched again by the identical string after finishLoading, so
		// renaming a file means changing both lines.
		assetManager.load("audio/die.wav", Sound.class);
		assetManager.load("audio/die2.wav", Sound.class);
		assetManager.load("audio/Hit.wav", Sound.class);
		assetManager.load("audio/soldierDie01.wav", Sound.class);
		assetManager.load("audio/soldierDie02.wav", Sound.class);
		assetManager.load("audio/soldierDie03.wav", Sound.class);
		assetManager.load("audio/Jump.wav", Sound.class);
		assetManager.load("audio/Powerup.wav", Sound.class);
		assetManager.load("audio/fart1.wav", Sound.class);
		assetManager.load("audio/fart2.wav", Sound.class);
		assetManager.load("audio/fart3.wav", Sound.class);
		assetManager.load("audio/fart4.wav", Sound.class);
		assetManager.load("audio/checkpoint.wav", Sound.class);
		assetManager.load("audio/coin.wav", Sound.class);
		assetManager.load("audio/pause.wav", Sound.class);
		assetManager.load("audio/spike.wav", Sound.class);
		assetManager.load("audio/spike-reverse.wav", Sound.class);

		assetManager.load("audio/music/Farty-McSty.mp3", Music.class);
		assetManager.load("audio/music/Game-Menu_v001.mp3", Music.class);
		assetManager.load("audio/music/Crazy-Candy-Highway-2.mp3", Music.class);
		assetManager.load("audio/music/The-Triumph-of-the-Clock-Maker.mp3", Music.class);
		assetManager.load("audio/music/Whimsical-Popsicle.mp3", Music.class);
		assetManager.load("audio/music/Insert-Quarter.mp3", Music.class);
		assetManager.load("audio/music/Good-Morning-Doctor-Weird.mp3", Music.class);

		//This is where it actually loads
		assetManager.finishLoading();

		// get returns the instance finishLoading produced; these references stay owned by the
		// manager, which is why dispose frees them only through it.
		soundDie = assetManager.get("audio/die.wav", Sound.class);
		soundDie2 = assetManager.get("audio/die2.wav", Sound.class);
		soundSpearHit = assetManager.get("audio/Hit.wav", Sound.class);
		soundSpearHitSoldier01 = assetManager.get("audio/soldierDie01.wav", Sound.class);
		soundSpearHitSoldier02 = assetManager.get("audio/soldierDie02.wav", Sound.class);
		soundSpearHitSoldier03 = assetManager.get("audio/soldierDie03.wav", Sound.class);
		soundJump = assetManager.get("audio/Jump.wav", Sound.class);
		soundPowerup = assetManager.get("audio/Powerup.wav", Sound.class);
		soundFart1 = assetManager.get("audio/fart1.wav", Sound.class);
		soundFart2 = assetManager.get("audio/fart2.wav", Sound.class);
		soundFart3 = assetManager.get("audio/fart3.wav", Sound.class);
		soundFart4 = assetManager.get("audio/fart4.wav", Sound.class);
		soundCheckpoint = assetManager.get("audio/checkpoint.wav", Sound.class);
		soundCoin = assetManager.get("audio/coin.wav", Sound.class);
		soundPause = assetManager.get("audio/pause.wav", Sound.class);
		soundSpikeUp = assetManager.get("audio/spike.wav", Sound.class);
		soundSpikeDown = assetManager.get("audio/spike-reverse.wav", Sound.class);



		// These Music objects are opened through Gdx.audio, not taken from the manager, so they
		// belong to this class and dispose() releases them itself.
		musicIntro = Gdx.audio.newMusic(Gdx.files.internal("audio/music/Game-Menu_v001.mp3"));
		musicMainMenu = Gdx.audio.newMusic(Gdx.files.internal("audio/music/Farty-McSty.mp3"));
		musicFinish = Gdx.audio.newMusic(Gdx.files.internal("audio/music/The-Triumph-of-the-Clock-Maker.mp3"));
		musicPlay01 = Gdx.audio.newMusic(Gdx.files.internal("audio/music/Whimsical-Popsicle.mp3"));
		musicPlay02 = Gdx.audio.newMusic(Gdx.files.internal("audio/music/Crazy-Candy-Highway-2.mp3"));
		musicPlay03 = Gdx.audio.newMusic(Gdx.files.internal("audio/music/Insert-Quarter.mp3"));
		musicPlay04 = Gdx.audio.newMusic(Gdx.files.internal("audio/music/Good-Morning-Doctor-Weird.mp3"));

	}

	/**
	 * Valid only after init, since assetManager and the music fields are null before it; after
	 * dispose none of the sounds or music may be played.
	 */
	@Override
	public void dispose () {
		// The manager releases what it loaded: the sounds and the queued mp3s.
		assetManager.dispose();
		musicIntro.dispose();
		musicMainMenu.dispose();
		musicFinish.dispose();
		musicPlay01.dispose();
		musicPlay02.dispose();
		musicPlay03.dispose();
		musicPlay04.dispose();
	}

	/**
	 * Called by the manager when a load fails; logs the file name and the cause with this class's
	 * name as the tag, and does not rethrow.
	 */
	@Override
	public void error (AssetDescriptor descriptor, Throwable e) {
		Gdx.app.error(getClass().getName(), " Couldn't load asset: " + descriptor.fileName, e);
	}

	/**
	 * Stops each of the seven Music tracks whether or not it is playing, so a caller can silence
	 * everything before starting one track; needs init to have run.
	 */
	public void stopAllMusic() {
		musicIntro.stop();
		musicMainMenu.stop();
		musicFinish.stop();
		musicPlay01.stop();
		musicPlay02.stop();
		musicPlay03.stop();
		musicPlay04.stop();
	}

}
