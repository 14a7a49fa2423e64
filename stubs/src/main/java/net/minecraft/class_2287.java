// Stand-in for Minecraft's ItemStackArgumentType (yarn name), not the game's code: an item id, with or without "minecraft:".
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

public class class_2287 implements ArgumentType<class_2290> {
    private static final DynamicCommandExceptionType UNKNOWN = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown item '" + id + "'"));

    private class_2287() {}

    /**
     * The registry access is ignored here, while the game parses with it.
     */
    public static class_2287 method_9776(class_7157 registryAccess) { return new class_2287(); }

    public static class_2290 method_9777(CommandContext<class_2168> context, String name) { return context.getArgument(name, class_2290.class); }

    @Override
    public class_2290 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_-.:/".indexOf(reader.peek()) >= 0) reader.skip();
        class_2960 id = class_2960.parse(reader.getString().substring(start, reader.getCursor()));
        class_1792 item = class_7923.field_41178.get(id);
        if (item == null) { reader.setCursor(start); throw UNKNOWN.createWithContext(reader, id); }
        return new class_2290(item);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        for (class_2960 id : class_7923.field_41178.getIds())
            if (id.toString().startsWith(typed) || id.getPath().startsWith(typed)) builder.suggest(id.toString());
        return builder.buildFuture();
    }
}
