// Stand-in for Minecraft's ItemTransforms: per display context transforms of an item model.
package net.minecraft.client.renderer.block.model;

import java.util.Map;
import net.minecraft.world.item.ItemDisplayContext;
import org.joml.Matrix4f;

public record ItemTransforms(Map<ItemDisplayContext, Matrix4f> transforms) {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms(Map.of());
}
