/*
 * Declares an interface with no methods, so any class can implement it.
 */
package com.garlanex.addface.invideo.videomaker.data.local;

public interface ILocalHelper {
}
