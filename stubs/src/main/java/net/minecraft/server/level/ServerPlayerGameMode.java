// Stand-in for Minecraft's ServerPlayerGameMode: how the server carries out a player using an item on a block.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** The block gets the item first, then (main hand only) the bare use; failing both, the item is used on the block. Sneaking with an item skips the block. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        if (!(player.isSecondaryUseActive() && !stack.isEmpty())) {
            ItemInteractionResult r = state.useItemOn(stack, level, player, hand, hit);
            if (r.consumesAction()) return r.result();
            if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult r2 = state.useWithoutItem(level, player, hit);
                if (r2.consumesAction()) return r2;
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hit));
    }

    /** A use of the held item in the air: NeoForge's RightClickItem is posted first (cancelling it stops the use), then the item's use. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (stack.isEmpty()) return InteractionResult.PASS;
        var event = new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickItem(player, hand);
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(event).isCanceled()) return InteractionResult.PASS;
        return stack.use(level, player, hand);
    }
}
