/*
 * Holds one SLF4J marker factory for the whole process, chosen once when the class loads, and
 * forwards marker lookups to it. The static block takes the factory from StaticMarkerBinder and
 * falls back to a BasicMarkerFactory when that binder class cannot be loaded.
 */
package app.logging;

import org.slf4j.IMarkerFactory;
import org.slf4j.Marker;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.Util;
import org.slf4j.impl.StaticMarkerBinder;

public class MarkerFactoryHolder {
    public static IMarkerFactory markerFactory;

    static {
        try {
            markerFactory = MarkerFactoryHolder.bindMarkerFactory();
        } catch (NoClassDefFoundError ignore) {
            markerFactory = new BasicMarkerFactory();
        } catch (Exception e) {
            Util.report("Unexpected failure while binding MarkerFactory", e);
        }
    }

    public static IMarkerFactory bindMarkerFactory() throws NoClassDefFoundError {
        IMarkerFactory factory;
        try {
            factory = StaticMarkerBinder.getSingleton().getMarkerFactory();
        } catch (NoSuchMethodError ignore) {
            factory = StaticMarkerBinder.SINGLETON.getMarkerFactory();
        }
        return factory;
    }

    public static Marker getDetachedMarker(String name) {
        return markerFactory.getDetachedMarker(name);
    }

    public static IMarkerFactory getMarkerFactory() {
        return markerFactory;
    }

    public static Marker getMarker(String name) {
        return markerFactory.getMarker(name);
    }
}
