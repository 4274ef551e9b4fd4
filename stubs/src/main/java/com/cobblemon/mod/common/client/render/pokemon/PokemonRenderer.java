// Stand-in for Cobblemon's PokemonRenderer: while a Pokemon is sent out, draws the ball it came from.
package com.cobblemon.mod.common.client.render.pokemon;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.pokeball.PokeBallRenderer;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class PokemonRenderer {
    private final PosableModel ballModel = new PosableModel();
    private final RenderContext context = new RenderContext();

    public void renderTransition(PokemonEntity entity, float partialTicks, PoseStack poseStack,
                                 MultiBufferSource buffer, int packedLight) {
        PokeBall ball = entity.getPokemon().getCaughtBall();
        if (ball != null) {
            drawPokeBall(ball, poseStack, buffer, packedLight);
        }
    }

    private void drawPokeBall(PokeBall ball, PoseStack poseStack, MultiBufferSource buff, int packedLight) {
        ResourceLocation texture = PokeBallRenderer.texture(ball);
        poseStack.pushPose();
        poseStack.translate(0f, 0.5f, 0f);
        ballModel.render(context, poseStack, buff.getBuffer(RenderType.entityCutout(texture)), packedLight, 0, -1);
        poseStack.popPose();
    }
}
