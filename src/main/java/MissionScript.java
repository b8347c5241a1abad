/*
 * Holds the story script as an array of entries read from a binary resource, with index pointing
 * at the next entry to run.
 */
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 剧情脚本
 */
public final class MissionScript {

    public int index; // 下一条要执行的脚本
    public ScriptEntry[] entries;

    /**
     * 读取脚本文件: 条数(int), 每条为类型(byte)和地图、x、y、left、top、right、bottom(int)
     */
    public final void loadFile(String path) {
        DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(path));
        try {
            // DataInputStream reads big-endian; each entry takes 29 bytes (one byte plus seven
            // ints), so a file with 2 entries is 4 + 58 = 62 bytes.
            entries = new ScriptEntry[dis.readInt()];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = new ScriptEntry();
                entries[i].type = dis.readByte();
                entries[i].mapId = dis.readInt();
                entries[i].x = dis.readInt();
                entries[i].y = dis.readInt();
                entries[i].left = dis.readInt();
                entries[i].top = dis.readInt();
                entries[i].right = dis.readInt();
                entries[i].bottom = dis.readInt();
            }
            dis.close();
        } catch (IOException e) {
            // If reading stops early, entries keeps its full length and the unread slots stay
            // null.
            e.printStackTrace();
        }
    }
}
