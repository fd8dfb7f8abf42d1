/*
 * Small generic helpers that link enum constants to values. EnumVal is a lookup from a constant to
 * a value, and EnumProp is an EnumVal that also keeps its enum class. EnumArray calls a lookup
 * once for each constant and stores the results in an array indexed by ordinal, so later lookups
 * are plain array reads. EnumHelper builds the same kind of array, or an EnumMap from EnumEntry
 * pairs. EnumEntry is a key/value pair whose value cannot be changed.
 */
package com.dradaza.network.data.framework.config;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

public interface Enums {
    interface EnumKey<KEY extends Enum<KEY>, KEY2> {
        KEY valueOf(KEY2 key);
    }

    interface EnumVal<KEY extends Enum<KEY>, VALUE> {
        VALUE valueFor(KEY key);
    }

    /**
     * values is indexed by ordinal. Slot i holds the value for the constant whose ordinal is i.
     */
    class EnumArray<KEY extends Enum<KEY>, VALUE> implements EnumVal<KEY, VALUE> {
        @NonNull
        final Object[] values;

        public EnumArray(final EnumProp<KEY, VALUE> enumDef) {
            this(valuesFor(enumDef.typeClass, enumDef));
        }

        public EnumArray(VALUE[] arr) {
            values = arr;
        }

        /**
         * getEnumConstants returns the constants in ordinal order, so the loop index is the
         * ordinal. For an enum with A, B and C, the array has length 3 and slot 1 holds
         * defaults.valueFor(B). The casts are unchecked, and the array at runtime is an Object[].
         */
        public static <KEY extends Enum<KEY>, VALUE> VALUE[] valuesFor(Class<KEY> keyClass, EnumVal<KEY, VALUE> defaults) {
            KEY[] keys = keyClass.getEnumConstants();
            Object[] array = new Object[keys.length];
            for (int ordinal = 0, length = keys.length; ordinal < length; ordinal += 1) {
                KEY key = keys[ordinal];
                array[ordinal] = (VALUE) defaults.valueFor(key);
            }
            return (VALUE[]) array;
        }

        /**
         * An ordinal outside 0 to length-1, such as -1 or values.length, returns null instead of
         * throwing.
         */
        public VALUE at(final int ordinal) {
            return ordinal >= 0 && ordinal < values.length ? (VALUE) values[ordinal] : null;
        }

        @Override
        public VALUE valueFor(final KEY key) {
            // A null key gives null. Any other key indexes by its ordinal with no bounds check.
            // This relies on the array having been built from the same enum class, so that every
            // ordinal has a slot.
            return key == null ? null : (VALUE) values[key.ordinal()];
        }
    }

    enum EnumHelper {
        INSTANCE;

        public static <KEY extends Enum<KEY>, VALUE> VALUE[] toProperties(Class<KEY> keyClass, EnumVal<KEY, VALUE> defaults) {
            KEY[] keys = keyClass.getEnumConstants();
            Object[] array = new Object[keys.length];
            for (int ordinal = 0, length = keys.length; ordinal < length; ordinal += 1) {
                KEY key = keys[ordinal];
                array[ordinal] = (VALUE) defaults.valueFor(key);
            }
            return (VALUE[]) array;
        }

        /**
         * Entries are put in array order, so a later entry with the same key replaces an earlier
         * one. EnumMap rejects a null key with NullPointerException.
         */
        public static <KEY extends Enum<KEY>, VALUE> EnumMap<KEY, VALUE> toProperties(final Class<KEY> keyClass, final EnumEntry<KEY, VALUE>[] array) {
            EnumMap<KEY, VALUE> props = new EnumMap<>(keyClass);
            for (EnumEntry<KEY, VALUE> entry : array) {
                props.put(entry.getKey(), entry.value);
            }
            return props;
        }
    }

    abstract class EnumProp<KEY extends Enum<KEY>, VALUE> implements EnumVal<KEY, VALUE> {
        final Class<KEY> typeClass;

        public EnumProp(final Class<KEY> typeClass) {
            this.typeClass = typeClass;
        }
    }

    class EnumEntry<KEY extends Enum<KEY>, VALUE> implements Map.Entry<KEY, VALUE> {
        final KEY key;
        final VALUE value;

        public EnumEntry(final KEY key, final VALUE value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public KEY getKey() {
            return key;
        }

        @Override
        public VALUE getValue() {
            return value;
        }

        /**
         * Accepts only the identical reference (==) and returns it without changing anything. Any
         * other value throws, even one that is equal by equals(), so an entry never changes after
         * it is created.
         */
        @Override
        public VALUE setValue(final VALUE value) {
            if (value == this.value) {
                return value;
            }
            throw new UnsupportedOperationException("Cannot modify EnumEntry");
        }
    }
}
