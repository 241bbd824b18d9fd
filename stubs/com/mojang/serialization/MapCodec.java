/* Stand-in for Mojang's map codec: decodes a value from the fields of a JSON object. */
package com.mojang.serialization;

import com.google.gson.JsonObject;

public abstract class MapCodec<A> {

    /**
     * Returns the value bare, where Mojang's codec gives a DataResult.
     */
    public abstract A decode(JsonObject fields);

    /** A codec with no fields: every input decodes to the one value. */
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject fields) { return value; }
        };
    }
}
