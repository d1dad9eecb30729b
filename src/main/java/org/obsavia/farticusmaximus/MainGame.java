package org.obsavia.farticusmaximus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;

import org.obsavia.farticusmaximus.Screens.MainMenu;
import org.obsavia.farticusmaximus.Tools.AdsController;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.FirebaseController;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.StatsManager;
import org.obsavia.farticusmaximus.Tools.ToastController;

/**
 * The game: each platform hands in its own ad, analytics and toast controllers, which the
 * screens pass on to each other.
 */
public class MainGame extends Game {

	AdsController adsController;
	FirebaseController firebaseController;
	ToastController toastController;

	public MainGame(AdsController adsController, FirebaseController firebaseController, ToastController toastController) {
		this.adsController = adsController;
		this.firebaseController = firebaseController;
		this.toastController = toastController;
	}

	@Override
	public void create() {
		// Every screen reads assets, preferences and stats, so they are ready before the first.
		Assets.instance.init(new AssetManager());
		GamePreferences.instance.load();
		StatsManager.instance.init();
		setScreen(new MainMenu(this, adsController, firebaseController, toastController));
	}

	@Override
	public void dispose() {
		super.dispose();
		Assets.instance.dispose();
	}

}
