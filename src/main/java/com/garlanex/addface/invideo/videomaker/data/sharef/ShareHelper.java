/*
 * Implements IShareHelper with an empty body, holding no state and defining no behavior.
 */
package com.garlanex.addface.invideo.videomaker.data.sharef;

public class ShareHelper implements IShareHelper {
}
