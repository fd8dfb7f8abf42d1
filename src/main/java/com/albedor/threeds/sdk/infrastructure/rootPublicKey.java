package com.albedor.threeds.sdk.infrastructure;

/**
 * Makes SDK objects from their descriptors: a new instance of the described class each time.
 */
final class rootPublicKey {

    /** Describes a class that has an accessible no-argument constructor. */
    static final class ThreeDS2Service {
        final Class<?> type;

        ThreeDS2Service(Class<?> type) {
            this.type = type;
        }
    }

    private rootPublicKey() {
    }

    static Object valueOf(ThreeDS2Service descriptor) {
        try {
            return descriptor.type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + descriptor.type.getName(), e);
        }
    }
}
