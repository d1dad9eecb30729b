/*
 * Reads the keyboard and up to two touch pointers on each call to update and turns them into
 * actions on a GameScreen: pause, jump or gas boost, spear throw, left and right movement, and
 * answers to the exit and died dialogs. Touches are scaled into a 480 by 320 space with the origin
 * at the bottom left and tested against fixed button rectangles. Latch fields survive between
 * calls so a held button acts once until released. The player's state, velocity and acceleration,
 * the dialog flags, pause and the current screen are all written directly.
 */
package org.obsavia.farticusmaximus.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import org.obsavia.farticusmaximus.Objects.Fart;
import org.obsavia.farticusmaximus.Objects.Spear;
import org.obsavia.farticusmaximus.Screens.GameScreen;
import org.obsavia.farticusmaximus.Screens.LevelSelectScreen;

public class CheckInputs {
    /**
     * Hit areas in the 480 by 320 space, given as bottom-left x, y and a 64 by 64 size: left and
     * right at the bottom left, jump and spear stacked at the right edge, pause at the top right,
     * No and Yes side by side.
     */
    Rectangle leftRect = new Rectangle(0, 0, 64, 64);
    Rectangle rightRect = new Rectangle(70, 0, 64, 64);
    Rectangle spearButtonRect = new Rectangle(416, 74, 64, 64);
    Rectangle jumpButtonRect = new Rectangle(416, 0, 64, 64);
    Rectangle pauseButtonRect = new Rectangle(416, 256, 64, 64);
    Rectangle yesButtonRect = new Rectangle(280, 80, 64, 64);
    Rectangle noButtonRect = new Rectangle(136, 80, 64, 64);

    /**
     * Each latch is set when its action fires and cleared only on a call where its button is not
     * touched, so holding a button does not repeat the action every frame.
     */
    boolean spearButtonPressed = false;
    boolean jumpButtonPressed = false;
    boolean pauseButtonPressed = false;
    boolean noButtonPressed = false;
    boolean yesButtonPressed = false;
    boolean backButtonPressed = false;

    /**
     * Screen whose map, GUI renderer, pause flag and controllers this class reads and changes.
     */
    GameScreen gameScreen;

