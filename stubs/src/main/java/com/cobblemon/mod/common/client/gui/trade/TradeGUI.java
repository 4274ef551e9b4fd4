// Stand-in for Cobblemon's TradeGUI: shows each side's offered Pokemon with its panel, type bar and caught-ball icon.
package com.cobblemon.mod.common.client.gui.trade;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class TradeGUI extends Screen {
    private static final ResourceLocation PANEL = ResourceLocation.fromNamespaceAndPath("cobblemon", "textures/gui/trade/trade_info_panel.png");
    private static final ResourceLocation TYPE_BAR = ResourceLocation.fromNamespaceAndPath("cobblemon", "textures/gui/trade/trade_type_bar.png");
    private final Pokemon offered;
    private final Pokemon opposing;

    public TradeGUI(Pokemon offered, Pokemon opposing) {
        super(Component.literal("Trade"));
        this.offered = offered;
        this.opposing = opposing;
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        int x = (width - 293) / 2;
        int y = (height - 212) / 2;
        if (offered != null) renderPokemonInfo(offered, false, context, x, y, mouseX, mouseY, 0);
        if (opposing != null) renderPokemonInfo(opposing, true, context, x + 151, y, mouseX, mouseY, 1);
    }

    /**
     * Draws only the panel, the type bar and the ball icon, and ignores mouseX, mouseY and side;
     * Cobblemon's trade screen also shows the Pokemon's name, level and model.
     */
    public void renderPokemonInfo(Pokemon pokemon, boolean isOpposing, GuiGraphics context, int x, int y,
                                  int mouseX, int mouseY, int side) {
        PoseStack pose = context.pose();
        GuiUtilsKt.blitk$default(pose, PANEL, x, y, 142, 92, null, null, null, null, null, null, null, null, null,
                false, 0f, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(pose, TYPE_BAR, x + 4, y + 76, 66, 12, null, null, null, null, null, null, null, null,
                null, false, 0f, 0x1FFC0, null);
        ResourceLocation ball = pokemon.getCaughtBall().getName();
        GuiUtilsKt.blitk$default(pose, ResourceLocation.fromNamespaceAndPath(ball.getNamespace(),
                        "textures/item/poke_balls/" + ball.getPath() + ".png"), isOpposing ? x + 122 : x + 4, y + 4,
                16, 16, 0, 0, 16, 16, 16, 16, null, null, null, false, 0f, 0x1F000, null);
    }
}
