/**
 * 数值工具
 */
public final class TextUtil {

    /**
     * 从 level 级升到下一级所需的经验
     */
    public static int expForLevel(int level) {
        // Level 1 needs 100 and level 3 needs 900; from level 4635 the result exceeds int range.
        return level * level * 100;
    }
}
