// Stand-in for Minecraft's BakedQuad: one baked face (the mod only passes lists of them along).
package net.minecraft.client.renderer.block.model;

public class BakedQuad {}
