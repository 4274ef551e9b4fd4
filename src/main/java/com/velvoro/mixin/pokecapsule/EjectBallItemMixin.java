package com.velvoro.mixin.pokecapsule;

import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.velvoro.VelvoRo;
import com.velvoro.component.BallConfiguration;
import com.velvoro.registry.ModDataComponents;
import com.velvoro.registry.ModItems;
import com.pokecapsule.event.EjectHandler;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Pokecapsule's EjectHandler hands the player back a plain ball stack. When the
 * ejected Pokemon carries a ball config, swap in a same-tier modular ball with
 * that config before the inventory add.
 */
@Mixin(value = EjectHandler.class, remap = false)
public class EjectBallItemMixin {

    /**
     * The boolean returned by the wrapped add is passed back, so handleEject still sees whether
     * the stack fit in the inventory.
     */
    @WrapOperation(
        method = "handleEject(Lnet/minecraft/server/level/ServerPlayer;I)V",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Inventory;add(Lnet/minecraft/world/item/ItemStack;)Z"),
        remap = false
    )
    private boolean wrapEjectedBall(Inventory inventory, ItemStack stack, Operation<Boolean> original, @Local Pokemon pokemon) {
        // A null config from the Pokemon's persistent data means the plain ball stack is added
        // untouched.
        BallConfiguration config = BallConfiguration.fromTag(pokemon.getPersistentData());
        if (config == null) {
            return original.call(inventory, stack);
        }

        // Build the modular equivalent, carrying over the components of the original stack.
        ItemStack modular = new ItemStack(tierItem(pokemon));
        // Every component of the ejected stack, such as a custom name, is copied first.
        // BALL_CONFIG is set afterwards so the Pokemon's config replaces any config already on the
        // stack.
        modular.applyComponents(stack.getComponents());
        modular.set(ModDataComponents.BALL_CONFIG.get(), config);
        VelvoRo.LOGGER.debug("[EjectCompat] rebuilt {} config={} customName={}",
            modular.getItem(), config, modular.get(DataComponents.CUSTOM_NAME));
        return original.call(inventory, modular);
    }

    /*
     * Prefer the `ballTier` stored in the Pokemon's persistent data.
     * Fall back to mapping Cobblemon's recorded caught ball.
     */
    private static Item tierItem(Pokemon pokemon) {
        // getString yields "" when the key is absent, so an empty string means no stored tier.
        String tier = pokemon.getPersistentData().getString("ballTier");
        if (!tier.isEmpty()) {
            Item fromTag = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("velvoro", tier));
            // The id is accepted only if it resolves to a PokeBallItem. Any other result, such as
            // the registry default for an unknown id, falls back to the caught-ball mapping.
            if (fromTag instanceof PokeBallItem) return fromTag;
        }
        // Only the path is matched and the namespace is ignored. Great→iron, ultra→gold,
        // master→nether star, and every other ball, including poke_ball, →copper.
        return switch (pokemon.getCaughtBall().getName().getPath()) {
            case "great_ball" -> ModItems.MODULAR_IRON_BALL.get();
            case "ultra_ball" -> ModItems.MODULAR_GOLD_BALL.get();
            case "master_ball" -> ModItems.MODULAR_NETHER_STAR_BALL.get();
            default -> ModItems.MODULAR_COPPER_BALL.get();
        };
    }
}
