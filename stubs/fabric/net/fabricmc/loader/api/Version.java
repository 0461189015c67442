// Stand-in for Fabric Loader (no registry serves it): a mod's version.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
