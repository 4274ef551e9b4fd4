// Stand-in for Minecraft's NBT Tag: the type ids and the members this mod calls.
package net.minecraft.nbt;

public interface Tag {
    int TAG_INT = 3;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;

    byte getId();

    Tag copy();

    String getAsString();
}
