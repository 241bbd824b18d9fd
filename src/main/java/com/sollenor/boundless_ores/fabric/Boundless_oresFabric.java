/*
 * Serves as the Fabric common-side mod entry point; its onInitialize hook performs no setup.
 */
package com.sollenor.boundless_ores.fabric;

import net.fabricmc.api.ModInitializer;

public final class Boundless_oresFabric implements ModInitializer {

    public static final String MOD_ID = "boundless_ores";

    @Override
    public void onInitialize() {
    }
}
