// Stand-in for Blaze3D's MeshData: a finished mesh handed to BufferUploader.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(VertexFormat.Mode mode, VertexFormat format, List<float[]> vertices) {}
