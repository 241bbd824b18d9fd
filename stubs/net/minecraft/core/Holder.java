/* Stand-in for Minecraft's holder: a value, either direct or registered under a key with tags. */
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {

    T value();

    boolean is(TagKey<T> tag);

    Optional<ResourceKey<T>> unwrapKey();

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        public boolean is(TagKey<T> tag) { return false; }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    }

    /**
     * The tags are fixed when the reference is built, whereas Minecraft binds a reference's tags
     * later.
     */
    record Reference<T>(ResourceKey<T> key, T value, Set<TagKey<T>> tags) implements Holder<T> {
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
    }
}
