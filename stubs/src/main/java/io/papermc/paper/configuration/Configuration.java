// Paper API stand-in: called members only.
package io.papermc.paper.configuration;

/** Present so that the plug-in's Paper check passes. */
public interface Configuration {
}
