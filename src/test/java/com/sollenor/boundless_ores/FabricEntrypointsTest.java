/*
 * Reads the entrypoints object of fabric.mod.json from the test classpath and builds the first
 * class named under main and the first under client through their public no-argument constructors.
 * It then runs each initializer, and it fails if either class is not of its entrypoint type.
 */
package com.sollenor.boundless_ores;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.junit.jupiter.api.Test;

/** The Fabric loader instantiates the entrypoints that fabric.mod.json names. */
class FabricEntrypointsTest {

    @Test
    void fabricModJsonNamesEntrypointsTheLoaderCanConstruct() throws Exception {
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
            getClass().getClassLoader().getResourceAsStream("fabric.mod.json"))).getAsJsonObject().getAsJsonObject("entrypoints");
        Object main = Class.forName(entrypoints.getAsJsonArray("main").get(0).getAsString()).getConstructor().newInstance();
        Object client = Class.forName(entrypoints.getAsJsonArray("client").get(0).getAsString()).getConstructor().newInstance();
        // assertInstanceOf returns the object already cast, so the initializer is called on it
        // directly.
        assertInstanceOf(ModInitializer.class, main).onInitialize();
        assertInstanceOf(ClientModInitializer.class, client).onInitializeClient();
    }
}
