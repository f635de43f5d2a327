/*
 * Runs the game as a screen machine over GameState.state. Each paint first runs as many fixed
 * steps of frameDelay milliseconds as wall time allows, then draws the current screen. Timed
 * screens advance by themselves. Play moves the plane, birds and pickups and ends in completeLevel
 * or leavePlay. Every other screen waits for a chosen button. Pointer and key input both end in
 * choose(), or in takeOff() during play. setState resets focus and tick counts on each switch, so
 * every screen starts from its first item.
 */
package JaltaLor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's rules and screens. The canvas forwards its input and paint calls here; the game's
 * state lives in the canvas's fields, and GameState.state names the screen.
 */
public final class GameController {
    // The view shows world y from -1 (ground) up to this, under the HUD.
    private static final float VIEW_TOP = 1.4f;
    // scrollX stays this far ahead of the plane, so the plane keeps its place near the left.
    private static final float PLANE_LEAD = 0.8f;
    // Turns the canvas's lift and gravity into vertical accelerations in units a second squared.
    private static final float ACCELERATION = 6.0f;
    /**
     * Caps the plane's vertical speed, in units a second, both climbing and falling.
     */
    private static final float MAX_CLIMB = 1.0f;
    /**
     * Steps each blast frame stays up; a hit lasts blastFrames.length times this, and no second
     * bird hit counts meanwhile.
     */
    private static final int BLAST_FRAME_STEPS = 8;
    /**
     * Steps the bonus sprite keeps rising after a gift is taken.
     */
    private static final int BONUS_STEPS = 64;
    /**
     * World x spacing of the snowmen; when one is recycled it jumps ahead by the whole row,
     * snowmen.length times this.
     */
    private static final float SNOWMAN_GAP = 0.9f;
    /**
     * Trees are not stored: one stands at each k * TREE_GAP + 0.4 along the world.
     */
    private static final float TREE_GAP = 1.3f;
    /**
     * Levels 1 to 35 fill six worlds of six, so the last world holds only 35 - 30 = 5 levels.
     */
    private static final int LAST_LEVEL = 35;
    private static final int WORLDS = 6;
    // What the main menu's items lead to, but the last (exit).
    private static final int[] MENU_SCREENS = { 13, 3, 5, 6, 7 };

    /**
     * Holder of all game state and images; this class keeps only timing marks and button tables of
     * its own.
     */
    private final LaddooGameCanvas canvas;
    // The buttons of each screen, top to bottom; screen 3's first one follows musicOn.
    private final Image[][] screenButtons = new Image[14][];
    /**
     * Time in milliseconds up to which steps have run; zero until the first paint.
     */
    private long lastTime;
    /**
     * levelCounter at the last bird hit; times the blast.
     */
    private int blastStart;
    /**
     * levelCounter when the last gift was taken; times the bonus sprite.
     */
    private int bonusStart;
    // The stored best score, read once as screen 6 opens rather than on every paint.
    private int bestScore;

    /**
     * Only frame 0 of each button array is captured, so the canvas's images must already be
     * loaded. Screens 0, 1, 8, 9 and 13 get no entry and so have no button column.
     */
    public GameController(LaddooGameCanvas canvas) {
        this.canvas = canvas;
        LaddooGameCanvas c = canvas;
        screenButtons[2] = new Image[] { c.playButtons[0], c.settingButtons[0], c.helpButtons[0], c.highButtons[0],
                c.infoButtons[0], c.exitButtons[0] };
        screenButtons[3] = new Image[] { c.soundButtons[0], c.backButtons[0] };
        screenButtons[4] = new Image[] { c.gamePlayButtons[0], c.menuButtons[0] };
        screenButtons[5] = new Image[] { c.backButtons[0] };
        // Screens 5, 6 and 7 share one array, each with a single Back button.
        screenButtons[6] = screenButtons[5];
        screenButtons[7] = screenButtons[5];
        screenButtons[10] = new Image[] { c.nextButtons[0], c.menuButtons[0] };
        screenButtons[11] = new Image[] { c.retryButtons[0], c.menuButtons[0] };
        screenButtons[12] = new Image[] { c.menuButtons[0] };
    }

