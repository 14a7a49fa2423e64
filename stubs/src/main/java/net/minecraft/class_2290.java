// Stand-in for Minecraft's ItemStackArgument (yarn name), not the game's code.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2290 {
    private final class_1792 item;

    public class_2290(class_1792 item) { this.item = item; }

    public class_1799 method_9781(int amount, boolean checkOverstack) throws CommandSyntaxException {
        // The stack gets no components, since the argument keeps only the item.
        class_1799 stack = new class_1799(item, amount);
        if (checkOverstack && amount > stack.method_7914())
            throw new CommandSyntaxException(new LiteralMessage("Can't give more than " + stack.method_7914() + " of " + item.getName().getString()));
        return stack;
    }
}
