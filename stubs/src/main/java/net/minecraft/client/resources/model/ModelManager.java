// Stand-in for Minecraft's ModelManager: the baked models by location, with a missing model for the rest.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    /** Filled by whoever bakes the models. */
    public final Map<ModelResourceLocation, BakedModel> bakedRegistry = new HashMap<>();
    private final BakedModel missingModel = new SimpleBakedModel(List.of(), false,
            new TextureAtlasSprite(ResourceLocation.fromNamespaceAndPath("minecraft", "missingno")), ItemTransforms.NO_TRANSFORMS);

    public BakedModel getModel(ModelResourceLocation location) { return bakedRegistry.getOrDefault(location, missingModel); }

    public BakedModel getMissingModel() { return missingModel; }
}
