// Stand-in for DataFixerUpper's Codec, not the library's code.
package com.mojang.serialization;

public interface Codec<A> {
    A copyValue(A value); // stand-in method: a copy of the value as it would come back from encode + decode
}
