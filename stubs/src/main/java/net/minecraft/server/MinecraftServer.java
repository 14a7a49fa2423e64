// Stand-in for Minecraft's MinecraftServer (yarn name), not the game's code: one world, the players, the commands and the tick.
package net.minecraft.server;

import java.io.PrintStream;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1802;
import net.minecraft.class_11352;
import net.minecraft.class_11362;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_8942;

public class MinecraftServer {
    /** where the host prints what the player would see */
    public static PrintStream out = System.out;
    private final class_5455.class_6890 registries = new class_5455.class_6890();
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager;

    public MinecraftServer() {
        class_1802.init();
        overworld = new class_3218(this, class_3218.OVERWORLD);
        commandManager = new class_2170(class_2170.class_5364.ALL, registries);
    }

    public class_3324 method_3760() { return playerManager; }
    public class_3218 method_3847(class_5321<?> key) { return overworld.method_27983().equals(key) ? overworld : null; }
    public class_3218 method_30002() { return overworld; }
    public class_5455.class_6890 method_30611() { return registries; }
    public class_2170 getCommandManager() { return commandManager; }

    /** A player joins (with the data saved when it last left, or none): JOIN fires. */
    public class_3222 join(String name, class_2487 saved) {
        class_3222 player = new class_3222(this, overworld, name);
        if (saved != null) player.method_5651(class_11352.method_71417(class_8942.field_60348, registries, saved));
        playerManager.method_14571().add(player);
        overworld.method_8649(player);
        overworld.spawned.remove(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, null, this);
        return player;
    }

    /** The player is saved (writeData) and leaves; returns what was saved. */
    public class_2487 leave(class_3222 player) {
        player.closeHandledScreen();
        class_11362 view = class_11362.method_71459(class_8942.field_60348, registries);
        player.method_5647(view);
        playerManager.method_14571().remove(player);
        player.method_31472();
        return view.method_71475();
    }

    public void tick() {
        overworld.tick();
        for (class_3222 player : playerManager.method_14571()) player.playerTick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
