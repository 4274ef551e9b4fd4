// Stand-in for Minecraft's BlockPos: an immutable integer block position.
package net.minecraft.core;

/**
 * Unlike Minecraft's BlockPos, this one does not extend Vec3i and has no mutable subclass.
 */
public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos immutable() {
        return this;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos relative(Direction direction) {
        return offset(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    public boolean equals(Object o) {
        return o instanceof BlockPos p && x == p.x && y == p.y && z == p.z;
    }

    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
