/*
 * Holds two custom permission name strings, each prefixed with this app's package name.
 */
package com.garlelor.studentapp;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.garlelor.studentapp.permission.C2D_MESSAGE";
        public final static String JPUSH_MESSAGE = "com.garlelor.studentapp.permission.JPUSH_MESSAGE";
    }
}
