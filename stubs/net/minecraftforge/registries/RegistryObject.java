// Stand-in for Forge's RegistryObject.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final Supplier<?> lookup;

    RegistryObject(Supplier<?> lookup) {
        this.lookup = lookup;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) Objects.requireNonNull(lookup.get(), "Registry Object not present");
    }
}
