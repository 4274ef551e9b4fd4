// Stand-in for Cobblemon's PosableModel: a model that sends its quad to a vertex buffer with the current pose.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix4f;

public class PosableModel {
    private static final float[][] QUAD = {{-0.25f, 0f, 0f, 1f}, {0.25f, 0f, 1f, 1f}, {0.25f, 0.5f, 1f, 0f}, {-0.25f, 0.5f, 0f, 0f}};

    public void render(RenderContext context, PoseStack poseStack, VertexConsumer buffer, int packedLight,
                       int packedOverlay, int color) {
        Matrix4f pose = poseStack.last().pose();
        for (float[] v : QUAD) {
            buffer.addVertex(pose, v[0], v[1], 0f).setUv(v[2], v[3])
                    .setColor(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24);
        }
    }

    /** Returns the model to its rest pose; this model has no animated parts. */
    public void setDefault() {
    }
}
