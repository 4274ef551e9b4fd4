// Stand-in for Blaze3D's RenderSystem: render state the mod sets, plus the one log of what was drawn.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

public final class RenderSystem {
    /** One entry per draw asked for: kind ("blit", "fill", "text", "mesh", "item", "buffer", ...), its subject, pose, shader colour and state, arguments. */
    public record Draw(String kind, Object subject, Matrix4f pose, float[] color, ShaderInstance shader, ResourceLocation shaderTexture, boolean blend, List<Object> args) {}

    public static final List<Draw> DRAWS = new ArrayList<>();
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static Supplier<ShaderInstance> shader;
    private static boolean blend;

    private RenderSystem() {}

    public static void recordDraw(String kind, Object subject, PoseStack pose, Object... args) {
        DRAWS.add(new Draw(kind, subject, pose == null ? null : new Matrix4f(pose.last().pose()),
                getShaderColor(), shader == null ? null : shader.get(), shaderTextures[0], blend, Arrays.asList(args)));
    }

    public static float[] getShaderColor() { return shaderColor.clone(); }

    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }

    public static ResourceLocation getShaderTexture(int unit) { return shaderTextures[unit]; }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier; }

    public static void enableBlend() { blend = true; }
}
