// Stand-in for Cobblemon's PokeBalls: the ball registry (default and custom maps) with the four stock balls.
package com.cobblemon.mod.common.api.pokeball;

import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class PokeBalls {
    public static final PokeBalls INSTANCE = new PokeBalls();
    private static final Map<ResourceLocation, PokeBall> defaults = new HashMap<>();
    private static final Map<ResourceLocation, PokeBall> custom = new HashMap<>();

    private static final PokeBall POKE_BALL = add("poke_ball", 1f, false);
    private static final PokeBall GREAT_BALL = add("great_ball", 1.5f, false);
    private static final PokeBall ULTRA_BALL = add("ultra_ball", 2f, false);
    private static final PokeBall MASTER_BALL = add("master_ball", 255f, true);

    private PokeBalls() {}

    private static PokeBall add(String path, float multiplier, boolean guaranteed) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", path);
        PokeBall ball = new PokeBall(id, new Multiplier(multiplier, guaranteed), List.of(), 0.8f, id,
                ResourceLocation.fromNamespaceAndPath("cobblemon", "item/" + path + "_model"), 1.25f, false);
        defaults.put(id, ball);
        return ball;
    }

    public PokeBall getPokeBall(ResourceLocation name) {
        PokeBall ball = custom.get(name);
        return ball != null ? ball : defaults.get(name);
    }

    public PokeBall getPOKE_BALL() { return POKE_BALL; }
    public PokeBall getGREAT_BALL() { return GREAT_BALL; }
    public PokeBall getULTRA_BALL() { return ULTRA_BALL; }
    public PokeBall getMASTER_BALL() { return MASTER_BALL; }

    private record Multiplier(float multiplier, boolean guaranteed) implements CatchRateModifier {
        @Override public boolean isGuaranteed() { return guaranteed; }
        @Override public float value(LivingEntity thrower, Pokemon pokemon) { return multiplier; }
        @Override public Behavior behavior(LivingEntity thrower, Pokemon pokemon) { return Behavior.MULTIPLY; }
        @Override public boolean isValid(LivingEntity thrower, Pokemon pokemon) { return true; }
        @Override public float modifyCatchRate(float rate, LivingEntity thrower, Pokemon pokemon) {
            return behavior(thrower, pokemon).getMutator().invoke(rate, value(thrower, pokemon));
        }
    }
}
