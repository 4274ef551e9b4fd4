// Stand-in for Cobblemon's PosablePokeBallModel: the thrown ball's model, drawn through its posable model.
package com.cobblemon.mod.common.client.render.models.blockbench.pokeball;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class PosablePokeBallModel {
    private final PosableModel posableModel = new PosableModel();
    private final RenderContext context = new RenderContext();

    public PosableModel getPosableModel() {
        return posableModel;
    }

    public RenderContext getContext() {
        return context;
    }

    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        posableModel.render(context, poseStack, buffer, packedLight, packedOverlay, color);
    }
}
