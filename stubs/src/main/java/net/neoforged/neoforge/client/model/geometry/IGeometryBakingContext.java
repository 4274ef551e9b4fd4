// Stand-in for NeoForge's IGeometryBakingContext: what a custom geometry is baked with.
package net.neoforged.neoforge.client.model.geometry;

public interface IGeometryBakingContext {
    String getModelName();
}
