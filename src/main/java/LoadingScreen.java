/*
 * A short interim screen: start makes it current, the first tick does all the image work, and once
 * the counter reaches 10 it gives the game screen its target state and makes that screen current.
 * drawScreen shows a bar that grows with counter.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 加载界面
 * 释放发起屏幕的图片, 加载游戏显示所需的图片, 再把画面交给游戏屏幕
 */
public final class LoadingScreen extends GameCanvas {

    private GameCanvas caller; // 发起加载的屏幕
    private byte nextState; // 游戏屏幕进入的状态
    private byte mode; // 0 新游戏, 101 读取的存档

    public final void start(GameCanvas screen, byte nextState, byte mode) {
        caller = screen;
        this.nextState = nextState;
        this.mode = mode;
        counter = 0;
        game.screen = this;
    }

    public final void tick() {
        // Everything is loaded on the first tick only; the counter then runs 1 to 10, and the
        // screen switches on the eleventh tick.
        if (counter == 0) {
            caller.releaseImages();
            // 存档中的地图可能不是当前加载的地图
            if (mode == 101) {
                changeMap();
            }
            loadImages(game.panelImages, new int[]{0}, "panel");
            if (mapImage == null) {
                mapImage = loadImage("/map/" + currentMap + ".png");
            }
        }
        if (counter < 10) {
            counter++;
        } else {
            game.gameScreen.state = nextState;
            game.screen = game.gameScreen;
        }
    }

    public final void drawScreen() {
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, 240, 320);
        graphics.setColor(0xFFFFFF);
        graphics.drawString("加载中", 120, 140, Graphics.HCENTER | Graphics.TOP);
        // 20 pixels per tick, so at counter 10 the bar runs from x 20 to 220, centred on the
        // 240-wide screen.
        graphics.fillRect(20, 170, counter * 20, 6);
    }
}
