// Stand-in for Cobblemon's RenderContext: the per-render state a posable model is drawn with.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

public class RenderContext {
}
