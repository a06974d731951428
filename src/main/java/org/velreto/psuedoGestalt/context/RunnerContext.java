package org.velreto.psuedoGestalt.context;

/**
 * The context a search or command runs in; callers may pass null.
 */
public interface RunnerContext {
}
