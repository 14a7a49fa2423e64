// Stand-in for Minecraft's NbtReadView (yarn name), not the game's code.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Optional;

public class class_11352 implements class_11368 {
    private final class_2487 nbt;

    private class_11352(class_2487 nbt) {
        this.nbt = nbt;
    }

    /**
     * The reporter and registries are ignored here; the game's view decodes through them.
     */
    public static class_11368 method_71417(class_8942 reporter, class_7225.class_7874 registries, class_2487 nbt) {
        return new class_11352(nbt);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<T> method_71426(String key, Codec<T> codec) {
        class_2520 stored = nbt.method_10580(key);
        if (stored == null || codec == (Codec<?>) class_2487.field_25128 && !(stored instanceof class_2487)) return Optional.empty();
        try {
            return Optional.ofNullable(codec.copyValue((T) stored));
        } catch (ClassCastException e) { // the value is not of the codec's type
            return Optional.empty();
        }
    }

    @Override
    public class_2487 nbt() { return nbt; }
}
