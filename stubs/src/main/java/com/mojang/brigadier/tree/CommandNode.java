// Stand-in for Brigadier (not served by any registry): only what AirClient and its launcher call.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CommandNode<S> {
    private final String name;
    private final Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    protected CommandNode(String name, Command<S> command) {
        this.name = name;
        this.command = command;
    }

    public Command<S> getCommand() { return command; }
    public String getName() { return name; }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    /**
     * A same-named node replaces the old one here; Brigadier merges them instead.
     */
    public void addChild(CommandNode<S> node) { children.put(node.getName(), node); }
}
