// Stand-in for Minecraft's SoundEvents: only the sounds this mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent SHEEP_SHEAR = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.sheep.shear"));

    private SoundEvents() {}
}
