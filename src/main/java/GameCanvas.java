/*
 * Shared base for every screen: static fields hold what all screens see (the canvas, the current
 * Graphics, the string table, the mission script, the map and hero position), while instance
 * fields hold one screen's state, cursor and pending input. The canvas loop moves pendingKey into
 * keyCode and calls handleCommand, handlePointerRelease and tick, then paint calls drawScreen;
 * each screen overrides the empty hooks at the bottom. The image helpers fill and clear arrays
 * indexed by image id, and the drawing helpers leave the last panel origin in contentX/contentY
 * for later key handling.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 屏幕基类
 * 各屏幕共用的全局数据、状态切换和绘制方法
 */
public abstract class GameCanvas {

    public static MainCanvas game; // 游戏画布
    /**
     * Set by the canvas at the start of every paint, so it is only meant for drawing during that
     * call.
     */
    public static Graphics graphics; // 正在绘制的画笔
    public static String[] texts; // 字符串表
    public static MissionScript mission; // 主线剧情
    public static int scriptType; // 当前剧情脚本类型
    public static int currentMap; // 当前地图
    public static Image mapImage; // 当前地图图片
    public static int heroX, heroY; // 主角坐标
    public static int boundLeft, boundTop, boundRight, boundBottom; // 地图视野边界
    public static int scrollOffset;

    public byte state; // 当前状态
    public byte previousState = -1; // 上一状态, -1 表示没有
    public int counter;
    /**
     * -99 is the "no key" value used throughout, and handleCommand puts it back after acting.
     */
    public int keyCode = -99; // 待处理的按键, -99 表示没有
    public int pendingKey = -99; // 画布收到、尚未交给 handleCommand 的按键
    public int selectedIndex;
    public int savedIndex;
    public int menuTick;
    public int[] loadedIds; // 当前状态加载的图片
    public int[] previousIds; // 上一状态加载的图片
    public int pointerX = -1, pointerY = -1; // 触屏松开的位置, -1 表示没有
    /**
     * Written by drawBox and drawBackground; key handlers such as the help scroll read contentY,
     * so a screen must be drawn once before those keys get the right page size.
     */
    public int contentX, contentY; // 最近绘制的面板左上角
    public String[][] textLines;

    /**
     * 地图索引更改: 释放当前地图图片, 加载界面按 currentMap 重新加载
     */
    public static void changeMap() {
        // Only drops the reference; LoadingScreen reloads /map/currentMap.png on its first tick
        // when mapImage is null.
        mapImage = null;
    }

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 加载 /folder/id.png 到 images[id], 已加载的不重复加载
     */
    public static void loadImages(Image[] images, int[] ids, String folder) {
        for (int i = 0; i < ids.length; i++) {
            // A filled slot is skipped, and a slot whose load failed stays null and is tried again
            // on the next call; each id must be below images.length.
            if (images[ids[i]] == null) {
                images[ids[i]] = loadImage("/" + folder + "/" + ids[i] + ".png");
            }
        }
    }

    public static void freeImages(Image[] images, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            images[ids[i]] = null;
        }
    }

    /**
     * 绘制右软键“返回”
     */
    public static void drawBackKey() {
        // Left-anchored at 240 minus the soft-key width and one font height above the bottom,
        // which puts the label inside the right soft-key area.
        ImageDrawer.getInstance().drawOutlinedString(graphics, texts[9], 240 - ScreenMetrics.softKeyWidth, 320 - ScreenMetrics.fontHeight, 0xFDFEF9, 0x9A6845, Graphics.LEFT | Graphics.TOP, 1);
    }

    public final void initTextLines(int n) {
        textLines = new String[n][];
    }

    /**
     * 切换状态: 记下离开的状态, 加载新状态的内容, 释放旧内容, 再初始化新状态
     */
    public final void switchState(byte from, byte to) {
        // state itself is not assigned here; from is only remembered, and the subclass's
        // changeState applies the new state.
        previousState = from;
        setMenuItems(to);
        releaseMenuItems();
        changeState(to);
    }

    /**
     * 绘制居中(再偏移 dx, dy)的面板, 面板左上角记入 contentX/contentY
     */
    public final void drawBox(int w, int h, int dx, int fillColor, int dy, int lineColor, Image panel) {
        // Example from the status bar: w 240, h 22, dx 0, dy -149 gives contentX 0 and contentY
        // (320 - 22) / 2 - 149 = 0, the top edge of the screen.
        contentX = (240 - w) / 2 + dx;
        contentY = (320 - h) / 2 + dy;
        graphics.setColor(fillColor);
        graphics.fillRect(contentX, contentY, w, h);
        graphics.setColor(lineColor);
        // One less than w and h so the outline falls inside the filled area.
        graphics.drawRect(contentX, contentY, w - 1, h - 1);
        graphics.drawImage(panel, contentX, contentY, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * 绘制居中的背景, 背景图缓存在游戏屏幕的 cachedImage 中
     */
    public final void drawBackground(int w, int h) {
        contentX = (240 - w) / 2;
        contentY = (320 - h) / 2;
        // Built once at the size of the first call and reused by later calls of any size until
        // something sets it back to null.
        if (game.gameScreen.cachedImage == null) {
            game.gameScreen.cachedImage = Image.createImage(w, h);
            Graphics g = game.gameScreen.cachedImage.getGraphics();
            g.setColor(468565);
            g.fillRect(0, 0, w, h);
            g.setColor(3711976);
            g.drawRect(0, 0, w - 1, h - 1);
        }
        graphics.drawImage(game.gameScreen.cachedImage, contentX, contentY, Graphics.LEFT | Graphics.TOP);
    }

    // 以下由各屏幕按需实现

    public void setMenuItems(byte state) {
    }

    public void releaseMenuItems() {
    }

    public void changeState(byte state) {
    }

    public void releaseImages() {
    }

    public void tick() {
    }

    public void drawScreen() {
    }

    public void handleCommand() {
    }

    public void handlePointerRelease() {
    }

    public void clearPendingAction() {
        pendingKey = -99;
    }

    public void clearPendingEvent() {
        pendingKey = -99;
    }
}
