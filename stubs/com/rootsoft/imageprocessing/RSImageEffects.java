// Replacement for the RSImageProcessing library's effects: the app only creates it.
package com.rootsoft.imageprocessing;

public class RSImageEffects {
}
