/**
 * 一条剧情脚本: 类型, 所在地图, 主角坐标和地图视野边界
 */
public final class ScriptEntry {

    /**
     * Field order matches the order MissionScript.loadFile reads them.
     */
    public byte type;
    public int mapId;
    public int x, y;
    public int left, top, right, bottom;
}
