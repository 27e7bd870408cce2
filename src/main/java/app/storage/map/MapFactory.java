/*
 * Supplies a new Map for a given name argument.
 */
package app.storage.map;

import java.util.Map;

public interface MapFactory {
    Map createMap(String name);
}
