// Stand-in for Minecraft's Camera: where the viewer is.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);

    public Vec3 getPosition() { return position; }

    public void setPosition(Vec3 position) { this.position = position; }
}
