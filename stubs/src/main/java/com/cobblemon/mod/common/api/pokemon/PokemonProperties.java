// Stand-in for Cobblemon's PokemonProperties: the species/level/nickname filter a party-select button holds.
package com.cobblemon.mod.common.api.pokemon;

import net.minecraft.network.chat.Component;

public class PokemonProperties {
    private String species;
    private Integer level;
    private Component nickname;

    public String getSpecies() { return species; }
    public Integer getLevel() { return level; }
    public void setLevel(Integer level) { this.level = level; }
    public Component getNickname() { return nickname; }
    public void setNickname(Component nickname) { this.nickname = nickname; }
}
