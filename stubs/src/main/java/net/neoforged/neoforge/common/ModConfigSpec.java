// Stand-in for NeoForge's ModConfigSpec: config values defined by path, holding a default and a current value.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The lines are dropped here; NeoForge's builder attaches them to the next defined value
         * as its config comment.
         */
        public Builder comment(String... lines) {
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        /**
         * The min and max are ignored here, so no value is ever clamped or rejected; NeoForge's
         * spec checks values against that range and corrects those outside it.
         */
        public DoubleValue defineInRange(String path, double def, double min, double max) {
            return add(new DoubleValue(path, def));
        }

        public IntValue defineInRange(String path, int def, int min, int max) {
            return add(new IntValue(path, def));
        }

        public BooleanValue define(String path, boolean def) {
            return add(new BooleanValue(path, def));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String path, E def) {
            return add(new EnumValue<>(path, def));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = List.of(path.split("\\."));
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double def) {
            super(path, def);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int def) {
            super(path, def);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean def) {
            super(path, def);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String path, T def) {
            super(path, def);
        }
    }
}
