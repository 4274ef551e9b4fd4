// Stand-in for Minecraft's RenderType: a named render layer, with the texture it binds if any.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout", null);

    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType cutout() { return CUTOUT; }

    /**
     * New object per call, equal by name and texture; Minecraft caches one per texture.
     */
    public static RenderType entityCutout(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }

    public String name() { return name; }

    public ResourceLocation texture() { return texture; }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }

    @Override
    public int hashCode() { return Objects.hash(name, texture); }

    @Override
    public String toString() { return texture == null ? name : name + "[" + texture + "]"; }
}
