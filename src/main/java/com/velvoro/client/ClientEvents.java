/*
 * Registers the client-side pieces of the modular balls on the mod bus: the workbench screen, the
 * workbench block entity renderer, cutout render layers for colored blocks and saplings, and two
 * custom geometry loaders. During RegisterAdditional it asks for a standalone model for every
 * color and part pair, in flat and 3D forms, plus every ball's item model. Those requests come
 * first, so that by BakingCompleted the same locations can be looked up in the model manager. The
 * usable baked parts are then passed to PartModelRegistry and Part3DModelRegistry, keyed by
 * "color_part", and the texture-missing cache is cleared.
 */
package com.velvoro.client;

import com.cobblemon.mod.common.pokeball.PokeBall;
import com.velvoro.client.model.ModularBall3DGeometryLoader;
import com.velvoro.client.model.ModularBallGeometryLoader;
import com.velvoro.client.model.Part3DModelRegistry;
import com.velvoro.client.model.PartModelRegistry;
import com.velvoro.client.render.BallWorkbenchBER;
import com.velvoro.registry.ModBlockEntityTypes;
import com.velvoro.registry.ModBlocks;
import com.velvoro.registry.ModMenuTypes;
import com.velvoro.registry.ModPokeBalls;
import com.velvoro.screen.BallWorkbenchScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client-only mod-bus registrations: the workbench menu screen, the block
 * entity renderer, block render layers, the geometry loaders and the part
 * and ball models.
 */
