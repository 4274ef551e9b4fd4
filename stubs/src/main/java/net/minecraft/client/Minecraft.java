// Stand-in for Minecraft's Minecraft: the one client of the integrated game (the host fills level and player).
package net.minecraft.client;

import java.net.URL;
import java.util.Optional;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    /** The client's player (a LocalPlayer in the real game). */
    public Player player;
    public Screen screen;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    private final TextureManager textureManager = new TextureManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ModelManager modelManager = new ModelManager();
    /** Resources come from the classpath's assets/&lt;namespace&gt;/&lt;path&gt;. */
    private final ResourceManager resourceManager = location -> {
        URL url = Minecraft.class.getClassLoader()
                .getResource("assets/" + location.getNamespace() + "/" + location.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    };

    public static Minecraft getInstance() { return INSTANCE; }

    /** Opens a screen sized like a default 854x480 window at GUI scale 2. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public ResourceManager getResourceManager() { return resourceManager; }

    public TextureManager getTextureManager() { return textureManager; }

    public ItemRenderer getItemRenderer() { return itemRenderer; }

    public ModelManager getModelManager() { return modelManager; }
}
