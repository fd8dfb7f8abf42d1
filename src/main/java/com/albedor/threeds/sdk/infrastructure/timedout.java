package com.albedor.threeds.sdk.infrastructure;

/**
 * Resolves the SDK classes whose names are kept encoded in its table: the name is decoded from
 * length characters at offset with the key, then loaded. The table ships empty, like the SDK's
 * other encoded tables here.
 */
final class timedout {
    static char[] values = {};

    private timedout() {
    }

    static Object valueOf(int offset, int length, char key) throws ClassNotFoundException {
        char[] name = new char[length];
        for (int index = 0; index < length; index++) {
            name[index] = (char) (values[offset + index] ^ index ^ key);
        }
        return Class.forName(new String(name));
    }
}
