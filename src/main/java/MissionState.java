/**
 * 剧情状态
 */
public final class MissionState {

    /**
     * SaveData reads and writes this role in place, so it must exist before saving or loading.
     */
    public RoleData role; // 主角
}
