// Stand-in for Minecraft's client main class, not the game's code: the stand-in game console.
// It loads the mod through the Fabric Loader stand-in, builds the server, its world and one op player,
// then reads actions from standard input, one a line, and prints what the player would see.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.EqModLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Main {
    private static final String[] SLOT_NAMES = {"feet", "legs", "chest", "head", "offhand"};
    public final MinecraftServer server;
    public final class_310 client = new class_310();
    public class_3222 player;
    private int nextBlockY = 100;

    private Main() {
        server = new MinecraftServer();
        client.player = player = server.join("Steve", null);
    }

    /** The game starts: vanilla bootstrap, the mod loaded as Fabric loads it, then the server and the player. */
    public static Main start() {
        class_1802.init();
        EqModLoader.load();
        return new Main();
    }

    /**
     * Unlike the game's client main, which parses launch options from args and starts the client,
     * this one ignores args and instead reads actions from standard input until it ends, skipping
     * blank lines and lines starting with #, then echoes each one and passes it without leading
     * spaces to run.
     */
    public static void main(String[] args) throws Exception {
        Main game = start();
        MinecraftServer.out.println("EQ stand-in console. Player " + game.player.method_5477().getString() + " joined. Type actions (inv, /eqc ..., attack, ...), end of input quits.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            MinecraftServer.out.println("> " + line);
            game.run(line.stripLeading());
        }
        MinecraftServer.out.println("Bye.");
    }

    private static void out(String s) { MinecraftServer.out.println(s); }

    /** One action as the player does it; one server tick then passes (a tick action runs its own ticks). */
    public void run(String line) {
        String[] a = line.split(" ", 2);
        String arg = a.length > 1 ? a[1].trim() : "";
        class_3218 world = player.method_51469();
        try {
            switch (line.startsWith("/") ? "/" : a[0]) {
                case "/" -> server.getCommandManager().execute(new class_2168(server, player), line);
                case "tab" -> out("[tab] " + String.join("  ", server.getCommandManager().suggestions(new class_2168(server, player), a.length > 1 ? a[1] : "")));
                case "inv" -> printInventory();
                case "hold" -> { player.method_31548().selectedSlot = Integer.parseInt(arg); out("holding " + describe(player.method_6047())); }
                case "wear" -> wear(Integer.parseInt(arg));
                case "xp" -> { player.method_7255(Integer.parseInt(arg)); out("xp: " + player.field_7495 + " points, level " + player.field_7520); }
                case "tick" -> { int n = arg.isEmpty() ? 1 : Integer.parseInt(arg); for (int i = 0; i < n; i++) server.tick(); printStatus(); printSpawned(world); return; }
                default -> { if (!GameActions.run(this, a[0], arg)) out("unknown action: " + a[0]); }
            }
        } catch (RuntimeException e) {
            out("error: " + e);
        }
        server.tick();
        printSpawned(world);
    }

    public class_3218 world() { return player.method_51469(); }

    /** a fresh position for the blocks an action places */
    public class_2338 nextPos() { nextBlockY += 4; return new class_2338(8, nextBlockY, 8); }

    public static String describe(class_1799 stack) {
        if (stack.method_7960()) return "empty";
        StringBuilder sb = new StringBuilder(stack.method_7947() + " " + stack.method_7909().id() + " \"" + stack.method_7964().getString() + "\"");
        if (stack.method_7963()) sb.append(" durability ").append(stack.method_7936() - stack.method_7919()).append('/').append(stack.method_7936());
        class_9279 data = stack.method_58694(class_9334.field_49628);
        class_2487 eq = data == null ? new class_2487() : data.method_57461().method_68568("EQ");
        if (eq.method_10545("Quality"))
            sb.append(" [EQ ").append(eq.method_68564("Quality", "")).append(" Lv.").append(eq.method_68083("Level", 0))
              .append(", ").append(eq.method_68569("Entries").size()).append(" entries, ").append(eq.method_68569("Effects").size()).append(" effects]");
        if (!stack.getEnchantments().isEmpty()) sb.append(" enchanted ").append(stack.getEnchantments());
        return sb.toString();
    }

    private void printInventory() {
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (!s.method_7960()) out("  " + (i < 36 ? "slot " + i + (i == inv.selectedSlot ? " (held)" : "") : SLOT_NAMES[i - 36]) + ": " + describe(s));
        }
        out("  xp: " + player.field_7495 + " points, level " + player.field_7520 + "; health " + fmt(player.method_6032()) + "/" + fmt(player.method_6063()));
    }

    private void wear(int slot) {
        class_1661 inv = player.method_31548();
        class_1799 stack = inv.method_5438(slot);
        class_1304 target = stack.method_7960() || stack.method_7909().equipmentSlot() == null ? class_1304.field_6171 : stack.method_7909().equipmentSlot();
        inv.method_5447(slot, inv.method_5438(target.inventoryIndex));
        inv.method_5447(target.inventoryIndex, stack);
        out("wearing " + describe(stack) + " in " + SLOT_NAMES[target.inventoryIndex - 36]);
    }

    public void printStatus() {
        out("  health " + fmt(player.method_6032()) + "/" + fmt(player.method_6063()) + ", absorption " + fmt(player.method_6067())
            + ", armor " + fmt((float) player.method_45325(class_5134.field_23724)) + ", speed " + player.method_45325(class_5134.field_23719)
            + ", knockback resistance " + fmt((float) player.method_45325(class_5134.field_23718)) + ", luck " + fmt((float) player.method_45325(class_5134.field_23726)));
        printEffects(player);
        for (class_1297 e : world().getEntities())
            if (e instanceof class_8113.class_8123 d && !d.isRemoved()) out("  damage number '" + d.getText().getString() + "' scale " + fmt(d.getScale()) + " opacity " + d.getOpacity() + " at " + d.method_73189());
    }

    public static void printEffects(class_1309 e) {
        if (!e.getEffects().isEmpty()) out("  " + e.method_5477().getString() + " effects: " + e.getEffects().values());
        if (e.getFireTicks() > 0) out("  " + e.method_5477().getString() + " is on fire (" + e.getFireTicks() + "t)");
    }

    public static String fmt(float f) { return f == (int) f ? String.valueOf((int) f) : String.format("%.2f", f); }

    public void printSpawned(class_3218 world) {
        List<class_1297> spawned = new ArrayList<>(world.spawned);
        world.spawned.clear();
        for (class_1297 e : spawned) {
            if (e instanceof class_1542 item) out("  [spawned] item " + describe(item.method_6983()));
            else if (e instanceof class_8113.class_8123 d) out("  [spawned] damage number '" + d.getText().getString() + "' " + d.getText().toLegacyString() + " at " + d.method_73189());
            else if (e instanceof class_1538 bolt) out("  [spawned] " + (bolt.isCosmetic() ? "cosmetic " : "") + "lightning bolt at " + bolt.method_73189());
            else if (!(e instanceof class_3222)) out("  [spawned] " + e.getType().name() + " at " + e.method_73189());
        }
    }
}
