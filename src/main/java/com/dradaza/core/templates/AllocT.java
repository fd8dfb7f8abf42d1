package com.dradaza.core.templates;

/**
 * Fixed-capacity slot store. Capacity is set once at construction and never grows.
 */
public class AllocT<T> {
    public Object[] slots;
    public int usedSize, freeSize;
    public AllocT(int size) {
        slots = new Object[size];
        usedSize = freeSize = 0;
    }

    /**
     * alloc a slot
     *
     * @return reference or null if out of slots
     */
    @SuppressWarnings("unchecked")
    public T alloc() {
        // Takes from the free count first, then from the unused tail. Returns null when neither
        // has room.
        if (freeSize > 0) {
            T t = (T) slots[--freeSize];
            slots[freeSize] = null;
            return t;
        } else if (usedSize < slots.length)
            return (T) slots[usedSize++];
        else
            return null;
    }

    /**
     * free a slot
     * @return true if freed, or false if not
     */
    public boolean free(T slot) {
        // Returns false only when usedSize is zero and freeSize already equals the slot count.
        if (usedSize > 0)
            slots[--usedSize] = slot;
        else if (freeSize < slots.length)
            slots[freeSize++] = slot;
        else
            return false;
        return true;
    }

    public int getFreeSize() {
        return freeSize;
    }

    public int getUsedSize() {
        return usedSize;
    }

}
