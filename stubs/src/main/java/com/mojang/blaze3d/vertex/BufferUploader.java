// Stand-in for Blaze3D's BufferUploader: "draws" a mesh by recording it with the current shader state.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public class BufferUploader {
    public static void drawWithShader(MeshData mesh) {
        RenderSystem.recordDraw("mesh", RenderSystem.getShaderTexture(0), null, mesh.mode(), mesh.vertices());
    }
}
