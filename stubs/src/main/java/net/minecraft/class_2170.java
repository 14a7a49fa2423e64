// Stand-in for Minecraft's CommandManager (yarn name), not the game's code.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    /** permission level of moderators */
    public static final int field_31838 = 2;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** The server builds its dispatcher; the mods register their commands on it. */
    public class_2170(class_5364 environment, class_5455 registries) {
        // Only the commands registered through this callback land on the dispatcher, whereas
        // Minecraft's constructor also registers the vanilla commands such as /give and /tp.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(registries), environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) { return LiteralArgumentBuilder.literal(literal); }
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }
    public static Predicate<class_2168> method_71774(int level) { return source -> source.hasPermissionLevel(level); }

    public CommandDispatcher<class_2168> getDispatcher() { return dispatcher; }

    /** Runs a command as a player types it ("/" optional); syntax errors print as the game prints them. */
    public void execute(class_2168 source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(dispatcher.parse(input, source));
        } catch (CommandSyntaxException e) {
            source.method_9213(e.getRawMessage() instanceof class_2561 t ? t : class_2561.method_43470(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int i = Math.min(e.getInput().length(), e.getCursor());
                class_5250 context = class_2561.method_43473().method_27692(class_124.field_1080);
                if (i > 10) context.method_10852(class_2561.method_43470("..."));
                context.method_10852(class_2561.method_43470(e.getInput().substring(Math.max(0, i - 10), i)));
                if (i < e.getInput().length()) context.method_10852(class_2561.method_43470(e.getInput().substring(i)).method_27692(class_124.field_1061).method_27692(class_124.field_1073));
                context.method_10852(class_2561.method_43470("<--[HERE]").method_27692(class_124.field_1061).method_27692(class_124.field_1056));
                source.method_9213(context);
            }
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
        }
    }

    /** The completions the client offers for a partial command. */
    public List<String> suggestions(class_2168 source, String partial) {
        String input = partial.startsWith("/") ? partial.substring(1) : partial;
        ParseResults<class_2168> parse = dispatcher.parse(input, source);
        List<String> list = new ArrayList<>();
        for (Suggestion s : dispatcher.getCompletionSuggestions(parse).join().getList()) list.add(s.getText());
        return list;
    }

    /** Registration environment */
    public enum class_5364 { ALL, DEDICATED, INTEGRATED }
}
