// Stand-in for Minecraft's SoundSource: the sound categories this mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
