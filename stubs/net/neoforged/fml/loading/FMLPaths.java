/* Stand-in for NeoForge's game paths: the config folder is set by -Dfml.configDir. */
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() { return Path.of(System.getProperty("fml.configDir", "target/run/config")); }
}
