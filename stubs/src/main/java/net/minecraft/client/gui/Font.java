// Stand-in for Minecraft's Font: measures text at a fixed 6 px per character (5 px glyph, 1 px spacing).
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return text.codePointCount(0, text.length()) * 6; }
}
