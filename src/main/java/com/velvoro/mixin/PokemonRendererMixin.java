package com.velvoro.mixin;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.pokemon.PokemonRenderer;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.velvoro.client.PartTextures;
import com.velvoro.client.PokemonBallConfigCache;
import com.velvoro.client.TextureExists;
import com.velvoro.component.BallConfiguration;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Composites the ball drawn by {@code PokemonRenderer.drawPokeBall} from the
 * Pokémon's configured parts. The config is resolved at the head of
 * {@code renderTransition}; each wrapped {@code model.render} call is then
 * replaced by one render per part, each through its own part-texture buffer
 * with the same pose. Without a config the original call runs. Part textures
 * that don't exist ({@link TextureExists}) are skipped.
 */
@Mixin(value = PokemonRenderer.class, remap = false)
public class PokemonRendererMixin {

    /**
     * Overwritten at every renderTransition head, including with null. drawPokeBall reads whatever
     * value the most recent call left.
     */
    @Unique private BallConfiguration rendererConfig = null;

    /**
     * Stores the rendered Pokémon's ball config for the {@code drawPokeBall}
     * wrap below.
     */
    @Inject(method = "renderTransition", at = @At("HEAD"), remap = false)
    private void stashConfigForDrawPokeBall(
            CallbackInfo ci,
            @Local(argsOnly = true) PokemonEntity entity) {
        // The drawPokeBall wrap captures only the ball and buffer, so the Pokémon's config is
        // taken here, while the entity is in scope.
        this.rendererConfig = PokemonBallConfigCache.resolveConfig(entity.getPokemon());
    }

    @WrapOperation(
            method = "drawPokeBall",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/cobblemon/mod/common/client/render/models/blockbench/PosableModel;render"
                            + "(Lcom/cobblemon/mod/common/client/render/models/blockbench/repository/RenderContext;"
                            + "Lcom/mojang/blaze3d/vertex/PoseStack;"
                            + "Lcom/mojang/blaze3d/vertex/VertexConsumer;III)V"
            ),
            remap = false
    )
    private void wrapDrawPokeBallRender(
            PosableModel model,
            RenderContext renderContext,
            PoseStack matrixStack,
            VertexConsumer vertexConsumer,
            int packedLight,
            int packedOverlay,
            int colour,
            Operation<Void> original,
            @Local(argsOnly = true) PokeBall ball,
            @Local(argsOnly = true) MultiBufferSource buff) {

        var config = rendererConfig;
        if (config == null) {
            // Without a config the ball renders through Cobblemon's own consumer.
            original.call(model, renderContext, matrixStack, vertexConsumer, packedLight, packedOverlay, colour);
            return;
        }

        // Each part renders through its own buffer bound to the part texture,
        // with the same pose matrix for every layer.
        for (BallConfiguration.Part part : config.parts()) {
            ResourceLocation partTex = PartTextures.entity(part.color(), part.key());
            // Parts whose texture does not exist are skipped. If every part is missing, no ball is
            // drawn.
            if (!TextureExists.exists(partTex)) continue;
            VertexConsumer partVerts = ItemRenderer.getFoilBufferDirect(
                buff,
                RenderType.entityCutout(partTex),
                false,
                false);
            // Push and pop keep each part's render from leaving pose changes for the next part.
            matrixStack.pushPose();
            model.render(renderContext, matrixStack, partVerts, packedLight, packedOverlay, colour);
            matrixStack.popPose();
        }
    }
}
