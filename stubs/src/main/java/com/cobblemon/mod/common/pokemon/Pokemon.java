// Stand-in for Cobblemon's Pokemon: identity, species, types, caught ball and persistent data.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokeball.PokeBall;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    private int level = 1;
    private MutableComponent nickname;
    private final ElementalType primaryType;
    private final ElementalType secondaryType;
    private PokeBall caughtBall;
    private final CompoundTag persistentData = new CompoundTag();

    public Pokemon(Species species, ElementalType primaryType, ElementalType secondaryType, PokeBall caughtBall) {
        this.species = species;
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        this.caughtBall = caughtBall;
    }

    public UUID getUuid() { return uuid; }
    public Species getSpecies() { return species; }
    public int getLevel() { return level; }
    /**
     * Any level is stored as given here, while Cobblemon's Pokemon clamps it to its allowed range
     * and updates experience to match.
     */
    public void setLevel(int level) { this.level = level; }
    public MutableComponent getNickname() { return nickname; }
    public void setNickname(MutableComponent nickname) { this.nickname = nickname; }
    public ElementalType getPrimaryType() { return primaryType; }
    public ElementalType getSecondaryType() { return secondaryType; }
    public CompoundTag getPersistentData() { return persistentData; }

    public PokeBall getCaughtBall() { return caughtBall; }

    public void setCaughtBall(PokeBall caughtBall) {
        this.caughtBall = caughtBall;
    }
}
