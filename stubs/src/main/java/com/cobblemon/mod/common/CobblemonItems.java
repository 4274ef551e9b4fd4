// Stand-in for Cobblemon's own content that this mod names by id: apricorns, type gems, the four stock balls, apricorn leaves.
// The host (GameHost) calls CobblemonItems.registerAll() once, before the mod's registry events.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import java.lang.reflect.Method;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class CobblemonItems {
    private static final List<String> APRICORNS = List.of("red", "yellow", "green", "blue", "pink", "black", "white");
    private static final List<String> TYPES = List.of("normal", "fire", "water", "grass", "electric", "ice", "fighting",
            "poison", "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy");

    private CobblemonItems() {}

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("cobblemon", path);
    }

    public static void registerAll() {
        for (String color : APRICORNS) {
            Registry.register(BuiltInRegistries.ITEM, id(color + "_apricorn"), new Item(new Item.Properties()));
        }
        for (String type : TYPES) {
            Registry.register(BuiltInRegistries.ITEM, id(type + "_gem"), new Item(new Item.Properties()));
        }
        PokeBalls balls = PokeBalls.INSTANCE;
        for (PokeBall ball : List.of(balls.getPOKE_BALL(), balls.getGREAT_BALL(), balls.getULTRA_BALL(), balls.getMASTER_BALL())) {
            PokeBallItem item = Registry.register(BuiltInRegistries.ITEM, ball.getName(), new PokeBallItem(ball));
            try {
                Method link = PokeBall.class.getDeclaredMethod("setItem$common", PokeBallItem.class);
                link.setAccessible(true);
                link.invoke(ball, item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Block leaves = Registry.register(BuiltInRegistries.BLOCK, id("apricorn_leaves"), new Block(BlockBehaviour.Properties.of()));
        BuiltInRegistries.BLOCK.addToTag(TagKey.create(Registries.BLOCK, id("apricorn_leaves")), leaves);
    }
}
