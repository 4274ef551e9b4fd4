package com.velvoro.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.velvoro.component.BallConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * One composite entity texture per ball design: the entity textures of the design's parts
 * (PartTextures.entity), layered in parts() order, missing ones skipped. Each is made once as a
 * dynamic texture and cached by design.
 */
public final class BallEntityTextureCache {

    private static final Map<BallConfiguration, ResourceLocation> CACHE = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private BallEntityTextureCache() {}

    /** The location of the composite texture of config. */
    public static ResourceLocation get(BallConfiguration config) {
        return CACHE.computeIfAbsent(config, c -> {
            ResourceLocation loc = ResourceLocation.fromNamespaceAndPath("velvoro",
                    "composite_ball/" + NEXT_ID.getAndIncrement());
            NativeImage composite = null;
            for (BallConfiguration.Part part : c.parts()) {
                Optional<Resource> resource = Minecraft.getInstance().getResourceManager()
                        .getResource(PartTextures.entity(part.color(), part.key()));
                if (resource.isEmpty()) continue;
                try (InputStream in = resource.get().open()) {
                    NativeImage layer = NativeImage.read(in);
                    // The first part found sets the size; later parts are blended over it.
                    if (composite == null) composite = new NativeImage(layer.getWidth(), layer.getHeight(), true);
                    for (int y = 0; y < Math.min(layer.getHeight(), composite.getHeight()); y++)
                        for (int x = 0; x < Math.min(layer.getWidth(), composite.getWidth()); x++)
                            composite.blendPixel(x, y, layer.getPixelRGBA(x, y));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read ball part texture", e);
                }
            }
            Minecraft.getInstance().getTextureManager().register(loc,
                    new DynamicTexture(composite != null ? composite : new NativeImage(1, 1, true)));
            return loc;
        });
    }
}
