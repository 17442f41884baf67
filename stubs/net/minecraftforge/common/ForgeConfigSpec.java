// Stand-in for Forge's ForgeConfigSpec, checked by night-config's ConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.ConfigSpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final ConfigSpec spec = new ConfigSpec();
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<List<String>, String> comments = new HashMap<>();

    /**
     * Corrects and comments the data itself; Forge corrects the file in its loader and then hands
     * the config over.
     */
    public void acceptConfig(CommentedConfig data) {
        spec.correct(data);
        comments.forEach(data::setComment);
        // Values are copied once per load; Forge reads them from the config it holds.
        values.forEach(value -> value.value = data.get(value.path));
    }

    public static class Builder {
        private final ForgeConfigSpec built = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            at(name);
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(at(name), defaultValue), Boolean.class::isInstance);
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(at(name), defaultValue), defaultValue.getClass()::isInstance);
        }

        /**
         * Forge also adds a range comment; this stub writes only the given comment.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(at(name), defaultValue), value -> value instanceof Integer i && i >= min && i <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(at(name), defaultValue), value -> value instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ForgeConfigSpec build() {
            return built;
        }

        private List<String> at(String name) {
            List<String> entry = new ArrayList<>(path);
            entry.add(name);
            if (comment != null) {
                built.comments.put(entry, comment);
            }
            comment = null;
            return entry;
        }

        private <V extends ConfigValue<?>> V add(V value, Predicate<Object> validator) {
            built.spec.define(value.path, value.value, validator);
            built.values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue) {
            super(path, defaultValue);
        }
    }
}
