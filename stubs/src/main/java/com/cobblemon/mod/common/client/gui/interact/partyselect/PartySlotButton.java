// Stand-in for Cobblemon's PartySlotButton: a party-select slot; draws frame, portrait box, then the ball icon (3rd blit).
package com.cobblemon.mod.common.client.gui.interact.partyselect;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class PartySlotButton extends AbstractWidget {
    private static final ResourceLocation SLOT = ResourceLocation.fromNamespaceAndPath("cobblemon", "textures/gui/interact/party_select_slot.png");
    private static final ResourceLocation PORTRAIT = ResourceLocation.fromNamespaceAndPath("cobblemon", "textures/gui/interact/party_select_portrait.png");
    private final PokemonProperties pokemon;
    private final PokeBall ball;

    public PartySlotButton(int x, int y, PokemonProperties pokemon, PokeBall ball) {
        super(x, y, 46, 27, Component.empty());
        this.pokemon = pokemon;
        this.ball = ball;
    }

    public PokemonProperties getPokemon() {
        return pokemon;
    }

    @Override
    protected void renderWidget(GuiGraphics context, int mouseX, int mouseY, float delta) {
        PoseStack pose = context.pose();
        GuiUtilsKt.blitk$default(pose, SLOT, getX(), getY(), 46, 27, null, null, null, null, null, null, null, null,
                null, false, 0f, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(pose, PORTRAIT, getX() + 2, getY() + 2, 23, 23, null, null, null, null, null, null,
                null, null, null, false, 0f, 0x1FFC0, null);
        ResourceLocation name = ball.getName();
        GuiUtilsKt.blitk$default(pose, ResourceLocation.fromNamespaceAndPath(name.getNamespace(),
                        "textures/gui/ball/" + name.getPath() + ".png"), getX() + 30, getY() + 6, 14, 14, 0, 0, 14, 28,
                14, 14, null, null, null, false, 0f, 0x1F000, null);
    }
}
