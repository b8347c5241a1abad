/*
 * Layout constants; the font height is taken once from the device's default font when the class
 * loads.
 */
import javax.microedition.lcdui.Font;

/**
 * 文字排版用的屏幕尺寸
 */
public final class ScreenMetrics {

    public static final int fontHeight = Font.getDefaultFont().getHeight();

    public static final int softKeyWidth = 40; // 软键区宽度, 与软键触屏区相同
}
