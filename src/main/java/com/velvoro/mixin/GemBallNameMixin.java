/*
 * Replaces the display name of Poke Ball items whose ball path maps to a type that has a
 * registered type gem. The new name is the translated description tinted with that type's colour,
 * and all other items keep their normal name.
 */
package com.velvoro.mixin;

import com.cobblemon.mod.common.item.PokeBallItem;
import com.velvoro.VelvoRo;
import com.velvoro.client.TypeGemColors;
import com.velvoro.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Colors type-gem ball item names.
 */
@Mixin(Item.class)
public class GemBallNameMixin {

    @Inject(method = "getName(Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/network/chat/Component;",
            at = @At("HEAD"), cancellable = true)
    private void colorGemBallName(ItemStack stack, CallbackInfoReturnable<Component> cir) {
        if (!(stack.getItem() instanceof PokeBallItem pokeBallItem)) return;
        String path = pokeBallItem.getPokeBall().getName().getPath();
        String type = TypeGemColors.typeFromBallPath(path);
        // Returning before setReturnValue keeps the normal name, so non-ball items, paths with no
        // type and types with no gem item are left alone.
        if (type == null || !ModItems.TYPE_GEM_ITEMS.containsKey(type)) return;
        int color = TypeGemColors.color(type);
        // Runs at info level on every name lookup. The colour is masked to its low 24 bits and
        // printed as six hex digits.
        VelvoRo.LOGGER.info("GemBallNameMixin: coloring {} ({})", path, String.format("#%06X", color & 0xFFFFFF));
        // Cancels the original method and returns the description-id translation with a colour
        // style applied.
        cir.setReturnValue(
                Component.translatable(stack.getDescriptionId())
                        .withStyle(style -> style.withColor(color)));
    }
}
