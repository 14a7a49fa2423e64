// Stand-in for Mojang brigadier's Message (small working replacement), not Mojang's code.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
