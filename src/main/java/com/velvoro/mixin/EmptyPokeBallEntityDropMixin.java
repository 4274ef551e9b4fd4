package com.velvoro.mixin;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.velvoro.component.BallConfiguration;
import com.velvoro.registry.ModDataComponents;

import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ensures dropped modular-ball items still carry the config stamped onto the flying
 * entity's {@code persistentData}.
 *
 * Injects at RETURN of both {@code onHitBlock()} and {@code drop()}, finds the nearest
 * {@code ItemEntity} of the matching ball item close to the entity and sets the stored
 * config as its ball-config data component.
 */
@Mixin(value = EmptyPokeBallEntity.class, remap = false)
public class EmptyPokeBallEntityDropMixin {

    /**
     * RETURN is used so the item entity dropped by the original method already exists when the
     * search runs.
     */
    @Inject(method = "onHitBlock", at = @At("RETURN"), remap = false)
    private void stampDropOnHitBlock(CallbackInfo ci) {
        stampConfigOnNearbyItem();
    }

    @Inject(method = "drop", at = @At("RETURN"), remap = false)
    private void stampDropOnDrop(CallbackInfo ci) {
        stampConfigOnNearbyItem();
    }

    private void stampConfigOnNearbyItem() {
        EmptyPokeBallEntity self = (EmptyPokeBallEntity) (Object) this;
        // Only act on modular ball entities.
        if (!"velvoro".equals(self.getPokeBall().getName().getNamespace())) return;

        BallConfiguration config = BallConfiguration.fromTag(self.getPersistentData());
        // Without a stamped config, the dropped item gets no ball-config component.
        if (config == null) return;

        double x = self.getX(), y = self.getY(), z = self.getZ();
        // This is a 2-block cube centred on the entity. The half-block distance check below is
        // stricter.
        AABB area = new AABB(x - 1, y - 1, z - 1, x + 1, y + 1, z + 1);

        List<ItemEntity> items = self.level().getEntitiesOfClass(
                ItemEntity.class, area,
                e -> e.getItem().getItem() == self.getPokeBall().item());

        ItemEntity closest = null;
        double closestDist = Double.MAX_VALUE;
        for (ItemEntity e : items) {
            double dist = e.distanceToSqr(x, y, z);
            if (dist < closestDist) {
                closestDist = dist;
                closest = e;
            }
        }

        // Only stamp an item within half a block of the entity.
        if (closest != null && closestDist < 0.5 * 0.5) {
            // Distances are squared: the 0.25 limit means within 0.5 blocks.
            ItemStack stack = closest.getItem();
            stack.set(ModDataComponents.BALL_CONFIG.get(), config);
            // The changed stack is set back on the item entity.
            closest.setItem(stack);
        }
    }
}
