// Stand-in for Minecraft's GameRenderer: the camera and the shaders the mod asks for.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color");
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() { return mainCamera; }

    public static ShaderInstance getPositionTexColorShader() { return POSITION_TEX_COLOR; }
}
