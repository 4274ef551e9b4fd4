// Stand-in for Minecraft's MapColor: the colour a block shows on maps (only the constants here).
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor();
    public static final MapColor PLANT = new MapColor();
    public static final MapColor WOOD = new MapColor();
}
