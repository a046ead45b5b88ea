/* Stand-in for the native library APKPatch that TrafficApplication loads with
 * System.loadLibrary("APKPatch"). It holds no functions: nothing in the app calls into it. */
