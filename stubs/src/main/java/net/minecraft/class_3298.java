// Stand-in for Resource.
package net.minecraft;

public record class_3298(java.net.URL url) {
    /**
     * Reads from a URL rather than from a resource pack.
     */
    public java.io.InputStream method_14482() throws java.io.IOException { return url.openStream(); }
}
