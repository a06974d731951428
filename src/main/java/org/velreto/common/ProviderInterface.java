package org.velreto.common;

/**
 * Marker type for the providers of a service, such as a GUIProvider.
 */
public interface ProviderInterface {
}
