// Stand-in for Minecraft's ItemTags (yarn name), not the game's code.
package net.minecraft;

public final class class_3489 {
    public static final class_6862<class_1792> field_42611 = class_6862.of("swords");
    public static final class_6862<class_1792> field_42614 = class_6862.of("pickaxes");
    public static final class_6862<class_1792> field_42615 = class_6862.of("shovels");
    public static final class_6862<class_1792> field_42613 = class_6862.of("hoes");
    public static final class_6862<class_1792> AXES = class_6862.of("axes");
    public static final class_6862<class_1792> field_48297 = class_6862.of("head_armor");
    public static final class_6862<class_1792> field_48296 = class_6862.of("chest_armor");
    public static final class_6862<class_1792> field_48295 = class_6862.of("leg_armor");
    public static final class_6862<class_1792> field_48294 = class_6862.of("foot_armor");
}
