/*
 * Draws and handles input for the in-game display (state 3), and also for the sound settings and
 * help pages that the main menu opens on this screen. The menu-side pages use counter as their
 * cursor or as the first visible line. The game display saves progress on the right soft key and
 * hands control back to the menu screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏屏幕
 * 游戏显示(状态3), 以及主菜单调用的音效设置和游戏帮助界面
 */
public final class GameScreen extends GameCanvas {

    public MissionState missionState; // 剧情状态, 含主角
    public int scriptStep; // 当前剧情脚本的步骤
    public Image cachedImage; // 设置、帮助和关于界面的背景

    /**
     * 绘制音效设置界面, counter 为光标: 0 开, 1 关
     */
    public final void drawSettings() {
        // At 240 by 320 the shared background sits at 0, 0 and covers the whole screen.
        drawBackground(240, 320);
        graphics.setColor(0xFFFFFF);
        graphics.drawString("游戏设置", 120, 1, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < 2; i++) {
            graphics.setColor(i == counter ? 0xFF0000 : 0xFFFFFF);
            graphics.drawString(i == 0 ? "音效 开" : "音效 关", 120, 130 + i * 30, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * 音效设置按键: 切换开关, 声音随之开关
     */
    public final void handleSettingsKey() {
        // Any key toggles between 0 and 1; the key code is not checked.
        counter = 1 - counter;
        game.soundOn = counter == 0;
        // -1 loops the current musicIndex track, and 0 closes the player and leaves it null.
        game.playId(game.soundOn ? -1 : 0);
    }

    /**
     * 绘制游戏帮助界面, 从第 counter 行起显示 textLines[0]
     */
    public final void drawHelp() {
        drawBackground(240, 320);
        graphics.setColor(0xFFFFFF);
        graphics.drawString("游戏帮助", 120, 1, Graphics.HCENTER | Graphics.TOP);
        // Visible rows are (320 - contentY - 30) / fontHeight; with contentY 0 and a 16-pixel font
        // that is 290 / 16 = 18 rows. The loop also stops at the last text line.
        for (int i = counter; i < counter + (320 - contentY - 30) / ScreenMetrics.fontHeight && i < textLines[0].length; i++) {
            ImageDrawer.getInstance().drawOutlinedString(graphics, textLines[0][i], contentX + 5, contentY + 30 + (i - counter) * ScreenMetrics.fontHeight, 0xFDFEF9, 0x9A6845, Graphics.LEFT | Graphics.TOP, 1);
        }
    }

    /**
     * 帮助按键: 上键向上滚动一行, 下键向下滚动一行, 都到头停止; 确认键向下滚动, 到底后回到开头
     */
    public final void handleHelpKey() {
        int maxFirstLine = textLines[0].length - (320 - contentY - 30) / ScreenMetrics.fontHeight;
        if (keyCode == Canvas.KEY_NUM2 || keyCode == -1) {
            if (counter > 0) {
                counter--;
            }
        } else if (keyCode == Canvas.KEY_NUM8 || keyCode == -2 || keyCode == Canvas.KEY_NUM5 || keyCode == -5) {
            if (counter < maxFirstLine) {
                counter++;
            } else if (keyCode == Canvas.KEY_NUM5 || keyCode == -5) {
                counter = 0;
            }
        }
    }

    /**
     * 游戏显示: 当前地图, 主角, 主角的等级、HP 和 MP
     */
    public final void drawScreen() {
        if (state == 3) {
            graphics.drawImage(mapImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            graphics.setColor(0xFF0000);
            // A 16 by 16 square whose bottom edge is centred on heroX, heroY.
            graphics.fillRect(heroX - 8, heroY - 16, 16, 16);
            RoleData role = missionState.role;
            // Places the status bar at the top edge; the worked numbers are at drawBox.
            drawBox(240, 22, 0, 3711976, -149, 468565, game.panelImages[0]);
            ImageDrawer.getInstance().drawOutlinedString(graphics, "等级" + role.level + " HP " + role.hp + "/" + role.maxHp + " MP " + role.mp + "/" + role.maxMp, 120, contentY + 3, 0xFDFEF9, 0x9A6845, Graphics.HCENTER | Graphics.TOP, 1);
            drawBackKey();
        }
    }

    /**
     * 游戏显示按键: 右软键存档并回到主菜单
     */
    public final void handleCommand() {
        if (state == 3 && keyCode == -7) {
            SaveData.save();
            game.screen = game.menuScreen;
            game.menuScreen.switchState((byte) -1, (byte) 1);
        }
        // Cleared for every key, so in the game display any key other than the right soft key is
        // dropped.
        keyCode = -99;
    }
}
