// Stand-in for Blaze3D's BufferBuilder: collects vertices (x, y, z, u, v, r, g, b, a) for one mesh.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private final List<float[]> vertices = new ArrayList<>();

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    private float[] current() { return vertices.get(vertices.size() - 1); }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        // Unset UV and colour default to 0,0 and opaque white here, while Blaze3D's BufferBuilder
        // throws when a vertex lacks an element of its format.
        vertices.add(new float[] {x, y, z, 0, 0, 1, 1, 1, 1});
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        current()[3] = u;
        current()[4] = v;
        return this;
    }

    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        return setColor(r / 255f, g / 255f, b / 255f, a / 255f);
    }

    @Override
    public VertexConsumer setColor(float r, float g, float b, float a) {
        float[] v = current();
        v[5] = r; v[6] = g; v[7] = b; v[8] = a;
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(mode, format, List.copyOf(vertices));
    }
}
