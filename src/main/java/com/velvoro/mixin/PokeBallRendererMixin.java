/*
 * Draws a thrown modular ball as stacked part layers instead of one textured model. The wrap
 * handler chooses a configuration: first the client cache keyed by the entity id, then the
 * entity's persistent data tag, and finally the default. compositeRender then renders the same
 * posed model once for each part, each time into a cutout buffer bound to that part's texture.
 * PokeBallTextureMixin picks its texture with the same fallback order.
 */
package com.velvoro.mixin;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.pokeball.PosablePokeBallModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.pokeball.PokeBallRenderer;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.velvoro.client.BallConfigClientCache;
import com.velvoro.client.PartTextures;
import com.velvoro.client.TextureExists;
import com.velvoro.component.BallConfiguration;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Composites the parts of a <em>thrown</em> modular ball. Wraps the
 * {@code renderToBuffer} call in {@code PokeBallRenderer.render} and emits
 * one {@code model.render} per Pokéball part instead, each with its own
 * {@code RenderType.entityCutout(partTexture)} buffer and the same pose
 * stack. Non-modular balls render unchanged.
 */
@Mixin(value = PokeBallRenderer.class, remap = false)
public class PokeBallRendererMixin {

    @WrapOperation(
            method = "render(Lcom/cobblemon/mod/common/entity/pokeball/EmptyPokeBallEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/cobblemon/mod/common/client/render/models/blockbench/pokeball/PosablePokeBallModel;renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;III)V"
            ),
            remap = false
    )
    private void wrapThrownBallRender(
            PosablePokeBallModel model,
            PoseStack poseStack,
            VertexConsumer vertexConsumer,
            int packedLight,
            int overlay,
            int color,
            Operation<Void> original,
            @Local(argsOnly = true) EmptyPokeBallEntity entity,
            @Local(argsOnly = true) MultiBufferSource buffer
    ) {
        // Only modular pokéballs replace the original call — vanilla
        // pokéballs continue to render through Cobblemon's base texture.
        if (!"velvoro".equals(entity.getPokeBall().getName().getNamespace())) {
            original.call(model, poseStack, vertexConsumer, packedLight, overlay, color);
            // Returning here ensures a plain ball is drawn only once, by the original call.
            return;
        }

        // A cached config takes priority over the entity's tag, so a config the client has cached
        // for this entity id wins over whatever the tag holds.
        BallConfiguration config = BallConfigClientCache.get(entity.getId());
        if (config == null) config = BallConfiguration.fromTag(entity.getPersistentData());
        // From here on config is never null, so compositeRender needs no null check.
        if (config == null) config = BallConfiguration.DEFAULT;

        compositeRender(model, poseStack, config, packedLight, overlay, color, buffer);
    }

    private static void compositeRender(PosablePokeBallModel model, PoseStack poseStack,
                                        BallConfiguration config, int packedLight, int overlay,
                                        int color, MultiBufferSource buffer) {
        // Parts render through the inner posable model with the wrapper's render context, not
        // through renderToBuffer.
        PosableModel posableModel = model.getPosableModel();
        RenderContext ctx = model.getContext();

        // Each existing part texture is drawn over the full model with the same pose.
        for (BallConfiguration.Part part : config.parts()) {
            ResourceLocation partTex = PartTextures.entity(part.color(), part.key());
            // A part with no texture draws nothing, so if every texture is missing the ball is
            // invisible.
            if (!TextureExists.exists(partTex)) continue;
            // Both flags are false, so no foil glint is applied; every part gets its own cutout
            // buffer from the shared source.
            VertexConsumer partVerts = ItemRenderer.getFoilBufferDirect(
                    buffer, RenderType.entityCutout(partTex), false, false);
            // The push/pop pair keeps pose changes inside one layer from reaching the next, so
            // every part starts from the same matrix.
            poseStack.pushPose();
            posableModel.render(ctx, poseStack, partVerts, packedLight, overlay, color);
            poseStack.popPose();
        }

        // This sits outside the loop, so it runs once per draw even when every part was skipped.
        posableModel.setDefault();
    }
}
