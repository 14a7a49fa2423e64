// Stand-in for Minecraft's EntityArgumentType (yarn name), not the game's code: players by @s, @p, @a, @r or name.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class class_2186 implements ArgumentType<class_2186.Selector> {
    private static final SimpleCommandExceptionType NOT_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private static final SimpleCommandExceptionType TOO_MANY = new SimpleCommandExceptionType(new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));
    private static final SimpleCommandExceptionType ENTITIES = new SimpleCommandExceptionType(new LiteralMessage("Only players may be affected by this command, but the provided selector includes entities"));
    private final boolean single;

    private class_2186(boolean single) { this.single = single; }

    public static class_2186 method_9305() { return new class_2186(true); }
    public static class_2186 method_9308() { return new class_2186(false); }

    /** a parsed selector: "@s", "@p", "@a", "@r" or a player name */
    public record Selector(String text) {
        List<class_3222> resolve(class_2168 source) {
            List<class_3222> all = source.getServer().method_3760().method_14571();
            List<class_3222> found = new ArrayList<>();
            switch (text) {
                case "@s" -> { if (source.getPlayer() != null) found.add(source.getPlayer()); }
                case "@a" -> found.addAll(all);
                // @p takes the first player in the server's list rather than the one nearest the
                // source, as Minecraft does.
                case "@p", "@r" -> { if (!all.isEmpty()) found.add(all.get(text.equals("@p") ? 0 : new java.util.Random().nextInt(all.size()))); }
                default -> { for (class_3222 p : all) if (p.method_5477().getString().equalsIgnoreCase(text)) found.add(p); }
            }
            return found;
        }
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            if ("sapr".indexOf(kind) < 0) {
                reader.setCursor(start);
                if (kind == 'e') throw ENTITIES.createWithContext(reader);
                throw new SimpleCommandExceptionType(new LiteralMessage("Unknown selector type '@" + kind + "'")).createWithContext(reader);
            }
            if (single && kind == 'a') { reader.setCursor(start); throw TOO_MANY.createWithContext(reader); }
            // Bracketed options such as @a[distance=..5] are not read here, unlike Minecraft, so
            // the bracket stays in the input.
            return new Selector("@" + kind);
        }
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return new Selector(reader.getString().substring(start, reader.getCursor()));
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> options = new ArrayList<>(List.of("@a", "@p", "@r", "@s"));
        if (single) options.remove("@a");
        if (context.getSource() instanceof class_2168 source)
            for (class_3222 p : source.getServer().method_3760().method_14571()) options.add(p.method_5477().getString());
        for (String o : options) if (o.toLowerCase().startsWith(builder.getRemainingLowerCase())) builder.suggest(o);
        return builder.buildFuture();
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> found = context.getArgument(name, Selector.class).resolve(context.getSource());
        if (found.isEmpty()) throw NOT_FOUND.create();
        return found.get(0);
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> found = context.getArgument(name, Selector.class).resolve(context.getSource());
        if (found.isEmpty()) throw NOT_FOUND.create();
        return found;
    }
}
