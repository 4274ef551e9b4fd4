package com.velvoro.client.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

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
 * {@code IGeometryLoader} for the 3D modular ball item model. Every part-3D
 * model (each color and part combination) is resolved as a parent; the
 * item transforms are taken from the red {@code top_lid} part-3D model.
 */
public class ModularBall3DGeometryLoader implements IGeometryLoader<ModularBall3DGeometryLoader.Geometry> {

    /**
     * Shared instance of the loader; it holds no state.
     */
    public static final ModularBall3DGeometryLoader INSTANCE = new ModularBall3DGeometryLoader();

    @Override
    public Geometry read(JsonObject jsonObject, JsonDeserializationContext deserializationContext) {
        // The JSON body is never read, so every model that names this loader gets the same
        // geometry.
        return new Geometry();
    }

    public static class Geometry implements IUnbakedGeometry<Geometry> {

        @Override
        public void resolveParents(Function<ResourceLocation, UnbakedModel> modelGetter, IGeometryBakingContext context) {
            for (String color : ModularBallGeometryLoader.COLORS) {
                for (String part : ModularBallGeometryLoader.PARTS) {
                    // The returned model is discarded; the call is made so that each color and
                    // part combination of part-3D model is requested during parent resolution.
                    modelGetter.apply(part3dLocation(color, part));
                }
            }
        }

        @Override
        public BakedModel bake(IGeometryBakingContext context, ModelBaker baker,
                               Function<Material, TextureAtlasSprite> spriteGetter,
                               ModelState modelState, ItemOverrides overrides) {
            // Pull transforms from the top_lid part-3D template via the baker.
            ResourceLocation refModel = part3dLocation("red", "top_lid");
            // Baked only to read its transforms; its quads are never used. The red top_lid part-3D
            // model sets the transforms for the whole 3D ball.
            BakedModel reference = baker.bake(refModel, modelState, spriteGetter);
            // A null bake result falls back to NO_TRANSFORMS, so the ball still bakes with default
            // display transforms.
            ItemTransforms transforms = reference != null ? reference.getTransforms()
                    : net.minecraft.client.renderer.block.model.ItemTransforms.NO_TRANSFORMS;
            return ModularBallBakedModel.for3D(transforms);
        }

        /**
         * Example: ("red", "top_lid") gives
         * velvoro:item/modular_ball/part_3d/red_top_lid. Keys must be valid resource path
         * characters, or fromNamespaceAndPath throws.
         */
        public static ResourceLocation part3dLocation(String color, String partKey) {
            return ResourceLocation.fromNamespaceAndPath("velvoro",
                    "item/modular_ball/part_3d/" + color + "_" + partKey);
        }
    }
}
