/*
 * Shows a level-select grid on a 284x160 virtual screen: fifteen boxes in three rows of five, a
 * total-points line and a custom-levels button, and turns taps on them into screen changes. show()
 * loads the textures, fonts and hit rectangles, reads the last completed level and per-level
 * scores from GamePreferences, and starts the menu music and, on Wi-Fi, a banner ad. Each render()
 * draws the boxes with the next playable level pulsing and later levels locked, advances the pulse
 * via alternateColors(), then checks the back keys and taps against the same coordinates used for
 * drawing. Level n opens only when lastCompletedLevel is at least n - 1. render() relies on show()
 * having run, and hide() disposes what show() created.
 */
package org.obsavia.farticusmaximus.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.obsavia.farticusmaximus.Tools.AdsController;
import org.obsavia.farticusmaximus.Tools.Assets;
import org.obsavia.farticusmaximus.Tools.FirebaseController;
import org.obsavia.farticusmaximus.Tools.GamePreferences;
import org.obsavia.farticusmaximus.Tools.StatsManager;
import org.obsavia.farticusmaximus.Tools.ToastController;

/**
 * Each of the fifteen levels has its own region, rectangle and touch flag, and the same pattern
 * repeats for every index, so a change to one level's layout or lock rule must be mirrored in the
 * draw block, the label block and the tap block.
 */
public class LevelSelectScreen extends AbstractScreen {

    FirebaseController firebaseController;
    ToastController toastController;
    SpriteBatch batch;

    /**
     * Shared source textures for every box region, created in show() and disposed in hide().
     */
    Texture box, locked;
    /**
     * Regions that start on the box texture; render() may repoint one of them at the locked
     * texture.
     */
    TextureRegion box01, box02, box03, box04, box05, box06, box07, box08, box09,
    box10, box11, box12, box13, box14, box15,
    customLevelsButton;


    BitmapFont bitmapFont, bitmapFontBig, bitmapFontSmall;

    /**
     * Hit areas in the 284x160 virtual space, placed at the same coordinates the boxes and the
     * button are drawn at, so a tap lands where the player sees the box.
     */
    Rectangle customLevelButtonRect, level01, level02, level03, level04, level05,
    level06, level07, level08, level09, level10, level11, level12, level13,
    level14, level15;

    /**
     * The touch flags are recomputed from scratch every frame and hold true only in the frame a
     * touch begins inside the matching area.
     */
    boolean  showIntroScreen,
    customLevelButtonTouched, touch01, touch02, touch03, touch04, touch05,
    touch06, touch07, touch08, touch09, touch10, touch11, touch12, touch13,
    touch14, touch15;

    /**
     * Pointer position already converted into the 284x160 virtual space, with y growing upward
     * like the drawing coordinates.
     */
    float touchX, touchY;
    private AdsController adsController;

    /**
     * Acts as the index of the next playable level: 0 means level 1 is current and everything
     * after it is locked, and 14 means level 15 is current; any value above 14 shows every level
     * as completed.
     */
    int lastCompletedLevel;
    /**
     * Sum of the saved scores for levels 1 to 15, built up in show() and drawn at the top of the
     * screen.
     */
    int totalScore = 0;
    /**
     * Pulse colour components on a 0 to 255 scale, divided by 255 when drawn; green stays at 255
     * while red and blue move together, so the pulse shifts between pure green and a pale green.
     */
    float green = 255.0f;
    float blue = 0.0f;
    float red = 0.0f;
    /**
     * True while alternateColors() is raising red and blue, false while it is lowering them.
     */
    boolean colorSwap = true;
    /**
     * Each row's y is 160 minus its height, so the rows sit at y = 103, 63 and 23, spaced 40 units
     * apart, with 30-unit boxes leaving a 10-unit gap between rows.
     */
    int firstLevelHeight = 57;
    int secondLevelHeight = firstLevelHeight + 40;
    int thirdLevelHeight = secondLevelHeight + 40;

    /**
     * Scratch value shared by all fifteen score labels; each label resets it to 0 before deciding
     * whether to shift left.
     */
    int scorePositionOffset = 0;

    /**
     * Seconds since this screen was first rendered; it is never reset, so once it passes the
     * threshold the back keys stay live.
     */
    float time = 0;

    /**
     * Keeps the ad, Firebase and toast controllers so they can be handed on to every screen this
     * one opens.
     */
    public LevelSelectScreen(Game game,
			     AdsController adsController,
			     FirebaseController firebaseController,
			     ToastController toastController) {

	super(game);
	this.adsController = adsController;
	this.firebaseController = firebaseController;
	this.toastController = toastController;
	this.game = game;
    }

