// Stand-in for Mojang brigadier's CommandDispatcher (small working replacement), not Mojang's code.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    private static CommandSyntaxException error(String message, StringReader reader) {
        return new CommandSyntaxException(new LiteralMessage(message), reader.getString(), reader.getCursor());
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead() && parse.getExceptions().size() == 1) {
            throw parse.getExceptions().values().iterator().next();
        }
        if (reader.canRead() && !parse.getContext().getRange().isEmpty()) {
            throw error("Incorrect argument for command", reader);
        }
        Command<S> command = parse.getContext().getCommand();
        if (reader.canRead() || command == null) {
            throw error("Unknown or incomplete command, see below for error", reader);
        }
        // Only one command runs here, whereas brigadier's execute also follows redirect modifiers
        // and forks and reports each result to a result consumer.
        return command.run(parse.getContext().build(reader.getString()));
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new CommandContextBuilder<>(source));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> soFar) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        // Redirects are never followed in this stub, whereas brigadier's parseNodes continues into
        // a child's redirect target.
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(soFar.getSource())) {
                continue;
            }
            CommandContextBuilder<S> context = soFar.copy();
            StringReader reader = new StringReader(original);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw error("Expected whitespace to end one argument, but found trailing data", reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            } catch (RuntimeException e) {
                errors.put(child, error("Could not parse command: " + e.getMessage(), reader));
                continue;
            }
            context.withCommand(child.getCommand());
            ParseResults<S> result = new ParseResults<>(context, reader, Map.of());
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, context);
            }
            if (best == null || isBetter(result, best)) {
                best = result;
            }
        }
        return best != null ? best : new ParseResults<>(soFar, original, errors);
    }

    // Fully consumed input wins, then a result without errors, then the one that got further.
    private static boolean isBetter(ParseResults<?> a, ParseResults<?> b) {
        // Brigadier ranks results only by the first two tests and keeps the earliest child on a
        // tie; the cursor comparison exists only in this stub.
        if (a.getReader().canRead() != b.getReader().canRead()) {
            return !a.getReader().canRead();
        }
        if (a.getExceptions().isEmpty() != b.getExceptions().isEmpty()) {
            return a.getExceptions().isEmpty();
        }
        return a.getReader().getCursor() > b.getReader().getCursor();
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.getReader().getString().length());
    }

    // Completes the text at the cursor with the children of the last node parsed before it.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContextBuilder<S> context = parse.getContext();
        CommandNode<S> parent = root;
        int start = 0;
        for (Map.Entry<CommandNode<S>, StringRange> parsed : context.getNodes().entrySet()) {
            if (parsed.getValue().getStart() <= cursor && cursor <= parsed.getValue().getEnd()) {
                start = parsed.getValue().getStart();
                break;
            }
            parent = parsed.getKey();
            start = parsed.getValue().getEnd() + 1;
        }
        String input = parse.getReader().getString();
        String truncated = input.substring(0, cursor);
        CommandContext<S> built = context.build(truncated);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            try {
                if (child.canUse(context.getSource())) {
                    futures.add(child.listSuggestions(built, new SuggestionsBuilder(truncated, Math.min(start, cursor))));
                }
            } catch (CommandSyntaxException ignored) {
                // this child has nothing to suggest here
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture<?>[]::new))
            .thenApply(v -> Suggestions.merge(input, futures.stream().map(CompletableFuture::join).toList()));
    }
}
