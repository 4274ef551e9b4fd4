package com.velvoro.cobblemon;

import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;

/**
 * A {@link CatchRateModifier} that applies a conditional multiplier only when
 * the wild Pokemon's primary OR secondary type matches the configured type.
 *
 * <ul>
 *   <li>{@link #value(LivingEntity, Pokemon)} returns the multiplier on a
 *       type match, {@code 1.0F} otherwise.</li>
 *   <li>{@link #behavior(LivingEntity, Pokemon)} returns
 *       {@link Behavior#MULTIPLY}.</li>
 * </ul>
 */
public final class TypeGemCatchModifier implements CatchRateModifier {

    /**
     * Matched by reference against the Pokemon's types.
     */
    private final ElementalType type;
    private final Supplier<Float> bonus;

    /**
     * @param type  the Pokemon type that triggers this gem's bonus.
     * @param bonus the multiplier supplier; read at every {@link #value} call.
     */
    public TypeGemCatchModifier(ElementalType type, Supplier<Float> bonus) {
        this.type = type;
        this.bonus = bonus;
    }

    @Override
    public float value(LivingEntity thrower, Pokemon pokemon) {
        // A dual-type Pokemon matching on both types still gets the bonus only once.
        boolean matches = pokemon.getPrimaryType() == type
                || (pokemon.getSecondaryType() != null && pokemon.getSecondaryType() == type);
        // 1.0 is neutral under MULTIPLY, so a non-matching Pokemon keeps its rate. The supplier is
        // read only on a match. Example: bonus 2.0 turns 0.3 into 0.6.
        return matches ? bonus.get() : 1.0F;
    }

    @Override
    public Behavior behavior(LivingEntity thrower, Pokemon pokemon) {
        return Behavior.MULTIPLY;
    }

    /** Always applicable — the type-match check happens inside {@link #value}. */
    @Override
    public boolean isValid(LivingEntity thrower, Pokemon pokemon) {
        return true;
    }

    /** Applies the behavior's mutator to the current rate and {@link #value}. */
    @Override
    public float modifyCatchRate(float currentCatchRate, LivingEntity thrower, Pokemon pokemon) {
        return behavior(thrower, pokemon).getMutator().invoke(currentCatchRate, value(thrower, pokemon));
    }
}
