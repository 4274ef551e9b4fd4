package com.velvoro.cobblemon;

import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;

/**
 * A {@link CatchRateModifier} whose multiplier and guaranteed flag are read
 * from {@link Supplier}s on every call, so changes to the supplied values
 * take effect without re-registering the modifier.
 *
 * <p>{@link #value(LivingEntity, Pokemon)} returns the multiplier as-is and
 * {@link #behavior} (always {@link Behavior#MULTIPLY}) does the math.
 */
public final class ConfigurableCatchModifier implements CatchRateModifier {

    /**
     * Both suppliers are read on each call, never cached.
     */
    private final Supplier<Float> multiplier;
    private final Supplier<Boolean> guaranteed;

    /**
     * @param multiplier read at every {@link #value} call.
     * @param guaranteed read at every {@link #isGuaranteed} call.
     */
    public ConfigurableCatchModifier(Supplier<Float> multiplier, Supplier<Boolean> guaranteed) {
        this.multiplier = multiplier;
        this.guaranteed = guaranteed;
    }

    @Override
    public boolean isGuaranteed() {
        // Unboxing throws NullPointerException if the supplier returns null.
        return guaranteed.get();
    }

    @Override
    public float value(LivingEntity thrower, Pokemon pokemon) {
        // Unboxed each call, so a null multiplier throws. Example: under MULTIPLY, 1.5 turns a
        // rate of 0.4 into 0.6.
        return multiplier.get();
    }

    @Override
    public Behavior behavior(LivingEntity thrower, Pokemon pokemon) {
        return Behavior.MULTIPLY;
    }

    @Override
    public boolean isValid(LivingEntity thrower, Pokemon pokemon) {
        // Applies to every thrower and Pokemon, with no condition.
        return true;
    }

    @Override
    public float modifyCatchRate(float currentCatchRate, LivingEntity thrower, Pokemon pokemon) {
        // Goes through behavior and value, so an override of either changes the result here as
        // well.
        return behavior(thrower, pokemon).getMutator().invoke(currentCatchRate, value(thrower, pokemon));
    }
}
