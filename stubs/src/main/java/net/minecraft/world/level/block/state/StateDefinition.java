// Stand-in for Minecraft's StateDefinition: every combination of an owner's property values, one state each.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
    private final List<Property<?>> properties;
    private S any;

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition);
    }

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.properties = List.copyOf(properties);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> c : combos) {
            S state = factory.create(owner, Collections.unmodifiableMap(c), this);
            states.put(c, state);
            if (any == null) any = state;
        }
    }

    public S any() { return any; }

    /** The owner's property with this name, or null. */
    public Property<?> getProperty(String name) {
        for (Property<?> p : properties) if (p.getName().equals(name)) return p;
        return null;
    }

    /** The state holding exactly these values. */
    public S lookup(Map<Property<?>, Comparable<?>> values) { return states.get(values); }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                // Duplicates are caught by object identity only, whereas the game keys properties
                // by name, so two distinct properties sharing a name are refused there but
                // accepted here.
                if (properties.contains(p)) throw new IllegalArgumentException("Duplicate property " + p.getName());
                properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
