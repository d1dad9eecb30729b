package org.obsavia.farticusmaximus.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * Base of every screen: keeps the game that switches screens and gives each Screen method an
 * empty body, so a screen overrides only what it uses.
 */
public abstract class AbstractScreen implements Screen {

    protected Game game;

    public AbstractScreen(Game game) {
        this.game = game;
    }

    @Override public void show() {}
    @Override public void render(float delta) {}
    @Override public void resize(int width, int height) {}
    @Override public void pause() {}
    @Override public void resume() {}
    @Override public void hide() {}
    @Override public void dispose() {}
}
