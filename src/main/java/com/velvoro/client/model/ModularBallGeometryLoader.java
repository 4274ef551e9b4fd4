package com.velvoro.client.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.velvoro.registry.BallPartColor;
import com.velvoro.registry.ModLidDesigns;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.geometry.IGeometryBakingContext;
import net.neoforged.neoforge.client.model.geometry.IGeometryLoader;
import net.neoforged.neoforge.client.model.geometry.IUnbakedGeometry;

/**
 * {@code IGeometryLoader} for the inventory-icon modular ball item model.
 * <p>
 * {@link Geometry#bake} takes the item transforms from the red
 * {@code top_lid} part model and hands them off to {@link ModularBallBakedModel}.
 */
public class ModularBallGeometryLoader implements IGeometryLoader<ModularBallGeometryLoader.Geometry> {

    /**
     * Shared instance of the loader; it holds no state.
     */
    public static final ModularBallGeometryLoader INSTANCE = new ModularBallGeometryLoader();

    /** Color key prefixes, matching {@link BallPartColor#KEYS}. */
    public static final List<String> COLORS = BallPartColor.KEYS;

    /** Part layer key suffixes. */
    public static final List<String> PARTS = ModLidDesigns.allPartKeys();

    @Override
    public Geometry read(JsonObject jsonObject, JsonDeserializationContext deserializationContext) {
        // The JSON body is never read; each model using this loader gets an identical, stateless
        // Geometry.
        return new Geometry();
    }

    public static class Geometry implements IUnbakedGeometry<Geometry> {

        @Override
        public void resolveParents(Function<ResourceLocation, UnbakedModel> modelGetter, IGeometryBakingContext context) {
            // Resolve every part model so the baker has parent references available.
            for (String color : COLORS) {
                // One model is requested per color and part pair, so the count is COLORS size
                // times PARTS size. The 3D loader walks the same two lists, so a new key is
                // requested in both the part and part_3d directories.
                for (String part : PARTS) {
                    // The result is discarded; only the request matters here.
                    modelGetter.apply(partLocation(color, part));
                }
            }
        }

        @Override
        public BakedModel bake(IGeometryBakingContext context,
                               ModelBaker baker,
                               Function<Material, TextureAtlasSprite> spriteGetter,
                               ModelState modelState,
                               ItemOverrides overrides) {
            // Bake the top_lid part template to pull its display transforms;
            // fall back to NO_TRANSFORMS if it could not be baked.
            ResourceLocation refModel = partLocation("red", "top_lid");
            // Baked only to read its display transforms. The context and overrides arguments are
            // not used by this bake.
            BakedModel reference = baker.bake(refModel, modelState, spriteGetter);
            // A null bake result falls back to NO_TRANSFORMS rather than failing the bake.
            ItemTransforms refTransforms = reference != null ? reference.getTransforms()
                    : net.minecraft.client.renderer.block.model.ItemTransforms.NO_TRANSFORMS;
            // Same reference model as the 3D loader, but in the part directory, and built with
            // forInventory instead of for3D.
            return ModularBallBakedModel.forInventory(refTransforms);
        }

        public static ResourceLocation partLocation(String color, String partKey) {
            // Example: ("red", "top_lid") gives
            // velvoro:item/modular_ball/part/red_top_lid.
            return ResourceLocation.fromNamespaceAndPath("velvoro",
                    "item/modular_ball/part/" + color + "_" + partKey);
        }
    }
}
