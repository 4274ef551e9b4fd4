// Stand-in for FML's ModContainer: a loaded mod's id, its registered configs and extension points.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    /**
     * Only records the config; FML also tracks it for loading from its file, which nothing here
     * does.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(new ModConfig(type, spec, this));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    public <T extends IExtensionPoint> void registerExtensionPoint(Class<? extends T> point, T extension) {
        extensions.put(point, extension);
    }

    public <T extends IExtensionPoint> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }
}
