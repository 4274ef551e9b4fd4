// Stand-in for Cobblemon's battle switch screen: only its tiles, each drawing its frame and the Pokemon's ball icon.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class BattleSwitchPokemonSelection {
    public static class SwitchTile {
        private static final ResourceLocation TILE = ResourceLocation.fromNamespaceAndPath("cobblemon", "textures/gui/battle/battle_switch_tile.png");
        private Pokemon pokemon;
        private final float x;
        private final float y;

        public SwitchTile(Pokemon pokemon, float x, float y) {
            this.pokemon = pokemon;
            this.x = x;
            this.y = y;
        }

        public void render(GuiGraphics context, double mouseX, double mouseY, float delta) {
            PoseStack pose = context.pose();
            GuiUtilsKt.blitk$default(pose, TILE, x, y, 60, 30, null, null, null, null, null, null, null, null, null,
                    false, 0f, 0x1FFC0, null);
            ResourceLocation ball = pokemon.getCaughtBall().getName();
            GuiUtilsKt.blitk$default(pose, ResourceLocation.fromNamespaceAndPath(ball.getNamespace(),
                            "textures/gui/ball/" + ball.getPath() + ".png"), x + 44, y + 2, 14, 14, 0, 0, 14, 28,
                    14, 14, null, null, null, false, 0f, 0x1F000, null);
        }
    }
}
