// Stand-in for Cobblemon's PokeBall: a ball type with its catch-rate modifier and linked item.
package com.cobblemon.mod.common.pokeball;

import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.item.PokeBallItem;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class PokeBall {
    private final ResourceLocation name;
    private final CatchRateModifier catchRateModifier;
    private PokeBallItem item;

    public PokeBall(ResourceLocation name, CatchRateModifier catchRateModifier, List<?> effects, float waterDragValue,
                    ResourceLocation model2d, ResourceLocation model3d, float throwPower, boolean ancient) {
        // Effects, drag, models, throw power and the ancient flag are dropped here, while
        // Cobblemon's PokeBall keeps them as properties.
        this.name = name;
        this.catchRateModifier = catchRateModifier;
    }

    public ResourceLocation getName() {
        return name;
    }

    public CatchRateModifier getCatchRateModifier() {
        return catchRateModifier;
    }

    public PokeBallItem item() {
        return item;
    }

    void setItem$common(PokeBallItem item) {
        this.item = item;
    }
}
