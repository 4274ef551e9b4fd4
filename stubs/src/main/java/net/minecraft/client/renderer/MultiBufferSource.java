// Stand-in for Minecraft's MultiBufferSource: hands out a vertex buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Records each render type asked for in RenderSystem.DRAWS and gives it a fresh buffer. */
    class BufferSource implements MultiBufferSource {
        @Override
        public VertexConsumer getBuffer(RenderType type) {
            RenderSystem.recordDraw("buffer", type, null);
            return new BufferBuilder(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
        }
    }
}
