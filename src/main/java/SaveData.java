/*
 * Persists one snapshot of progress to the record store: mission index and script step, map, hero
 * position and view bounds, then every stat and companion of the hero. save serializes into a byte
 * array, deletes the old store and writes the bytes as its only record. load reads record 1 back
 * in the same field order into the shared statics and the game screen's hero. exists and clear let
 * callers check for or discard a save.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * 进度存档
 * 存在记录仓库 "save" 的第一条记录中
 */
public final class SaveData {

    private static final String STORE = "save";

    /**
     * 删除存档
     */
    public static void clear() {
        try {
            // Deleting the whole store rather than a record means the next addRecord starts in a
            // fresh store.
            RecordStore.deleteRecordStore(STORE);
        } catch (Exception e) { // 没有存档
        }
    }

    public static boolean exists() {
        try {
            RecordStore rs = RecordStore.openRecordStore(STORE, false);
            // A store that exists but holds no records counts as no save.
            boolean found = rs.getNumRecords() > 0;
            rs.closeRecordStore();
            return found;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 保存剧情进度、地图、主角坐标和视野边界、主角属性和队员
     */
    public static void save() {
        // Requires gameScreen.missionState and its role to be set.
        RoleData role = GameCanvas.game.gameScreen.missionState.role;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // The write order here and the read order in load must match field for field: 38 ints
            // then one boolean, 153 bytes in all.
            out.writeInt(GameCanvas.mission.index);
            out.writeInt(GameCanvas.game.gameScreen.scriptStep);
            out.writeInt(GameCanvas.currentMap);
            out.writeInt(GameCanvas.heroX);
            out.writeInt(GameCanvas.heroY);
            out.writeInt(GameCanvas.boundLeft);
            out.writeInt(GameCanvas.boundTop);
            out.writeInt(GameCanvas.boundRight);
            out.writeInt(GameCanvas.boundBottom);
            out.writeInt(role.level);
            out.writeInt(role.exp);
            out.writeInt(role.nextLevelExp);
            out.writeInt(role.gold);
            out.writeInt(role.hp);
            out.writeInt(role.maxHp);
            out.writeInt(role.mp);
            out.writeInt(role.maxMp);
            out.writeInt(role.strength);
            out.writeInt(role.spirit);
            out.writeInt(role.agility);
            out.writeInt(role.stamina);
            out.writeInt(role.charm);
            out.writeInt(role.wisdom);
            out.writeInt(role.intelligence);
            out.writeInt(role.attack);
            out.writeInt(role.defense);
            out.writeInt(role.magicAttack);
            out.writeInt(role.magicDefense);
            out.writeInt(role.hitRate);
            out.writeInt(role.dodgeRate);
            out.writeInt(role.criticalRate);
            out.writeInt(role.speed);
            out.writeInt(role.luck);
            out.writeInt(role.companion1);
            out.writeInt(role.companion2);
            out.writeInt(role.companion3);
            out.writeInt(role.companion4);
            out.writeInt(role.companion5);
            out.writeBoolean(role.hasCompanion);
            // The bytes are complete before the old store is deleted.
            byte[] data = bytes.toByteArray();
            clear();
            // In a newly created store the first record gets id 1, which is the id load reads.
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            rs.addRecord(data, 0, data.length);
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取存档, 恢复 save() 保存的全部内容
     */
    public static void load() {
        RoleData role = GameCanvas.game.gameScreen.missionState.role;
        try {
            RecordStore rs = RecordStore.openRecordStore(STORE, false);
            // The record is copied out as a byte array, so the store can be closed before the
            // fields are parsed.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
            rs.closeRecordStore();
            // Same order as save; a field added to one must go in at the same place in the other.
            GameCanvas.mission.index = in.readInt();
            GameCanvas.game.gameScreen.scriptStep = in.readInt();
            GameCanvas.currentMap = in.readInt();
            GameCanvas.heroX = in.readInt();
            GameCanvas.heroY = in.readInt();
            GameCanvas.boundLeft = in.readInt();
            GameCanvas.boundTop = in.readInt();
            GameCanvas.boundRight = in.readInt();
            GameCanvas.boundBottom = in.readInt();
            role.level = in.readInt();
            role.exp = in.readInt();
            role.nextLevelExp = in.readInt();
            role.gold = in.readInt();
            role.hp = in.readInt();
            role.maxHp = in.readInt();
            role.mp = in.readInt();
            role.maxMp = in.readInt();
            role.strength = in.readInt();
            role.spirit = in.readInt();
            role.agility = in.readInt();
            role.stamina = in.readInt();
            role.charm = in.readInt();
            role.wisdom = in.readInt();
            role.intelligence = in.readInt();
            role.attack = in.readInt();
            role.defense = in.readInt();
            role.magicAttack = in.readInt();
            role.magicDefense = in.readInt();
            role.hitRate = in.readInt();
            role.dodgeRate = in.readInt();
            role.criticalRate = in.readInt();
            role.speed = in.readInt();
            role.luck = in.readInt();
            role.companion1 = in.readInt();
            role.companion2 = in.readInt();
            role.companion3 = in.readInt();
            role.companion4 = in.readInt();
            role.companion5 = in.readInt();
            role.hasCompanion = in.readBoolean();
        } catch (Exception e) {
            // A failure while opening changes nothing; a failure part-way through leaves the
            // fields read so far updated.
            e.printStackTrace();
        }
    }
}
