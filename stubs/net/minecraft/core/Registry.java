/* Stand-in for a Minecraft registry: values kept by key, in registration order. */
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> {

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Minecraft's registration takes no tags; here they are bound at once.
     */
    @SafeVarargs
    public final Holder.Reference<T> register(Identifier id, T value, TagKey<T>... tags) {
        ResourceKey<T> entryKey = ResourceKey.create(key, id);
        if (entries.containsKey(entryKey)) throw new IllegalStateException("Duplicate registration: " + id);
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value, Set.of(tags));
        entries.put(entryKey, holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
        return Optional.ofNullable(entries.get(entryKey));
    }

    /**
     * This gives the live holder collection, where Minecraft's listElements returns a stream.
     */
    public Collection<Holder.Reference<T>> listElements() { return entries.values(); }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Set<Map.Entry<ResourceKey<T>, T>> set = new LinkedHashSet<>();
        entries.forEach((k, holder) -> set.add(Map.entry(k, holder.value())));
        return set;
    }
}
