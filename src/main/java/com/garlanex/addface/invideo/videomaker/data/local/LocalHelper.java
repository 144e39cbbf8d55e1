/*
 * Implements ILocalHelper, which requires no methods, so the class adds no behavior.
 */
package com.garlanex.addface.invideo.videomaker.data.local;

public class LocalHelper implements ILocalHelper {
}
