/**
 * 角色数据
 */
public final class RoleData {

    public byte type; // 角色类型
    public int[][] actionFrames; // 动作帧
    public int level, exp, nextLevelExp, gold;
    public int hp, maxHp, mp, maxMp;
    public int strength, spirit, agility, stamina, charm, wisdom, intelligence;
    public int attack, defense, magicAttack, magicDefense;
    public int hitRate, dodgeRate, criticalRate, speed, luck;
    // 队员, -1 表示没有
    public int companion1 = -1, companion2 = -1, companion3 = -1, companion4 = -1, companion5 = -1;
    /**
     * Kept apart from the companion slots and not derived from them; save and load store both.
     */
    public boolean hasCompanion;

    /**
     * Only type is set; every stat starts at 0 and each companion slot at -1.
     */
    public RoleData(byte type) {
        this.type = type;
    }
}
