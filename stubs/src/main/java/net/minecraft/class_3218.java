// Stand-in for Minecraft's ServerWorld (yarn name), not the game's code.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public static final class_5321<class_1937> OVERWORLD = class_5321.of("minecraft:overworld");

    public class_3218(MinecraftServer server, class_5321<class_1937> key) { super(server, key); }

    public class_1297 method_66347(UUID uuid) {
        for (class_1297 e : entities) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return 0; // particles are not drawn by the stand-in
    }
}
