// Stand-in for Minecraft's ModelState: the rotation a model is baked with (passed through by the mod).
package net.minecraft.client.resources.model;

public interface ModelState {}
