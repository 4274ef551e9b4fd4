// Stand-in for Minecraft's BakedModel (with NeoForge's extension methods the mod overrides).
package net.minecraft.client.resources.model;

import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Only the members the mod overrides or calls; NeoForge's other extension defaults, such as
 * getRenderTypes and getModelData, are absent here.
 */
public interface BakedModel {
    List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand);

    boolean useAmbientOcclusion();

    boolean isGui3d();

    boolean usesBlockLight();

    boolean isCustomRenderer();

    TextureAtlasSprite getParticleIcon();

    ItemTransforms getTransforms();

    ItemOverrides getOverrides();

    default List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType renderType) {
        return getQuads(state, side, rand);
    }

    default List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) { return List.of(this); }
}
