// Stand-in for Minecraft's Entity (yarn name), not the game's code.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    protected final class_1299<?> type;
    protected class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    protected double x, y, z;
    protected class_243 velocity = new class_243(0, 0, 0);
    protected int fireTicks;
    protected boolean removed;

    public class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }

    public class_1299<?> getType() { return type; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_73183() { return world; }
    public class_243 method_73189() { return new class_243(x, y, z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public float method_17682() { return type.height(); }
    public class_238 method_5829() {
        double w = type.width() / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.height(), z + w);
    }
    public float method_5739(class_1297 o) { return (float) method_73189().method_1020(o.method_73189()).length(); }
    public void method_5762(double dx, double dy, double dz) { velocity = new class_243(velocity.field_1352 + dx, velocity.field_1351 + dy, velocity.field_1350 + dz); }
    public class_243 getVelocity() { return velocity; }
    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20)); }
    public int getFireTicks() { return fireTicks; }
    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void method_31472() { removed = true; }
    public class_8109 method_48923() { return new class_8109(); }
    public class_2561 method_5477() { return class_2561.method_43470(type.name()); }
    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }
    /**
     * Only counts fire ticks down; the game's tick also deals fire damage while burning, among
     * much else.
     */
    public void tick() { if (fireTicks > 0) fireTicks--; }

    /** Saves the entity (the stand-in writes into the NBT write view it is given). */
    public void method_5647(class_11372 view) {
        class_2487 nbt = ((class_11362) view).method_71475();
        class_2499 pos = new class_2499();
        // Coordinates are stored as floats here, losing precision; the game stores doubles.
        for (double d : new double[]{x, y, z}) pos.add(class_2494.method_23244((float) d));
        nbt.method_10566("Pos", pos);
        // Written as a string here; the game stores the UUID as an int array.
        nbt.method_10582("UUID", uuid.toString());
        nbt.method_10569("Fire", fireTicks);
        writeCustomData(nbt);
    }

    /** Loads the entity; a missing position is the origin, as in the game; other missing keys leave the current values. */
    public void method_5651(class_11368 view) {
        class_2487 nbt = view.nbt();
        class_2499 pos = nbt.method_68569("Pos");
        if (pos.size() == 3) method_5814(((class_2494) pos.get(0)).value(), ((class_2494) pos.get(1)).value(), ((class_2494) pos.get(2)).value());
        else method_5814(0, 0, 0);
        if (nbt.method_10545("UUID")) uuid = UUID.fromString(nbt.method_68564("UUID", ""));
        fireTicks = nbt.method_68083("Fire", fireTicks);
        readCustomData(nbt);
    }

    protected void writeCustomData(class_2487 nbt) {}
    protected void readCustomData(class_2487 nbt) {}
}
