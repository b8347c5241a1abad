/*
 * Text helpers shared through one lazily created instance: wrapText splits a string into lines
 * measured with the default font, and drawOutlinedString draws a string over a four-way offset
 * outline.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 文字绘制
 */
public final class ImageDrawer {

    private static ImageDrawer instance;

    public static ImageDrawer getInstance() {
        if (instance == null) {
            instance = new ImageDrawer();
        }
        return instance;
    }

    /**
     * 把文本拆成宽度不超过 width 的多行
     */
    public final String[] wrapText(String text, int width) {
        Font font = Font.getDefaultFont();
        Vector lines = new Vector();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            // Measures from the line start through character i; once that overflows, the line ends
            // before i and i opens the next line. For "abcd" with room for three characters this
            // gives "abc" and "d".
            if (font.substringWidth(text, start, i + 1 - start) > width) {
                lines.addElement(text.substring(start, i));
                start = i;
            }
        }
        // The remainder is always added, so an empty string yields one empty line.
        lines.addElement(text.substring(start));
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * 绘制描边文字: 先用 outlineColor 向四个方向各偏移 size 绘制, 再用 color 绘制
     */
    public final void drawOutlinedString(Graphics g, String s, int x, int y, int color, int outlineColor, int anchor, int size) {
        g.setColor(outlineColor);
        g.drawString(s, x - size, y, anchor);
        g.drawString(s, x + size, y, anchor);
        g.drawString(s, x, y - size, anchor);
        g.drawString(s, x, y + size, anchor);
        g.setColor(color);
        // Leaves color as the current color of g.
        g.drawString(s, x, y, anchor);
    }
}
