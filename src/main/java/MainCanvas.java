/*
 * Owns the loop thread and all input: keyPressed and pointerReleased only store values on the
 * current screen, and run hands them over between frames. run, paint and the input callbacks all
 * synchronize on the canvas, so a screen never receives input or a repaint in the middle of a
 * step. It also holds the image arrays indexed by image id, the current screen reference and the
 * single music player.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏画布
 * 运行游戏主循环, 把按键和触屏交给当前屏幕, 并管理图片和声音
 */
public final class MainCanvas extends Canvas implements Runnable {

    public static final String MORE_GAMES_URL = "http://wap.example.com/moregames"; // 更多游戏页面

    public final MIDlet midlet;
    public HitArea[] hitAreas; // 当前状态的触屏区域
    /**
     * The array lengths bound the image ids that loadImages may use.
     */
    public final Image[] menuImages = new Image[33];
    public final Image[] logoImages = new Image[11];
    public final Image[] helpImages = new Image[0];
    public final Image[] panelImages = new Image[1];
    public boolean soundOn;
    public int musicIndex; // 0 启动音效, 1 菜单音乐
    public Player player;
    public final MainMenuScreen menuScreen = new MainMenuScreen();
    public final GameScreen gameScreen = new GameScreen();
    public final LoadingScreen loadingScreen = new LoadingScreen();
    /**
     * The screen objects are created by these field initializers before the constructor body sets
     * GameCanvas.game.
     */
    public GameCanvas screen = menuScreen; // 当前屏幕
    public boolean running = true;

    public MainCanvas(MIDlet midlet) {
        this.midlet = midlet;
        // Set first because the static helpers and every screen reach the canvas through this
        // field.
        GameCanvas.game = this;
        GameCanvas.mission = new MissionScript();
        GameCanvas.texts = loadTexts("/bin/text.txt");
        GameCanvas.loadImages(panelImages, new int[]{0}, "panel");
        setFullScreenMode(true);
    }

    /**
     * 读取字符串表, 每行一条
     */
    private static String[] loadTexts(String path) {
        Vector lines = new Vector();
        try {
            InputStream is = MainCanvas.class.getResourceAsStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b = is.read(); b != -1; b = is.read()) {
                bytes.write(b);
            }
            is.close();
            String s = new String(bytes.toByteArray(), "UTF-8");
            // Splits on '\n' only: text after the last newline is dropped, and a '\r' before a
            // newline stays in the line. For "a\nb\n" the table is "a", "b".
            for (int start = 0, end; (end = s.indexOf('\n', start)) >= 0; start = end + 1) {
                lines.addElement(s.substring(start, end));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String[] texts = new String[lines.size()];
        lines.copyInto(texts);
        return texts;
    }

    /**
     * 游戏主循环: 处理按键和触屏, 推进当前屏幕, 再重绘
     */
    public void run() {
        while (running) {
            synchronized (this) {
                // Captured once so the whole step works on one screen even if a handler changes
                // game.screen.
                GameCanvas current = screen;
                if (current.pendingKey != -99) {
                    current.keyCode = current.pendingKey;
                    current.clearPendingAction();
                    current.handleCommand();
                }
                // Called every step whether or not a tap arrived; the screen decides from pointerX
                // whether there is one.
                current.handlePointerRelease();
                current.tick();
                // 离开的屏幕不保留未处理的按键
                if (screen != current) {
                    current.clearPendingEvent();
                }
            }
            repaint();
            serviceRepaints();
            try {
                // About ten steps a second, plus the time each step and repaint take.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    protected synchronized void paint(Graphics g) {
        GameCanvas.graphics = g;
        screen.drawScreen();
    }

    protected synchronized void keyPressed(int keyCode) {
        // A second key before the next step overwrites the first.
        screen.pendingKey = keyCode;
    }

    protected synchronized void pointerReleased(int x, int y) {
        screen.pointerX = x;
        screen.pointerY = y;
    }

    /**
     * 播放 musicIndex 的曲目 loops 遍, -1 为循环播放, 0 只停止当前曲目
     */
    public void playId(int loops) {
        if (player != null) {
            // Only one player exists at a time: the old one is closed before any new track starts.
            player.close();
            player = null;
        }
        if (loops == 0) {
            return;
        }
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/music/" + musicIndex + ".mid"), "audio/midi");
            // -1 makes the MMAPI player loop without end.
            player.setLoopCount(loops);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放背景音乐: 没有曲目在播放时循环播放 musicIndex
     */
    public void playMusic() {
        // A track that is already playing is left alone, so repeated calls do not restart it.
        if (player == null || player.getState() != Player.STARTED) {
            playId(-1);
        }
    }

    /**
     * 请手机打开更多游戏页面
     */
    public void openMoreGames() {
        try {
            midlet.platformRequest(MORE_GAMES_URL);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void exitGame() {
        running = false;
        midlet.notifyDestroyed();
    }
}
