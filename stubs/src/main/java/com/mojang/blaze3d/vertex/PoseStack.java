// Stand-in for Blaze3D's PoseStack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
        // Normals take only the sign of each factor here, while Blaze3D's PoseStack scales them by
        // the inverse factors, normalised.
        last().normal.scale(Math.signum(x), Math.signum(y), Math.signum(z));
    }

    public void mulPose(Quaternionf rotation) {
        last().pose.rotate(rotation);
        last().normal.rotate(rotation);
    }

    public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }

    public void popPose() { poses.pop(); }

    public Pose last() { return poses.peek(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f pose() { return pose; }

        public Matrix3f normal() { return normal; }
    }
}
