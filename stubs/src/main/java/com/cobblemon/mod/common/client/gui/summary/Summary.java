// Stand-in for Cobblemon's Summary screen: frame, portrait, type and name plates, then the caught-ball icon (5th blit).
package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Summary extends Screen {
    private static final int DEFAULTS_FROM_UV = 0x1FFC0;
    private static final int DEFAULTS_FROM_COLOUR = 0x1F000;
    private Pokemon selectedPokemon;

    public Summary(Pokemon selectedPokemon) {
        super(Component.literal("Summary"));
        this.selectedPokemon = selectedPokemon;
    }

    private static ResourceLocation gui(String name) {
        return ResourceLocation.fromNamespaceAndPath("cobblemon", "textures/gui/summary/" + name + ".png");
    }

    /**
     * Draws just these five textures and calls no super.render, so no text, Pokemon model, tabs or
     * widgets appear, unlike Cobblemon's summary screen, which also shows these.
     */
    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float partialTicks) {
        PoseStack pose = context.pose();
        int x = (width - 331) / 2;
        int y = (height - 161) / 2;
        GuiUtilsKt.blitk$default(pose, gui("summary_background"), x, y, 331, 161, null, null, null, null, null, null,
                null, null, null, false, 0f, DEFAULTS_FROM_UV, null);
        GuiUtilsKt.blitk$default(pose, gui("summary_portrait"), x + 6, y + 27, 66, 97, null, null, null, null, null,
                null, null, null, null, false, 0f, DEFAULTS_FROM_UV, null);
        GuiUtilsKt.blitk$default(pose, gui("summary_type"), x + 6, y + 108, 66, 12, null, null, null, null, null,
                null, null, null, null, false, 0f, DEFAULTS_FROM_UV, null);
        GuiUtilsKt.blitk$default(pose, gui("summary_name"), x + 6, y + 2, 97, 24, null, null, null, null, null, null,
                null, null, null, false, 0f, DEFAULTS_FROM_UV, null);
        ResourceLocation ball = selectedPokemon.getCaughtBall().getName();
        GuiUtilsKt.blitk$default(pose, ResourceLocation.fromNamespaceAndPath(ball.getNamespace(),
                        "textures/item/poke_balls/" + ball.getPath() + ".png"), x + 3, y + 11, 16, 16, 0, 0, 16, 16,
                16, 16, null, null, null, false, 0f, DEFAULTS_FROM_COLOUR, null);
    }
}
