// Stand-in for NeoForge's ModelEvent: the mod-bus events around model loading and baking.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.model.geometry.IGeometryLoader;

/**
 * Each event wraps what its creator passes in: geometry loaders go into a map, where a repeated
 * key throws IllegalStateException; extra models go into a set; BakingCompleted returns the
 * manager.
 */
public abstract class ModelEvent extends Event implements IModBusEvent {
    public static class RegisterGeometryLoaders extends ModelEvent {
        private final Map<ResourceLocation, IGeometryLoader<?>> loaders;

        public RegisterGeometryLoaders(Map<ResourceLocation, IGeometryLoader<?>> loaders) {
            this.loaders = loaders;
        }

        public void register(ResourceLocation key, IGeometryLoader<?> loader) {
            if (loaders.putIfAbsent(key, loader) != null) throw new IllegalStateException("Geometry loader already registered: " + key);
        }
    }

    public static class RegisterAdditional extends ModelEvent {
        private final Set<ModelResourceLocation> models;

        public RegisterAdditional(Set<ModelResourceLocation> models) {
            this.models = models;
        }

        public void register(ModelResourceLocation model) {
            models.add(model);
        }
    }

    public static class BakingCompleted extends ModelEvent {
        private final ModelManager modelManager;

        public BakingCompleted(ModelManager modelManager) {
            this.modelManager = modelManager;
        }

        public ModelManager getModelManager() {
            return modelManager;
        }
    }
}
