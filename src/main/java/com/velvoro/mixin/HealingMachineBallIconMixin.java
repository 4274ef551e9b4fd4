package com.velvoro.mixin;

import com.cobblemon.mod.common.block.entity.HealingMachineBlockEntity;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.render.block.HealingMachineRenderer;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.velvoro.client.PokemonBallConfigCache;
import com.velvoro.component.BallConfiguration;
import com.velvoro.registry.ModDataComponents;
import com.velvoro.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Patches Cobblemon's `HealingMachineRenderer` so that, inside the Healing Machine, any
 * party Pokemon with a modular-ball config renders a ball stack carrying that config.
 *
 * ## Slot tracking
 * The slot counter is reset at the start of each `render` call and incremented after every
 * wrapped `renderStatic` call, so the n-th rendered ball is matched to the n-th party slot.
 */
@Mixin(value = HealingMachineRenderer.class, remap = false)
public class HealingMachineBallIconMixin {

    /**
     * Counts wrapped renderStatic calls within a single render call.
     */
    @Unique
    private int velvoro$slotIndex = 0;

    /** Whether the machine being rendered heals the local player's party. */
    @Unique
    private boolean velvoro$localUser = false;

    @Inject(method = "render(Lnet/minecraft/world/level/block/entity/BlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V", at = @At("HEAD"))
    private void velvoro$resetSlotIndex(BlockEntity blockEntity, float partialTick, PoseStack matrices,
                                        MultiBufferSource buffer, int light, int overlay, CallbackInfo ci) {
        // Resetting here makes the first ball drawn in each render map to party slot 0.
        velvoro$slotIndex = 0;
        velvoro$localUser = blockEntity instanceof HealingMachineBlockEntity machine && Minecraft.getInstance().player != null
                && Minecraft.getInstance().player.getUUID().equals(machine.getCurrentUser());
    }

    /**
     * Wraps the `renderStatic` calls inside `render` and substitutes the designed ball stack
     * for the current party slot, if one exists.
     */
    @WrapOperation(
            method = "render(Lnet/minecraft/world/level/block/entity/BlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/ItemRenderer;renderStatic(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;IILcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/world/level/Level;I)V")
    )
    private void velvoro$renderDesignedBall(
            ItemRenderer instance, ItemStack stack, ItemDisplayContext context,
            int light, int overlay, PoseStack matrices, MultiBufferSource buffer,
            Level world, int seed, Operation<Void> original
    ) {
        // The slot is looked up in the local client's party, so a ball is matched to a Pokemon
        // only by the order in which the machine draws them. Another player's balls stay as drawn.
        ItemStack designed = velvoro$localUser ? velvoro$designedStack(velvoro$slotIndex) : null;
        if (designed != null) {
            original.call(instance, designed, context, light, overlay, matrices, buffer, world, seed);
        } else {
            original.call(instance, stack, context, light, overlay, matrices, buffer, world, seed);
        }
        // The counter rises after every wrapped call, substituted or not, so it always equals the
        // number of balls drawn so far.
        velvoro$slotIndex++;
    }

    /**
     * Builds the ball stack for a party slot: the stored tier's ball item (or
     * `modular_copper_ball` as fallback) with the resolved config, or null if none applies.
     */
    @Unique
    private static ItemStack velvoro$designedStack(int slot) {
        // A null slot, a missing config or any exception here yields null, which keeps the
        // original stack.
        try {
            Pokemon pokemon = CobblemonClient.INSTANCE.getStorage().getParty().get(slot);
            if (pokemon == null) return null;
            BallConfiguration config = PokemonBallConfigCache.resolveConfig(pokemon);
            if (config == null) return null;

            Item item = null;
            // An absent ballTier gives an empty string and skips the registry lookup.
            String tier = pokemon.getPersistentData().getString("ballTier");
            if (!tier.isEmpty()) {
                Item lookup = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("velvoro", tier));
                // An id unknown to the item registry gives its default item rather than null, so
                // only a PokeBallItem result is accepted. Any other result leads to the copper
                // fallback.
                if (lookup instanceof PokeBallItem) {
                    item = lookup;
                }
            }
            if (item == null) {
                item = ModItems.MODULAR_COPPER_BALL.get();
            }
            // The new single-item stack carries only the config. Other data on the machine's
            // original stack is not copied.
            ItemStack stack = new ItemStack(item);
            stack.set(ModDataComponents.BALL_CONFIG.get(), config);
            return stack;
        } catch (Exception e) {
            return null;
        }
    }
}
