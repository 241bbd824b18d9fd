/* Stand-in for Minecraft's resource identifier ("namespace:path"); no game is served here. */
package net.minecraft.resources;

public record Identifier(String namespace, String path) {

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** Reads "namespace:path"; the namespace defaults to minecraft, as the game does. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getPath() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
