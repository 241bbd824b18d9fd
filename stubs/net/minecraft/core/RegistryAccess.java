/* Stand-in for Minecraft's registry access: the registries of a server, found by key. */
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {

    <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<E>> key);

    /** The registries as a started server holds them. */
    final class Frozen implements RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

        public Frozen(Registry<?>... registries) {
            for (Registry<?> registry : registries) this.registries.put(registry.key(), registry);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<E>> key) {
            Registry<?> registry = registries.get(key);
            if (registry == null) throw new IllegalStateException("Missing registry: " + key.identifier());
            return (Registry<E>) registry;
        }
    }
}
