// Stand-in for FML's ModList: which mods are loaded and their containers.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() {
        for (String id : new String[]{"neoforge", "minecraft", "cobblemon"}) setLoaded(id);
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    /** Marks a mod loaded (tests use this for the optional mods); returns its container. */
    public ModContainer setLoaded(String modId) {
        return mods.computeIfAbsent(modId, ModContainer::new);
    }
}
