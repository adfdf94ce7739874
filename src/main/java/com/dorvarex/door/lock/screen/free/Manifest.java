/*
 * Holds the C2D_MESSAGE permission name for this package as a constant.
 */
package com.dorvarex.door.lock.screen.free;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.dorvarex.door.lock.screen.free.permission.C2D_MESSAGE";
    }
}
