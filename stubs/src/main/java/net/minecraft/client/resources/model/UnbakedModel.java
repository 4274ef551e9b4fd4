// Stand-in for Minecraft's UnbakedModel: a model before baking (only handed around by the mod).
package net.minecraft.client.resources.model;

public interface UnbakedModel {}
