// Stand-in for Catch Rate Display's legacy CatchRateModifierProvider: a modifier judged from the thrower.
package com.catchrate.api;

import net.minecraft.world.entity.LivingEntity;

public interface CatchRateModifierProvider {
    CatchRateModifierResult evaluate(LivingEntity thrower);
}