    /**
     * Runs each time the screen becomes current and builds everything render() draws with, so its
     * work is redone after every hide().
     */
    @Override public void show() {
	box = new Texture(Gdx.files.internal("data/level-select-box.png"));
	locked = new Texture(Gdx.files.internal("data/level-select-box-locked.png"));
	customLevelsButton = new TextureRegion(new Texture(Gdx.files.internal("data/custom-levels.png")));

        // Separate regions over one texture let render() swap a single box to the locked image
        // without changing the others.
        box01 = new TextureRegion(box);
        box02 = new TextureRegion(box);
        box03 = new TextureRegion(box);
        box04 = new TextureRegion(box);
        box05 = new TextureRegion(box);

        box06 = new TextureRegion(box);
        box07 = new TextureRegion(box);
        box08 = new TextureRegion(box);
        box09 = new TextureRegion(box);
        box10 = new TextureRegion(box);

        box11 = new TextureRegion(box);
        box12 = new TextureRegion(box);
        box13 = new TextureRegion(box);
        box14 = new TextureRegion(box);
        box15 = new TextureRegion(box);

	// Covers x 172 to 269 and y 134 to 158, above the top row of boxes, which ends at y 133, so a
	// tap can never hit both the button and a level.
	customLevelButtonRect = new Rectangle(172, 134, 97, 24);

        // The five columns start at x = 32, 78, 126, 172 and 220, and none of the fifteen 30x30
        // areas overlap, so one tap selects at most one level.
        level01 = new Rectangle(32, 160 - firstLevelHeight, 30, 30);
        level02 = new Rectangle(78, 160 - firstLevelHeight, 30, 30);
        level03 = new Rectangle(126, 160 - firstLevelHeight, 30, 30);
        level04 = new Rectangle(172, 160 - firstLevelHeight, 30, 30);
        level05 = new Rectangle(220, 160 - firstLevelHeight, 30, 30);

        level06 = new Rectangle(32, 160 - secondLevelHeight, 30, 30);
        level07 = new Rectangle(78, 160 - secondLevelHeight, 30, 30);
        level08 = new Rectangle(126, 160 - secondLevelHeight, 30, 30);
        level09 = new Rectangle(172, 160 - secondLevelHeight, 30, 30);
        level10 = new Rectangle(220, 160 - secondLevelHeight, 30, 30);

        level11 = new Rectangle(32, 160 - thirdLevelHeight, 30, 30);
        level12 = new Rectangle(78, 160 - thirdLevelHeight, 30, 30);
        level13 = new Rectangle(126, 160 - thirdLevelHeight, 30, 30);
        level14 = new Rectangle(172, 160 - thirdLevelHeight, 30, 30);
        level15 = new Rectangle(220, 160 - thirdLevelHeight, 30, 30);

	// Read once per show(), so the lock state shown and enforced stays fixed for as long as this
	// screen is visible.
	lastCompletedLevel = GamePreferences.instance.getLastCompletedLevel();
	batch = new SpriteBatch();
	// All drawing uses a fixed 284x160 coordinate system whatever the real screen size, which is
	// why render() scales touch coordinates into the same range.
	batch.getProjectionMatrix()
	    .setToOrtho2D(0, 0, 284, 160);
	bitmapFont = new BitmapFont(Gdx.files.internal("data/font/tnr.fnt"));
	bitmapFontBig = new BitmapFont(Gdx.files.internal("data/font/tnr-big.fnt"));
	bitmapFontSmall = new BitmapFont(Gdx.files.internal("data/font/tnr-small.fnt"));

	// Snapshot of the intro flag, used to choose between IntroScreen and GameScreen when a level
	// is tapped.
	showIntroScreen = StatsManager.instance.playIntroScreen;

	// x + 1 turns the 0-based loop counter into the 1-based level numbers that getLevelScore
	// takes, covering levels 1 to 15.
	for(int x = 0; x < 15; x++) {
	    totalScore += GamePreferences.instance.getLevelScore(x + 1);
	}

	// The banner is requested only on Wi-Fi, while hide() asks to hide it in every case.
	if (adsController.isWifiConnected()) {
	    adsController.showBannerAd();
	}

	// Other music is stopped only when the menu track is not already playing, so a menu track that
	// is already running is left alone instead of being stopped and started again.
	if(!Assets.instance.musicMainMenu.isPlaying()) {
	    Assets.instance.stopAllMusic();
	}
	Assets.instance.musicMainMenu.setVolume(GamePreferences.instance.getMusicVolume());
	Assets.instance.musicMainMenu.setLooping(true);
	Assets.instance.musicMainMenu.play();
    }

