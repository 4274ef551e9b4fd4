// Stand-in for Cobblemon's ElementalType: a named Pokemon type.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;

    public ElementalType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
