// Stand-in for Minecraft's DisplayEntity (yarn name), not the game's code.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public abstract class class_8113 extends class_1297 {
    protected float scale = 1;
    protected String billboard = "fixed";

    protected class_8113(class_1299<?> type, class_1937 world) { super(type, world); }

    public float getScale() { return scale; }

    @Override
    protected void readCustomData(class_2487 nbt) {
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
            if (nbt.method_10545("text")) text = fromJson(JsonParser.parseString(nbt.method_68564("text", "\"\"")));
            if (nbt.method_10545("text_opacity")) opacity = nbt.method_68083("text_opacity", opacity) & 0xFF;
        }

        /** a JSON text component: text, color (#RRGGBB or a name), bold and extra */
        static class_2561 fromJson(JsonElement json) {
            if (!json.isJsonObject()) return class_2561.method_43470(json.getAsString());
            JsonObject o = json.getAsJsonObject();
            class_5250 t = class_2561.method_43470(o.has("text") ? o.get("text").getAsString() : "");
            class_2583 style = class_2583.field_24360;
            if (o.has("color")) {
                String c = o.get("color").getAsString();
                style = c.startsWith("#") ? style.method_36139(Integer.parseInt(c.substring(1), 16)) : style;
            }
            if (o.has("bold")) style = style.method_10982(o.get("bold").getAsBoolean());
            t.method_10862(style);
            if (o.has("extra")) for (JsonElement e : o.getAsJsonArray("extra")) t.method_10852(fromJson(e));
            return t;
        }
    }
}
