/*
 * Runs the real game in the headless emulator at 240 by 320 and drives it only through the canvas
 * input methods, then checks screen states, shared statics, sound and stored data. The helpers
 * wait for the game loop to consume each input before going on, so every assertion sees the state
 * after a whole loop step. paint renders the current screen offscreen, both to exercise drawing
 * and to compare pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the game in MicroEmulator's headless mode and plays each job through the canvas,
 * with key presses and taps as a user gives them.
 */
public class GameTest {

    private MainCanvas game;
    private MainMenuScreen menu;

    @Before
    public void start() throws Exception {
        // Launches GameMIDlet on a resizable 240 by 320 device; the canvas is then read through
        // the static GameCanvas.game that the MainCanvas constructor sets.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "GameMIDlet"});
        game = GameCanvas.game;
        menu = game.menuScreen;
    }

    @After
    public void stop() {
        // The exit test has already stopped the game, so only a game that is still running is
        // exited here.
        if (game.running) {
            game.exitGame();
        }
    }

    private interface Condition {
        boolean holds();
    }

    private void waitFor(String what, Condition condition) throws InterruptedException {
        // 300 polls 50 ms apart give each condition about 15 seconds.
        for (int i = 0; i < 300; i++) {
            // Checked under the canvas lock, which the loop holds for a whole step, so the
            // condition never sees a half-finished step.
            synchronized (game) {
                if (condition.holds()) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private void waitForState(final int state) throws InterruptedException {
        waitFor("menu state " + state, () -> menu.state == state);
    }

    /** Presses a key and waits until the loop has handled it. */
    private void key(int keyCode) throws InterruptedException {
        // Taken before the press because handling the key may switch screens.
        final GameCanvas screen = game.screen;
        game.keyPressed(keyCode);
        // run clears pendingKey before calling handleCommand, but inside the same locked step, so
        // once -99 is seen the handler has finished too.
        waitFor("key " + keyCode, () -> screen.pendingKey == -99);
    }

    /** Taps the screen and waits until the loop has handled it. */
    private void tap(int x, int y) throws InterruptedException {
        final GameCanvas screen = game.screen;
        game.pointerReleased(x, y);
        // Relies on the screen's handlePointerRelease putting pointerX back to -1 after it acts on
        // the tap.
        waitFor("tap", () -> screen.pointerX == -1);
    }

    /** Paints the current screen as the canvas does and returns its pixels. */
    private int[] paint() {
        synchronized (game) {
            Image image = Image.createImage(240, 320);
            // Holding the lock keeps the loop from switching screens while the picture is drawn.
            game.paint(image.getGraphics());
            int[] rgb = new int[240 * 320];
            image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
            return rgb;
        }
    }

    /** Answers the sound prompt with a soft key and waits for the title. */
    private void toTitle(int softKey) throws InterruptedException {
        waitForState(51);
        key(softKey);
        waitForState(0);
    }

    private void toMenu() throws InterruptedException {
        // The right soft key answers the sound prompt with sound off; key 5 then leaves the title.
        toTitle(-7);
        key(Canvas.KEY_NUM5);
        waitForState(1);
    }

    private void openEntry(int index) throws InterruptedException {
        // Key 8 wraps past the last row, so every row can be reached; a row that never comes up
        // ends in the waitFor timeout.
        while (menu.selectedIndex != index) {
            key(Canvas.KEY_NUM8);
        }
        key(Canvas.KEY_NUM5);
    }

    private void assertMusic(int track) {
        assertEquals(track, game.musicIndex);
        assertEquals(Player.STARTED, game.player.getState());
    }

    @Test
    public void startUpRunsTheLogosThenTheSoundPromptThenTheAnimationsToTheTitle() throws Exception {
        assertEquals(50, menu.state);
        assertMusic(0);
        paint();
        waitForState(51);
        paint();
        // (10, 300) lies inside the 40-pixel soft-key width at the bottom left.
        tap(10, 300); // left soft key: sound on
        assertTrue(game.soundOn);
        assertEquals(Player.STARTED, game.player.getState());
        for (int state = 52; state <= 54; state++) {
            waitForState(state);
            paint();
        }
        waitForState(0);
        assertMusic(1);
        // The logo images are released once the title is reached.
        assertNull(game.logoImages[0]);
    }

    @Test
    public void theTitlePromptBlinksAndAnyKeyOrTapOpensTheMenu() throws Exception {
        toTitle(-7); // right soft key: sound off
        assertFalse(game.soundOn);
        assertEquals(1, game.musicIndex);
        int[] shown;
        int[] hidden;
        synchronized (game) {
            // Counter 0 is taken as a frame with the prompt shown and counter 2 as one with it
            // hidden; different pixel hashes show that the prompt blinks.
            menu.counter = 0;
            shown = paint();
            menu.counter = 2;
            hidden = paint();
        }
        assertNotEquals(Arrays.hashCode(shown), Arrays.hashCode(hidden));
        tap(120, 160);
        assertEquals(1, menu.state);
        assertEquals(0, menu.selectedIndex);
    }

    @Test
    public void theMenuMovesWithWraparoundAndATapOpensARow() throws Exception {
        toMenu();
        key(Canvas.KEY_NUM2);
        // Key 2 on row 0 wraps to row 6, so the menu has seven rows.
        assertEquals(6, menu.selectedIndex);
        key(Canvas.KEY_NUM8);
        assertEquals(0, menu.selectedIndex);
        key(Canvas.KEY_NUM8);
        int[] second = paint();
        key(Canvas.KEY_NUM8);
        assertEquals(2, menu.selectedIndex);
        assertNotEquals(Arrays.hashCode(second), Arrays.hashCode(paint())); // "more games" is drawn in red
        tap(140, 190); // the sixth row: about
        assertEquals(5, menu.state);
        key(-7);
        assertEquals(1, menu.state);
        assertEquals(5, menu.selectedIndex); // the cursor stays on the entry opened last
    }

    @Test
    public void aNewGameLoadsTheHeroAndTheFirstScriptEntryIntoTheGameDisplay() throws Exception {
        toMenu();
        openEntry(0);
        assertSame(game.loadingScreen, game.screen);
        paint();
        waitFor("the game display", () -> game.screen == game.gameScreen);
        assertEquals(3, game.gameScreen.state);
        // The menu's image 13 is freed once loading has moved on to the game display.
        assertNull(game.menuImages[13]);

        ScriptEntry first = GameCanvas.mission.entries[0];
        assertTrue(GameCanvas.mission.entries.length >= 2);
        // Index 1 shows that the first entry was consumed when the new game began.
        assertEquals(1, GameCanvas.mission.index);
        assertEquals(first.mapId, GameCanvas.currentMap);
        assertEquals(first.x, GameCanvas.heroX);
        assertEquals(first.y, GameCanvas.heroY);
        assertEquals(first.right, GameCanvas.boundRight);
        assertEquals(first.bottom, GameCanvas.boundBottom);

        RoleData hero = game.gameScreen.missionState.role;
        assertEquals(1, hero.level);
        assertEquals(120, hero.hp);
        assertEquals(120, hero.maxHp);
        assertEquals(40, hero.mp);
        assertEquals(12, hero.strength);
        assertEquals(4, hero.luck);
        // expForLevel(1) is 1 * 1 * 100 = 100.
        assertEquals(TextUtil.expForLevel(1), hero.nextLevelExp);
        assertEquals(-1, hero.companion1);
        assertEquals(-1, hero.companion5);

        int[] screen = paint();
        // (heroY - 8) * 240 + heroX is the row-major index of a pixel in the middle of the hero
        // marker.
        assertEquals(0xFF0000, screen[(GameCanvas.heroY - 8) * 240 + GameCanvas.heroX] & 0xFFFFFF);
    }

    @Test
    public void continueWithoutASaveShowsTheNoticeThenTheMenuAndAfterASaveRestoresIt() throws Exception {
        toMenu();
        openEntry(1);
        // Without a save, continue shows state 2, which then returns to the menu without a key.
        assertEquals(2, menu.state);
        paint();
        waitForState(1);

        openEntry(0);
        waitFor("the game display", () -> game.screen == game.gameScreen);
        RoleData hero = game.gameScreen.missionState.role;
        hero.companion2 = 7;
        hero.hasCompanion = true;
        hero.gold = 55;
        key(-7); // save and back to the menu
        assertSame(game.menuScreen, game.screen);
        assertEquals(1, menu.state);
        assertTrue(SaveData.exists());
        paint();

        int x = GameCanvas.heroX;
        // Changed under the lock so the loop never sees a half-changed hero.
        synchronized (game) {
            GameCanvas.heroX = 0;
            GameCanvas.boundLeft = 9;
            GameCanvas.mission.index = 0;
            hero.level = 99;
            hero.companion2 = -1;
            hero.hasCompanion = false;
            hero.gold = 0;
        }
        openEntry(1);
        waitFor("the game display", () -> game.screen == game.gameScreen);
        assertEquals(x, GameCanvas.heroX);
        // The saved boundLeft was 0, so getting 0 back shows the 9 was overwritten by the load.
        assertEquals(0, GameCanvas.boundLeft);
        assertEquals(1, GameCanvas.mission.index);
        assertEquals(1, hero.level);
        assertEquals(7, hero.companion2);
        assertTrue(hero.hasCompanion);
        assertEquals(55, hero.gold);
        paint();

        key(-7);
        openEntry(0); // a new game removes the save
        assertFalse(SaveData.exists());
    }

    @Test
    public void moreGamesAsksThePhoneToOpenThePage() throws Exception {
        final Vector messages = new Vector();
        // The emulator reports platformRequest as a message, so the listener collects message
        // texts to find the request.
        MessageListener listener = (level, title, text, throwable) -> messages.addElement(text);
        Message.addListener(listener);
        toMenu();
        openEntry(2);
        waitFor("the request", () -> messages.contains(
                "MIDlet requests that the device handle the following URL: " + MainCanvas.MORE_GAMES_URL));
        assertEquals(1, menu.state);
    }

    @Test
    public void settingsOpenOnTheCurrentSettingAndTheSoundFollowsEachChange() throws Exception {
        toTitle(-6);
        key(Canvas.KEY_NUM5);
        waitForState(1);
        openEntry(3);
        assertEquals(3, menu.state);
        // Counter 0 means sound on, the choice made at the sound prompt with the left soft key.
        assertEquals(0, game.gameScreen.counter);
        paint();
        key(Canvas.KEY_NUM8);
        assertEquals(1, game.gameScreen.counter);
        assertFalse(game.soundOn);
        // Turning sound off closes the player and leaves it null.
        assertNull(game.player);
        tap(120, 160);
        assertEquals(0, game.gameScreen.counter);
        assertTrue(game.soundOn);
        assertMusic(1);
        // Key 2 also toggles, here back to off, before the right soft key returns to the menu.
        key(Canvas.KEY_NUM2);
        tap(220, 300); // right soft key
        assertEquals(1, menu.state);
        assertFalse(game.soundOn);
        // The settings background cache is released on leaving.
        assertNull(game.gameScreen.cachedImage);

        openEntry(3);
        assertEquals(1, game.gameScreen.counter);
        key(-6); // the left soft key turns the sound on and returns
        assertEquals(1, menu.state);
        assertTrue(game.soundOn);
        assertMusic(1);
    }

    @Test
    public void helpScrollsWithTheKeysAndStopsAtBothEnds() throws Exception {
        toMenu();
        openEntry(4);
        GameScreen help = game.gameScreen;
        assertEquals(4, menu.state);
        paint();
        String[] lines = help.textLines[0];
        // Same page arithmetic as handleHelpKey, using contentY from the paint just done.
        int last = lines.length - (320 - help.contentY - 30) / ScreenMetrics.fontHeight;
        assertTrue(last > 0);
        // Joining the wrapped lines gives back the whole text, so wrapping drops no characters.
        assertEquals(GameCanvas.texts[44], String.join("", lines));
        for (int i = 0; i < lines.length; i++) {
            assertTrue(Font.getDefaultFont().stringWidth(lines[i]) <= 240);
        }
        key(Canvas.KEY_NUM2);
        assertEquals(0, help.counter);
        // One press more than needed shows that the scroll stops at last instead of wrapping.
        for (int i = 0; i <= last; i++) {
            key(Canvas.KEY_NUM8);
        }
        assertEquals(last, help.counter);
        paint();
        key(Canvas.KEY_NUM2);
        assertEquals(last - 1, help.counter);
        key(-7);
        assertEquals(1, menu.state);
    }

    @Test
    public void aboutScrollsWithFiveWrappingAndWithEightAndTwoStopping() throws Exception {
        toMenu();
        openEntry(5);
        assertEquals(5, menu.state);
        paint();
        // The about page lives on the menu screen, so its lines and contentY are read from there.
        int last = menu.textLines[0].length - (320 - menu.contentY - 30) / ScreenMetrics.fontHeight;
        assertTrue(last > 0);
        for (int i = 0; i < last; i++) {
            key(Canvas.KEY_NUM5);
        }
        assertEquals(last, menu.counter);
        paint();
        key(Canvas.KEY_NUM8);
        assertEquals(last, menu.counter);
        key(Canvas.KEY_NUM5);
        assertEquals(0, menu.counter);
        key(Canvas.KEY_NUM2);
        assertEquals(0, menu.counter);
        key(Canvas.KEY_NUM8);
        assertEquals(1, menu.counter);
        tap(220, 300);
        assertEquals(1, menu.state);
    }

    @Test
    public void exitAsksFirstThenTheLeftSoftKeyEndsTheGame() throws Exception {
        toMenu();
        Object midlet = MIDletBridge.getCurrentMIDlet();
        openEntry(6);
        assertEquals(6, menu.state);
        paint();
        key(-7);
        assertEquals(1, menu.state);
        // The cursor is still on the exit row, so key 5 opens the prompt again.
        key(Canvas.KEY_NUM5);
        assertEquals(6, menu.state);
        tap(10, 300);
        assertFalse(game.running);
        // A different current MIDlet shows that the game was destroyed.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
