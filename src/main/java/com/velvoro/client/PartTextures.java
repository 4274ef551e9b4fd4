package com.velvoro.client;

import net.minecraft.resources.ResourceLocation;

/**
 * Resolves per-part texture ResourceLocations for the entity, item and GUI
 * forms of a ball.
 */
public final class PartTextures {

    private PartTextures() {}

    /** Thrown-ball / entity texture. */
    public static ResourceLocation entity(String color, String part) {
        // These are full resource paths that include "textures/" and ".png", not atlas sprite ids.
        // For example, color "red" and part "base" give
        // velvoro:textures/poke_balls/parts/red_base.png.
        return ResourceLocation.fromNamespaceAndPath("velvoro",
                "textures/poke_balls/parts/" + color + "_" + part + ".png");
    }

    /** Flat inventory texture. */
    public static ResourceLocation item(String color, String part) {
        // Same naming as entity(), under the item texture folder.
        return ResourceLocation.fromNamespaceAndPath("velvoro",
                "textures/item/modular_ball/" + color + "_" + part + ".png");
    }

    /** GUI layer texture. */
    public static ResourceLocation gui(String color, String part) {
        return ResourceLocation.fromNamespaceAndPath("velvoro",
                "textures/gui/ball/parts/" + color + "_" + part + ".png");
    }
}
