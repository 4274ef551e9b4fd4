/*
 * Builds an item model for a configurable ball by assembling it from separately registered part
 * models. The two factory methods choose the lookup (inventory parts or 3D parts) and fix what
 * isGui3d returns. getRenderPasses reads the stack's ball configuration and returns one looked-up
 * model per configured part. getQuads and getParticleIcon use only the red parts in a fixed order.
 * The override hook hands back this same instance for every stack, so per-stack appearance comes
 * only from the render passes.
 */
package com.velvoro.client.model;

import com.velvoro.component.BallConfiguration;
import com.velvoro.registry.ModDataComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

public class ModularBallBakedModel implements BakedModel {

    /**
     * Maps a part name such as "red_rim" to a baked model; it may return null, and every caller
     * here checks for that.
     */
    private final Function<String, BakedModel> registry;
    /**
     * Set only by the factory; it decides isGui3d and whether getParticleIcon skips the part
     * lookup entirely.
     */
    private final boolean is3D;
    private final ItemTransforms transforms;

    private ModularBallBakedModel(Function<String, BakedModel> registry, boolean is3D, ItemTransforms transforms) {
        this.registry = registry;
        this.is3D = is3D;
        this.transforms = transforms;
    }

    public static ModularBallBakedModel forInventory(ItemTransforms transforms) {
        return new ModularBallBakedModel(PartModelRegistry::get, false, transforms);
    }

    public static ModularBallBakedModel for3D(ItemTransforms transforms) {
        return new ModularBallBakedModel(Part3DModelRegistry::get, true, transforms);
    }

    /**
     * Every stack resolves to this one model; the stack, level, entity and seed are ignored, so
     * variation by configuration happens in getRenderPasses.
     */
    private final ItemOverrides overrides = new ItemOverrides() {
        @Override
        public @Nullable BakedModel resolve(BakedModel model, ItemStack stack,
                                            @Nullable ClientLevel level,
                                            @Nullable LivingEntity entity, int seed) {
            return ModularBallBakedModel.this;
        }
    };

    @Override
    public List<BakedModel> getRenderPasses(ItemStack itemStack, boolean fabulous) {
        BallConfiguration config = itemStack.get(ModDataComponents.BALL_CONFIG.get());
        // A stack without the component is drawn with BallConfiguration.DEFAULT instead of failing
        // on null.
        if (config == null) config = BallConfiguration.DEFAULT;

        // Passes draw in the order of config.parts(): top lid sections, bottom lid sections, rim,
        // button. A part with neither its own color nor a red model is left out, so the list can
        // be short or empty.
        List<BakedModel> passes = new ArrayList<>();
        // For example, a part with color "green" and key "rim" is looked up as "green_rim" in
        // whichever registry this instance was built with.
        for (BallConfiguration.Part part : config.parts()) addPart(passes, registry, part.color(), part.key());
        return passes;
    }

    // Falls back to the red variant of the part when the chosen color has no model.
    private static void addPart(List<BakedModel> list, Function<String,BakedModel> reg, String color, String part) {
        BakedModel m = reg.apply(color + "_" + part);
        if (m == null) m = reg.apply("red_" + part);
        if (m != null) list.add(m);
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
        List<BakedQuad> quads = new ArrayList<>();
        // Ignores any stack configuration: it concatenates the quads of the four red parts in this
        // order, and a part with no model adds nothing.
        for (String part : new String[]{"top_lid", "bottom_lid", "rim", "button"}) {
            BakedModel m = registry.apply("red_" + part);
            if (m != null) quads.addAll(m.getQuads(state, side, rand));
        }
        return quads;
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side,
                                    RandomSource rand, ModelData data, @Nullable RenderType renderType) {
        List<BakedQuad> quads = new ArrayList<>();
        // Same red-part assembly as the plain overload, passing the model data and render type
        // through to each part.
        for (String part : new String[]{"top_lid", "bottom_lid", "rim", "button"}) {
            BakedModel m = registry.apply("red_" + part);
            if (m != null) quads.addAll(m.getQuads(state, side, rand, data, renderType));
        }
        return quads;
    }

    @Override public boolean useAmbientOcclusion()    { return true; }
    @Override public boolean isGui3d()               { return is3D; }
    @Override public boolean usesBlockLight()        { return false; }
    @Override public boolean isCustomRenderer()      { return false; }

    @Override
    public TextureAtlasSprite getParticleIcon() {
        // The 3D instance always uses the missing model's particle sprite and never consults its
        // parts.
        if (is3D) return Minecraft.getInstance().getModelManager().getMissingModel().getParticleIcon();
        // Otherwise the first red part, in lid, rim, button order, that exists and has a non-null
        // sprite wins; if none qualifies, the missing model's sprite is returned.
        for (String part : new String[]{"top_lid", "bottom_lid", "rim", "button"}) {
            BakedModel m = registry.apply("red_" + part);
            if (m != null) { TextureAtlasSprite s = m.getParticleIcon(); if (s != null) return s; }
        }
        return Minecraft.getInstance().getModelManager().getMissingModel().getParticleIcon();
    }

    /**
     * Returns the transforms given to the factory, unchanged.
     */
    @Override public ItemTransforms getTransforms()  { return transforms; }
    @Override public ItemOverrides getOverrides()    { return overrides; }
}
