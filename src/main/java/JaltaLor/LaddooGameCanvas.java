/*
 * Sets up a full-screen MIDP game canvas and then passes input and drawing to a GameController.
 * The constructor stores the screen size in GameState and loads the images. Through initState it
 * builds the actor pools and lays out level 1. It then reads the save store, seeding it when
 * readDb returns 0, and prepares a looping MIDI player before it creates the controller.
 * resetLevel rebuilds the per-level values and actor positions from whatever levelNumber holds, so
 * a caller sets levelNumber first. run repaints in an endless loop, and the remaining methods
 * start or stop the music or end the MIDlet.
 */
package JaltaLor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Implements Runnable so a thread can drive the repaint loop in run. As a Canvas it also gets the
 * platform's pointer, key and hide callbacks. Pointer presses, releases and key events are
 * forwarded to the controller, hideNotify is handled here, and pointerDragged does nothing.
 */
public final class LaddooGameCanvas extends Canvas implements Runnable {
    /**
     * Used only by exitApp, which calls notifyDestroyed on it.
     */
    private MIDlet midlet;
    /**
     * Created last in the constructor, once images, actor pools, storage and the player exist. The
     * pointer, key and paint methods call it without a null check, so they rely on construction
     * having finished.
     */
    private GameController controller;
    /**
     * The image fields are package-visible so other classes in the package can draw them. Each is
     * filled in loadImages or its helpers, and one whose file fails to load stays null, because
     * loadImage prints the error and returns null.
     */
    Image titleImage;
    /**
     * Ten equal-width slices of font.png, cut by loadFontImages in left-to-right order.
     */
    Image[] fontImages;
    /**
     * Six images, where index i holds w(i+1).png, so index 0 is w1.png and index 5 is w6.png.
     */
    Image[] worldTiles;
    Image skyImage0;
    Image skyImage1;
    Image skyImage2;
    Image[] retryButtons;
    Image treeImage;
    /**
     * Ten entries, but only five files: indexes 5 to 9 load the same files as indexes 0 to 4.
     */
    Image[] giftImages;
    Image bubbleSelectImage;
    Image[] pauseButtons;
    /**
     * Four equal-width frames cut from planeblast.png by loadPlaneBlastImages.
     */
    Image[] blastFrames;
    Image fuelImage;
    Image balloonImage;
    Image[] nextButtons;
    Image[] playButtons;
    Image[] settingButtons;
    Image helpTextImage;
    Image lockImage;
    Image congratsImage;
    Image gamePauseImage;
    Image fuelIconImage;
    Image levelImage;
    /**
     * All eight entries hold the same Image object as every entry of worldSelectImages.
     */
    Image[] lockedWorldImages;
    Image highScoreImage;
    Image[] backButtons;
    Image splashImage;
    Image[] gamePlayButtons;
    /**
     * Eight slots that all point at one world.png Image, set in loadWorldImages.
     */
    Image[] worldSelectImages;
    Image[] helpButtons;
    Image[] highButtons;
    Image[] infoButtons;
    Image[] soundButtons;
    Image[] soundIcons;
    Image planeImage;
    Image gameOverImage;
    Image[] menuButtons;
    Image levelCompleteImage;
    Image boardImage;
    Image snowmanImage;
    Image[] levelSelectImages;
    Image[] deerImages;
    Image[] selectionButtons;
    Image[] giftOuterImages;
    /**
     * Loaded from the same file as selectionButtons, but through a separate createImage call, so
     * it is a different Image object.
     */
    Image[] selectionButtonsAlt;
    /**
     * Number of balloon slots the current level places. resetLevel sets it in every case, to a
     * value from 0 to 4, and a levelNumber with no case leaves it unchanged.
     */
    int balloonCount = 0;
    /**
     * Set back to 0 at the start of each resetLevel.
     */
    int stage = 0;
    Image creditImage;
    Image[] exitButtons;
    int tickCount;
    /**
     * Cleared by initState, by resetLevel and by hideNotify when it moves state 9 to state 4.
     */
    boolean gameActive;
    /**
     * Cleared in the same three places as gameActive.
     */
    boolean isPaused;
    boolean isLevelRunning;
    boolean isGameOver;
    boolean hasLevelObjects;
    boolean isBonusActive;
    boolean isCollided;
    boolean isFlying;
    boolean isWon;
    boolean isLevelOver;
    /**
     * Set back to 0 on each resetLevel.
     */
    float scrollX;
    /**
     * Created in initState, then placed at (-1.0, 0.4) by placeSkyAndPlane at the end of every
     * resetLevel.
     */
    MovingPoint plane;
    /**
     * Picks the switch case in resetLevel. initState sets it to 1, and values outside 1 to 35
     * match no case.
     */
    int levelNumber;
    /**
     * Read from storage in the constructor, after first-run seeding, so on a fresh store it reads
     * the level record seeded with "1".
     */
    int lastSavedLevel;
    /**
     * Set to 3 only in initState. resetLevel does not touch it, so its value carries across level
     * resets.
     */
    int lives;
    /**
     * Zeroed by every resetLevel.
     */
    int score;
    int comboCount;
    int giftCount;
    /**
     * Set per level in resetLevel. In every case it equals the number of bubbles that case places,
     * which fill slots 0 to targetCount - 1.
     */
    int targetCount;
    int moveCounter;
    /**
     * Pools created once in initState with fixed sizes: 13 birds, 5 balloons, 7 gifts, 56 bubbles
     * and 4 snowmen. resetLevel only repositions existing slots.
     */
    Actor[] birds;
    Actor[] balloons;
    Actor[] gifts;
    Actor[] bubbles;
    Actor[] snowmen;
    private Actor spareActor;
    /**
     * Created in initState alongside the pools; resetLevel does not move it.
     */
    Actor bonusSprite;
    /**
     * Cleared at the end of each resetLevel, after the layout and placeSkyAndPlane have run.
     */
    boolean isLoaded;
    /**
     * Cleared with isLoaded at the end of resetLevel.
     */
    boolean isResetting;
    int selectedItem;
    int menuIndex;
    /**
     * Set to 5 both in initState and in every resetLevel.
     */
    int maxLives;
    /**
     * resetLevel first sets it to 38, then each case replaces it with a value from 20 to 75.
     */
    float timeLimit;
    /**
     * gravity and the tuning values down to lift get fixed starting values in resetLevel, and no
     * level case changes them.
     */
    float gravity;
    float speed;
    float jumpPower;
    /**
     * spawnX0 to spawnX4 all start at -1.3 after resetLevel, and spawnX5 starts at 0.09.
     */
    float spawnX0;
    float spawnX1;
    float spawnX2;
    float spawnX3;
    float spawnX4;
    float spawnX5;
    float bounce;
    float friction;
    float drift;
    float wobble;
    float dropY;
    float lift;
    /**
     * Set per level in resetLevel. In every case it equals the number of bird slots that case
     * resets, from 0 to 4.
     */
    int obstacleType;
    /**
     * The six offsets are recomputed from the sky image sizes by placeSkyAndPlane each time
     * resetLevel runs.
     */
    float bgOffsetX1;
    float bgOffsetY1;
    float bgOffsetX2;
    float bgOffsetY2;
    float bgOffsetX3;
    float bgOffsetY3;

    /**
     * Set to 0 when loadImages starts.
     */
    int loadState = 0;
    int loadProgress = 0;
    /**
     * Created in the constructor after the images and level state exist, then seeded on first run.
     */
    SaveStore storage;

    /**
     * A one-element array. players[0] stays null if createPlayer throws, and every later call on
     * it sits inside a try block that catches Exception.
     */
    public Player[] players;

    /**
     * Integer division, so 1000 / 90 gives 11, not 11.11.
     */
    int frameDelay = 1000 / 90;

    float scale = 0.2f;

    /**
     * A second load of bubbleselectsel.png, kept apart from bubbleSelectImage.
     */
    Image bubbleHighlightImage;

    /**
     * Zeroed by each resetLevel.
     */
    int levelCounter;

    /**
     * The order of steps matters. The screen size must exist before loadImages, because initState
     * lays out level 1 with scaleX and scaleY. Storage and audio follow, and the controller comes
     * last, so it starts with every field built.
     */
    public LaddooGameCanvas(MIDlet midlet) {
        this.midlet = midlet;
        // Done before reading the size, so the sizes read below describe the full-screen area.
        setFullScreenMode(true);

        // Both fields receive the full screen width and height. scaleX and scaleY divide by them,
        // and paint fills that area. They must be set before loadImages, because initState ->
        // resetLevel -> placeSkyAndPlane already calls scaleX and scaleY.
        GameState.screenWidth = getWidth();
        GameState.screenHeight = getHeight();

        // Asks for a collection before the many image allocations in loadImages.
        System.gc();
        loadImages();

        storage = new SaveStore();
        // A result of 0 is treated as the first run: the store is seeded with "1", level "1" and
        // score "0" before readLevel reads it.
        if (storage.readDb() == 0) {
            storage.appendDb("1");
            storage.appendLevel("1");
            storage.appendScore("0");
        }

        // On a store that was just seeded, this reads the level value written above.
        lastSavedLevel = storage.readLevel();

        try {
            players = new Player[1];
            // A missing /bg.mid gives a null stream, and createPlayer then throws. The catch below
            // swallows this, leaving players[0] null and skipping setLoopCount.
            players[0] = Manager.createPlayer(this.getClass().getResourceAsStream("/bg.mid"), "audio/midi");
            // The music repeats while a level runs; a player that reaches its end may be closed.
            players[0].setLoopCount(-1);
        } catch (Exception ex) {
        }

        // Passes this canvas so the controller can reach the package-visible images and state
        // fields.
        this.controller = new GameController(this);
        System.gc();
    }

