// Stand-in for Minecraft's Entity (with NeoForge's getPersistentData): an id, a position and a level.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    public int tickCount;
    /**
     * A fixed default size here; Minecraft takes an entity's width and height from its EntityType.
     */
    protected float width = 0.25F;
    protected float height = 0.25F;
    private CompoundTag persistentData;
    private boolean removed;
    private boolean shiftKeyDown;

    public Entity(Level level) { this.level = level; }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public Level level() { return level; }

    public MinecraftServer getServer() { return level == null ? null : level.getServer(); }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setYRot(float yRot) { this.yRot = yRot; }

    /** Unit vector of where the entity looks: yaw 0 faces south (+z), pitch 90 faces down. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public void tick() { tickCount++; }

    public boolean isRemoved() { return removed; }

    /** Takes the entity out of its level. */
    public void discard() {
        removed = true;
        if (level != null) level.removeEntity(this);
    }
}
