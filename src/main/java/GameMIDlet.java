/*
 * Starts the game once: builds the canvas, puts the menu screen in its first state, shows the
 * canvas and runs its loop on a new thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏入口
 * 创建游戏画布, 全屏显示, 进入主菜单屏幕的启动LOGO并开始主循环
 */
public final class GameMIDlet extends MIDlet {

    private MainCanvas canvas;

    protected void startApp() {
        if (canvas != null) { // 从暂停中恢复
            return;
        }
        canvas = new MainCanvas(this);
        // -1 as the from state means there is nothing to return to.
        canvas.menuScreen.switchState((byte) -1, (byte) 50); // 手机游戏启动LOGO
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // The loop ends after its current step.
        canvas.running = false;
    }
}
