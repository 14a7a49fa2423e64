// Stand-in for Minecraft's DisplayEntity (yarn name), not the game's code.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected float scale = 1;
    protected String billboard = "fixed";

    protected class_8113(class_1299<?> type, class_1937 world) { super(type, world); }

    public float getScale() { return scale; }

    @Override
    protected void readCustomData(class_2487 nbt) {
        // Only the first scale component is kept, as one uniform float, where the game reads a
        // three-part scale vector.
        if (nbt.method_68568("transformation").method_68569("scale").size() > 0
                && nbt.method_68568("transformation").method_68569("scale").get(0) instanceof class_2494 s) scale = s.value();
        billboard = nbt.method_68564("billboard", billboard);
    }

    /** Text display: a floating text */
    public static class class_8123 extends class_8113 {
        private class_2561 text = class_2561.method_43473();
        private int opacity = 255;

        public class_8123(class_1299<?> type, class_1937 world) { super(type, world); }

        public class_2561 getText() { return text; }
        public int getOpacity() { return opacity; }

        @Override
        protected void readCustomData(class_2487 nbt) {
            super.readCustomData(nbt);
            if (nbt.method_10545("text")) text = fromNbt(nbt.method_10580("text"));
            if (nbt.method_10545("text_opacity")) opacity = nbt.method_68083("text_opacity", opacity) & 0xFF;
        }

        /** a text component as NBT, as the game keeps it: a string is plain text; a compound has text, color (#RRGGBB), bold and extra */
        static class_2561 fromNbt(class_2520 nbt) {
            if (!(nbt instanceof class_2487 o)) return class_2561.method_43470(((class_2519) nbt).value());
            class_5250 t = class_2561.method_43470(o.method_68564("text", ""));
            class_2583 style = class_2583.field_24360;
            String c = o.method_68564("color", "");
            // Only #RRGGBB colours are parsed here; named colours, which the game accepts, leave
            // the style uncoloured.
            if (c.startsWith("#")) style = style.method_36139(Integer.parseInt(c.substring(1), 16));
            if (o.method_10545("bold")) style = style.method_10982(o.method_68083("bold", 0) != 0);
            t.method_10862(style);
            for (class_2520 e : o.method_68569("extra")) t.method_10852(fromNbt(e));
            return t;
        }
    }
}