    /**
     * Called by the platform when the canvas stops being shown. Only when GameState.state is 9
     * does it switch state to 4, clear gameActive and isPaused and stop the music. Any other state
     * is left alone.
     */
    protected final void hideNotify() {
        try {
            if (GameState.state == 9) {
                GameState.state = 4;
                this.gameActive = false;
                this.isPaused = false;
                // Kept inside the try, so a null players[0] ends the method quietly once the flags
                // above are already changed.
                this.players[0].stop();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Loads each resource by name, then cuts the sprite sheets and finally calls initState.
     * loadImage turns a missing file into null without throwing. The sheet helpers call getWidth
     * on the image they load, though, so a missing sheet throws, and the single catch below then
     * skips every later step, initState included.
     */
    private void loadImages() {
        loadState = 0;
        try {
            splashImage = loadImage("splash.jpg");
            titleImage = loadImage("gameneeti.jpg");
            skyImage0 = loadImage("sky0.jpg");
            boardImage = loadImage("board.png");
            bubbleSelectImage = loadImage("bubbleselectsel.png");
            selectionButtons = new Image[1];
            selectionButtons[0] = loadImage("selection0.png");
            snowmanImage = loadImage("snowman.png");

            deerImages = new Image[4];
            deerImages[0] = loadImage("deer1.png");
            deerImages[1] = loadImage("deer2.png");
            deerImages[2] = loadImage("deer3.png");
            deerImages[3] = loadImage("deer4.png");

            giftOuterImages = new Image[2];
            giftOuterImages[0] = loadImage("giftouter1.png");
            giftOuterImages[1] = loadImage("giftouter2.png");

            selectionButtonsAlt = new Image[1];
            selectionButtonsAlt[0] = loadImage("selection0.png");

            // Worked: i = 0 loads w1.png and i = 5 loads w6.png.
            worldTiles = new Image[6];
            for (int i = 0; i < worldTiles.length; i++) {
                worldTiles[i] = loadImage("w" + (i + 1) + ".png");
            }

            exitButtons = new Image[1];
            exitButtons[0] = loadImage("exit0.png");

            retryButtons = new Image[1];
            retryButtons[0] = loadImage("retry0.png");

            // Kept as one Image, not an array like the button fields.
            balloonImage = loadImage("ballon1.png");

            skyImage2 = loadImage("sky2.png");
            skyImage1 = loadImage("sky1.jpg");
            fuelImage = loadImage("fuel.png");

            treeImage = loadImage("tree1.png");
            pauseButtons = new Image[1];
            pauseButtons[0] = loadImage("pause0.png");

            gamePauseImage = loadImage("gpause.png");
            gamePlayButtons = new Image[1];
            gamePlayButtons[0] = loadImage("play0.png");
            planeImage = loadImage("item.png");

            levelCompleteImage = loadImage("levelcomplete.png");
            nextButtons = new Image[1];
            nextButtons[0] = loadImage("next0.png");

            gameOverImage = loadImage("gover.png");
            menuButtons = new Image[1];
            menuButtons[0] = loadImage("menu0.png");
            playButtons = new Image[1];
            // The same file as gamePlayButtons[0], but a separate Image object.
            playButtons[0] = loadImage("play0.png");

            settingButtons = new Image[1];
            settingButtons[0] = loadImage("setting0.png");
            helpButtons = new Image[1];
            helpButtons[0] = loadImage("help0.png");
            highButtons = new Image[1];
            highButtons[0] = loadImage("high0.png");
            infoButtons = new Image[1];
            infoButtons[0] = loadImage("info0.png");
            soundButtons = new Image[2];
            soundButtons[0] = loadImage("sound-on0.png");
            soundButtons[1] = loadImage("soundoff0.png");
            soundIcons = new Image[2];
            soundIcons[0] = loadImage("soundon-icon0.png");
            soundIcons[1] = loadImage("soundoff-icon0.png");
            helpTextImage = loadImage("helptext.jpg");
            lockImage = loadImage("lock.png");
            // The same file as fuelImage, loaded a second time.
            fuelIconImage = loadImage("fuel.png");

            backButtons = new Image[1];
            backButtons[0] = loadImage("back0.png");
            highScoreImage = loadImage("highscore.png");
            levelImage = loadImage("level.png");
            creditImage = loadImage("credit.jpg");
            congratsImage = loadImage("congra.png");

            // These helpers run after the single images so that initState, which is last, finds
            // the sky images it needs for placeSkyAndPlane. font.png, planeblast.png and world.png
            // are dereferenced, so any of them missing ends the run here.
            loadFontImages();
            loadWorldImages();
            loadPlaneBlastImages();
            loadGiftImages();
            initState();

        } catch (Exception ex) {
            // A failure is only printed. The constructor carries on with whatever fields had been
            // set before the exception.
            System.out.println("error___" + ex);
        }
    }

    /**
     * Cuts font.png into ten vertical strips with integer math. Worked: a 200-pixel sheet gives
     * strips 20 wide at x = 0, 20, ..., 180. With a width of 205, each strip is 20 wide and strip
     * 9 starts at 9 * 205 / 10 = 184, so columns past 204 are not used.
     */
    private void loadFontImages() {
        fontImages = new Image[10];
        Image fontSheet = loadImage("font.png");
        for (int i = 0; i < fontImages.length; i++) {
            // The x uses i * width / 10, multiplying before dividing, so the starting points
            // spread evenly even when the width is not a multiple of ten. Sprite.TRANS_NONE copies
            // each region without rotation or mirroring.
            fontImages[i] = Image.createImage(fontSheet, i * fontSheet.getWidth() / fontImages.length, 0,
                    fontSheet.getWidth() / fontImages.length, fontSheet.getHeight(), Sprite.TRANS_NONE);
        }
    }

    /**
     * Fills worldSelectImages and lockedWorldImages with one shared world.png Image, sixteen
     * references to one object. levelSelectImages gets a single image.
     */
    private void loadWorldImages() {
        bubbleHighlightImage = loadImage("bubbleselectsel.png");

        worldSelectImages = new Image[8];
        // A missing world.png leaves all sixteen entries null, without any exception here.
        Image worldImage = loadImage("world.png");
        for (int i = 0; i < worldSelectImages.length; i++) {
            worldSelectImages[i] = worldImage;
        }

        levelSelectImages = new Image[1];
        levelSelectImages[0] = loadImage("level1.png");

        lockedWorldImages = new Image[8];
        for (int i = 0; i < lockedWorldImages.length; i++) {
            lockedWorldImages[i] = worldImage;
        }

    }

    /**
     * Same slicing scheme as loadFontImages, with four frames. Worked: a 160-pixel-wide sheet
     * gives frames 40 wide at x = 0, 40, 80 and 120, each the full sheet height.
     */
    private void loadPlaneBlastImages() {
        blastFrames = new Image[4];
        Image planeBlastSheet = loadImage("planeblast.png");
        for (int i = 0; i < blastFrames.length; i++) {
            blastFrames[i] = Image.createImage(planeBlastSheet, i * planeBlastSheet.getWidth() / blastFrames.length, 0,
                    planeBlastSheet.getWidth() / blastFrames.length, planeBlastSheet.getHeight(), Sprite.TRANS_NONE);
        }
    }

    /**
     * The file names contain a space and parentheses, such as "gift (1).png". For i = 0 to 4 the
     * number is i + 1. For i = 5 to 9 it is (i - 5) + 1, so giftImages[7] and giftImages[2] both
     * come from "gift (3).png", as separate Image objects.
     */
    private void loadGiftImages() {
        giftImages = new Image[10];
        for (int i = 0; i < giftImages.length; i++) {
            if (i < 5) {
                giftImages[i] = loadImage("gift (" + (i + 1) + ").png");
            } else {
                giftImages[i] = loadImage("gift (" + ((i - 5) + 1) + ").png");
            }
        }
    }

    /**
     * Runs once, from loadImages. It builds the plane and every actor pool, sets lives, then lays
     * out level 1 through resetLevel. Every slot gets a fresh Actor because resetLevel calls reset
     * on slots with no null check. The largest slots any level uses are birds[3], gifts[3],
     * balloons[3] and bubbles[54], all inside these pool sizes.
     */
    private void initState() {
        this.maxLives = 5;
        this.isBonusActive = false;
        this.isLevelRunning = true;
        this.isGameOver = false;
        this.isPaused = false;
        this.gameActive = false;
        // The only place lives is set; resetLevel leaves it alone.
        this.lives = 3;
        // plane must exist before resetLevel, which resets it again. This first reset is always
        // replaced.
        this.plane = new MovingPoint();
        this.plane.reset(-1.3f, 0.0f, 0.0f, 0.0f);
        this.birds = new Actor[13];
        this.gifts = new Actor[7];
        this.balloons = new Actor[5];

        for (int i = 0; i < this.balloons.length; i++) {
            this.balloons[i] = new Actor();
        }

        for (int i = 0; i < this.gifts.length; i++) {
            this.gifts[i] = new Actor();
        }

        for (int i = 0; i < this.birds.length; i++) {
            this.birds[i] = new Actor();
        }

        // Fifty-six slots. The most any level fills is 55, in levels 16 and 19, which use indexes
        // 0 to 54.
        this.bubbles = new Actor[56];
        for (int i = 0; i < this.bubbles.length; i++) {
            this.bubbles[i] = new Actor();
        }

        // Created here, but no level case in resetLevel places them.
        this.snowmen = new Actor[4];

        for (int i = 0; i < this.snowmen.length; i++) {
            this.snowmen[i] = new Actor();
        }

        bonusSprite = new Actor();
        this.spareActor = new Actor();
        // Makes the resetLevel call below lay out the case 1 layout.
        this.levelNumber = 1;
        this.selectedItem = 0;
        this.resetLevel();
    }

    /**
     * Restores the shared defaults, then lets the case for levelNumber override the time, counts
     * and obstacle type and place that level's actors. It ends by placing the skies and the plane.
     * Only slots a case names are reset, so other slots keep whatever state an earlier level left.
     * A levelNumber with no case keeps timeLimit at 38 and targetCount at 0, and leaves
     * balloonCount and hasLevelObjects as they were.
     */
    final void resetLevel() {
        this.stage = 0;
        this.isCollided = false;
        this.maxLives = 5;
        this.scrollX = 0.0f;
        this.jumpPower = -1.3f;
        // A default that every case 1 to 35 overwrites.
        this.timeLimit = 38.0f;
        this.moveCounter = 0;
        this.obstacleType = 0;
        this.targetCount = 0;
        this.giftCount = 0;
        this.comboCount = 0;
        this.score = 0;
        this.gravity = 0.5f;
        this.speed = 0.3f;
        this.spawnX0 = -1.3f;
        this.spawnX1 = -1.3f;
        this.spawnX2 = -1.3f;
        this.spawnX3 = -1.3f;
        this.spawnX4 = -1.3f;
        this.spawnX5 = 0.09f;
        this.bounce = 0.45f;
        this.friction = 0.37f;
        this.drift = -0.25f;
        this.wobble = -0.4f;
        this.dropY = -0.55f;
        this.lift = 0.25f;
        this.isLevelOver = false;
        this.isPaused = false;
        this.gameActive = false;
        this.levelCounter = 0;

        // The counts in each case match its placements: targetCount bubbles fill slots 0 to
        // targetCount - 1, giftCount and balloonCount equal the gift and balloon slots reset, and
        // obstacleType equals the number of bird slots reset.
        switch (this.levelNumber) {
            case 1:
                this.timeLimit = 20.0f;
                this.balloonCount = 0;
                this.obstacleType = 0;
                this.giftCount = 0;
                this.targetCount = 10;
                this.hasLevelObjects = true;

                // Worked: the first row puts bubbles 0 to 4 at x 0.5, 0.61, ..., 0.94 at y -0.2.
                // The second adds index times 0.11 to 1.0, so bubbles 5 to 9 run from 1.55 to
                // 1.99.
                spawnBubbleRow(0.5f, -0.2f, 0.11f, 5, 0);
                spawnBubbleRow(1.0f, -0.2f, 0.11f, 10, 5);
                break;

            case 2:
                this.timeLimit = 25.0f;
                this.balloonCount = 0;
                this.obstacleType = 0;
                this.giftCount = 0;
                this.targetCount = 10;
                this.hasLevelObjects = true;

                // step restarts at 0 on each call. Bubble 0 sits at (1.3, -0.4) and bubble 4 at
                // (1.66, 0.04), and the second line runs from (1.9, -0.4) to (2.26, 0.04).
                spawnBubbleDiagonal(1.3f, -0.4f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(1.9f, -0.4f, 0.09f, 0.11f, 10, 5);
                break;
            case 3:
                this.timeLimit = 35.0f;
                this.obstacleType = 1;
                this.giftCount = 0;
                this.balloonCount = 0;
                this.targetCount = 15;
                this.hasLevelObjects = true;

                // Birds are placed with the same reset signature as bubbles, with zero values in
                // the third and fourth arguments.
                this.birds[0].reset(2.0f, 0.5f, 0.0f, 0.0f, false, false, false);
                spawnBubbleRow(1.25f, 0.5f, 0.11f, 5, 0);
                spawnBubbleRow(1.2f, 1.05f, 0.11f, 10, 5);
                // Because x grows with the absolute index, this row starts at 1.2 + 10 * 0.11 =
                // 2.3 and ends at 2.74. The first row, at the same y, covers 1.25 to 1.69.
                spawnBubbleRow(1.2f, 0.5f, 0.11f, 15, 10);

                break;
            case 4:
                this.timeLimit = 25.0f;
                this.obstacleType = 2;
                this.giftCount = 0;
                this.targetCount = 20;
                this.hasLevelObjects = true;
                this.balloonCount = 0;
                this.birds[0].reset(1.4f, 0.5f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(2.3f, 0.5f, 0.0f, 0.0f, false, false, false);
                spawnBubbleDiagonal(0.6f, 0.35f, 0.09f, 0.11f, 5, 0);
                // A negative dy makes y fall along the line, from 0.65 to 0.21, while the smaller
                // dx of 0.05 moves x only from 1.8 to 2.0.
                spawnBubbleDiagonal(1.8f, 0.65f, 0.05f, -0.11f, 10, 5);
                // Worked: index 10 gives 0.07 + 1.1 = 1.17 and index 14 gives 1.61, all at y 1.1.
                spawnBubbleRow(0.07f, 1.1f, 0.11f, 15, 10);
                spawnBubbleRow(0.5f, -0.1f, 0.11f, 20, 15);

                break;
            case 5:
                this.timeLimit = 30.0f;
                this.obstacleType = 0;
                this.giftCount = 2;
                this.targetCount = 24;
                this.hasLevelObjects = true;
                this.balloonCount = 0;
                this.gifts[0].reset(2.0f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.gifts[1].reset(2.7f, -0.6f, 0.0f, 0.0f, false, false, false);

                // A negative dy in a column makes y rise: -0.1, 0.05 and 0.2 for bubbles 0 to 2.
                spawnBubbleColumn(1.7f, -0.1f, -0.15f, 3, 0);
                spawnBubbleColumn(2.3f, -0.1f, -0.15f, 6, 3);
                // Bubbles 6 to 11 are placed one by one between the columns at 1.7 and 2.3,
                // climbing from y 0.0 to 0.2 and back. Bubbles 18 to 23 repeat the shape shifted
                // right by 0.7.
                this.bubbles[6].reset(1.75f, 0.0f, 0.0f, 0.0f, false, false, false);
                this.bubbles[7].reset(1.85f, 0.1f, 0.0f, 0.0f, false, false, false);
                this.bubbles[8].reset(1.95f, 0.2f, 0.0f, 0.0f, false, false, false);
                this.bubbles[9].reset(2.05f, 0.2f, 0.0f, 0.0f, false, false, false);
                this.bubbles[10].reset(2.15f, 0.1f, 0.0f, 0.0f, false, false, false);
                this.bubbles[11].reset(2.25f, 0.0f, 0.0f, 0.0f, false, false, false);
                spawnBubbleColumn(2.4f, -0.1f, -0.15f, 15, 12);
                spawnBubbleColumn(3.0f, -0.1f, -0.15f, 18, 15);
                this.bubbles[18].reset(2.45f, 0.0f, 0.0f, 0.0f, false, false, false);
                this.bubbles[19].reset(2.55f, 0.1f, 0.0f, 0.0f, false, false, false);
                this.bubbles[20].reset(2.65f, 0.2f, 0.0f, 0.0f, false, false, false);
                this.bubbles[21].reset(2.75f, 0.2f, 0.0f, 0.0f, false, false, false);
                this.bubbles[22].reset(2.85f, 0.1f, 0.0f, 0.0f, false, false, false);
                this.bubbles[23].reset(2.95f, 0.0f, 0.0f, 0.0f, false, false, false);
                break;

            case 6:
                this.timeLimit = 20.0f;
                this.obstacleType = 2;
                this.giftCount = 0;
                this.balloonCount = 1;
                this.targetCount = 20;
                this.hasLevelObjects = true;
                this.birds[0].reset(1.9f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(3.9f, -0.1f, 0.0f, 0.0f, false, false, false);
                // The one balloon slot this level uses, matching balloonCount 1.
                this.balloons[0].reset(3.0f, -0.5f, 0.0f, 0.0f, false, false, false);

                spawnBubbleDiagonal(2.4f, -0.3f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(3.2f, 0.1f, 0.09f, -0.11f, 10, 5);
                // Worked: index 10 gives 0.6 + 1.1 = 1.7, and index 14 gives 2.14. The next row's
                // index 15 gives 2.02 + 1.65 = 3.67.
                spawnBubbleRow(0.6f, -0.6f, 0.11f, 15, 10);
                spawnBubbleRow(2.02f, -0.61f, 0.11f, 20, 15);
                break;

            case 7:
                this.timeLimit = 25.0f;
                this.obstacleType = 1;
                this.giftCount = 0;
                this.balloonCount = 2;
                this.targetCount = 20;
                this.hasLevelObjects = true;
                this.birds[0].reset(2.5f, 0.2f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(1.5f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.balloons[1].reset(3.6f, -0.5f, 0.0f, 0.0f, false, false, false);

                spawnBubbleDiagonal(1.8f, 0.1f, 0.09f, -0.11f, 5, 0);
                spawnBubbleDiagonal(1.8f, 0.5f, 0.09f, 0.11f, 10, 5);
                spawnBubbleDiagonal(2.9f, 0.9f, 0.09f, -0.11f, 15, 10);
                spawnBubbleDiagonal(2.9f, -0.45f, 0.09f, 0.11f, 20, 15);
                break;

            case 8:
                this.timeLimit = 30.0f;
                this.obstacleType = 0;
                this.giftCount = 0;
                this.balloonCount = 1;
                this.targetCount = 20;

                this.balloons[0].reset(2.8f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.hasLevelObjects = true;
                spawnBubbleDiagonal(1.3f, -0.5f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(1.9f, -0.5f, 0.09f, 0.11f, 10, 5);
                spawnBubbleDiagonal(3.4f, -0.1f, 0.09f, -0.11f, 15, 10);
                spawnBubbleDiagonal(4.0f, -0.1f, 0.09f, -0.11f, 20, 15);
                break;

            case 9:
                this.giftCount = 1;
                this.balloonCount = 2;
                this.timeLimit = 25.0f;
                this.obstacleType = 0;
                this.targetCount = 20;
                this.gifts[0].reset(2.5f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(0.8f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.balloons[1].reset(4.25f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.hasLevelObjects = true;
                spawnBubbleDiagonal(1.85f, -0.7f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(1.2f, -0.25f, 0.09f, -0.11f, 10, 5);
                spawnBubbleDiagonal(3.45f, -0.7f, 0.09f, 0.11f, 15, 10);
                spawnBubbleDiagonal(2.8f, -0.25f, 0.09f, -0.11f, 20, 15);

                break;

            case 10:
                this.timeLimit = 35.0f;
                this.obstacleType = 3;
                this.giftCount = 0;
                this.balloonCount = 0;
                this.targetCount = 44;
                this.hasLevelObjects = true;
                this.birds[0].reset(2.12f, 0.0f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(1.0f, 0.8f, 0.0f, 0.0f, false, false, false);
                this.birds[2].reset(4.0f, 0.8f, 0.0f, 0.0f, false, false, false);
                spawnBubbleDiagonal(1.0f, 0.0f, 0.05f, -0.11f, 5, 0);
                // Ten bubbles, 5 to 14, with step running 0 to 9, so the line ends at (2.11,
                // 0.59).
                spawnBubbleDiagonal(1.3f, -0.4f, 0.09f, 0.11f, 15, 5);
                spawnBubbleDiagonal(2.2f, 0.5f, 0.09f, -0.11f, 25, 15);
                spawnBubbleDiagonal(3.1f, -0.4f, 0.05f, 0.11f, 30, 25);
                // The negative base balances the large indexes: index 30 gives -1.9 + 3.3 = 1.4
                // and index 43 gives 2.83.
                spawnBubbleRow(-1.9f, -0.4f, 0.11f, 44, 30);
                break;

            case 11:
                this.targetCount = 30;
                this.obstacleType = 1;
                this.giftCount = 0;
                this.balloonCount = 2;
                this.timeLimit = 30.0f;
                this.birds[0].reset(2.5f, 0.2f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(0.8f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.balloons[1].reset(4.1f, -0.5f, 0.0f, 0.0f, false, false, false);

                this.hasLevelObjects = true;

                // Cases 7 and 11 share the same four diagonal starting points, but here they fill
                // slots 10 to 29, after two extra rows.
                spawnBubbleRow(0.52f, 0.2f, 0.11f, 5, 0);
                spawnBubbleRow(3.31f, 0.2f, 0.11f, 10, 5);
                spawnBubbleDiagonal(1.8f, 0.1f, 0.09f, -0.11f, 15, 10);
                spawnBubbleDiagonal(1.8f, 0.5f, 0.09f, 0.11f, 20, 15);
                spawnBubbleDiagonal(2.9f, 0.9f, 0.09f, -0.11f, 25, 20);
                spawnBubbleDiagonal(2.9f, -0.45f, 0.09f, 0.11f, 30, 25);
                break;

            case 12:
                this.timeLimit = 35.0f;
                this.obstacleType = 2;
                this.giftCount = 0;
                this.balloonCount = 1;
                this.targetCount = 40;
                this.hasLevelObjects = true;
                this.birds[0].reset(1.9f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(3.9f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(3.0f, -0.5f, 0.0f, 0.0f, false, false, false);
                spawnBubbleRow(1.7f, -0.65f, 0.11f, 5, 0);
                spawnBubbleRow(1.15f, 0.5f, 0.11f, 10, 5);
                // A positive dy makes the column fall: 0.15, 0.04, -0.07, -0.18 and -0.29 at x
                // 1.4.
                spawnBubbleColumn(1.4f, 0.15f, 0.11f, 15, 10);
                spawnBubbleColumn(2.4f, 0.15f, 0.11f, 20, 15);
                spawnBubbleRow(1.45f, -0.65f, 0.11f, 25, 20);
                spawnBubbleRow(0.9f, 0.5f, 0.11f, 30, 25);
                spawnBubbleColumn(3.4f, 0.15f, 0.11f, 35, 30);
                spawnBubbleColumn(4.4f, 0.15f, 0.11f, 40, 35);
                break;

            case 13:
                this.timeLimit = 35.0f;
                this.obstacleType = 1;
                this.giftCount = 0;
                this.balloonCount = 2;
                this.targetCount = 30;
                this.hasLevelObjects = true;
                this.birds[0].reset(2.5f, 0.2f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(0.8f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.balloons[1].reset(4.3f, -0.5f, 0.0f, 0.0f, false, false, false);

                spawnBubbleDiagonal(0.1f, -0.5f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(1.2f, -0.1f, 0.09f, -0.11f, 10, 5);
                spawnBubbleRow(0.7f, -0.5f, 0.11f, 15, 10);
                spawnBubbleRow(1.25f, -0.5f, 0.11f, 20, 15);
                spawnBubbleDiagonal(3.6f, -0.5f, 0.09f, 0.11f, 25, 20);
                spawnBubbleDiagonal(4.7f, -0.1f, 0.09f, -0.11f, 30, 25);
                break;

            case 14:
                this.timeLimit = 35.0f;
                this.obstacleType = 2;
                this.giftCount = 2;
                this.balloonCount = 1;
                this.targetCount = 30;
                this.hasLevelObjects = true;
                this.balloons[0].reset(2.5f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.gifts[0].reset(0.8f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.gifts[1].reset(4.1f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.birds[0].reset(1.71f, 0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(3.36f, 0.1f, 0.0f, 0.0f, false, false, false);

                // The same four diagonals as case 9, followed by two rows that the negative and
                // small bases place at x 1.45 to 1.89 and 3.1 to 3.54, at y 0.7.
                spawnBubbleDiagonal(1.85f, -0.7f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(1.2f, -0.25f, 0.09f, -0.11f, 10, 5);
                spawnBubbleDiagonal(3.45f, -0.7f, 0.09f, 0.11f, 15, 10);
                spawnBubbleDiagonal(2.8f, -0.25f, 0.09f, -0.11f, 20, 15);
                spawnBubbleRow(-0.75f, 0.7f, 0.11f, 25, 20);
                spawnBubbleRow(0.35f, 0.7f, 0.11f, 30, 25);
                break;

            case 15:
                this.timeLimit = 40.0f;
                this.obstacleType = 2;
                this.giftCount = 1;
                this.balloonCount = 0;
                this.targetCount = 38;
                this.hasLevelObjects = true;
                this.gifts[0].reset(1.0f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.birds[0].reset(1.7f, 0.6f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(4.5f, 0.5f, 0.0f, 0.0f, false, false, false);

                // Ten bubbles here, then thirteen, slots 10 to 22, in the next call. That one ends
                // at step 12, at (3.22, 0.92).
                spawnBubbleDiagonal(1.0f, 0.5f, 0.09f, -0.11f, 10, 0);
                spawnBubbleDiagonal(1.9f, -0.4f, 0.11f, 0.11f, 23, 10);
                spawnBubbleDiagonal(3.4f, 0.9f, 0.11f, -0.11f, 33, 23);
                spawnBubbleDiagonal(4.5f, -0.2f, 0.11f, 0.11f, 38, 33);
                break;

            case 16:
                this.timeLimit = 50.0f;
                this.obstacleType = 2;
                this.giftCount = 0;
                this.balloonCount = 1;
                this.targetCount = 55;
                this.hasLevelObjects = true;
                this.birds[0].reset(1.9f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(4.6f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(3.3f, -0.5f, 0.0f, 0.0f, false, false, false);

                spawnBubbleRow(1.7f, -0.65f, 0.11f, 5, 0);
                spawnBubbleRow(1.15f, 0.5f, 0.11f, 10, 5);
                spawnBubbleColumn(1.4f, 0.15f, 0.11f, 15, 10);
                spawnBubbleColumn(2.4f, 0.15f, 0.11f, 20, 15);
                spawnBubbleRow(2.15f, -0.65f, 0.11f, 25, 20);
                spawnBubbleRow(1.6f, 0.5f, 0.11f, 30, 25);
                spawnBubbleColumn(4.1f, 0.15f, 0.11f, 35, 30);
                spawnBubbleColumn(5.1f, 0.15f, 0.11f, 40, 35);
                // Worked: index 40 gives -1.3 + 4.4 = 3.1 and index 44 gives 3.54.
                spawnBubbleRow(-1.3f, 0.2f, 0.11f, 45, 40);
                spawnBubbleColumn(3.0f, -0.17f, 0.11f, 50, 45);
                spawnBubbleColumn(3.64f, -0.17f, 0.11f, 55, 50);
                break;

            case 17:
                this.timeLimit = 75.0f;
                this.obstacleType = 1;
                this.giftCount = 3;
                this.balloonCount = 2;
                this.targetCount = 40;
                this.hasLevelObjects = true;
                this.balloons[0].reset(1.4f, -0.4f, 0.0f, 0.0f, false, false, false);
                this.gifts[0].reset(0.2f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.gifts[1].reset(2.7f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.gifts[2].reset(5.2f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.birds[0].reset(2.7f, 0.6f, 0.0f, 0.0f, false, false, false);
                this.balloons[1].reset(3.9f, -0.4f, 0.0f, 0.0f, false, false, false);

                // Columns with the same dy of 0.11 and different starting y step down from their
                // own start. At 0.9 the column goes from -0.1 to -0.54.
                spawnBubbleColumn(0.9f, -0.1f, 0.11f, 5, 0);
                spawnBubbleDiagonal(0.9f, 0.3f, 0.09f, 0.11f, 10, 5);
                spawnBubbleDiagonal(1.6f, 0.7f, 0.09f, -0.11f, 15, 10);
                spawnBubbleColumn(2.0f, -0.15f, 0.11f, 20, 15);
                spawnBubbleColumn(3.4f, -0.1f, 0.11f, 25, 20);
                spawnBubbleDiagonal(3.4f, 0.3f, 0.09f, 0.11f, 30, 25);
                spawnBubbleDiagonal(4.1f, 0.7f, 0.09f, -0.11f, 35, 30);
                spawnBubbleColumn(4.5f, -0.15f, 0.11f, 40, 35);
                break;

            case 18:
                this.timeLimit = 65.0f;
                this.obstacleType = 3;
                this.giftCount = 2;
                this.balloonCount = 0;
                this.targetCount = 40;
                this.hasLevelObjects = true;
                this.gifts[0].reset(1.7f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.birds[0].reset(0.9f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(2.9f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[2].reset(5.5f, -0.3f, 0.0f, 0.0f, false, false, false);
                this.gifts[1].reset(4.2f, -0.6f, 0.0f, 0.0f, false, false, false);

                spawnBubbleRow(0.67f, -0.41f, 0.11f, 5, 0);
                spawnBubbleRow(0.14f, 0.2f, 0.11f, 10, 5);
                spawnBubbleDiagonal(2.3f, -0.4f, 0.09f, 0.11f, 15, 10);
                spawnBubbleDiagonal(3.2f, -0.4f, 0.09f, 0.11f, 20, 15);
                spawnBubbleDiagonal(4.6f, -0.6f, 0.09f, 0.11f, 25, 20);
                spawnBubbleRow(2.54f, -0.61f, 0.11f, 30, 25);
                spawnBubbleRow(2.0f, -0.0f, 0.11f, 35, 30);
                spawnBubbleDiagonal(1.3f, -0.4f, 0.09f, 0.11f, 40, 35);
                break;

            case 19:
                this.timeLimit = 55.0f;
                this.obstacleType = 0;
                this.giftCount = 1;
                this.balloonCount = 3;
                this.targetCount = 55;
                this.hasLevelObjects = true;
                this.gifts[0].reset(1.1f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(2.85f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.balloons[1].reset(4.5f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.balloons[2].reset(6.1f, -0.4f, 0.0f, 0.0f, false, false, false);

                spawnBubbleRow(1.7f, -0.65f, 0.11f, 5, 0);
                spawnBubbleColumn(1.4f, 0.15f, 0.11f, 10, 5);
                spawnBubbleColumn(2.4f, 0.15f, 0.11f, 15, 10);
                spawnBubbleRow(1.0f, 0.2f, 0.11f, 20, 15);
                spawnBubbleRow(1.3f, -0.65f, 0.11f, 25, 20);
                spawnBubbleColumn(3.3f, 0.15f, 0.11f, 30, 25);
                spawnBubbleColumn(4.1f, 0.15f, 0.11f, 35, 30);
                spawnBubbleRow(0.4f, 0.2f, 0.11f, 40, 35);
                spawnBubbleRow(0.8f, -0.65f, 0.11f, 45, 40);
                spawnBubbleColumn(5.05f, 0.15f, 0.11f, 50, 45);
                spawnBubbleColumn(5.76f, 0.15f, 0.11f, 55, 50);
                break;

            case 20:
                this.timeLimit = 30.0f;
                this.obstacleType = 1;
                this.giftCount = 0;
                this.balloonCount = 2;
                this.targetCount = 44;
                this.hasLevelObjects = true;
                this.balloons[0].reset(1.0f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.balloons[1].reset(4.0f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.birds[0].reset(2.5f, 0.5f, 0.0f, 0.0f, false, false, false);

                // Twelve bubbles, from x 1.8 to 3.01. The next row, indexes 12 to 23, spans 1.82
                // to 3.03, so it sits almost directly under this one.
                spawnBubbleRow(1.8f, 1.3f, 0.11f, 12, 0);
                spawnBubbleRow(0.5f, -0.2f, 0.11f, 24, 12);
                // Ten bubbles with a larger step of 0.16 run from y 1.3 down to -0.14.
                spawnBubbleColumn(1.8f, 1.3f, 0.16f, 34, 24);
                spawnBubbleColumn(3.1f, 1.3f, 0.16f, 44, 34);
                break;

            case 21:
                this.timeLimit = 45.0f;
                this.obstacleType = 4;
                this.giftCount = 0;
                this.balloonCount = 1;
                this.targetCount = 30;
                this.hasLevelObjects = true;
                this.birds[0].reset(1.4f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(2.2f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[2].reset(3.0f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[3].reset(3.8f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(4.4f, -0.4f, 0.0f, 0.0f, false, false, false);

                // Birds are evenly spaced 0.8 apart at y -0.1 in this case.
                spawnBubbleDiagonal(0.9f, -0.3f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(1.5f, 0.16f, 0.09f, -0.11f, 10, 5);
                spawnBubbleRow(0.05f, -0.4f, 0.11f, 15, 10);
                spawnBubbleDiagonal(2.5f, -0.3f, 0.09f, 0.11f, 20, 15);
                spawnBubbleDiagonal(3.1f, 0.16f, 0.09f, -0.11f, 25, 20);
                spawnBubbleRow(0.01f, -0.4f, 0.11f, 30, 25);
                break;

            case 22:
                this.timeLimit = 35.0f;
                this.obstacleType = 4;
                this.giftCount = 0;
                this.balloonCount = 0;
                this.balloonCount = 0;
                this.targetCount = 40;
                this.hasLevelObjects = true;
                this.birds[0].reset(0.9f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(1.6f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[2].reset(2.4f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[3].reset(3.2f, -0.1f, 0.0f, 0.0f, false, false, false);

                // The rows come in pairs at y -0.41 and 0.2, and their base x falls as the index
                // grows, so each pair lines up vertically. Indexes 0 to 4 span 0.67 to 1.11 and 5
                // to 9 span 0.69 to 1.13, while 20 to 24 and 25 to 29 both span 2.2 to 2.64.
                spawnBubbleRow(0.67f, -0.41f, 0.11f, 5, 0);
                spawnBubbleRow(0.14f, 0.2f, 0.11f, 10, 5);
                spawnBubbleRow(0.3f, -0.41f, 0.11f, 15, 10);
                spawnBubbleRow(-0.233f, 0.2f, 0.11f, 20, 15);
                spawnBubbleRow(0.0f, -0.41f, 0.11f, 25, 20);
                spawnBubbleRow(-0.55f, 0.2f, 0.11f, 30, 25);
                spawnBubbleRow(-0.31f, -0.41f, 0.11f, 35, 30);
                spawnBubbleRow(-0.88f, 0.2f, 0.11f, 40, 35);
                break;

            case 23:
                this.timeLimit = 55.0f;
                this.obstacleType = 4;
                this.giftCount = 0;
                this.balloonCount = 1;
                this.targetCount = 40;
                this.hasLevelObjects = true;
                this.birds[0].reset(0.9f, -0.0f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(1.9f, -0.0f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(2.5f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.birds[2].reset(3.2f, -0.0f, 0.0f, 0.0f, false, false, false);
                this.birds[3].reset(4.1f, -0.0f, 0.0f, 0.0f, false, false, false);

                spawnBubbleRow(0.65f, 0.3f, 0.11f, 5, 0);
                // A column ignores the index for x, so all five bubbles sit at x 1.36, at y 0.15
                // down to -0.29.
                spawnBubbleColumn(1.36f, 0.15f, 0.11f, 10, 5);
                spawnBubbleRow(0.023f, -0.5f, 0.11f, 15, 10);
                spawnBubbleRow(0.0f, 0.3f, 0.11f, 20, 15);
                spawnBubbleRow(0.8f, -0.5f, 0.11f, 25, 20);
                spawnBubbleRow(0.7f, 0.3f, 0.11f, 30, 25);
                spawnBubbleColumn(3.67f, 0.15f, 0.11f, 35, 30);
                spawnBubbleRow(0.0f, -0.5f, 0.11f, 40, 35);
                break;

            case 24:
                this.timeLimit = 55.0f;
                this.obstacleType = 0;
                this.giftCount = 2;
                this.balloonCount = 1;
                this.targetCount = 40;
                this.hasLevelObjects = true;
                this.gifts[0].reset(1.6f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.gifts[1].reset(2.6f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(4.0f, -0.4f, 0.0f, 0.0f, false, false, false);

                spawnBubbleDiagonal(1.0f, -0.4f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(1.0f, 0.055f, 0.09f, -0.11f, 10, 5);
                spawnBubbleDiagonal(1.8f, -0.4f, 0.09f, 0.11f, 15, 10);
                spawnBubbleDiagonal(1.8f, 0.055f, 0.09f, -0.11f, 20, 15);
                spawnBubbleRow(-0.84f, 0.3f, 0.11f, 25, 20);
                spawnBubbleDiagonal(3.0f, -0.4f, 0.09f, 0.11f, 30, 25);
                spawnBubbleDiagonal(3.0f, 0.055f, 0.09f, -0.11f, 35, 30);
                spawnBubbleRow(-1.5f, 0.3f, 0.11f, 40, 35);
                break;

            case 25:
                this.timeLimit = 75.0f;
                this.obstacleType = 3;
                this.giftCount = 2;
                this.balloonCount = 0;
                this.targetCount = 30;
                this.hasLevelObjects = true;
                this.gifts[0].reset(1.0f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.gifts[1].reset(4.0f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.birds[0].reset(2.2f, 0.0f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(1.5f, 0.4f, 0.0f, 0.0f, false, false, false);
                this.birds[2].reset(2.8f, 0.4f, 0.0f, 0.0f, false, false, false);

                spawnBubbleDiagonal(0.6f, 0.2f, 0.09f, 0.11f, 5, 0);
                // A dx of 0 makes the diagonal a vertical line at x 1.2, with y from 0.6 down to
                // 0.04.
                spawnBubbleDiagonal(1.2f, 0.6f, 0.0f, -0.14f, 10, 5);
                spawnBubbleDiagonal(1.7f, 0.9f, 0.09f, -0.14f, 15, 10);
                // A negative dx runs the line leftward, from (2.7, 0.9) to (2.34, 0.34).
                spawnBubbleDiagonal(2.7f, 0.9f, -0.09f, -0.14f, 20, 15);
                spawnBubbleDiagonal(3.2f, 0.6f, 0.0f, -0.14f, 25, 20);
                spawnBubbleDiagonal(3.5f, 0.6f, 0.09f, -0.14f, 30, 25);
                break;

            case 26:
                this.timeLimit = 55.0f;
                this.targetCount = 40;
                this.obstacleType = 0;
                this.giftCount = 0;
                this.balloonCount = 4;
                this.hasLevelObjects = true;
                this.balloons[0].reset(1.0f, -0.4f, 0.0f, 0.0f, false, false, false);
                // Slot order differs from position order here: balloons[2] sits at x 2.0 and
                // balloons[1] at 3.0.
                this.balloons[2].reset(2.0f, -0.4f, 0.0f, 0.0f, false, false, false);
                this.balloons[1].reset(3.0f, -0.4f, 0.0f, 0.0f, false, false, false);
                this.balloons[3].reset(4.0f, -0.4f, 0.0f, 0.0f, false, false, false);

                // Eight diagonals alternate rising from y -0.2 and falling from 0.255, each
                // starting 0.5 further right.
                spawnBubbleDiagonal(0.55f, -0.2f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(1.05f, 0.255f, 0.09f, -0.11f, 10, 5);
                spawnBubbleDiagonal(1.55f, -0.2f, 0.09f, 0.11f, 15, 10);
                spawnBubbleDiagonal(2.05f, 0.255f, 0.09f, -0.11f, 20, 15);
                spawnBubbleDiagonal(2.55f, -0.2f, 0.09f, 0.11f, 25, 20);
                spawnBubbleDiagonal(3.05f, 0.255f, 0.09f, -0.11f, 30, 25);
                spawnBubbleDiagonal(3.55f, -0.2f, 0.09f, 0.11f, 35, 30);
                spawnBubbleDiagonal(4.05f, 0.255f, 0.09f, -0.11f, 40, 35);
                break;

            case 27:
                this.timeLimit = 55.0f;
                this.obstacleType = 2;
                this.giftCount = 0;
                this.balloonCount = 1;
                this.targetCount = 50;
                this.hasLevelObjects = true;
                this.birds[0].reset(1.9f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(3.1f, -0.4f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(4.3f, -0.1f, 0.0f, 0.0f, false, false, false);

                // The rows use a smaller step of 0.1, so index 0 to 4 covers x 1.7 to 2.1.
                spawnBubbleRow(1.7f, -0.45f, 0.1f, 5, 0);
                spawnBubbleRow(1.2f, 0.3f, 0.1f, 10, 5);
                spawnBubbleColumn(1.7f, 0.15f, 0.11f, 15, 10);
                spawnBubbleDiagonal(2.4f, -0.4f, 0.09f, 0.08f, 20, 15);
                spawnBubbleDiagonal(2.4f, 0.255f, 0.09f, -0.08f, 25, 20);
                spawnBubbleDiagonal(3.45f, -0.095000006f, 0.09f, 0.08f, 30, 25);
                spawnBubbleDiagonal(3.45f, -0.1f, 0.09f, -0.08f, 35, 30);
                // Worked: index 35 gives 0.59 + 3.5 = 4.09, and the paired row's index 40 gives
                // 0.08 + 4.0 = 4.08, so the two rows stack at y -0.45 and 0.3.
                spawnBubbleRow(0.59f, -0.45f, 0.1f, 40, 35);
                spawnBubbleRow(0.08f, 0.3f, 0.1f, 45, 40);
                spawnBubbleColumn(4.52f, 0.15f, 0.11f, 50, 45);
                break;

            case 28:
                this.timeLimit = 75.0f;
                this.obstacleType = 1;
                this.giftCount = 4;
                this.balloonCount = 0;
                this.targetCount = 40;
                this.hasLevelObjects = true;
                this.gifts[0].reset(1.0f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.gifts[1].reset(2.0f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.birds[0].reset(3.1f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.gifts[2].reset(4.1f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.gifts[3].reset(5.0f, -0.6f, 0.0f, 0.0f, false, false, false);

                spawnBubbleDiagonal(2.5f, -0.6f, 0.09f, 0.08f, 5, 0);
                spawnBubbleDiagonal(2.5f, 0.455f, 0.09f, -0.08f, 10, 5);
                spawnBubbleDiagonal(3.36f, 0.155f, 0.09f, 0.08f, 15, 10);
                spawnBubbleDiagonal(3.36f, -0.3f, 0.09f, -0.08f, 20, 15);
                // Worked: index 20 gives 2.44 to 2.84, and the next row's index 25 gives 3.36 to
                // 3.76, both at y -0.07.
                spawnBubbleRow(0.44f, -0.07f, 0.1f, 25, 20);
                spawnBubbleRow(0.86f, -0.07f, 0.1f, 30, 25);
                // Two columns share x 3.1: one runs from -0.45 down to -0.89, the other from 0.65
                // down to 0.21.
                spawnBubbleColumn(3.1f, -0.45f, 0.11f, 35, 30);
                spawnBubbleColumn(3.1f, 0.65f, 0.11f, 40, 35);
                break;

            case 29:
                this.obstacleType = 0;
                this.giftCount = 1;
                this.balloonCount = 2;
                this.targetCount = 25;
                this.timeLimit = 25.0f;
                this.hasLevelObjects = true;
                this.gifts[0].reset(2.5f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(0.8f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.balloons[1].reset(4.1f, -0.5f, 0.0f, 0.0f, false, false, false);

                // The first four diagonals match case 9, with a fifth added from (4.3, -0.25).
                spawnBubbleDiagonal(1.85f, -0.7f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(1.2f, -0.25f, 0.09f, -0.11f, 10, 5);
                spawnBubbleDiagonal(3.45f, -0.7f, 0.09f, 0.11f, 15, 10);
                spawnBubbleDiagonal(2.8f, -0.25f, 0.09f, -0.11f, 20, 15);
                spawnBubbleDiagonal(4.3f, -0.25f, 0.09f, -0.11f, 25, 20);
                break;

            case 30:
                this.timeLimit = 35.0f;
                this.obstacleType = 3;
                this.giftCount = 0;
                this.balloonCount = 2;
                this.targetCount = 30;
                this.hasLevelObjects = true;
                this.birds[0].reset(2.5f, 0.2f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(0.8f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.balloons[1].reset(4.3f, -0.5f, 0.0f, 0.0f, false, false, false);

                this.birds[1].reset(1.5f, 0.2f, 0.0f, 0.0f, false, false, false);
                this.birds[2].reset(0.1f, 0.2f, 0.0f, 0.0f, false, false, false);

                // The same bubble calls as case 13, with two more birds and obstacleType 3.
                spawnBubbleDiagonal(0.1f, -0.5f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(1.2f, -0.1f, 0.09f, -0.11f, 10, 5);
                spawnBubbleRow(0.7f, -0.5f, 0.11f, 15, 10);
                spawnBubbleRow(1.25f, -0.5f, 0.11f, 20, 15);
                spawnBubbleDiagonal(3.6f, -0.5f, 0.09f, 0.11f, 25, 20);
                spawnBubbleDiagonal(4.7f, -0.1f, 0.09f, -0.11f, 30, 25);
                break;

            case 31:
                this.timeLimit = 50.0f;
                this.obstacleType = 2;
                this.giftCount = 0;
                this.balloonCount = 1;
                this.targetCount = 45;
                this.hasLevelObjects = true;
                this.birds[0].reset(1.9f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(4.6f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(3.3f, -0.5f, 0.0f, 0.0f, false, false, false);

                spawnBubbleRow(1.7f, -0.41f, 0.11f, 5, 0);
                spawnBubbleRow(1.15f, 0.19f, 0.11f, 10, 5);
                spawnBubbleColumn(1.4f, 0.15f, 0.11f, 15, 10);
                spawnBubbleColumn(2.4f, 0.15f, 0.11f, 20, 15);
                spawnBubbleRow(2.15f, -0.41f, 0.11f, 25, 20);
                spawnBubbleRow(1.6f, 0.19f, 0.11f, 30, 25);
                spawnBubbleColumn(4.1f, 0.15f, 0.11f, 35, 30);
                spawnBubbleColumn(5.1f, 0.15f, 0.11f, 40, 35);
                spawnBubbleColumn(5.4f, 0.15f, 0.11f, 45, 40);
                break;

            case 32:
                this.timeLimit = 75.0f;
                this.obstacleType = 1;
                this.giftCount = 3;
                this.balloonCount = 2;
                this.targetCount = 50;
                this.hasLevelObjects = true;
                this.balloons[0].reset(1.4f, -0.4f, 0.0f, 0.0f, false, false, false);
                this.gifts[0].reset(0.1f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.gifts[1].reset(2.7f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.gifts[2].reset(5.2f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.birds[0].reset(2.7f, 0.6f, 0.0f, 0.0f, false, false, false);
                this.balloons[1].reset(3.9f, -0.4f, 0.0f, 0.0f, false, false, false);

                // The same eight bubble calls as case 17, plus two columns at x 0.4 and 4.95.
                spawnBubbleColumn(0.9f, -0.1f, 0.11f, 5, 0);
                spawnBubbleDiagonal(0.9f, 0.3f, 0.09f, 0.11f, 10, 5);
                spawnBubbleDiagonal(1.6f, 0.7f, 0.09f, -0.11f, 15, 10);
                spawnBubbleColumn(2.0f, -0.15f, 0.11f, 20, 15);
                spawnBubbleColumn(3.4f, -0.1f, 0.11f, 25, 20);
                spawnBubbleDiagonal(3.4f, 0.3f, 0.09f, 0.11f, 30, 25);
                spawnBubbleDiagonal(4.1f, 0.7f, 0.09f, -0.11f, 35, 30);
                spawnBubbleColumn(4.5f, -0.15f, 0.11f, 40, 35);
                spawnBubbleColumn(0.4f, -0.1f, 0.11f, 45, 40);
                spawnBubbleColumn(4.95f, -0.1f, 0.11f, 50, 45);

                break;

            case 33:
                this.timeLimit = 45.0f;
                this.obstacleType = 4;
                this.giftCount = 1;
                this.balloonCount = 1;
                this.targetCount = 35;
                this.hasLevelObjects = true;
                this.birds[0].reset(1.4f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(2.8f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[2].reset(3.8f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.birds[3].reset(4.8f, -0.1f, 0.0f, 0.0f, false, false, false);

                this.gifts[0].reset(0.7f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(5.8f, -0.4f, 0.0f, 0.0f, false, false, false);

                spawnBubbleDiagonal(0.9f, -0.3f, 0.09f, 0.11f, 5, 0);
                spawnBubbleDiagonal(1.5f, 0.16f, 0.09f, -0.11f, 10, 5);
                // Both rows in this case use base 0.05 at y -0.6, but the index offset separates
                // them. Indexes 10 to 14 span 1.15 to 1.59, and 25 to 29 span 2.8 to 3.24.
                spawnBubbleRow(0.05f, -0.6f, 0.11f, 15, 10);
                spawnBubbleDiagonal(2.2f, -0.3f, 0.09f, 0.11f, 20, 15);
                spawnBubbleDiagonal(3.1f, 0.16f, 0.09f, -0.11f, 25, 20);
                spawnBubbleRow(0.05f, -0.6f, 0.11f, 30, 25);
                spawnBubbleColumn(5.3f, -0.1f, 0.11f, 35, 30);
                break;

            case 34:
                this.timeLimit = 55.0f;
                this.obstacleType = 4;
                this.giftCount = 1;
                this.balloonCount = 1;
                this.targetCount = 45;
                this.hasLevelObjects = true;
                this.birds[0].reset(0.9f, -0.0f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(1.9f, -0.0f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(2.5f, -0.5f, 0.0f, 0.0f, false, false, false);
                this.birds[2].reset(3.2f, -0.0f, 0.0f, 0.0f, false, false, false);
                this.birds[3].reset(4.1f, -0.0f, 0.0f, 0.0f, false, false, false);

                this.gifts[0].reset(0.43f, -0.6f, 0.0f, 0.0f, false, false, false);

                spawnBubbleRow(0.65f, 0.3f, 0.11f, 5, 0);
                spawnBubbleColumn(1.36f, 0.15f, 0.11f, 10, 5);
                spawnBubbleRow(0.023f, -0.5f, 0.11f, 15, 10);
                spawnBubbleRow(0.0f, 0.3f, 0.11f, 20, 15);
                spawnBubbleRow(0.8f, -0.5f, 0.11f, 25, 20);
                spawnBubbleRow(0.7f, 0.3f, 0.11f, 30, 25);
                spawnBubbleColumn(3.67f, 0.15f, 0.11f, 35, 30);
                spawnBubbleRow(0.0f, -0.5f, 0.11f, 40, 35);
                // This column stays at x 0.65 whatever its indexes, because column placement does
                // not add the index to x.
                spawnBubbleColumn(0.65f, 0.15f, 0.11f, 45, 40);
                break;

            case 35:
                this.timeLimit = 55.0f;
                this.obstacleType = 2;
                this.giftCount = 2;
                this.balloonCount = 1;
                this.targetCount = 50;
                this.hasLevelObjects = true;
                this.gifts[0].reset(1.4f, -0.6f, 0.0f, 0.0f, false, false, false);
                this.birds[0].reset(2.0f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.balloons[0].reset(3.1f, -0.4f, 0.0f, 0.0f, false, false, false);
                this.birds[1].reset(4.1f, -0.1f, 0.0f, 0.0f, false, false, false);
                this.gifts[1].reset(4.93f, -0.6f, 0.0f, 0.0f, false, false, false);

                // The bubble calls repeat case 27 exactly. This level adds two gifts and moves the
                // birds to 2.0 and 4.1.
                spawnBubbleRow(1.7f, -0.45f, 0.1f, 5, 0);
                spawnBubbleRow(1.2f, 0.3f, 0.1f, 10, 5);
                spawnBubbleColumn(1.7f, 0.15f, 0.11f, 15, 10);
                spawnBubbleDiagonal(2.4f, -0.4f, 0.09f, 0.08f, 20, 15);
                spawnBubbleDiagonal(2.4f, 0.255f, 0.09f, -0.08f, 25, 20);
                spawnBubbleDiagonal(3.45f, -0.095000006f, 0.09f, 0.08f, 30, 25);
                spawnBubbleDiagonal(3.45f, -0.1f, 0.09f, -0.08f, 35, 30);
                spawnBubbleRow(0.59f, -0.45f, 0.1f, 40, 35);
                spawnBubbleRow(0.08f, 0.3f, 0.1f, 45, 40);
                spawnBubbleColumn(4.52f, 0.15f, 0.11f, 50, 45);
                break;
        }

        // This needs skyImage0, skyImage1, skyImage2 and plane to be non-null. loadImage returns
        // null for a missing file, and the resulting exception during construction is caught in
        // loadImages, so isResetting and isLoaded are not cleared.
        this.placeSkyAndPlane();
        this.isResetting = false;
        this.isLoaded = false;
    }

    /**
     * Each offset is a fixed base plus the image size as a fraction of the screen. Worked: a
     * 480-wide sky0 on a 240-wide screen gives scaleX(480) = 2.0, so bgOffsetX1 = -1.4 + 2.0 =
     * 0.6.
     */
    private void placeSkyAndPlane() {
        // Division binds tighter than the shift, so this is (width / 2) << 1, which rounds odd
        // sizes down to even. Width 481 gives 240 << 1 = 480.
        this.bgOffsetX1 = -1.4f + scaleX(this.skyImage0.getWidth() / 2 << 1);
        this.bgOffsetX2 = -1.9f + scaleX(this.skyImage1.getWidth() / 2 << 1);
        this.bgOffsetX3 = -1.9f + scaleX(this.skyImage2.getWidth() / 2 << 1);
        this.bgOffsetY1 = -1.0f + scaleY(this.skyImage0.getHeight() / 2 << 1);
        this.bgOffsetY2 = -1.0f + scaleY(this.skyImage1.getHeight() / 2 << 1);
        this.bgOffsetY3 = -1.0f + scaleY(this.skyImage2.getHeight() / 2 << 1);
        // This replaces the plane.reset done in initState. After every resetLevel, plane
        // starts at (-1.0, 0.4) with both remaining values zero.
        this.plane.reset(-1.0f, 0.4f, 0.0f, 0.0f);
    }

    // Places bubbles [start, end) along a line, stepping by (dx, dy) from (x, y).
    private void spawnBubbleDiagonal(float x, float y, float dx, float dy, int end, int start) {
        // step counts from 0 on each call, so the first bubble sits exactly at (x, y) whatever
        // start is. An end at or below start places nothing, and an end past 56 throws
        // ArrayIndexOutOfBoundsException.
        int step = 0;

        for (int index = start; index < end; ++index) {
            Actor bubble = this.bubbles[index];
            float bubbleX = x + step * dx;
            // Both coordinates advance together. With dx 0.09 and dy 0.11, bubble step 2 lands at
            // (x + 0.18, y + 0.22).
            float bubbleY = y + step * dy;
            bubble.reset(bubbleX, bubbleY, 0.0F, 0.0F, false, false, false);
            ++step;
        }

    }

    // Places bubbles [start, end) in a column at x, going down from y by dy each.
    private void spawnBubbleColumn(float x, float y, float dy, int end, int start) {
        // Unlike spawnBubbleRow, x stays fixed and only y moves, by the step count rather than the
        // array index.
        int step = 0;

        for (int index = start; index < end; ++index) {
            Actor bubble = this.bubbles[index];
            // y is reduced by step times dy. A positive dy of 0.11 from 0.15 gives 0.04 next, and
            // a negative dy of -0.15 from -0.1 gives 0.05.
            float bubbleY = y - step * dy;
            bubble.reset(x, bubbleY, 0.0F, 0.0F, false, false, false);
            ++step;
        }

    }

    // Places bubbles [start, end) in a row at y; x is offset by the absolute array index.
    private void spawnBubbleRow(float x, float y, float dx, int end, int start) {
        // There is no step counter, so calls that share x and dx but use different start values
        // land at different x. With x 1.0, dx 0.11 and start 5, the first bubble sits at 1.55, not
        // 1.0.
        for (int index = start; index < end; ++index) {
            Actor bubble = this.bubbles[index];
            // This is why several level calls pass a small or negative x with a high start index.
            float bubbleX = x + index * dx;
            bubble.reset(bubbleX, y, 0.0F, 0.0F, false, false, false);
        }

    }

    /**
     * A leading slash makes the name resolve from the root of the application's resources. Any
     * exception, such as a missing file or a decoding error, is printed with the name and null is
     * returned. A caller that dereferences the result then throws NullPointerException.
     */
    private static Image loadImage(final String name) {
        Image image = null;
        try {
            image = Image.createImage("/" + name);
        } catch (Exception ex) {
            System.out.println("image not found     " + name);
        }
        return image;
    }

    /**
     * Empty, so drag movement never reaches the controller.
     */
    protected final void pointerDragged(final int x, final int y) {
    }

    public final void pointerReleased(final int x, final int y) {
        // A release is passed as 2 to the controller, a press as 1. Drags are ignored.
        this.controller.handlePointer(2, x, y);
    }

    public final void pointerPressed(final int x, final int y) {
        // Action code 1 marks a press, matching the 2 sent on release.
        this.controller.handlePointer(1, x, y);
    }

    /**
     * Clears the whole recorded screen area to white before the controller draws, so any area the
     * controller leaves undrawn shows white rather than the previous frame.
     */
    public final void paint(final Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, (int) GameState.screenWidth, (int) GameState.screenHeight);
        this.controller.paint(g);
    }

    /**
     * Loops forever and never returns. InterruptedException is caught inside the loop, so an
     * interrupt does not end it. repaint only queues a paint request, so paint runs whenever the
     * platform services those requests.
     */
    public final void run() {
        while (true) {
            try {
                // A zero-length sleep gives no fixed frame pause between repaint requests.
                Thread.sleep(0L);
                this.repaint();
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Starts the looping player when GameState.musicOn is true and otherwise stops it. Failures,
     * including a null player, are printed and swallowed.
     */
    public final void setMusicState(final int n) {
        if (GameState.musicOn) {
            try {
                // As in stopMusic and hideNotify, any exception is caught here, including one from
                // a null players[0]. start() itself moves the player through realize and prefetch
                // if they have not happened.
                this.players[0].prefetch();
                this.players[0].realize();
                this.players[0].start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                // Stopping keeps the player's position, so a later start resumes from there.
                this.players[0].stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Stops the player whatever GameState.musicOn holds, printing any exception instead of
     * throwing it.
     */
    public final void stopMusic(final int n) {
        try {
            this.players[0].stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // Converts a pixel value to a fraction of the screen width.
    static float scaleX(final int value) {
        // Worked: on a 240-pixel-wide screen, 120 gives 0.5. It depends on GameState.screenWidth
        // having been set in the constructor.
        return value / GameState.screenWidth;
    }

    // Converts a pixel value to a fraction of the screen height.
    static float scaleY(final int value) {
        // Worked: on a 320-pixel-high screen, 80 gives 0.25.
        return value / GameState.screenHeight;
    }

    protected final void keyPressed(final int n) {
        // Passes the platform key code through unchanged.
        this.controller.keyPressed(n);
    }

    protected final void keyReleased(final int n) {
        // Passes the release key code through unchanged, in the same way as keyPressed.
        this.controller.keyReleased(n);
    }

    public final void exitApp() {
        // Tells the MIDP runtime that the MIDlet is finished. notifyDestroyed does not call
        // destroyApp.
        this.midlet.notifyDestroyed();
    }

}