@EventBusSubscriber(modid = "velvoro", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {

    @SubscribeEvent
    public static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // The factory builds a new BallWorkbenchScreen each time a BALL_WORKBENCH menu opens on
        // the client.
        event.register(ModMenuTypes.BALL_WORKBENCH.get(),
                (menu, inventory, title) -> new BallWorkbenchScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference serves as the renderer provider, so one BallWorkbenchBER is
        // built from the provider context for the block entity type.
        event.registerBlockEntityRenderer(ModBlockEntityTypes.BALL_WORKBENCH.get(), BallWorkbenchBER::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Runs at once on the setup thread, unlike the render-layer work below.
        com.velvoro.compat.CatchRateDisplayCompat.registerIfPresent();
        // Color blocks and saplings render with the cutout layer.
        event.enqueueWork(() -> {
            // Each listed color is passed to ModBlocks.colorBlock and ModBlocks.colorSapling, so a
            // block and a sapling must both be registered for every name here.
            for (String color : List.of("orange", "magenta", "light_blue", "gray", "light_gray",
                    "cyan", "purple", "brown", "khaki")) {
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        ModBlocks.colorBlock(color).get(), net.minecraft.client.renderer.RenderType.cutout());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        ModBlocks.colorSapling(color).get(), net.minecraft.client.renderer.RenderType.cutout());
            }
        });
    }

    @SubscribeEvent
    public static void onRegisterGeometryLoaders(ModelEvent.RegisterGeometryLoaders event) {
        // Model JSON files select this loader by the velvoro:modular_ball id; the 3D loader below
        // uses velvoro:modular_ball_3d.
        event.register(ResourceLocation.fromNamespaceAndPath("velvoro", "modular_ball"),
                ModularBallGeometryLoader.INSTANCE);
        event.register(ResourceLocation.fromNamespaceAndPath("velvoro", "modular_ball_3d"),
                ModularBall3DGeometryLoader.INSTANCE);
    }

    /** Item model paths of every modular ball, optionally the 3D variants. */
    private static List<String> ballModelPaths(boolean threeD) {
        // For a ball whose name path is modular_iron_ball, this gives "item/modular_iron_ball", or
        // "item/modular_iron_ball_3d" when threeD is true. Only the name's path is used, so the
        // namespace is added later by the caller.
        List<String> paths = new ArrayList<>();
        for (PokeBall ball : ModPokeBalls.allBalls()) {
            paths.add("item/" + ball.getName().getPath() + (threeD ? "_3d" : ""));
        }
        return paths;
    }

    @SubscribeEvent
    public static void onRegisterAdditional(ModelEvent.RegisterAdditional event) {
        // Models are baked only when something references them, so every color and part pair is
        // requested here; onBakingCompleted looks up the same locations.
        for (String color : com.velvoro.client.model.ModularBallGeometryLoader.COLORS) {
            for (String part : com.velvoro.client.model.ModularBallGeometryLoader.PARTS) {
                net.minecraft.resources.ResourceLocation loc =
                        com.velvoro.client.model.ModularBallGeometryLoader.Geometry.partLocation(color, part);
                event.register(new net.minecraft.client.resources.model.ModelResourceLocation(loc, "standalone"));
            }
        }
        // 3D part models
        for (String color : com.velvoro.client.model.ModularBallGeometryLoader.COLORS) {
            for (String part : com.velvoro.client.model.ModularBallGeometryLoader.PARTS) {
                net.minecraft.resources.ResourceLocation loc =
                        com.velvoro.client.model.ModularBall3DGeometryLoader.Geometry.part3dLocation(color, part);
                event.register(new net.minecraft.client.resources.model.ModelResourceLocation(loc, "standalone"));
            }
        }
        // Whatever the ball's own namespace, each item model path is placed under the velvoro
        // namespace.
        for (String path : ballModelPaths(false)) {
            net.minecraft.resources.ResourceLocation loc =
                    net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(
                            "velvoro", path);
            event.register(new net.minecraft.client.resources.model.ModelResourceLocation(loc, "standalone"));
        }
        for (String path : ballModelPaths(true)) {
            net.minecraft.resources.ResourceLocation loc =
                    net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(
                            "velvoro", path);
            event.register(new net.minecraft.client.resources.model.ModelResourceLocation(loc, "standalone"));
        }
    }

    @SubscribeEvent
    public static void onBakingCompleted(ModelEvent.BakingCompleted event) {
        // Collect the baked flat part models, keyed by "color_part".
        Map<String, BakedModel> parts = new HashMap<>();
        for (String color : ModularBallGeometryLoader.COLORS) {
            for (String part : ModularBallGeometryLoader.PARTS) {
                net.minecraft.resources.ResourceLocation loc =
                        ModularBallGeometryLoader.Geometry.partLocation(color, part);
                net.minecraft.client.resources.model.ModelResourceLocation mrl =
                        new net.minecraft.client.resources.model.ModelResourceLocation(loc, "standalone");
                // A location that was never registered, or whose model failed to load, comes back
                // as the missing model. The check below leaves that key out of the map instead of
                // storing the placeholder.
                BakedModel baked = event.getModelManager().getModel(mrl);
                if (baked != null && !isMissingModel(baked)) {
                    parts.put(color + "_" + part, baked);
                }
            }
        }
        // The flat map is finished before it is handed over, so the registry receives all usable
        // parts at once.
        PartModelRegistry.setModels(parts);

        // 3D part models
        Map<String, BakedModel> parts3d = new HashMap<>();
        for (String color : ModularBallGeometryLoader.COLORS) {
            for (String part : ModularBallGeometryLoader.PARTS) {
                net.minecraft.resources.ResourceLocation loc =
                        ModularBall3DGeometryLoader.Geometry.part3dLocation(color, part);
                net.minecraft.client.resources.model.ModelResourceLocation mrl =
                        new net.minecraft.client.resources.model.ModelResourceLocation(loc, "standalone");
                BakedModel baked = event.getModelManager().getModel(mrl);
                if (baked != null && !isMissingModel(baked)) {
                    parts3d.put(color + "_" + part, baked);
                }
            }
        }
        Part3DModelRegistry.setModels(parts3d);
        // MISSING only ever grows until cleared, so clearing it after each bake makes
        // TextureExists check again for textures that a resource reload may have added.
        TextureExists.clear();
    }

    /** True when the baked model is the manager's missing model, or has no particle icon or fails to provide one. */
    private static boolean isMissingModel(BakedModel model) {
        try {
            // Any model that is identical to the manager's missing model, or that has no particle
            // icon, counts as missing. If the check itself throws, the model is also treated as
            // missing.
            return model == net.minecraft.client.Minecraft.getInstance().getModelManager().getMissingModel()
                    || model.getParticleIcon() == null;
        } catch (Exception e) {
            return true;
        }
    }
}
