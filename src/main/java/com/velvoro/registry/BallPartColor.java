package com.velvoro.registry;

import java.util.List;

/**
 * The 16 colours a ball part can take. Each has a lower-case key and an RGB value.
 */
public enum BallPartColor {
    /**
     * These keys are what gets stored and resolved by byKey, so renaming one makes existing data
     * fall back to WHITE.
     */
    RED("red", 0xC0392B),
    YELLOW("yellow", 0xF1C40F),
    GREEN("green", 0x27AE60),
    BLUE("blue", 0x2980B9),
    BLACK("black", 0x2C2C2C),
    WHITE("white", 0xF0F0F0),
    PINK("pink", 0xFF69B4),
    ORANGE("orange", 0xF39C12),
    MAGENTA("magenta", 0xC03999),
    LIGHT_BLUE("light_blue", 0x7EC8E3),
    GRAY("gray", 0x808080),
    LIGHT_GRAY("light_gray", 0xC0C0C0),
    CYAN("cyan", 0x00B4D8),
    PURPLE("purple", 0x8E44AD),
    BROWN("brown", 0x8B4513),
    KHAKI("khaki", 0xC3B091);

    private final String key;
    private final int rgb;

    BallPartColor(String key, int rgb) {
        this.key = key;
        this.rgb = rgb;
    }

    /** Lower-case key, e.g. {@code "light_blue"}. */
    public String key() {
        return key;
    }

    /** RGB value of this colour. */
    public int rgb() {
        return rgb;
    }

    /** Resolves a stored key back to a colour, falling back to WHITE. */
    public static BallPartColor byKey(String key) {
        // A null or unknown key matches no constant and ends at WHITE instead of throwing.
        for (BallPartColor c : values()) {
            if (c.key.equals(key)) {
                return c;
            }
        }
        return WHITE;
    }

    /** All keys, in enum order. */
    public static final List<String> KEYS = List.of(
            RED, YELLOW, GREEN, BLUE, BLACK, WHITE, PINK, ORANGE,
            MAGENTA, LIGHT_BLUE, GRAY, LIGHT_GRAY, CYAN, PURPLE, BROWN, KHAKI
    ).stream().map(BallPartColor::key).toList();
}
