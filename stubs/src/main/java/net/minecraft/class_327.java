// Stand-in for Minecraft's TextRenderer (class_327): a fixed width per character, 9 pixels a line.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.replaceAll("§.", "").length() * 6;
    }

    public int method_44378(class_5348 text, int maxWidth) {
        int width = this.method_1727(text.getString());
        return this.field_2000 * (maxWidth > 0 && width > maxWidth ? (width + maxWidth - 1) / maxWidth : 1);
    }
}
