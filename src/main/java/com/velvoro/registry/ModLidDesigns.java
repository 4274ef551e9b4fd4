package com.velvoro.registry;

import java.util.ArrayList;
import java.util.List;

/**
 * The ball lid designs. Each design has a name and a number of colour sections
 * per lid; part keys are derived from both, plus the shared {@code rim} and
 * {@code button}.
 */
public final class ModLidDesigns {

    /** lidColorCount = number of colour sections per lid (1 = single colour). */
    public record LidDesign(String name, int lidColorCount) {
        /** {@code <lid>_lid} for single-colour designs, otherwise {@code <name>_<lid>_lid_<N>} (1-based). */
        public String partName(String lid, int section) {
            // Section is 0-based in and 1-based out. For example, GREAT.partName("bottom", 1)
            // gives "great_bottom_lid_2". For single-colour designs, name and section are ignored,
            // so POKE.partName("top", 0) gives "top_lid".
            return lidColorCount == 1 ? lid + "_lid" : name + "_" + lid + "_lid_" + (section + 1);
        }
    }

    /**
     * POKE is also what byName returns for an unknown name. A design left out of ALL gets no part
     * keys and cannot be found by byName.
     */
    public static final LidDesign POKE   = new LidDesign("poke", 1);    // the one single-colour lid
    // Two colour sections.
    public static final LidDesign GREAT  = new LidDesign("great", 2);
    public static final LidDesign ULTRA  = new LidDesign("ultra", 2);
    public static final LidDesign FAST   = new LidDesign("fast", 2);
    public static final LidDesign HEAVY  = new LidDesign("heavy", 2);
    public static final LidDesign LOVE   = new LidDesign("love", 2);
    public static final LidDesign SPORT  = new LidDesign("sport", 2);
    public static final LidDesign NET    = new LidDesign("net", 2);
    public static final LidDesign DIVE   = new LidDesign("dive", 2);
    public static final LidDesign NEST   = new LidDesign("nest", 2);
    public static final LidDesign DUSK   = new LidDesign("dusk", 2);
    public static final LidDesign HEAL   = new LidDesign("heal", 2);
    public static final LidDesign QUICK  = new LidDesign("quick", 2);
    public static final LidDesign DREAM  = new LidDesign("dream", 2);
    // Three colour sections.
    public static final LidDesign BEAST  = new LidDesign("beast", 3);
    public static final LidDesign SAFARI = new LidDesign("safari", 3);
    public static final LidDesign LEVEL  = new LidDesign("level", 3);
    public static final LidDesign LURE   = new LidDesign("lure", 3);
    public static final LidDesign FRIEND = new LidDesign("friend", 3);
    public static final LidDesign MOON   = new LidDesign("moon", 3);
    public static final LidDesign PARK   = new LidDesign("park", 3);
    public static final LidDesign REPEAT = new LidDesign("repeat", 3);
    public static final LidDesign TIMER  = new LidDesign("timer", 3);
    public static final LidDesign MASTER = new LidDesign("master", 3);
    // Four colour sections.
    public static final LidDesign LUXURY = new LidDesign("luxury", 4);

    /** All designs: POKE first, then grouped by colour count, alphabetical within each group. */
    public static final List<LidDesign> ALL = List.of(
            POKE, DIVE, DREAM, DUSK, FAST, GREAT, HEAL, HEAVY, LOVE, NEST, NET, QUICK, SPORT, ULTRA,
            BEAST, FRIEND, LEVEL, LURE, MASTER, MOON, PARK, REPEAT, SAFARI, TIMER, LUXURY);

    /** Every part key across all designs, plus the shared rim and button. */
    public static List<String> allPartKeys() {
        // The result has 2 × lidColorCount keys per design: all top sections, then all bottom
        // ones. With the 25 designs in ALL that is 2 + 52 + 60 + 8 = 122 keys, plus rim and button
        // for 124.
        List<String> keys = new ArrayList<>();
        for (LidDesign d : ALL) {
            for (String lid : List.of("top", "bottom")) {
                for (int k = 0; k < d.lidColorCount(); k++) keys.add(d.partName(lid, k));
            }
        }
        keys.add("rim");
        keys.add("button");
        // A new unmodifiable list is built on every call.
        return List.copyOf(keys);
    }

    /**
     * A null or unknown name matches nothing and falls back to POKE rather than throwing.
     */
    public static LidDesign byName(String name) {
        for (LidDesign d : ALL) if (d.name().equals(name)) return d;
        return POKE;
    }

    private ModLidDesigns() {}
}
