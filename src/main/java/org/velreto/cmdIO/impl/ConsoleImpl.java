package org.velreto.cmdIO.impl;

/**
 * The implementation behind a ConsoleInterface.
 */
public class ConsoleImpl {
}
