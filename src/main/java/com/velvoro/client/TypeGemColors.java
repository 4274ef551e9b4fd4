package com.velvoro.client;

/**
 * Type gem tint palette (ARGB) and type lookup from ball registry paths.
 */
public final class TypeGemColors {

    private TypeGemColors() {}

    /**
     * ARGB with full alpha. Any unknown string, including non-type segments such as a metal name,
     * gets opaque gray.
     */
    public static int color(String type) {
        return switch (type) {
            case "normal" -> 0xFFEAEADB;
            case "fire" -> 0xFFFCD343;
            case "water" -> 0xFF67F1F5;
            case "grass" -> 0xFFCAE94A;
            case "electric" -> 0xFFFCFC98;
            case "ice" -> 0xFFABFCF1;
            case "fighting" -> 0xFFFC9C5D;
            case "poison" -> 0xFFFC92E5;
            case "ground" -> 0xFFFCE27C;
            case "flying" -> 0xFFF1D8FC;
            case "psychic" -> 0xFFFCC8AF;
            case "bug" -> 0xFFEAF160;
            case "rock" -> 0xFFE9D29C;
            case "ghost" -> 0xFFD3A5EB;
            case "dragon" -> 0xFF77D5ED;
            case "dark" -> 0xFF8AB3C3;
            case "steel" -> 0xFFDDF6F4;
            case "fairy" -> 0xFFFCDBD4;
            default -> 0xFFAAAAAA;
        };
    }

    /**
     * Extracts the middle segment of a ball registry path
     * ({@code modular_<type>_ball}); null when the path doesn't match.
     */
    public static String typeFromBallPath(String path) {
        // Any modular_*_ball path matches. "modular_fire_ball" gives "fire", and
        // "modular_nether_star_ball" gives "nether_star"; the caller must check the result against
        // known types.
        if (path.startsWith("modular_") && path.endsWith("_ball")) {
            return path.substring("modular_".length(), path.length() - "_ball".length());
        }
        return null;
    }
}
