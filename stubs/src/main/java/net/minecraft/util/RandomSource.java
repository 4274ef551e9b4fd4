// Stand-in for Minecraft's RandomSource: random numbers backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        return new Random()::nextInt;
    }

    int nextInt(int bound);
}
