/**
 * 触屏区域
 */
public final class HitArea {

    public final int x, y, w, h;

    public HitArea(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    /**
     * Half-open bounds: an area at x 0 with w 40 contains px 39 but not px 40.
     */
    public final boolean contains(int px, int py) {
        return px >= x && px < x + w && py >= y && py < y + h;
    }
}
