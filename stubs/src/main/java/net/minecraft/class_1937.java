// Stand-in for Minecraft's World (yarn name), not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public final class_5819 field_9229 = new class_5819(new java.util.Random().nextLong());
    protected final MinecraftServer server;
    protected final class_5321<class_1937> key;
    protected long time;
    protected final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    /** stand-in extra: what spawned since the console last looked */
    public final List<class_1297> spawned = new ArrayList<>();

    protected class_1937(MinecraftServer server, class_5321<class_1937> key) { this.server = server; this.key = key; }

    public boolean method_8608() { return false; }
    public MinecraftServer method_8503() { return server; }
    public class_5321<class_1937> method_27983() { return key; }
    public class_5455 method_30349() { return server.method_30611(); }
    public long method_75260() { return time; }
    public List<class_1297> getEntities() { return entities; }

    @Override public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.AIR.getDefaultState()); }
    public void setBlockState(class_2338 pos, class_2680 state) { if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities))
            if (type.isInstance(e) && !e.isRemoved() && e.method_5829().intersects(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
        spawned.add(entity);
        if (this instanceof class_3218 sw) ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, sw);
        return true;
    }

    /** Removes the block and drops what it drops without a tool, as World.breakBlock does. */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        setBlockState(pos, class_2246.AIR.getDefaultState());
        if (drop) dropStacks(state, pos, class_1799.field_8037);
        return true;
    }

    /** The block's loot: silk touch keeps the block, else its drop (ores: more with fortune) or itself. */
    public void dropStacks(class_2680 state, class_2338 pos, class_1799 tool) {
        class_2248 block = state.method_26204();
        class_2378<class_1887> ench = method_30349().method_30530(class_7924.field_41265);
        int silk = class_1890.method_8225(ench.method_10223(class_1893.field_9099.method_29177()).get(), tool);
        int fortune = class_1890.method_8225(ench.method_10223(class_1893.field_9130.method_29177()).get(), tool);
        class_1799 drop;
        if (silk > 0 || block.dropId() == null) drop = new class_1799(block.method_8389());
        else drop = new class_1799(class_7923.field_41178.get(class_2960.parse(block.dropId())),
                fortune > 0 && String.valueOf(block).endsWith("_ore") ? Math.max(0, field_9229.nextInt(fortune + 2) - 1) + 1 : 1);
        method_8649(new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, drop));
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {}
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {}

    /** An explosion hurts the living entities around it. */
    public void method_8537(class_1297 source, double x, double y, double z, float power, boolean fire, class_7867 type) {
        MinecraftServer.out.println(String.format("  [world] explosion at (%.1f, %.1f, %.1f) power %.1f", x, y, z, power));
        double r = power * 2;
        for (class_1309 e : method_8390(class_1309.class, new class_238(x - r, y - r, z - r, x + r, y + r, z + r), e -> true)) {
            // Blocks stay, fire is ignored, no knockback or exposure factor applies, unlike
            // Minecraft; e.g. power 4 gives r 8, and an entity 4 away takes (0.25 + 0.5) / 2 * 56
            // + 1 = 22.
            double impact = 1 - e.method_73189().method_1020(new class_243(x, y, z)).length() / r;
            if (impact > 0) e.method_64397((class_3218) this, e.method_48923().of(class_8111.field_42331, source), (float) ((impact * impact + impact) / 2 * 7 * r + 1));
        }
    }

    public void tick() {
        time++;
        for (class_1297 e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        // Dead non-players go this same tick, without Minecraft's twenty-tick death delay.
        entities.removeIf(e -> e.isRemoved() || (e instanceof class_1309 l && l.isDead() && !(e instanceof class_1657)));
    }

    /** Explosion source type */
    public enum class_7867 { field_40888 }
}
