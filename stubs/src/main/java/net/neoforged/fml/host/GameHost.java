// Stand-in for the game's launch (FML + an integrated Minecraft): finds the mod, runs its start-up events and holds one server and client.
package net.neoforged.fml.host;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.pokeball.PokeBall;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.model.geometry.IGeometryBakingContext;
import net.neoforged.neoforge.client.model.geometry.IGeometryLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class GameHost {
    public static IEventBus modBus;
    public static final IEventBus gameBus = NeoForge.EVENT_BUS;
    public static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    public static final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> MENU_SCREENS = new LinkedHashMap<>();
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new LinkedHashMap<>();
    public static final Map<ResourceLocation, IGeometryLoader<?>> GEOMETRY_LOADERS = new LinkedHashMap<>();
    public static final Set<ModelResourceLocation> ADDITIONAL_MODELS = new LinkedHashSet<>();
    public static MinecraftServer server;
    public static ServerLevel level;
    public static ServerPlayer player;
    public static Minecraft client;
    private static boolean started;

    private GameHost() {}

    public static synchronized void start() {
        if (started) return;
        started = true;
        List<Class<?>> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        for (String name : findAnnotated()) {
            Class<?> c = load(name);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) mods.add(c);
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) subscribers.add(c);
        }
        Bootstrap.bootStrap();
        CobblemonItems.registerAll();
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        for (Class<?> c : mods) construct(c, ModList.get().setLoaded(c.getAnnotation(Mod.class).value()));
        for (Class<?> c : subscribers)
            (c.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(c);

        // Blocks before items (items name their blocks); the other registries in their own order.
        List<Registry<?>> registries = new ArrayList<>();
        registries.add(BuiltInRegistries.DATA_COMPONENT_TYPE);
        registries.add(BuiltInRegistries.BLOCK);
        registries.add(BuiltInRegistries.ITEM);
        for (Registry<?> r : BuiltInRegistries.REGISTRY) if (!registries.contains(r)) registries.add(r);
        for (Registry<?> r : registries) modBus.post(new RegisterEvent(r.key(), r));

        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent()).runWork();
        modBus.post(new FMLClientSetupEvent()).runWork();
        modBus.post(new RegisterMenuScreensEvent(MENU_SCREENS::put));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(BLOCK_ENTITY_RENDERERS::put));
        modBus.post(new ModelEvent.RegisterGeometryLoaders(GEOMETRY_LOADERS));
        modBus.post(new ModelEvent.RegisterAdditional(ADDITIONAL_MODELS));
        client = Minecraft.getInstance();
        bakeModels();
        modBus.post(new ModelEvent.BakingCompleted(client.getModelManager()));

        // The integrated world: a server with one level and player, and the client's copy.
        server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        level = server.overworld();
        ServerPlayer.menuOpener = GameHost::openOnClient;
        player = new ServerPlayer(server, level, "Player");
        server.getPlayerList().placeNewPlayer(player);
        client.level = new ClientLevel();
        client.player = new Player(client.level, "Player") {};
        client.level.addFreshEntity(client.player);
    }

    /** The client side of an opened menu: the chunks' block entities, the menu from the type's buffer, and its screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void openOnClient(ServerPlayer sp, AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf extraData) {
        // Only the host's own player gets a client-side menu; a menu opened for any other
        // ServerPlayer is ignored.
        if (sp != player) return;
        // Each menu opening copies every block entity of the server level to the client through
        // getUpdateTag and handleUpdateTag, in place of the game's chunk packets.
        for (BlockEntity be : level.getBlockEntities()) {
            client.level.setBlock(be.getBlockPos(), be.getBlockState(), 3 | 16);
            BlockEntity copy = client.level.getBlockEntity(be.getBlockPos());
            if (copy != null) copy.handleUpdateTag(be.getUpdateTag(REGISTRIES), REGISTRIES);
        }
        AbstractContainerMenu clientMenu = menu.getType().create(menu.containerId, client.player.getInventory(), extraData);
        client.player.containerMenu = clientMenu;
        // Slot and data changes go straight into the client menu object instead of travelling as
        // packets, and every slot update carries state id 0.
        menu.setSynchronizer(new ContainerSynchronizer() {
            @Override
            public void sendSlotChange(AbstractContainerMenu m, int slot, ItemStack stack) {
                clientMenu.setItem(slot, 0, stack);
            }

            @Override
            public void sendDataChange(AbstractContainerMenu m, int id, int value) {
                clientMenu.setData(id, value);
            }
        });
        MenuScreens.ScreenConstructor ctor = MENU_SCREENS.get(menu.getType());
        if (ctor != null) client.setScreen(ctor.create(clientMenu, client.player.getInventory(), title));
    }

    /** Bakes the additional models and every item's model; a model naming a registered loader goes through it. */
    private static void bakeModels() {
        Map<ModelResourceLocation, BakedModel> baked = client.getModelManager().bakedRegistry;
        for (ModelResourceLocation mrl : ADDITIONAL_MODELS) {
            BakedModel m = bake(mrl.id());
            if (m != null) baked.put(mrl, m);
        }
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            BakedModel m = bake(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath()));
            if (m != null) baked.put(new ModelResourceLocation(id, "inventory"), m);
        }
    }

    private static BakedModel bake(ResourceLocation model) {
        JsonObject json = readModel(model);
        if (json == null) return null;
        Function<Material, TextureAtlasSprite> sprites = m -> new TextureAtlasSprite(m.texture());
        if (json.has("loader")) {
            IGeometryLoader<?> loader = GEOMETRY_LOADERS.get(ResourceLocation.parse(json.get("loader").getAsString()));
            if (loader == null) throw new IllegalStateException("Model " + model + " names an unknown loader " + json.get("loader"));
            var geometry = loader.read(json, null);
            IGeometryBakingContext context = model::toString;
            geometry.resolveParents(loc -> readModel(loc) == null ? null : new UnbakedModel() {}, context);
            ModelBaker baker = (loc, state, sp) -> bake(loc);
            return geometry.bake(context, baker, sprites, new ModelState() {}, ItemOverrides.EMPTY);
        }
        // Only this one file is read: a parent model is not followed, so textures and display
        // settings a parent would pass down are missing here, unlike the game's model loading.
        JsonObject textures = json.has("textures") ? json.getAsJsonObject("textures") : new JsonObject();
        // The particle sprite is chosen as particle, else layer0, else the first texture listed;
        // for example, textures holding only side = ns:block/x give ns:block/x.
        String tex = textures.has("particle") ? textures.get("particle").getAsString()
                : textures.has("layer0") ? textures.get("layer0").getAsString()
                : textures.keySet().isEmpty() ? null : textures.get(textures.keySet().iterator().next()).getAsString();
        // A #reference is left unresolved and gives no sprite, where the game follows it to a
        // texture.
        TextureAtlasSprite particle = tex == null || tex.startsWith("#") ? null : new TextureAtlasSprite(ResourceLocation.parse(tex));
        // No quads are baked from elements, so only the particle sprite and the display transforms
        // carry over from the JSON.
        return new SimpleBakedModel(List.of(), false, particle, transforms(json));
    }

    /** The model's "display" block: per context translation (in 1/16), rotation (degrees) and scale. */
    private static ItemTransforms transforms(JsonObject json) {
        if (!json.has("display")) return ItemTransforms.NO_TRANSFORMS;
        Map<net.minecraft.world.item.ItemDisplayContext, org.joml.Matrix4f> map = new LinkedHashMap<>();
        for (var e : json.getAsJsonObject("display").entrySet()) {
            JsonObject d = e.getValue().getAsJsonObject();
            float[] t = vec(d, "translation", 0), r = vec(d, "rotation", 0), s = vec(d, "scale", 1);
            // JSON names run the words together ("thirdperson_righthand" is THIRD_PERSON_RIGHT_HAND).
            var context = Arrays.stream(net.minecraft.world.item.ItemDisplayContext.values())
                    .filter(c -> c.name().replace("_", "").equalsIgnoreCase(e.getKey().replace("_", ""))).findFirst().orElseThrow();
            // Values go in unclamped, whereas the game's reader limits translation to 5 blocks
            // either way and scale to 4; a translation of [8, 0, 0] becomes 0.5 blocks.
            map.put(context,
                    new org.joml.Matrix4f().translate(t[0] / 16, t[1] / 16, t[2] / 16)
                            .rotateXYZ((float) Math.toRadians(r[0]), (float) Math.toRadians(r[1]), (float) Math.toRadians(r[2]))
                            .scale(s[0], s[1], s[2]));
        }
        return new ItemTransforms(map);
    }

    private static float[] vec(JsonObject o, String key, float def) {
        float[] v = {def, def, def};
        if (o.has(key)) for (int i = 0; i < 3; i++) v[i] = o.getAsJsonArray(key).get(i).getAsFloat();
        return v;
    }

    private static JsonObject readModel(ResourceLocation model) {
        InputStream in = GameHost.class.getClassLoader()
                .getResourceAsStream("assets/" + model.getNamespace() + "/models/" + model.getPath() + ".json");
        if (in == null) return null;
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Could not read model " + model, e);
        }
    }

    private static void construct(Class<?> c, ModContainer container) {
        try {
            // The first public constructor is used, with IEventBus, ModContainer and Dist filled
            // in by type; any other parameter gets null here, where FML refuses a constructor it
            // cannot fill.
            var ctor = c.getConstructors()[0];
            Object[] args = Arrays.stream(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? modBus
                    : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null).toArray();
            ctor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct mod class " + c.getName(), e);
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, GameHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Names of classes on the class path whose bytes name @Mod or @EventBusSubscriber (directories, and jars holding a mod). */
    private static Set<String> findAnnotated() {
        Set<String> found = new LinkedHashSet<>();
        for (Path root : classPathRoots()) {
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator)
                            if (annotated(Files.readAllBytes(f))) found.add(className(root.relativize(f).toString()));
                    }
                } else if (Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        // Jars without a NeoForge mods.toml are skipped, so plain libraries are
                        // never scanned.
                        if (jar.getEntry("META-INF/neoforge.mods.toml") == null) continue;
                        for (var e : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                            if (!e.getName().endsWith(".class")) continue;
                            try (InputStream in = jar.getInputStream(e)) {
                                if (annotated(in.readAllBytes())) found.add(className(e.getName()));
                            }
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Could not scan " + root, e);
            }
        }
        return found;
    }

    private static String className(String file) {
        return file.substring(0, file.length() - 6).replace(File.separatorChar, '.').replace('/', '.');
    }

    private static boolean annotated(byte[] bytes) {
        // ISO-8859-1 maps each byte to one char, so descriptors in the constant pool match byte
        // for byte; a hit is only a candidate, which start then confirms with getAnnotation.
        String s = new String(bytes, StandardCharsets.ISO_8859_1);
        return s.contains("Lnet/neoforged/fml/common/Mod;") || s.contains("Lnet/neoforged/fml/common/EventBusSubscriber;");
    }

    /** The class path's entries, following a manifest Class-Path (as Surefire's booter jar uses). */
    private static List<Path> classPathRoots() {
        List<Path> roots = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path p = Path.of(entry).toAbsolutePath();
            roots.add(p);
            if (!Files.isRegularFile(p)) continue;
            try (JarFile jar = new JarFile(p.toFile())) {
                var mf = jar.getManifest();
                String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
                // Class-Path entries are URIs relative to the folder of the jar that names them.
                if (cp != null) for (String u : cp.trim().split("\\s+")) roots.add(Path.of(p.getParent().toUri().resolve(u)));
            } catch (java.io.IOException ignored) {
                // not a jar
            }
        }
        return roots;
    }

    public static void main(String[] args) {
        start();
        print("Blocks", BuiltInRegistries.BLOCK.keySet());
        print("Items", BuiltInRegistries.ITEM.keySet());
        print("Menu types", BuiltInRegistries.MENU.keySet());
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, REGISTRIES));
            print("Creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab),
                    tab.getDisplayItems().stream().map(st -> BuiltInRegistries.ITEM.getKey(st.getItem())).toList());
        }
        print("Payloads to the client", PayloadRegistrar.TO_CLIENT.keySet());
        print("Payloads to the server", PayloadRegistrar.TO_SERVER.keySet());
        for (String name : List.of("defaults", "custom")) {
            try {
                var field = PokeBalls.class.getDeclaredField(name);
                field.setAccessible(true);
                print("PokeBalls." + name + " (ball -> item)", ((Map<?, ?>) field.get(null)).values().stream().map(b -> (PokeBall) b)
                        .map(b -> b.getName() + " -> " + (b.item() == null ? null : BuiltInRegistries.ITEM.getKey(b.item()))).sorted().toList());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void print(String title, java.util.Collection<?> entries) {
        System.out.println(title + " (" + entries.size() + "):");
        for (Object e : entries) System.out.println("  " + e);
    }
}