    /**
     * Each frame draws first, then advances the pulse colour, then handles the back keys, and
     * finally handles taps.
     */
    @Override public void render(float delta) {
	Gdx.gl.glClearColor(0.0f, 0.64f, 1.0f, 1.0f);
	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

	batch.begin();

        // set the box color
        batch.setColor(new Color(0.4745098f, 0.67058825f, 1.0f, 1.0f));
        // draw the first box
        if (lastCompletedLevel == 0) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        }
        // The batch tint carries over from one draw to the next until it is set again: boxes
        // before the current level keep the blue tint, the current box gets the pulse colour, and
        // the first locked box switches the tint to white, which then holds for every later box.
        // For example, with lastCompletedLevel = 3, boxes 1 to 3 are blue, box 4 pulses, and boxes
        // 5 to 15 are white and locked.
        batch.draw(box01, 32, 160 - firstLevelHeight);
        // draw the second box
        if (lastCompletedLevel == 1) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green/ 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 1) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    // The region stays pointed at the locked texture until show() builds fresh regions; this
	    // causes no harm because lastCompletedLevel does not change while the screen is shown.
	    box02.setRegion(locked);
        }
        batch.draw(box02, 78, 160 - firstLevelHeight);
        // draw the third box
        if (lastCompletedLevel == 2) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 2) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box03.setRegion(locked);
        }
        batch.draw(box03, 126, 160 - firstLevelHeight);
        // draw the 4th box
        if (lastCompletedLevel == 3) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 3) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box04.setRegion(locked);
        }
        batch.draw(box04, 172, 160 - firstLevelHeight);
        // draw the 5th box
        if (lastCompletedLevel == 4) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 4) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box05.setRegion(locked);
        }
        batch.draw(box05, 220, 160 - firstLevelHeight);
        // draw the 6th box
        if (lastCompletedLevel == 5) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 5) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box06.setRegion(locked);
        }
        batch.draw(box06, 32, 160 - secondLevelHeight);
        // draw the 7th box
        if (lastCompletedLevel == 6) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 6) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box07.setRegion(locked);
        }
        batch.draw(box07, 78, 160 - secondLevelHeight);
        // draw the 8th box
        if (lastCompletedLevel == 7) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 7) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box08.setRegion(locked);
        }
        batch.draw(box08, 126, 160 - secondLevelHeight);
        // draw the 9th box
        if (lastCompletedLevel == 8) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 8) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box09.setRegion(locked);
        }
        batch.draw(box09, 172, 160 - secondLevelHeight);
        // draw the 10th box
        if (lastCompletedLevel == 9) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 9) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box10.setRegion(locked);
        }
        batch.draw(box10, 220, 160 - secondLevelHeight);
        // draw the 11th box
        if (lastCompletedLevel == 10) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 10) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box11.setRegion(locked);
        }
        batch.draw(box11, 32, 160 - thirdLevelHeight);
        // draw the 12th box
        if (lastCompletedLevel == 11) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 11) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box12.setRegion(locked);
        }
        batch.draw(box12, 78, 160 - thirdLevelHeight);
        // draw the 13th box
        if (lastCompletedLevel == 12) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 12) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box13.setRegion(locked);
        }
        batch.draw(box13, 126, 160 - thirdLevelHeight);
        // draw the 14th box
        if (lastCompletedLevel == 13) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 13) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box14.setRegion(locked);
        }
        batch.draw(box14, 172, 160 - thirdLevelHeight);
        // draw the 15th box
        if (lastCompletedLevel == 14) {
	    // draw the flashing box for the current level
	    batch.setColor(new Color(red / 255, green / 255, blue / 255, 1f));
        } else if (lastCompletedLevel < 14) {
	    // draw the lock
	    batch.setColor(Color.WHITE);
	    box15.setRegion(locked);
        }
        // With lastCompletedLevel above 14, no branch fires for any box, so all fifteen are drawn
        // with the blue tint.
        batch.draw(box15, 220, 160 - thirdLevelHeight);

        // alternate the colors when drawing the current borders
        alternateColors();

        // draw the total points
        bitmapFont.setColor(Color.BLACK);
        // This font is also used for the current level's number, so its colour is set to black
        // here before those labels are drawn.
        bitmapFont.draw(batch, "Total Points: " + totalScore, 10, 153);

        // draw the level numbers and score
        bitmapFontSmall.setColor(Color.BLACK);
        // Each level i takes one of three label states: when lastCompletedLevel equals i - 1, it
        // shows its number in the larger font; when lastCompletedLevel is greater, it shows "High"
        // above its saved score in the small font; otherwise it is locked and gets no label.
        if (lastCompletedLevel == 0) {
	    bitmapFont.draw(batch, "1", 43, (160 - firstLevelHeight) + 19);
        } else if (lastCompletedLevel > 0) {
	    // The saved score is read from GamePreferences again on every frame rather than cached.
	    scorePositionOffset = 0;
	    // Scores of four or more digits are drawn 3 units further left; for example, a score of
	    // 1250 starts at x = 37 instead of 40.
	    if (GamePreferences.instance.getLevelScore(1) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 37, (160 - firstLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(1),
				 40 - scorePositionOffset, (160 - firstLevelHeight) + 10);
        }

        if (lastCompletedLevel == 1) {
	    bitmapFont.draw(batch, "2", 89, (160 - firstLevelHeight) + 19);
        } else if (lastCompletedLevel > 1) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(2) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 83, (160 - firstLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(2),
				 86 - scorePositionOffset, (160 - firstLevelHeight) + 10);

        }
        if (lastCompletedLevel == 2) {
	    bitmapFont.draw(batch, "3", 137, (160 - firstLevelHeight) + 19);
        } else if (lastCompletedLevel > 2) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(3) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 131, (160 - firstLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(3),
				 134 - scorePositionOffset, (160 - firstLevelHeight) + 10);
        }
        if (lastCompletedLevel == 3) {
	    bitmapFont.draw(batch, "4", 183, (160 - firstLevelHeight) + 19);
        } else if (lastCompletedLevel > 3) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(4) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 177, (160 - firstLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(4),
				 180 - scorePositionOffset, (160 - firstLevelHeight) + 10);
        }
        if (lastCompletedLevel == 4) {
	    bitmapFont.draw(batch, "5", 231, (160 - firstLevelHeight) + 19);
        } else if (lastCompletedLevel > 4) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(5) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 225, (160 - firstLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(5),
				 228 - scorePositionOffset, (160 - firstLevelHeight) + 10);
        }
        if (lastCompletedLevel == 5) {
	    bitmapFont.draw(batch, "6", 43, (160 - secondLevelHeight) + 19);
        } else if (lastCompletedLevel > 5) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(6) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 37, (160 - secondLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(6),
				 40 - scorePositionOffset, (160 - secondLevelHeight) + 10);
        }
        if (lastCompletedLevel == 6) {
	    bitmapFont.draw(batch, "7", 89, (160 - secondLevelHeight) + 19);
        } else if (lastCompletedLevel > 6) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(7) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 83, (160 - secondLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(7),
				 86 - scorePositionOffset, (160 - secondLevelHeight) + 10);
        }
        if (lastCompletedLevel == 7) {
	    bitmapFont.draw(batch, "8", 137, (160 - secondLevelHeight) + 19);
        } else if (lastCompletedLevel > 7) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(8) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 131, (160 - secondLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(8),
				 134 - scorePositionOffset, (160 - secondLevelHeight) + 10);
        }
        if (lastCompletedLevel == 8) {
	    bitmapFont.draw(batch, "9", 183, (160 - secondLevelHeight) + 19);
        } else if (lastCompletedLevel > 8) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(9) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 177, (160 - secondLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(9),
				 180 - scorePositionOffset, (160 - secondLevelHeight) + 10);
        }
        if (lastCompletedLevel == 9) {
	    // Two-digit level numbers start a little further left than single-digit ones in the same
	    // column, for example 228 here against 231 for level 5.
	    bitmapFont.draw(batch, "10", 228, (160 - secondLevelHeight) + 19);
        } else if (lastCompletedLevel > 9) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(10) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 225, (160 - secondLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(10),
				 228 - scorePositionOffset, (160 - secondLevelHeight) + 10);
        }
        if (lastCompletedLevel == 10) {
	    bitmapFont.draw(batch, "11", 41, (160 - thirdLevelHeight) + 19);
        } else if (lastCompletedLevel > 10) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(11) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 37, (160 - thirdLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(11),
				 40 - scorePositionOffset, (160 - thirdLevelHeight) + 10);
        }
        if (lastCompletedLevel == 11) {
	    bitmapFont.draw(batch, "12", 86, (160 - thirdLevelHeight) + 19);
        } else if (lastCompletedLevel > 11) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(12) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 83, (160 - thirdLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(12),
				 86 - scorePositionOffset, (160 - thirdLevelHeight) + 10);
        }
        if (lastCompletedLevel == 12) {
	    bitmapFont.draw(batch, "13", 134, (160 - thirdLevelHeight) + 19);
        } else if (lastCompletedLevel > 12) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(13) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 131, (160 - thirdLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(13),
				 134 - scorePositionOffset, (160 - thirdLevelHeight) + 10);
        }
        if (lastCompletedLevel == 13) {
	    bitmapFont.draw(batch, "14", 180, (160 - thirdLevelHeight) + 19);
        } else if (lastCompletedLevel > 13) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(14) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 177, (160 - thirdLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(14),
				 180 - scorePositionOffset, (160 - thirdLevelHeight) + 10);
        }
        if (lastCompletedLevel == 14) {
	    bitmapFont.draw(batch, "15", 228, (160 - thirdLevelHeight) + 19);
        } else if (lastCompletedLevel > 14) {
	    scorePositionOffset = 0;
	    if (GamePreferences.instance.getLevelScore(15) > 999) {
		scorePositionOffset = 3;
	    }
	    bitmapFontSmall.draw(batch, "High", 225, (160 - thirdLevelHeight) + 22);
	    bitmapFontSmall.draw(batch,
				 "" + GamePreferences.instance.getLevelScore(15),
				 228 - scorePositionOffset, (160 - thirdLevelHeight) + 10);
        }

        // This is drawn last, after the boxes and labels, at the same spot as
        // customLevelButtonRect, untinted by the boxes.
        batch.setColor(Color.WHITE);
        // Reset to white so the button is not drawn with the pulse or blue tint left over from the
        // last box.
        batch.draw(customLevelsButton, 172, 134);
	batch.end();
 
	// lets wait for about a quarter of a second until we process back button inputs. 
	time += delta;
	// Escape is checked only on the frame it goes down, but Back is checked while it is held, so
	// without the delay a Back key still held from the previous screen would leave this screen at
	// once.
	if(time > 0.25f) {
	    // check for escape key or back button press
	    if (Gdx.input.isKeyJustPressed(Keys.ESCAPE) ||
		Gdx.input.isKeyPressed(Keys.BACK)) {
		    // Processing continues after this call, so the tap checks below still run in the same
		    // frame.
		    game.setScreen(new MainMenu(game, adsController, firebaseController, toastController));
	    }
	}

	// convert screen coordinates to the 284x160 view
	touchX = (float) Gdx.input.getX() / Gdx.graphics.getWidth() * 284.0f;
	// getY() counts down from the top of the window while the view counts up from the bottom, so y
	// is flipped. For example, on a 1136x640 window a tap at pixel (160, 200) maps to (40, 110),
	// which falls inside level01 (x 32 to 62, y 103 to 133).
	touchY = 160.0f - (float) Gdx.input.getY() / Gdx.graphics.getHeight() * 160.0f;

        // justTouched() is true only in the frame a touch starts, so holding a finger down does
        // not trigger the same target again.
        customLevelButtonTouched = (Gdx.input.justTouched() && customLevelButtonRect.contains(touchX, touchY));

        // Each flag combines the touch-start test with its own rectangle, and the unlock check is
        // applied later, so a locked level can still set its flag without opening anything.
        touch01 = (Gdx.input.justTouched() && level01.contains(touchX, touchY));
        touch02 = (Gdx.input.justTouched() && level02.contains(touchX, touchY));
        touch03 = (Gdx.input.justTouched() && level03.contains(touchX, touchY));
        touch04 = (Gdx.input.justTouched() && level04.contains(touchX, touchY));
        touch05 = (Gdx.input.justTouched() && level05.contains(touchX, touchY));
        touch06 = (Gdx.input.justTouched() && level06.contains(touchX, touchY));
        touch07 = (Gdx.input.justTouched() && level07.contains(touchX, touchY));
        touch08 = (Gdx.input.justTouched() && level08.contains(touchX, touchY));
        touch09 = (Gdx.input.justTouched() && level09.contains(touchX, touchY));
        touch10 = (Gdx.input.justTouched() && level10.contains(touchX, touchY));
        touch11 = (Gdx.input.justTouched() && level11.contains(touchX, touchY));
        touch12 = (Gdx.input.justTouched() && level12.contains(touchX, touchY));
        touch13 = (Gdx.input.justTouched() && level13.contains(touchX, touchY));
        touch14 = (Gdx.input.justTouched() && level14.contains(touchX, touchY));
        touch15 = (Gdx.input.justTouched() && level15.contains(touchX, touchY));

	// The custom-levels button has no lock condition and is available from the first run.
	if(customLevelButtonTouched)  {
	    game.setScreen(new CustomFileManagementScreen(game, adsController, firebaseController, toastController));
	}
	
        // Level 1 is never gated, so it opens even when lastCompletedLevel is 0.
        if (touch01) {
            Gdx.app.log("yup", "level 1");
            // Levels are passed as 1-based numbers, and the same number goes to either IntroScreen
            // or GameScreen depending on the flag read in show().
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 1));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 1));
            }
        }
        // The gate is the exact complement of the drawing rule: box n shows the lock when
        // lastCompletedLevel is below n - 1 and opens when it is at least n - 1; for level 2, that
        // means one completed level.
        if (touch02 && lastCompletedLevel >= 1) {
            Gdx.app.log("yup", "level 2");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 2));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 2));
            }
        }
        if (touch03 && lastCompletedLevel >= 2) {
            Gdx.app.log("yup", "level 3");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 3));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 3));
            }
        }
        if (touch04 && lastCompletedLevel >= 3) {
            Gdx.app.log("yup", "level 4");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 4));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 4));
            }
        }
        if (touch05 && lastCompletedLevel >= 4) {
            Gdx.app.log("yup", "level 5");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 5));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 5));
            } 
        }
        if (touch06 && lastCompletedLevel >= 5) {
            Gdx.app.log("yup", "level 6");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 6));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 6));
            }
        }
        if (touch07 && lastCompletedLevel >= 6) {
            Gdx.app.log("yup", "level 7");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 7));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 7));
            }
        }
        if (touch08 && lastCompletedLevel >= 7) {
            Gdx.app.log("yup", "level 8");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 8));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 8));
            }
        }
        if (touch09 && lastCompletedLevel >= 8) {
            Gdx.app.log("yup", "level 9");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 9));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 9));
            }
        }
        if (touch10 && lastCompletedLevel >= 9) {
            Gdx.app.log("yup", "level 10");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 10));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 10));
            }
        }
        if (touch11 && lastCompletedLevel >= 10) {
            Gdx.app.log("yup", "level 11");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 11));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 11));
            }
        }
        if (touch12 && lastCompletedLevel >= 11) {
            Gdx.app.log("yup", "level 12");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 12));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 12));
            }
        }
        if (touch13 && lastCompletedLevel >= 12) {
            Gdx.app.log("yup", "level 13");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 13));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 13));
            }
        }
        if (touch14 && lastCompletedLevel >= 13) {
            Gdx.app.log("yup", "level 14");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 14));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 14));
            }
        }
        // Level 15 needs lastCompletedLevel of at least 14, the same value that makes its box
        // pulse as the current level.
        if (touch15 && lastCompletedLevel >= 14) {
            Gdx.app.log("yup", "level 15");
            if (showIntroScreen) {
		game.setScreen(new IntroScreen(game, adsController, firebaseController, toastController, 15));
            } else {
		game.setScreen(new GameScreen(game, adsController, firebaseController, toastController, 15));
            }
        }
    }

    /**
     * Moves red and blue together by 5 per call, bouncing between 0 and 200, so one full cycle
     * takes 80 rendered frames. Near the top, a call with red at 195 gives 200; the next call sees
     * 200, flips the direction and gives 195. At the bottom, red = 0 flips it back up to 5.
     */
    public void alternateColors() {
        // The limits are checked before stepping, so a value that reaches a limit in one call
        // reverses on the next call and never passes 200 or drops below 0.
        if (red >= 200) {
	    colorSwap = false;
        }
        if (red <= 0) {
	    colorSwap = true;
        }
        if (colorSwap) {
	    red += 5;
	    blue += 5;
        } else {
	    red -= 5;
	    blue -= 5;
        }
    }

    /**
     * Disposes the GPU resources that show() created, so show() must run again before any further
     * render().
     */
    @Override public void hide() {
	adsController.hideBannerAd();
	batch.dispose();
	bitmapFont.dispose();
	bitmapFontBig.dispose();
	bitmapFontSmall.dispose();
	// The custom-levels Texture has no field of its own, so it is reached and freed through the
	// region that wraps it.
	customLevelsButton.getTexture().dispose();
	box.dispose();
	locked.dispose();
    }

}
