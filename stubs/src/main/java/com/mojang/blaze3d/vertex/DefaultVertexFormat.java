// Stand-in for Blaze3D's DefaultVertexFormat: the vertex layouts the mod names.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("position_tex_color");
}