    // type 1 is a press, 2 a release.
    public final void handlePointer(int type, int x, int y) {
        LaddooGameCanvas c = canvas;
        int state = GameState.state;
        // In play, any release stops the climb. A press hits pause (screen 4), then the sound
        // icon, then anywhere else starts the climb.
        if (state == 9) {
            if (type != 1) {
                c.isFlying = false;
            } else if (inside(c.pauseButtons[0], pauseX(), hudButtonY(), x, y)) {
                leavePlay(4);
            } else if (inside(c.soundIcons[0], soundX(), hudButtonY(), x, y)) {
                GameState.musicOn = !GameState.musicOn;
                c.setMusicState(0);
            } else {
                takeOff();
            }
            return;
        }
        // Outside play, only presses count.
        if (type != 1) {
            return;
        }
        if (state == 13 || state == 8) {
            // The back button is drawn last, over the grid on a small screen, so it is tried first.
            Image back = c.backButtons[0];
            // On the grids the back button is index count, which choose() reads as back.
            int count = gridCount();
            if (inside(back, centered(back), backY(), x, y)) {
                choose(count);
                return;
            }
            for (int i = 0; i < count; i++) {
                if (inside(cellImage(), cellX(i), cellY(i), x, y)) {
                    choose(i);
                    return;
                }
            }
            return;
        }
        // Screens with no table, such as the timed ones, ignore the pointer.
        Image[] buttons = screenButtons[state];
        if (buttons == null) {
            return;
        }
        for (int i = 0; i < buttons.length; i++) {
            if (inside(buttons[i], centered(buttons[i]), buttonY(i, buttons.length), x, y)) {
                choose(i);
                return;
            }
        }
    }

    public final void keyPressed(int code) {
        int action = gameAction(code);
        int state = GameState.state;
        // Only climbing is keyed in play; keyReleased stops it.
        if (state == 9) {
            if (action == Canvas.UP || action == Canvas.FIRE) {
                takeOff();
            }
            return;
        }
        boolean select = state == 13 || state == 8;
        int count;
        int focus;
        if (select) {
            // One more than the cells, so the back button is the last focus stop.
            count = gridCount() + 1;
            focus = canvas.selectedItem;
        } else if (screenButtons[state] != null) {
            count = screenButtons[state].length;
            focus = canvas.menuIndex;
        } else {
            return;
        }
        if (action == Canvas.FIRE) {
            choose(focus);
            return;
        }
        // Grids move with LEFT and RIGHT through a single run of cells, not by rows; button
        // columns move with UP and DOWN.
        if (action == (select ? Canvas.LEFT : Canvas.UP)) {
            // Wraps around: with count 7 and focus 0, (0 + 7 - 1) % 7 gives 6, the back button.
            focus = (focus + count - 1) % count;
        } else if (action == (select ? Canvas.RIGHT : Canvas.DOWN)) {
            focus = (focus + 1) % count;
        }
        if (select) {
            canvas.selectedItem = focus;
        } else {
            canvas.menuIndex = focus;
        }
    }

    /**
     * A release of any key, on any screen, stops the climb.
     */
    public final void keyReleased(int code) {
        canvas.isFlying = false;
    }

    /**
     * Fixed-step clock: with frameDelay 40 and 100 ms since lastTime, two steps run and lastTime
     * gains 80, carrying 20 ms forward. The first paint only sets lastTime, so it runs no step. A
     * long gap between paints is caught up by many steps in one paint.
     */
    public final void paint(Graphics g) {
        long now = System.currentTimeMillis();
        if (lastTime == 0) {
            lastTime = now;
        }
        while (now - lastTime >= canvas.frameDelay) {
            lastTime += canvas.frameDelay;
            step();
        }
        draw(g);
    }

