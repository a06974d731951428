/*
 * Marker interface with no methods, which FindDlog implements.
 */
package org.velreto.widgets;

public interface DialogInterface {

}