    public CheckInputs(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    /**
     * Meant to run once per frame; order matters, since pause is handled before the spawn/dying
     * early return and later blocks see state set earlier in the same call.
     */
    public void update() {

        // Scaled to the 480 by 320 space with y flipped so 0 is the bottom; on a 960 by 640 screen
        // a touch at (480, 0) becomes (240, 320). An untouched pointer's values are computed but
        // ignored by the isTouched checks.
        float touchX1 = ((float)Gdx.input.getX(0) / Gdx.graphics.getWidth()) * 480;
        float touchX2 = ((float)Gdx.input.getX(1) / Gdx.graphics.getWidth()) * 480;
        float touchY1 = (320 - ((float)Gdx.input.getY(0) / Gdx.graphics.getHeight()) * 320);
        float touchY2 = (320 - ((float)Gdx.input.getY(1) / Gdx.graphics.getHeight()) * 320);

        boolean leftButtonCheck = false;
        boolean rightButtonCheck = false;
        boolean jumpButtonCheck = false;
        boolean spearButtonCheck = false;
        boolean pauseButtonCheck = false;
        boolean yesButtonCheck = false;
        boolean noButtonCheck = false;

        // && binds tighter than ||, so this reads as (pointer 0 down and inside) or (pointer 1
        // down and inside).
        if (Gdx.input.isTouched(0) && leftRect.contains(touchX1, touchY1) || Gdx.input.isTouched(1) && leftRect.contains(touchX2, touchY2)) {
            leftButtonCheck = true;
        }
        if (Gdx.input.isTouched(0) && rightRect.contains(touchX1, touchY1) || Gdx.input.isTouched(1) && rightRect.contains(touchX2, touchY2)) {
            rightButtonCheck = true;
        }
        if (Gdx.input.isTouched(0) && jumpButtonRect.contains(touchX1, touchY1) || Gdx.input.isTouched(1) && jumpButtonRect.contains(touchX2, touchY2)) {
            jumpButtonCheck = true;
        }
        if (Gdx.input.isTouched(0) && spearButtonRect.contains(touchX1, touchY1) || Gdx.input.isTouched(1) && spearButtonRect.contains(touchX2, touchY2)) {
            spearButtonCheck = true;
        }
        if (Gdx.input.isTouched(0) && pauseButtonRect.contains(touchX1, touchY1) || Gdx.input.isTouched(1) && pauseButtonRect.contains(touchX2, touchY2)) {
            pauseButtonCheck = true;
        }
        if (Gdx.input.isTouched(0) && yesButtonRect.contains(touchX1, touchY1) || Gdx.input.isTouched(1) && yesButtonRect.contains(touchX2, touchY2)) {
            yesButtonCheck = true;
        }
        if (Gdx.input.isTouched(0) && noButtonRect.contains(touchX1, touchY1) || Gdx.input.isTouched(1) && noButtonRect.contains(touchX2, touchY2)) {
            noButtonCheck = true;
        }


        //Pause the game
        if (!pauseButtonCheck) { pauseButtonPressed = false; }

        // Toggles pause once per press, but is refused while the exit or died dialog is showing;
        // the back handler below sets pause together with the exit dialog.
        if ((Gdx.input.isKeyJustPressed(Input.Keys.P) || pauseButtonCheck) && !pauseButtonPressed && !gameScreen.guiRenderer.isShowExitTrue() && !gameScreen.guiRenderer.isShowYouDiedTrue()) {
            gameScreen.setPaused(!gameScreen.isPaused);
            pauseButtonPressed = true;
        }

        // While spawning or dying: no movement input unless the "you died" dialog is up
        if (gameScreen.map.fart.state == Fart.SPAWN || gameScreen.map.fart.state == Fart.DYING ) {
            // The return skips jump, spear, movement, both dialog answers, back and the any-key
            // check, so during spawn or death those run only while the died dialog is showing.
            if (!gameScreen.guiRenderer.isShowYouDiedTrue()) return;
        }

        if (!jumpButtonCheck) { jumpButtonPressed = false; }

        // A press while in JUMP (airborne) spends gas on another boost. With no gas it does
        // nothing but still latches.
        if ((Gdx.input.isKeyJustPressed(Input.Keys.SPACE) || Gdx.input.isKeyJustPressed(Input.Keys.W) || jumpButtonCheck) && !jumpButtonPressed && !gameScreen.isPaused) {
            // a second press while airborne uses gas
            if (gameScreen.map.fart.state != Fart.JUMP) {
                // From any other state a first press starts the jump: set JUMP, give upward speed
                // and leave the ground.
                gameScreen.map.fart.state = Fart.JUMP;
                gameScreen.map.fart.vel.y = Fart.JUMP_VELOCITY;
                gameScreen.map.fart.grounded = false;
                Assets.instance.soundJump.play(GamePreferences.instance.getSoundVolume());
            } else {
                // A boost needs gas left; it spends gas through removeGas and sets fartTime to a
                // wall-clock deadline 500 ms after this press.
                if (StatsManager.instance.gasPower > 0) {
                    gameScreen.map.fart.state = Fart.JUMP;
                    gameScreen.map.fart.fartTime = System.currentTimeMillis()+500;
                    gameScreen.map.fart.vel.y = Fart.JUMP_VELOCITY;
                    gameScreen.map.fart.grounded = false;
                    StatsManager.instance.removeGas();

                    // random(0, 3) is inclusive at both ends, so any of the four sounds can be
                    // picked; each plays at the sound volume with pitch between 0.8 and 1.2 and
                    // pan 0.
                    int selectedFart = MathUtils.random(0,3);
                    if (selectedFart == 0) { Assets.instance.soundFart1.play(GamePreferences.instance.getSoundVolume(), MathUtils.random(0.8f,1.2f), 0); }
                    if (selectedFart == 1) { Assets.instance.soundFart2.play(GamePreferences.instance.getSoundVolume(), MathUtils.random(0.8f,1.2f), 0); }
                    if (selectedFart == 2) { Assets.instance.soundFart3.play(GamePreferences.instance.getSoundVolume(), MathUtils.random(0.8f,1.2f), 0); }
                    if (selectedFart == 3) { Assets.instance.soundFart4.play(GamePreferences.instance.getSoundVolume(), MathUtils.random(0.8f,1.2f), 0); }
                }
            }
            jumpButtonPressed = true;
        }

        if (!spearButtonCheck) { spearButtonPressed = false; }
        // Each press adds one new Spear at the player's position, given the player's current
        // facing; E counts only on the frame it goes down, so the keyboard needs no latch.
        if ((Gdx.input.isKeyJustPressed(Input.Keys.E) || spearButtonCheck) && !spearButtonPressed && !gameScreen.isPaused) {
            Spear spear = new Spear(gameScreen.map, gameScreen.map.fart.pos.x, gameScreen.map.fart.pos.y, true);
            spear.dir = gameScreen.map.fart.dir;
            gameScreen.map.spears.add(spear);
            spearButtonPressed = true;
        }

        // Left wins when both directions are held. Releasing zeroes acceleration, not velocity.
        // JUMP is kept so steering in the air does not end the jump.
        if (!gameScreen.isPaused) {
            if (Gdx.input.isKeyPressed(Input.Keys.A) || leftButtonCheck) {
                if (gameScreen.map.fart.state != Fart.JUMP) {
                    gameScreen.map.fart.state = Fart.RUN;
                }
                gameScreen.map.fart.dir = Fart.LEFT;
                gameScreen.map.fart.accel.x = gameScreen.map.fart.dir * Fart.ACCELERATION;
            } else if (Gdx.input.isKeyPressed(Input.Keys.D) || rightButtonCheck) {
                if (gameScreen.map.fart.state != Fart.JUMP) {
                    gameScreen.map.fart.state = Fart.RUN;
                }
                gameScreen.map.fart.dir = Fart.RIGHT;
                gameScreen.map.fart.accel.x = gameScreen.map.fart.dir * Fart.ACCELERATION;
            } else {
                if (gameScreen.map.fart.state != Fart.JUMP) {
                    gameScreen.map.fart.state = Fart.IDLE;
                }
                gameScreen.map.fart.accel.x = 0;
            }
        }

        if (!yesButtonCheck) { yesButtonPressed = false; }
        // Yes is latched like the buttons above, so holding it acts once. On the exit dialog it
        // goes to level select and resets stats; on the died dialog it requests the rewarded video.
        if ((Gdx.input.isKeyJustPressed(Input.Keys.Y) || yesButtonCheck) && !yesButtonPressed) {
            yesButtonPressed = true;
            if (gameScreen.guiRenderer.isShowExitTrue()) {
                gameScreen.game.setScreen(new LevelSelectScreen(gameScreen.game, gameScreen.adsController, gameScreen.firebaseController, gameScreen.toastController));
                StatsManager.instance.resetNumbers();
            }
            if (gameScreen.guiRenderer.isShowYouDiedTrue()) {
                // Only requests the ad; nothing in this class reads its outcome.
                gameScreen.adsController.showRewardedVideoAd();
            }
        }

        if (!noButtonCheck) { noButtonPressed = false; }
        // Unlatched. No closes the exit dialog and unpauses, or leaves the died dialog for
        // level select.
        if (Gdx.input.isKeyJustPressed(Input.Keys.N) || noButtonCheck) {
            if(gameScreen.guiRenderer.isShowExitTrue()) {
                gameScreen.guiRenderer.setShowExit(false);
                gameScreen.setPaused(false);
            }
            if (gameScreen.guiRenderer.isShowYouDiedTrue()) {
                gameScreen.game.setScreen(new LevelSelectScreen(gameScreen.game, gameScreen.adsController, gameScreen.firebaseController, gameScreen.toastController));
                StatsManager.instance.resetNumbers();

            }
        }

        // This latch clears only when BACK is released; F1 counts only on the frame it goes down,
        // so it fires once per key press anyway.
        if (!Gdx.input.isKeyPressed(Input.Keys.BACK)) { backButtonPressed = false; }
        if ((Gdx.input.isKeyJustPressed(Input.Keys.F1) || Gdx.input.isKeyPressed(Input.Keys.BACK)) && !backButtonPressed) {
            backButtonPressed = true;

            // Back does nothing while the died dialog is up; otherwise it toggles the exit dialog
            // and pause together, keeping the two in step.
            if (!gameScreen.guiRenderer.isShowYouDiedTrue()) {
                if (gameScreen.guiRenderer.isShowExitTrue()) {
                    gameScreen.guiRenderer.setShowExit(false);
                    gameScreen.setPaused(false);
                } else {
                    gameScreen.guiRenderer.setShowExit(true);
                    gameScreen.setPaused(true);
                }
            }
        }

        // Any key or any touch leaves the no-ad died screen for level select, and clearing its
        // flag stops the switch from repeating on later calls.
        if (Gdx.input.isKeyPressed(Input.Keys.ANY_KEY) || Gdx.input.isTouched()) {
            if (gameScreen.guiRenderer.isShowYouDiedNoAdTrue()) {
                gameScreen.game.setScreen(new LevelSelectScreen(gameScreen.game, gameScreen.adsController, gameScreen.firebaseController, gameScreen.toastController));

                gameScreen.guiRenderer.setShowYouDiedNoAd(false);
            }
        }

    }
}
