// Stand-in for Minecraft's Block: a BlockBehaviour with its state definition, default state and drops (from its loot table).
package net.minecraft.world.level.block;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    @Override
    protected MapCodec<? extends Block> codec() { return simpleCodec(Block::new); }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) { this.defaultBlockState = state; }

    public final BlockState defaultBlockState() { return defaultBlockState; }

    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    /** A box in pixels (0-16) as a block-local shape. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** The registered BlockItem that places this block (item-name block items do not count), or air. */
    @Override
    public Item asItem() {
        for (Item item : BuiltInRegistries.ITEM) {
            if (item instanceof BlockItem bi && !(item instanceof ItemNameBlockItem) && bi.getBlock() == this) return item;
        }
        return Items.AIR;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /**
     * Rolls the block's loot table, data/<ns>/loot_table/blocks/<path>.json on the class path (none, no drops). Only
     * item entries and the minecraft:block_state_property condition (on pools or entries) are stood in: each roll
     * of a pool whose conditions hold gives one of its entries whose conditions hold.
     */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity) {
        // The position and block entity are not used, where Minecraft passes them into the loot
        // context.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        List<ItemStack> drops = new ArrayList<>();
        JsonObject table = readJson("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        if (table == null || !table.has("pools")) return drops;
        for (JsonElement p : table.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditionsHold(pool, state)) continue;
            List<JsonObject> entries = new ArrayList<>();
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                if (!e.getAsJsonObject().get("type").getAsString().equals("minecraft:item")) throw new IllegalStateException("Loot entry not stood in: " + e);
                if (conditionsHold(e.getAsJsonObject(), state)) entries.add(e.getAsJsonObject());
            }
            // rolls must be a plain integer, and entry weights and functions are ignored, so each
            // matching entry is equally likely and drops exactly one item; Minecraft's loot tables
            // take number providers, weights and functions such as set_count.
            for (int roll = pool.get("rolls").getAsInt(); roll > 0 && !entries.isEmpty(); roll--) {
                String name = entries.get(level.random.nextInt(entries.size())).get("name").getAsString();
                drops.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(name))));
            }
        }
        return drops;
    }

    private static boolean conditionsHold(JsonObject owner, BlockState state) {
        if (!owner.has("conditions")) return true;
        for (JsonElement c : owner.getAsJsonArray("conditions")) {
            JsonObject cond = c.getAsJsonObject();
            if (!cond.get("condition").getAsString().equals("minecraft:block_state_property")) throw new IllegalStateException("Loot condition not stood in: " + c);
            if (!ResourceLocation.parse(cond.get("block").getAsString()).equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()))) return false;
            if (!cond.has("properties")) continue;
            for (Map.Entry<String, JsonElement> e : cond.getAsJsonObject("properties").entrySet()) {
                Property<?> property = state.getBlock().getStateDefinition().getProperty(e.getKey());
                // Only exact string values match, ignoring case, where Minecraft's
                // block_state_property condition also accepts min and max ranges.
                if (property == null || !String.valueOf(state.getValue(property)).equalsIgnoreCase(e.getValue().getAsString())) return false;
            }
        }
        return true;
    }

    /** A JSON file from the class path, or null when there is none (the host's data reader; TreeGrower uses it too). */
    public static JsonObject readJson(String path) {
        InputStream in = Block.class.getClassLoader().getResourceAsStream(path);
        if (in == null) return null;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        dropResources(state, level, pos, null);
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity) {
        // spawnAfterBreak is never called, so unlike Minecraft no experience or other after-break
        // effects come with the drops.
        if (level instanceof ServerLevel serverLevel) {
            for (ItemStack drop : getDrops(state, serverLevel, pos, blockEntity)) popResource(level, pos, drop);
        }
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) return;
        // The item entity is spawned at the exact block centre with no random offset, and without
        // the doTileDrops game-rule check that Minecraft makes.
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }
}
