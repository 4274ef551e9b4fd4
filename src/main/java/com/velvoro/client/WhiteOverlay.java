package com.velvoro.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * White copies of textures (same alpha, white colour), used to make the hovered part blink. Each
 * copy is made once as a dynamic texture and cached by the source location.
 */
public final class WhiteOverlay {

    private static final Map<ResourceLocation, ResourceLocation> CACHE = new ConcurrentHashMap<>();

    private WhiteOverlay() {}

    /** The location of the white copy of texture. */
    public static ResourceLocation white(ResourceLocation texture) {
        return CACHE.computeIfAbsent(texture, tex -> {
            ResourceLocation loc = ResourceLocation.fromNamespaceAndPath("velvoro",
                    "white/" + tex.getNamespace() + "/" + tex.getPath());
            try (InputStream in = Minecraft.getInstance().getResourceManager().getResource(tex).orElseThrow().open()) {
                NativeImage image = NativeImage.read(in);
                // Keeps each pixel's alpha and turns its colour white.
                for (int y = 0; y < image.getHeight(); y++)
                    for (int x = 0; x < image.getWidth(); x++)
                        image.setPixelRGBA(x, y, image.getPixelRGBA(x, y) | 0x00FFFFFF);
                Minecraft.getInstance().getTextureManager().register(loc, new DynamicTexture(image));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read texture " + tex, e);
            }
            return loc;
        });
    }
}
