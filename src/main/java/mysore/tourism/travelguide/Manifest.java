package mysore.tourism.travelguide;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name string declared in the app manifest, kept in step with it.
         */
        public static final String MAPS_RECEIVE="mysore.tourism.travelguide.permission.MAPS_RECEIVE";
    }
}