    /**
     * A key code with no game action can make getGameAction throw; it then counts as no action
     * (0).
     */
    private int gameAction(int code) {
        try {
            return canvas.getGameAction(code);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Clears both focus indexes and tickCount, so timed screens measure from the switch. Opening
     * screen 6 loads the best score shown there.
     */
    private void setState(int state) {
        GameState.state = state;
        canvas.menuIndex = 0;
        canvas.selectedItem = 0;
        canvas.tickCount = 0;
        if (state == 6) {
            bestScore = canvas.storage.readScore();
        }
    }

    // The button with this index on the current screen was chosen.
    private void choose(int index) {
        LaddooGameCanvas c = canvas;
        switch (GameState.state) {
            case 2:
                // The menu has six buttons and MENU_SCREENS five entries, so index 5 is exit.
                if (index == MENU_SCREENS.length) {
                    c.exitApp();
                } else {
                    setState(MENU_SCREENS[index]);
                }
                break;
            case 3:
                if (index == 0) {
                    GameState.musicOn = !GameState.musicOn;
                } else {
                    setState(2);
                }
                break;
            case 4:
                if (index == 0) {
                    // The level waits for the next press, as it stood.
                    GameState.state = 9;
                } else {
                    setState(2);
                }
                break;
            case 5:
            case 6:
            case 7:
            case 12:
                setState(2);
                break;
            case 13:
                if (index == gridCount()) {
                    setState(2);
                } else if (isOpen(index * 6 + 1)) {
                    setState(8);
                    // stage is set after setState, since setState would otherwise clear nothing of
                    // it but does reset selectedItem to the first level.
                    c.stage = index;
                }
                break;
            case 8:
                if (index == gridCount()) {
                    setState(13);
                    // Focus returns to the world just left.
                    c.selectedItem = c.stage;
                } else if (isOpen(c.stage * 6 + index + 1)) {
                    startLevel(c.stage * 6 + index + 1, true);
                }
                break;
            case 10:
                if (index == 0) {
                    // Next level keeps the current lives; screen 10 is never shown after level 35,
                    // so this stays within range.
                    startLevel(c.levelNumber + 1, false);
                } else {
                    setState(2);
                }
                break;
            case 11:
                if (index == 0) {
                    // Retry restores three lives.
                    startLevel(c.levelNumber, true);
                } else {
                    setState(2);
                }
                break;
        }
    }

    /**
     * lastSavedLevel is the highest open level; every level up to it is open.
     */
    private boolean isOpen(int level) {
        return level <= canvas.lastSavedLevel;
    }

    // Worlds on screen 13, the chosen world's levels on screen 8.
    private int gridCount() {
        if (GameState.state == 13) {
            return WORLDS;
        }
        // The last world (stage 5) holds 35 - 30 = 5 levels; every other world holds 6.
        return canvas.stage == WORLDS - 1 ? LAST_LEVEL - 6 * (WORLDS - 1) : 6;
    }

    /**
     * resetLevel runs first, then lives are set. Only the first count entries of each actor array
     * are shown. Snowmen stand on the ground at x 0.5, 1.4, 2.3 and so on. scrollX is set so the
     * waiting level draws the plane in its place before any step.
     */
    private void startLevel(int level, boolean freshLives) {
        LaddooGameCanvas c = canvas;
        c.levelNumber = level;
        c.resetLevel();
        if (freshLives) {
            c.lives = 3;
        }
        show(c.bubbles, c.targetCount);
        // Birds are counted by obstacleType.
        show(c.birds, c.obstacleType);
        show(c.balloons, c.balloonCount);
        show(c.gifts, c.giftCount);
        for (int i = 0; i < c.snowmen.length; i++) {
            c.snowmen[i].reset(0.5f + i * SNOWMAN_GAP, -1.0f, 0.0f, 0.0f, false, false, false);
        }
        c.isFlying = false;
        c.isBonusActive = false;
        c.scrollX = c.plane.x + PLANE_LEAD;
        setState(9);
    }

    /**
     * count must not exceed the array's length.
     */
    private static void show(Actor[] actors, int count) {
        for (int i = 0; i < count; i++) {
            actors[i].visible = true;
            actors[i].active = true;
        }
    }

    // A press or UP/FIRE in play: the waiting level starts (or resumes), and the plane climbs.
    private void takeOff() {
        // The first press after a start or a pause marks the level running and calls
        // setMusicState(0).
        if (!canvas.gameActive) {
            canvas.gameActive = true;
            canvas.setMusicState(0);
        }
        canvas.isFlying = true;
    }

    /**
     * Used for pause, game over and level end: flight and music stop before the screen switches.
     */
    private void leavePlay(int state) {
        canvas.gameActive = false;
        canvas.isFlying = false;
        canvas.stopMusic(0);
        setState(state);
    }

    /**
     * Only screens 0, 1 and 9 change with time; the rest wait for input.
     */
    private void step() {
        LaddooGameCanvas c = canvas;
        switch (GameState.state) {
            case 0:
                c.tickCount++;
                // Percent of 2000 ms elapsed: with frameDelay 50, loadProgress reaches 100 after
                // 40 steps.
                c.loadProgress = c.tickCount * c.frameDelay / 20;
                if (c.loadProgress >= 100) {
                    setState(1);
                }
                break;
            case 1:
                // The title holds for 2000 ms, counted from the tickCount that setState cleared.
                if (++c.tickCount * c.frameDelay >= 2000) {
                    setState(2);
                }
                break;
            case 9:
                // A paused or waiting level freezes here.
                if (c.gameActive) {
                    fly();
                }
                break;
        }
    }

    // Seconds of fuel left: moveCounter counts the steps flown since the last fill.
    private float fuelLeft() {
        // With timeLimit 30, frameDelay 50 and moveCounter 200, this gives 30 - 10 = 20 seconds;
        // taking a balloon sets moveCounter back to 0.
        return canvas.timeLimit - canvas.moveCounter * canvas.frameDelay / 1000.0f;
    }

    // One step of a running level.
    private void fly() {
        LaddooGameCanvas c = canvas;
        MovingPoint plane = c.plane;
        // Seconds a step covers.
        float dt = c.frameDelay / 1000.0f;
        c.levelCounter++;
        c.moveCounter++;

        plane.x += c.speed * dt;
        c.scrollX = plane.x + PLANE_LEAD;
        if (c.isFlying) {
            // Holding climbs with acceleration lift * 6 up to +1 unit a second; letting go falls
            // with gravity * 6 down to -1.
            plane.velocityY = Math.min(plane.velocityY + c.lift * ACCELERATION * dt, MAX_CLIMB);
        } else {
            plane.velocityY = Math.max(plane.velocityY - c.gravity * ACCELERATION * dt, -MAX_CLIMB);
        }
        plane.y += plane.velocityY * dt;
        // Half the plane's height in world units, so the whole image stays between ground and
        // VIEW_TOP.
        float half = unitsY(c.planeImage.getHeight()) / 2;
        if (plane.y < -1.0f + half || plane.y > VIEW_TOP - half) {
            // The sign of y picks which edge was crossed; the plane is set on that edge and its
            // vertical speed zeroed.
            plane.y = plane.y < 0 ? -1.0f + half : VIEW_TOP - half;
            plane.velocityY = 0.0f;
        }

        // Running out of fuel ends the level on screen 11.
        if (fuelLeft() <= 0) {
            leavePlay(11);
            return;
        }

        // Birds bob around their place: drift is how far, wobble how many times a second.
        float w = -c.wobble * 6.2832f;
        // One cosine serves all birds, so they bob together.
        float cos = (float) Math.cos(w * c.levelCounter * dt);
        for (int i = 0; i < c.obstacleType; i++) {
            Actor bird = c.birds[i];
            bird.velocityY = c.drift * w * cos;
            bird.y += bird.velocityY * dt;
            // Bird i is drawn and tested with deerImages[i], so that array needs at least
            // obstacleType entries.
            if (!c.isCollided && touches(bird, c.deerImages[i])) {
                take(bird);
                c.isCollided = true;
                blastStart = c.levelCounter;
                // Losing the last life ends the level on screen 11 and skips the rest of the step.
                if (--c.lives <= 0) {
                    leavePlay(11);
                    return;
                }
            }
        }
        // With 4 blast frames the blast lasts 32 steps, after which birds can hit again.
        if (c.isCollided && c.levelCounter - blastStart >= c.blastFrames.length * BLAST_FRAME_STEPS) {
            c.isCollided = false;
        }

        boolean bubblesLeft = false;
        for (int i = 0; i < c.targetCount; i++) {
            Actor bubble = c.bubbles[i];
            Image image = c.giftImages[i % c.giftImages.length];
            if (touches(bubble, image)) {
                take(bubble);
                c.score += 10;
                c.comboCount++;
            }
            // A bubble the plane has passed by more than the touching distance is out of its reach.
            bubblesLeft |= bubble.visible && (screenX(plane.x) - screenX(bubble.x)) * 2 < c.planeImage.getWidth() + image.getWidth();
        }
        for (int i = 0; i < c.balloonCount; i++) {
            if (touches(c.balloons[i], c.balloonImage)) {
                take(c.balloons[i]);
                // A balloon refills the fuel.
                c.moveCounter = 0;
            }
        }
        for (int i = 0; i < c.giftCount; i++) {
            Actor gift = c.gifts[i];
            if (touches(gift, c.giftOuterImages[i % c.giftOuterImages.length])) {
                take(gift);
                c.score += 50;
                // A gift adds a life up to maxLives and starts the bonus sprite where the gift
                // was.
                if (c.lives < c.maxLives) {
                    c.lives++;
                }
                c.bonusSprite.reset(gift.x, gift.y, 0.0f, 0.0f, false, false, false);
                c.isBonusActive = true;
                bonusStart = c.levelCounter;
            }
        }
        if (c.isBonusActive) {
            // The bonus sprite rises half a unit a second for BONUS_STEPS steps.
            c.bonusSprite.y += 0.5f * dt;
            c.isBonusActive = c.levelCounter - bonusStart < BONUS_STEPS;
        }

        for (int i = 0; i < c.snowmen.length; i++) {
            // A snowman 1.2 units behind the view jumps ahead by the whole row, for example 4 *
            // 0.9 = 3.6 units, keeping the spacing.
            if (c.snowmen[i].x < c.scrollX - 1.2f) {
                c.snowmen[i].x += c.snowmen.length * SNOWMAN_GAP;
            }
        }

        // Tested last, so game over from fuel or lives wins within the same step.
        if (!bubblesLeft) {
            completeLevel();
        }
    }

    /**
     * hit stays set; only startLevel's path through resetLevel and show makes the actor visible
     * again.
     */
    private static void take(Actor actor) {
        actor.visible = false;
        actor.active = false;
        actor.hit = true;
    }

    /**
     * A box test in screen pixels on centred images. With a plane 30 wide and an image 20 wide,
     * they touch when their centres are at most 24 px apart across, since dx * 2 < 50. Hidden
     * actors never touch.
     */
    private boolean touches(Actor actor, Image image) {
        if (!actor.visible) {
            return false;
        }
        Image plane = canvas.planeImage;
        int dx = Math.abs(screenX(actor.x) - screenX(canvas.plane.x));
        int dy = Math.abs(screenY(actor.y) - screenY(canvas.plane.y));
        return dx * 2 < plane.getWidth() + image.getWidth() && dy * 2 < plane.getHeight() + image.getHeight();
    }

    private void completeLevel() {
        LaddooGameCanvas c = canvas;
        // The next level opens only when the highest open level is finished, and never past 35; it
        // is saved as text.
        if (c.levelNumber == c.lastSavedLevel && c.levelNumber < LAST_LEVEL) {
            c.lastSavedLevel = c.levelNumber + 1;
            c.storage.writeLevel(String.valueOf(c.lastSavedLevel));
        }
        // The stored best is replaced only by a higher score.
        if (c.score > c.storage.readScore()) {
            c.storage.writeScore(String.valueOf(c.score));
        }
        leavePlay(c.levelNumber == LAST_LEVEL ? 12 : 10);
    }

    // ---- Drawing ----

    private int width() {
        return (int) GameState.screenWidth;
    }

    private int height() {
        return (int) GameState.screenHeight;
    }

    private int hudHeight() {
        return canvas.boardImage.getHeight();
    }

    /**
     * World x from scrollX - 1 to scrollX + 1 spans the width. The plane, 0.8 behind scrollX, sits
     * at a tenth of it, 24 px on a 240 px screen.
     */
    private int screenX(float x) {
        return (int) ((x - canvas.scrollX + 1.0f) * width() / 2);
    }

    private int screenY(float y) {
        // VIEW_TOP maps to the HUD's lower edge and -1 to the screen's foot. With height 320 and
        // HUD 40, y = 0 lands at 40 + 1.4 * 280 / 2.4 = 203.
        return hudHeight() + (int) ((VIEW_TOP - y) * (height() - hudHeight()) / (VIEW_TOP + 1.0f));
    }

    /**
     * The inverse scale of screenY, for heights.
     */
    private float unitsY(int pixels) {
        return pixels * (VIEW_TOP + 1.0f) / (height() - hudHeight());
    }

    private int centered(Image image) {
        return (width() - image.getWidth()) / 2;
    }

    /**
     * Right and bottom edges are excluded.
     */
    private static boolean inside(Image image, int left, int top, int x, int y) {
        return x >= left && y >= top && x < left + image.getWidth() && y < top + image.getHeight();
    }

    // Buttons stand in a column at the foot of the screen.
    private int buttonY(int index, int count) {
        int step = canvas.backButtons[0].getHeight() + 8;
        return height() - 10 - (count - index) * step;
    }

    /**
     * The back button takes the place of the last button in any column.
     */
    private int backY() {
        return buttonY(0, 1);
    }

    private Image cellImage() {
        return GameState.state == 13 ? canvas.worldSelectImages[0] : canvas.levelSelectImages[0];
    }

    /**
     * Three columns, each cell centred in its third; index 4 falls in column 1, row 1.
     */
    private int cellX(int index) {
        return (index % 3) * width() / 3 + (width() / 3 - cellImage().getWidth()) / 2;
    }

    /**
     * Rows start a fifth of the way down, 20 px apart.
     */
    private int cellY(int index) {
        return height() / 5 + (index / 3) * (cellImage().getHeight() + 20);
    }

    /**
     * Centres the HUD buttons vertically on the board.
     */
    private int hudButtonY() {
        return (hudHeight() - canvas.pauseButtons[0].getHeight()) / 2;
    }

    /**
     * The sound icon stands 2 px from the right edge and pause 4 px to its left.
     */
    private int soundX() {
        return width() - canvas.soundIcons[0].getWidth() - 2;
    }

    private int pauseX() {
        return soundX() - canvas.pauseButtons[0].getWidth() - 4;
    }

    private void draw(Graphics g) {
        LaddooGameCanvas c = canvas;
        int state = GameState.state;
        int w = width();
        int h = height();
        // Loading, title and play return early, with no button column.
        switch (state) {
            case 0:
                drawCentered(g, c.splashImage);
                g.setColor(0, 0, 0);
                g.drawRect(w / 8, h - 24, w * 3 / 4, 10);
                g.setColor(255, 200, 0);
                // The fill sits 1 px inside the outline and grows with loadProgress, capped at
                // 100.
                g.fillRect(w / 8 + 1, h - 23, (w * 3 / 4 - 1) * Math.min(c.loadProgress, 100) / 100, 9);
                return;
            case 1:
                drawCentered(g, c.titleImage);
                return;
            case 2:
            case 3:
            case 13:
            case 8:
                g.drawImage(c.skyImage0, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;
            case 4:
                drawCentered(g, c.gamePauseImage);
                break;
            case 5:
                drawCentered(g, c.helpTextImage);
                break;
            case 6:
                drawCentered(g, c.highScoreImage);
                drawNumber(g, bestScore, w / 2, h / 2, true);
                break;
            case 7:
                drawCentered(g, c.creditImage);
                break;
            case 9:
                drawPlay(g);
                return;
            case 10:
                drawCentered(g, c.levelCompleteImage);
                drawNumber(g, c.score, w / 2, h / 2, true);
                break;
            case 11:
                drawCentered(g, c.gameOverImage);
                break;
            case 12:
                drawCentered(g, c.congratsImage);
                break;
        }
        if (state == 13 || state == 8) {
            drawGrid(g);
            return;
        }
        Image[] buttons = screenButtons[state];
        if (buttons == null) {
            return;
        }
        if (state == 3) {
            // Rewritten on each paint so the settings button follows musicOn; the screen 3 array
            // is not shared with other screens.
            buttons[0] = c.soundButtons[GameState.musicOn ? 0 : 1];
        }
        Image mark = state == 2 ? c.selectionButtons[0] : c.selectionButtonsAlt[0];
        for (int i = 0; i < buttons.length; i++) {
            int y = buttonY(i, buttons.length);
            // The one-button screens 5 to 7 show no focus mark.
            if (i == c.menuIndex && (state < 5 || state > 7)) {
                g.drawImage(mark, w / 2, y + buttons[i].getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
            g.drawImage(buttons[i], centered(buttons[i]), y, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void drawCentered(Graphics g, Image image) {
        g.drawImage(image, centered(image), 0, Graphics.TOP | Graphics.LEFT);
    }

    // The world select (13) or the chosen world's level select (8).
    private void drawGrid(Graphics g) {
        LaddooGameCanvas c = canvas;
        boolean worlds = GameState.state == 13;
        Image mark = worlds ? c.bubbleSelectImage : c.bubbleHighlightImage;
        int count = gridCount();
        for (int i = 0; i < count; i++) {
            Image cell = cellImage();
            int x = cellX(i) + cell.getWidth() / 2;
            int y = cellY(i) + cell.getHeight() / 2;
            int level = worlds ? i * 6 + 1 : c.stage * 6 + i + 1;
            int anchor = Graphics.VCENTER | Graphics.HCENTER;
            if (i == c.selectedItem) {
                g.drawImage(mark, x, y, anchor);
            }
            if (worlds && isOpen(level)) {
                g.drawImage(c.worldSelectImages[i], x, y, anchor);
                g.drawImage(c.worldTiles[i], x, y, anchor);
            } else if (worlds) {
                g.drawImage(c.lockedWorldImages[i], x, y, anchor);
            } else {
                g.drawImage(cell, x, y, anchor);
                // Raised by half a digit's height so the number is centred on the cell.
                drawNumber(g, level, x, y - c.fontImages[0].getHeight() / 2, true);
            }
            if (!isOpen(level)) {
                g.drawImage(c.lockImage, x, y, anchor);
            }
        }
        Image back = c.backButtons[0];
        // Focus on index count marks the back button.
        if (c.selectedItem == count) {
            g.drawImage(c.selectionButtonsAlt[0], width() / 2, backY() + back.getHeight() / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
        }
        g.drawImage(back, centered(back), backY(), Graphics.TOP | Graphics.LEFT);
    }

    // Draws value in fontImages digits from x (or centred on it).
    private void drawNumber(Graphics g, int value, int x, int y, boolean center) {
        String digits = String.valueOf(Math.max(value, 0));
        int digitWidth = canvas.fontImages[0].getWidth();
        if (center) {
            x -= digits.length() * digitWidth / 2;
        }
        for (int i = 0; i < digits.length(); i++) {
            g.drawImage(canvas.fontImages[digits.charAt(i) - '0'], x + i * digitWidth, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Drawn back to front: three sky layers moving at a quarter, half and three quarters of the
     * scroll, then trees, snowmen, pickups, birds, plane, blast and bonus, and the HUD last on
     * top.
     */
    private void drawPlay(Graphics g) {
        LaddooGameCanvas c = canvas;
        int w = width();
        int h = height();
        drawLayer(g, c.skyImage0, c.bgOffsetX1, c.bgOffsetY1, 0.25f);
        drawLayer(g, c.skyImage1, c.bgOffsetX2, c.bgOffsetY2, 0.5f);
        drawLayer(g, c.skyImage2, c.bgOffsetX3, c.bgOffsetY3, 0.75f);

        int bottom = Graphics.BOTTOM | Graphics.HCENTER;
        // Only trees within 1.2 units of scrollX are drawn, starting at the floor index.
        int first = (int) Math.floor((c.scrollX - 1.2f) / TREE_GAP);
        for (int k = first; k * TREE_GAP < c.scrollX + 1.2f; k++) {
            g.drawImage(c.treeImage, screenX(k * TREE_GAP + 0.4f), h, bottom);
        }
        for (int i = 0; i < c.snowmen.length; i++) {
            g.drawImage(c.snowmanImage, screenX(c.snowmen[i].x), h, bottom);
        }

        for (int i = 0; i < c.targetCount; i++) {
            drawActor(g, c.bubbles[i], c.giftImages[i % c.giftImages.length]);
        }
        for (int i = 0; i < c.balloonCount; i++) {
            drawActor(g, c.balloons[i], c.balloonImage);
        }
        for (int i = 0; i < c.giftCount; i++) {
            drawActor(g, c.gifts[i], c.giftOuterImages[i % c.giftOuterImages.length]);
        }
        for (int i = 0; i < c.obstacleType; i++) {
            drawActor(g, c.birds[i], c.deerImages[i]);
        }
        int planeX = screenX(c.plane.x);
        int planeY = screenY(c.plane.y);
        int center = Graphics.VCENTER | Graphics.HCENTER;
        g.drawImage(c.planeImage, planeX, planeY, center);
        if (c.isCollided) {
            // The frame index stops at the last frame, in case the blast outlasts it before fly()
            // clears it.
            int frame = Math.min((c.levelCounter - blastStart) / BLAST_FRAME_STEPS, c.blastFrames.length - 1);
            g.drawImage(c.blastFrames[frame], planeX, planeY, center);
        }
        if (c.isBonusActive) {
            g.drawImage(c.giftOuterImages[0], screenX(c.bonusSprite.x), screenY(c.bonusSprite.y), center);
        }

        // HUD: level, score, lives and fuel on the board, then the pause and sound buttons.
        int top = Graphics.TOP | Graphics.LEFT;
        g.drawImage(c.boardImage, 0, 0, top);
        g.drawImage(c.levelImage, 2, 2, top);
        drawNumber(g, c.levelNumber, 4 + c.levelImage.getWidth(), 2, false);
        drawNumber(g, c.score, w / 2, 2, true);
        int lower = hudHeight() / 2;
        g.drawImage(c.planeImage, 2, lower, top);
        drawNumber(g, c.lives, 4 + c.planeImage.getWidth(), lower, false);
        int fuelX = pauseX() - 4 - c.fuelImage.getWidth();
        g.drawImage(c.fuelIconImage, fuelX - c.fuelIconImage.getWidth() - 2, lower, top);
        // The fuel bar is clipped to the share of fuel left; the full clip is restored so later
        // draws are not cut.
        float share = Math.max(0.0f, fuelLeft() / c.timeLimit);
        g.setClip(fuelX, lower, (int) (c.fuelImage.getWidth() * share), c.fuelImage.getHeight());
        g.drawImage(c.fuelImage, fuelX, lower, top);
        g.setClip(0, 0, w, h);
        g.drawImage(c.pauseButtons[0], pauseX(), hudButtonY(), top);
        g.drawImage(c.soundIcons[GameState.musicOn ? 0 : 1], soundX(), hudButtonY(), top);
    }

    private void drawActor(Graphics g, Actor actor, Image image) {
        if (actor.visible) {
            g.drawImage(image, screenX(actor.x), screenY(actor.y), Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    // A sky layer, bottom at bgOffsetY (-1 the screen's foot, one unit its height), repeated
    // across and moving at its share of the scroll.
    private void drawLayer(Graphics g, Image image, float offsetX, float offsetY, float share) {
        int w = width();
        int imageWidth = image.getWidth();
        // The offset is reduced mod the image width and moved to zero or below, so tiles cover
        // from the left edge. With a 100 px image, 250 becomes 50, then -50, with tiles at -50,
        // 50, 150 and so on.
        int x = (int) (offsetX * w - canvas.scrollX * share * w / 2) % imageWidth;
        if (x > 0) {
            x -= imageWidth;
        }
        // The image's top goes at y: an offsetY of 0 puts it at the screen's top, and -1 at its
        // foot.
        int y = height() - (int) ((offsetY + 1.0f) * height());
        for (; x < w; x += imageWidth) {
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
