/*
 * Serves as the Fabric client-side entry point; onInitializeClient performs no client setup.
 */
package com.sollenor.boundless_ores.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class Boundless_oresFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
