// Stand-in for Minecraft's AbstractBlock (yarn name), not the game's code.
package net.minecraft;

public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    public abstract class_1792 method_8389();

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) { return null; }
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    public float method_36555() { return settings.hardness; }

    /** Block settings */
    public static class class_2251 {
        float hardness;
        boolean requiresTool;
        class_6862<class_1792> tool;
        String drop;

        public static class_2251 method_9637() { return new class_2251(); }
        /**
         * The map colour is ignored here; the game stores it in the settings.
         */
        public class_2251 method_31710(class_3620 color) { return this; }
        public class_2251 method_29292() { requiresTool = true; return this; }
        public class_2251 method_9632(float strength) { return method_9629(strength, strength); }
        /**
         * Resistance is dropped here; the game keeps it as blast resistance.
         */
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; return this; }
        /**
         * Sounds are ignored here, unlike the game.
         */
        public class_2251 method_9626(class_2498 sounds) { return this; }
        /**
         * A no-op here, where the game marks the block non-opaque.
         */
        public class_2251 method_22488() { return this; }
        // stand-in extras: the tool tag that mines it, and what it drops instead of itself
        public class_2251 tool(class_6862<class_1792> tool) { this.tool = tool; return this; }
        public class_2251 drop(String itemId) { drop = itemId; return this; }
    }

    /** Block state (the stand-in blocks have one state each) */
    public abstract static class class_4971 {
        protected final class_2248 block;

        protected class_4971(class_2248 block) { this.block = block; }

        public class_2248 method_26204() { return block; }
        public boolean method_26215() { return block == class_2246.AIR; }
        public float method_26214(class_1922 world, class_2338 pos) { return block.settings.hardness; }
        public class_3908 method_26196(class_1937 world, class_2338 pos) { return block.method_17454((class_2680) this, world, pos); }
        public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) { return block.method_55766((class_2680) this, world, hit.pos(), player, hit); }
    }
}
