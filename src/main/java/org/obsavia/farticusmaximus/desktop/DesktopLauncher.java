package org.obsavia.farticusmaximus.desktop;

import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import org.obsavia.farticusmaximus.MainGame;
import org.obsavia.farticusmaximus.Tools.DummyAdsController;
import org.obsavia.farticusmaximus.Tools.DummyFirebaseController;
import org.obsavia.farticusmaximus.Tools.DummyToastController;

import javax.swing.JOptionPane;

/**
 * Starts the game in a desktop window, with the Dummy controllers standing in for the ad service,
 * the analytics service and the phone's toast.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Farticus Maximus");
        // The screens' 284x160 layout times four.
        config.setWindowedMode(1136, 640);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MainGame(new DummyAdsController(), new DummyFirebaseController(), new DummyToastController()), config) {
            // LWJGL3's own input cancels every text request, so the level editor's dialogs are
            // asked with Swing instead.
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public void getTextInput(TextInputListener listener, String title, String text, String hint) {
                        String answer = JOptionPane.showInputDialog(null, title, text);
                        if (answer == null) {
                            listener.canceled();
                        } else {
                            listener.input(answer);
                        }
                    }
                };
            }
        };
    }
}
