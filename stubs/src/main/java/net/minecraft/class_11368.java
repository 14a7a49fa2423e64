// Stand-in for Minecraft's ReadView (yarn name), not the game's code.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Optional;

public interface class_11368 {
    <T> Optional<T> method_71426(String key, Codec<T> codec);

    class_2487 nbt(); // stand-in extra: the compound this view reads from
}
