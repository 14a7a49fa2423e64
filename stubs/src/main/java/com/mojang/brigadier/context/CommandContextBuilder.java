// Stand-in for Mojang brigadier's CommandContextBuilder (small working replacement), not Mojang's code.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final Map<CommandNode<S>, StringRange> nodes = new LinkedHashMap<>();
    private final S source;
    private Command<S> command;
    private StringRange range = StringRange.at(0);

    public CommandContextBuilder(S source) { this.source = source; }

    public S getSource() { return source; }
    public Map<CommandNode<S>, StringRange> getNodes() { return nodes; }
    public Command<S> getCommand() { return command; }
    public StringRange getRange() { return range; }

    public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> argument) {
        arguments.put(name, argument);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange range) {
        nodes.put(node, range);
        this.range = StringRange.encompassing(this.range, range);
        return this;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source);
        copy.arguments.putAll(arguments);
        copy.nodes.putAll(nodes);
        copy.command = command;
        copy.range = range;
        return copy;
    }

    /**
     * The built context keeps only source, input and arguments; brigadier's context also carries
     * the command, nodes, range and child context.
     */
    public CommandContext<S> build(String input) { return new CommandContext<>(source, input, Map.copyOf(arguments)); }
}
