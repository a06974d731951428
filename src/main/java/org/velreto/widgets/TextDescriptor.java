package org.velreto.widgets;

/**
 * Describes how a piece of text is to be shown.
 */
public class TextDescriptor {
}
