// Stand-in for Brigadier (not served by any registry): only what AirClient and its launcher call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public CommandDispatcher() {}

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        while (true) {
            CommandNode<S> next = step(node, reader, args);
            // Failures come as plain messages here, whereas Brigadier uses typed exceptions that
            // also carry the input and the cursor.
            if (next == null) throw new CommandSyntaxException((node == root ? "Unknown command" : node.getChildren().isEmpty()
                    ? "Trailing input" : "Incorrect or missing argument") + " at position " + reader.getCursor() + ": " + input);
            node = next;
            if (!reader.canRead()) break;
            reader.skip();
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        int start;
        while (true) {
            start = reader.getCursor();
            CommandNode<S> next;
            try {
                next = step(node, reader, args);
            } catch (CommandSyntaxException e) {
                next = null;
            }
            if (next != null && reader.canRead()) {
                reader.skip();
                node = next;
                continue;
            }
            if (next != null) args.remove(next.getName());
            break;
        }
        String partial = input.substring(start), lower = partial.toLowerCase(Locale.ROOT);
        CommandContext<S> context = new CommandContext<>(source, args);
        List<String> out = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            // Literals are matched case-sensitively here, while Brigadier's literal nodes suggest
            // case-insensitively.
            if (child instanceof LiteralCommandNode<S> && child.getName().startsWith(partial)) out.add(child.getName());
            // An argument without custom suggestions adds nothing here; Brigadier falls back to
            // the argument type's own suggestions.
            if (!(child instanceof ArgumentCommandNode<S, ?> arg) || arg.getCustomSuggestions() == null) continue;
            try {
                // Provider results are filtered by the typed prefix and each future is joined at
                // once; Brigadier leaves filtering to the provider and combines the futures
                // without blocking.
                for (String s : arg.getCustomSuggestions().getSuggestions(context, new SuggestionsBuilder(input, start)).join().getList())
                    if (s.toLowerCase(Locale.ROOT).startsWith(lower)) out.add(s);
            } catch (CommandSyntaxException ignored) {
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(out));
    }

    // Matches one child of node at the cursor (literals first); the match must end at a space or the end of input.
    private CommandNode<S> step(CommandNode<S> node, StringReader reader, Map<String, Object> args) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.canRead() || reader.peek() == ' ') return null;
        CommandSyntaxException error = null;
        for (int pass = 0; pass < 2; pass++) {
            for (CommandNode<S> child : node.getChildren()) {
                reader.setCursor(start);
                if (pass == 0 && child instanceof LiteralCommandNode<S>) {
                    String input = reader.getString();
                    int end = input.indexOf(' ', start) < 0 ? input.length() : input.indexOf(' ', start);
                    if (input.substring(start, end).equals(child.getName())) {
                        reader.setCursor(end);
                        return child;
                    }
                } else if (pass == 1 && child instanceof ArgumentCommandNode<S, ?> arg) {
                    try {
                        Object value = arg.getType().parse(reader);
                        if (!reader.canRead() || reader.peek() == ' ') {
                            args.put(arg.getName(), value);
                            return child;
                        }
                        error = new CommandSyntaxException("Expected whitespace to end one argument at position " + reader.getCursor());
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
            }
        }
        reader.setCursor(start);
        if (error != null) throw error;
        return null;
    }
}
