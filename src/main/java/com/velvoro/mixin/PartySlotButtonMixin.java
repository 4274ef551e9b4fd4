package com.velvoro.mixin;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.interact.partyselect.PartySlotButton;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.velvoro.VelvoRo;
import com.velvoro.client.PartTextures;
import com.velvoro.client.PokemonBallConfigCache;
import com.velvoro.client.TextureExists;
import com.velvoro.component.BallConfiguration;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Swaps the Pokéball icon drawn on party-select slots to the party member's
 * configured modular parts. Wraps the third {@code blitk} call
 * ({@code ordinal = 2}) inside {@code PartySlotButton.renderWidget}.
 *
 * <p>Emits one {@code blitk} per Pokéball part with the same arguments, so the
 * parts composite. Only textures under {@code textures/gui/ball/} are handled;
 * the party member is resolved by matching this button's
 * {@code PokemonProperties} against the party slots. Part icons that don't
 * exist ({@link TextureExists}) are skipped.
 */
@Mixin(value = PartySlotButton.class, remap = false)
public class PartySlotButtonMixin {

    /**
     * Targets the Kotlin default-argument bridge blitk$default. The ordinal = 2 selects the third
     * such call in renderWidget, so reordering those calls upstream moves the wrap. The trailing
     * int and Object are the bridge's default mask and marker, passed through untouched so
     * defaulted arguments still resolve.
     */
    @WrapOperation(
            method = "renderWidget(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default"
                            + "(Lcom/mojang/blaze3d/vertex/PoseStack;"
                            + "Lnet/minecraft/resources/ResourceLocation;"
                            + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
                            + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
                            + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
                            + "Ljava/lang/Number;"
                            + "ZFILjava/lang/Object;)V",
                    ordinal = 2
            ),
            remap = false
    )
    private void wrapBallIcon(PoseStack matrixStack, ResourceLocation texture,
                              Number x, Number y, Number width, Number height,
                              Number uOffset, Number vOffset, Number textureWidth, Number textureHeight,
                              Number tileWidth, Number tileHeight,
                              Number red, Number green, Number blue,
                              boolean blend, float alpha, int mask, Object marker,
                              Operation<Void> original) {
        // Scope to the party ball icon only; everything else draws unchanged.
        if (!texture.getPath().startsWith("textures/gui/ball/")) {
            // Non-ball textures reach the original draw with every argument unchanged.
            original.call(matrixStack, texture, x, y, width, height, uOffset, vOffset,
                    textureWidth, textureHeight, tileWidth, tileHeight, red, green, blue, blend, alpha, mask, marker);
            return;
        }

        // The double cast is needed because the mixin class is not a PartySlotButton at compile
        // time, while at runtime this is the button.
        var pokemon = resolvePartyPokemon((PartySlotButton) (Object) this);
        if (pokemon == null) {
            // Only modular-namespace icons are logged. Stock ball icons without a party match fall
            // back silently.
            if (texture.getNamespace().equals("velvoro")) {
                VelvoRo.LOGGER.debug(
                        "PartySlotButtonMixin: no party pokemon for ball icon {}", texture);
            }
            original.call(matrixStack, texture, x, y, width, height, uOffset, vOffset,
                    textureWidth, textureHeight, tileWidth, tileHeight, red, green, blue, blend, alpha, mask, marker);
            return;
        }
        // Without a config, modular icons are not drawn at all; other icons keep the stock draw.
        var config = PokemonBallConfigCache.resolveConfig(pokemon);
        if (config == null) {
            if (texture.getNamespace().equals("velvoro")) {
                VelvoRo.LOGGER.debug(
                        "PartySlotButtonMixin: no config for {}", pokemon.getUuid());
                // For modular icons the original call is skipped entirely, so the slot shows no
                // ball.
                return;
            }
            original.call(matrixStack, texture, x, y, width, height, uOffset, vOffset,
                    textureWidth, textureHeight, tileWidth, tileHeight, red, green, blue, blend, alpha, mask, marker);
            return;
        }
        // Parts draw in list order, so later parts paint over earlier ones. An empty part list, or
        // one whose textures are all missing, draws nothing, not even the stock icon.
        for (BallConfiguration.Part part : config.parts()) {
            ResourceLocation partTexture = PartTextures.gui(part.color(), part.key());
            if (!TextureExists.exists(partTexture)) continue;
            original.call(
                    matrixStack, partTexture, x, y, width, height,
                    uOffset, vOffset, textureWidth, textureHeight, tileWidth, tileHeight,
                    red, green, blue, blend, alpha, mask, marker);
        }
    }

    /**
     * Resolves the party member behind this slot: the button's
     * {@code PokemonProperties} filter matched against the party slots. Prefers
     * the screen-ordinal mapping (the Kth party-select button ↔ the Kth filled
     * party slot) but verifies it against the filter; otherwise the first
     * matching party member wins. Returns {@code null} when no member matches
     * or the party is unavailable.
     */
    private static Pokemon resolvePartyPokemon(PartySlotButton button) {
        // A null result means client storage could not be reached. It is not the same as an empty
        // party.
        List<Pokemon> slots = partySlots();
        if (slots == null) {
            VelvoRo.LOGGER.info(
                    "PartySlotButtonMixin: party slots unavailable");
            return null;
        }
        var target = button.getPokemon();
        final Screen screen = Minecraft.getInstance().screen;
        if (screen != null) {
            List<PartySlotButton> buttons = new ArrayList<>();
            for (Object child : screen.children()) {
                if (child instanceof PartySlotButton b) buttons.add(b);
            }
            // The index counts only PartySlotButton children, in the screen's children() order. It
            // is -1 when the button is not one of them.
            int index = buttons.indexOf(button);
            if (index >= 0) {
                // Empty slots are dropped so the Kth button lines up with the Kth filled slot. For
                // example, with party [A, null, B], button index 1 maps to B.
                List<Pokemon> filled = slots.stream().filter(Objects::nonNull).toList();
                // The ordinal guess must still pass the filter. Otherwise the scan below runs,
                // which returns the first match and may pick an earlier member with the same
                // species and level.
                if (index < filled.size() && matches(filled.get(index), target)) {
                    return filled.get(index);
                }
            }
        }
        for (Pokemon slot : slots) {
            if (slot != null && matches(slot, target)) return slot;
        }
        return null;
    }

    /**
     * A NullPointerException anywhere along the storage chain is read as "storage not ready" and
     * yields null.
     */
    private static List<Pokemon> partySlots() {
        try {
            return CobblemonClient.INSTANCE.getStorage().getParty().getSlots();
        } catch (NullPointerException ingameStorageNotReady) {
            return null;
        }
    }

    /**
     * Each filter field constrains only when it is set, so an all-null filter matches any party
     * member.
     */
    private static boolean matches(Pokemon pokemon, PokemonProperties props) {
        String species = props.getSpecies();
        if (species != null) {
            // A namespaced species is stripped to its path, for example "cobblemon:pikachu"
            // becomes "pikachu". The comparison is case-insensitive.
            int colon = species.indexOf(':');
            String bare = colon >= 0 ? species.substring(colon + 1) : species;
            if (!bare.equalsIgnoreCase(pokemon.getSpecies().getName())) return false;
        }
        Integer level = props.getLevel();
        if (level != null && level != pokemon.getLevel()) return false;
        Component nickname = props.getNickname();
        // A nickname mismatch rejects only when both sides have one. A filter nickname still
        // matches a member without a nickname.
        if (nickname != null && pokemon.getNickname() != null
                && !nickname.getString().equals(pokemon.getNickname().getString())) return false;
        return true;
    }
}
