// Stand-in for Minecraft's TextureManager: textures by location.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public void register(ResourceLocation location, AbstractTexture texture) {
        AbstractTexture old = textures.put(location, texture);
        if (old != null && old != texture) old.close();
    }

    /**
     * Unknown locations give null; Minecraft loads a texture instead.
     */
    public AbstractTexture getTexture(ResourceLocation location) { return textures.get(location); }
}
