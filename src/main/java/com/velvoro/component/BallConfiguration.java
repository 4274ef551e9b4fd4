/*
 * Holds a ball's look (a lid design and one colour per layer for each lid, plus rim and button
 * colours) and moves it between formats: a data codec, two network stream codecs and compound-tag
 * storage. The data codec and the list-based tag reader both go through assemble, which fills in
 * defaults and pads each colour list to its design's layer count. The stream decoder and the
 * legacy tag reader build the record directly instead. parts() then turns a configuration into
 * renderable part names, one per lid layer plus rim and button.
 */
package com.velvoro.component;

import com.velvoro.registry.ModLidDesigns;
import com.velvoro.registry.ModLidDesigns.LidDesign;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * The full design of a Modular Ball: a lid design plus one colour per lid layer for the top and
 * bottom lids, the rim colour and the button colour.
 */
public record BallConfiguration(String topLidDesign, String bottomLidDesign, List<String> topLidColors,
                                List<String> bottomLidColors, String rim, String button) {

    /**
     * Matches what assemble produces from entirely empty input: the poke design on both lids, red
     * lids and rim, white button.
     */
    public static final BallConfiguration DEFAULT = new BallConfiguration(
            "poke", "poke", List.of("red"), List.of("red"), "red", "white");

    /**
     * Every key is optional, and decoding always ends in assemble, so partial data still yields a
     * full configuration. The two legacy getters return empty, so encoding never writes those
     * keys. A legacy colour is used only when its list key is missing or empty.
     */
    public static final Codec<BallConfiguration> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.optionalFieldOf("top_lid_design").forGetter(o -> Optional.of(o.topLidDesign())),
            Codec.STRING.optionalFieldOf("bottom_lid_design").forGetter(o -> Optional.of(o.bottomLidDesign())),
            Codec.list(Codec.STRING).optionalFieldOf("top_lid_colors").forGetter(o -> Optional.of(o.topLidColors())),
            Codec.list(Codec.STRING).optionalFieldOf("bottom_lid_colors").forGetter(o -> Optional.of(o.bottomLidColors())),
            Codec.STRING.optionalFieldOf("rim").forGetter(o -> Optional.of(o.rim())),
            Codec.STRING.optionalFieldOf("button").forGetter(o -> Optional.of(o.button())),
            // Legacy keys, accepted for reading only.
            Codec.STRING.optionalFieldOf("upper_lid").forGetter(o -> Optional.empty()),
            Codec.STRING.optionalFieldOf("lower_lid").forGetter(o -> Optional.empty())
    ).apply(inst, (topDesign, bottomDesign, topColors, bottomColors, rim, button, legacyTop, legacyBottom) ->
            assemble(topDesign.orElse(null), bottomDesign.orElse(null), topColors.orElse(null),
                    bottomColors.orElse(null), rim.orElse(null), button.orElse(null),
                    legacyTop.orElse(null), legacyBottom.orElse(null))));

    /**
     * Both codecs share one encoder and decoder; this works for the registry-aware buffer because
     * it is a FriendlyByteBuf subtype.
     */
    public static final StreamCodec<FriendlyByteBuf, BallConfiguration> PACKET_CODEC =
            StreamCodec.of(BallConfiguration::encodeTo, BallConfiguration::decodeFrom);
    public static final StreamCodec<RegistryFriendlyByteBuf, BallConfiguration> STREAM_CODEC =
            StreamCodec.of(BallConfiguration::encodeTo, BallConfiguration::decodeFrom);

    /**
     * Resolves the stored name on each call rather than caching the design.
     */
    public LidDesign topDesign() {
        return ModLidDesigns.byName(topLidDesign);
    }

    public LidDesign bottomDesign() {
        return ModLidDesigns.byName(bottomLidDesign);
    }

    /** A renderable part name plus the colour key it takes. */
    public record Part(String key, String color) {}

    /** All parts of this configuration: top lid layers, bottom lid layers, rim and button. */
    public List<Part> parts() {
        // Expects each colour list to hold at least lidColorCount entries; assemble guarantees
        // this by fitting the lists. The starting capacity is only a size hint, since designs with
        // more layers simply grow the list.
        List<Part> parts = new ArrayList<>(6);
        LidDesign top = topDesign();
        for (int layer = 0; layer < top.lidColorCount(); layer++) {
            parts.add(new Part(top.partName("top", layer), topLidColors.get(layer)));
        }
        LidDesign bottom = bottomDesign();
        for (int layer = 0; layer < bottom.lidColorCount(); layer++) {
            parts.add(new Part(bottom.partName("bottom", layer), bottomLidColors.get(layer)));
        }
        parts.add(new Part("rim", rim));
        parts.add(new Part("button", button));
        return List.copyOf(parts);
    }

    /** Adjusts a colour list to exactly count entries, padding with the fallback colour. */
    private static List<String> fit(List<String> colors, int count, String fallback) {
        // Works on a copy, so the caller's list is never changed. Example: ["red","blue"] with
        // count 4 and fallback "blue" gives ["red","blue","blue","blue"]. With count 1 it gives
        // ["red"].
        List<String> result = new ArrayList<>(colors);
        while (result.size() < count) {
            result.add(fallback);
        }
        return result.subList(0, count);
    }

    /**
     * Names are normalised through the registry, so the stored design name is whatever byName
     * returns. An empty or missing list falls back to the legacy colour, else "red". Example:
     * topColors [] with no legacy value becomes ["red"], then is padded with "red" to the design's
     * layer count.
     */
    private static BallConfiguration assemble(String topDesign, String bottomDesign, List<String> topColors,
                                              List<String> bottomColors, String rim, String button,
                                              String legacyTop, String legacyBottom) {
        LidDesign top = ModLidDesigns.byName(topDesign != null ? topDesign : "poke");
        LidDesign bottom = ModLidDesigns.byName(bottomDesign != null ? bottomDesign : "poke");
        List<String> usedTop = topColors != null && !topColors.isEmpty() ? topColors
                : List.of(legacyTop != null ? legacyTop : "red");
        List<String> usedBottom = bottomColors != null && !bottomColors.isEmpty() ? bottomColors
                : List.of(legacyBottom != null ? legacyBottom : "red");
        return new BallConfiguration(
                top.name(), bottom.name(),
                fit(usedTop, top.lidColorCount(), usedTop.get(usedTop.size() - 1)),
                fit(usedBottom, bottom.lidColorCount(), usedBottom.get(usedBottom.size() - 1)),
                rim != null ? rim : "red", button != null ? button : "white");
    }

    /**
     * Write order: top design, bottom design, top colours, bottom colours, rim, button. decodeFrom
     * must read in exactly this order.
     */
    private static void encodeTo(FriendlyByteBuf buf, BallConfiguration c) {
        buf.writeUtf(c.topLidDesign);
        buf.writeUtf(c.bottomLidDesign);
        writeStringList(buf, c.topLidColors);
        writeStringList(buf, c.bottomLidColors);
        buf.writeUtf(c.rim);
        buf.writeUtf(c.button);
    }

    /**
     * Java evaluates the constructor arguments left to right, so the reads follow the write order.
     * The lists are kept as received, without fitting.
     */
    private static BallConfiguration decodeFrom(FriendlyByteBuf buf) {
        return new BallConfiguration(
                buf.readUtf(), buf.readUtf(), readStringList(buf), readStringList(buf),
                buf.readUtf(), buf.readUtf());
    }

    private static void writeStringList(FriendlyByteBuf buf, List<String> values) {
        // Writes the element count first, then each string; readStringList reads the same layout
        // back.
        buf.writeCollection(values, FriendlyByteBuf::writeUtf);
    }

    private static List<String> readStringList(FriendlyByteBuf buf) {
        return buf.readList(FriendlyByteBuf::readUtf);
    }

    // --- NBT persistence -----------------------------------------------------------------------
    // Current format uses list keys; legacy single-colour keys are still read.
    public static final String NBT_TOP_DESIGN = "ballTopLidDesign";
    public static final String NBT_BOTTOM_DESIGN = "ballBottomLidDesign";
    public static final String NBT_TOP_COLORS = "ballTopLidColors";
    public static final String NBT_BOTTOM_COLORS = "ballBottomLidColors";
    public static final String NBT_RIM = "ballRim";
    public static final String NBT_BUTTON = "ballButton";
    /**
     * Here the tier key is only cleared by clearFromTag; nothing in this class writes or reads it.
     */
    public static final String NBT_TIER = "ballTier";
    public static final String NBT_LEGACY_UPPER = "ballUpperLid";
    public static final String NBT_LEGACY_LOWER = "ballLowerLid";
    /**
     * These hold the same strings as NBT_RIM and NBT_BUTTON, so both tag formats read rim and
     * button from the same entries.
     */
    public static final String NBT_LEGACY_RIM = "ballRim";
    public static final String NBT_LEGACY_BUTTON = "ballButton";

    /**
     * Writes only the current keys. Existing legacy keys in the tag are left in place.
     */
    public void writeToTag(CompoundTag tag) {
        tag.putString(NBT_TOP_DESIGN, topLidDesign);
        tag.putString(NBT_BOTTOM_DESIGN, bottomLidDesign);
        tag.put(NBT_TOP_COLORS, stringList(topLidColors));
        tag.put(NBT_BOTTOM_COLORS, stringList(bottomLidColors));
        tag.putString(NBT_RIM, rim);
        tag.putString(NBT_BUTTON, button);
    }

    /**
     * Rebuilds the configuration from a tag, reading the current list format first and the legacy
     * keys otherwise. Returns null when neither is present.
     */
    public static BallConfiguration fromTag(CompoundTag tag) {
        // Both colour entries must be list tags. getList with TAG_STRING keeps only string
        // elements, and a list with no usable strings ends up as the "red" fallback inside
        // assemble.
        if (tag.contains(NBT_TOP_COLORS, Tag.TAG_LIST) && tag.contains(NBT_BOTTOM_COLORS, Tag.TAG_LIST)) {
            return assemble(
                    tag.contains(NBT_TOP_DESIGN) ? tag.getString(NBT_TOP_DESIGN) : null,
                    tag.contains(NBT_BOTTOM_DESIGN) ? tag.getString(NBT_BOTTOM_DESIGN) : null,
                    readStringList(tag.getList(NBT_TOP_COLORS, Tag.TAG_STRING)),
                    readStringList(tag.getList(NBT_BOTTOM_COLORS, Tag.TAG_STRING)),
                    tag.contains(NBT_RIM) ? tag.getString(NBT_RIM) : null,
                    tag.contains(NBT_BUTTON) ? tag.getString(NBT_BUTTON) : null,
                    null, null);
        }
        // Legacy tags carried no design, so both lids become "poke" with one colour each. This
        // path bypasses assemble.
        if (tag.contains(NBT_LEGACY_UPPER) && tag.contains(NBT_LEGACY_LOWER)) {
            return new BallConfiguration(
                    "poke", "poke",
                    List.of(tag.getString(NBT_LEGACY_UPPER)),
                    List.of(tag.getString(NBT_LEGACY_LOWER)),
                    tag.getString(NBT_LEGACY_RIM), tag.getString(NBT_LEGACY_BUTTON));
        }
        return null;
    }

    /**
     * The legacy rim and button keys need no separate removal because they equal the current keys.
     */
    public static void clearFromTag(CompoundTag tag) {
        tag.remove(NBT_TOP_DESIGN);
        tag.remove(NBT_BOTTOM_DESIGN);
        tag.remove(NBT_TOP_COLORS);
        tag.remove(NBT_BOTTOM_COLORS);
        tag.remove(NBT_RIM);
        tag.remove(NBT_BUTTON);
        tag.remove(NBT_TIER);
        tag.remove(NBT_LEGACY_UPPER);
        tag.remove(NBT_LEGACY_LOWER);
    }

    private static ListTag stringList(List<String> values) {
        ListTag list = new ListTag();
        for (String value : values) {
            list.add(StringTag.valueOf(value));
        }
        return list;
    }

    /**
     * Reads by index with getString, giving a fresh mutable list in tag order.
     */
    private static List<String> readStringList(ListTag list) {
        List<String> values = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            values.add(list.getString(i));
        }
        return values;
    }
}
