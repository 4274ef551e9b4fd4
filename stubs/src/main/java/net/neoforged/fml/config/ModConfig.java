// Stand-in for FML's ModConfig: a config spec registered on a mod container under a type.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }

    public Type getType() {
        return type;
    }
}
