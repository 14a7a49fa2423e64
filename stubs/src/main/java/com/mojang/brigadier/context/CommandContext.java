// Stand-in for Mojang brigadier's CommandContext (small working replacement), not Mojang's code.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, ParsedArgument<S, ?>> arguments;

    public CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
    }

    public S getSource() { return source; }
    public String getInput() { return input; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object result = argument.getResult();
        // A type mismatch throws ClassCastException here, where brigadier throws
        // IllegalArgumentException, and a null result passes unchecked.
        if (result != null && !MethodType.methodType(clazz).wrap().returnType().isInstance(result)) {
            throw new ClassCastException("Argument '" + name + "' is a " + result.getClass().getName()
                + ", not a " + clazz.getName());
        }
        return (V) result;
    }
}
