/*
 * MapFactory that returns a new empty HashMap, ignoring the name.
 */
package app.storage.map;

import java.util.HashMap;
import java.util.Map;

public class HashMapFactory implements MapFactory {

    @Override
    public Map createMap(String name) {
        return new HashMap();
    }

}
