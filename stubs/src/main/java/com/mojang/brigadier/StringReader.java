// Stand-in for Brigadier (not served by any registry): only what AirClient and its launcher call.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }

    public String readUnquotedString() {
        int start = cursor;
        for (char c; canRead() && ((c = peek()) >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || "_-.+".indexOf(c) >= 0); ) skip();
        return string.substring(start, cursor);
    }

    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char quote = peek();
        if (quote != '"' && quote != '\'') throw new CommandSyntaxException("Expected quote to start a string at position " + cursor);
        skip();
        StringBuilder out = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == quote) return out.toString();
            if (c != '\\') out.append(c);
            else if (canRead() && (peek() == quote || peek() == '\\')) out.append(string.charAt(cursor++));
            else throw new CommandSyntaxException("Invalid escape sequence at position " + cursor);
        }
        throw new CommandSyntaxException("Unclosed quoted string at position " + cursor);
    }

    public String readString() throws CommandSyntaxException {
        return canRead() && (peek() == '"' || peek() == '\'') ? readQuotedString() : readUnquotedString();
    }
}
