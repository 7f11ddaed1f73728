/*
 * Stand-in for libmegjb.so, the native library of the carrier pay SDK that
 * CmgameApplication.onCreate loads with System.loadLibrary("megjb"). No Java code declares a
 * native method, so the library exports nothing; it only has to load. (The typedef keeps the file
 * a non-empty C translation unit.)
 */
typedef int megjb_empty;
