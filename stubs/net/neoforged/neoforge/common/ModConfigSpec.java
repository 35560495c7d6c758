// Stand-in for NeoForge's ModConfigSpec: defines commented, validated settings and loads them from
// a TOML file through night-config, correcting the file where a value is missing or refused.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public final class ModConfigSpec {

    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedFileConfig config;

    /**
     * A missing value, or one that its validator refuses, gets its default; the file is written
     * back, with each value's comment, when anything was corrected.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        loaded.load();
        boolean corrected = false;
        // Only the defined settings are checked, so keys in the file that no setting defines are
        // kept; NeoForge's correction removes such keys.
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(loaded.get(value.path))) {
                loaded.set(value.path, value.defaultValue);
                corrected = true;
            }
            loaded.setComment(value.path, value.comment);
        }
        if (corrected) {
            loaded.save();
        }
        config = loaded;
    }

    public static final class Builder {

        private final ModConfigSpec spec = new ModConfigSpec();
        private String comment;

        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(spec.new BooleanValue(path, defaultValue, comment));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(spec.new ConfigValue<>(path, defaultValue, validator, comment));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                       Predicate<Object> elementValidator) {
            return this.<List<? extends T>>define(path, defaultValue,
                  value -> value instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ModConfigSpec build() {
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            spec.values.add(value);
            comment = null;
            return value;
        }
    }

    public class ConfigValue<T> {

        private final String path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final String comment;

        ConfigValue(String path, T defaultValue, Predicate<Object> validator, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.comment = comment;
        }

        public T get() {
            return config.get(path);
        }
    }

    public final class BooleanValue extends ConfigValue<Boolean> {

        BooleanValue(String path, boolean defaultValue, String comment) {
            super(path, defaultValue, Boolean.class::isInstance, comment);
        }
    }
}
