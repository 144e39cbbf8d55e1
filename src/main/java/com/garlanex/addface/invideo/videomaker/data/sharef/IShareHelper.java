/*
 * Declares an interface with no methods; ShareHelper implements it in this package.
 */
package com.garlanex.addface.invideo.videomaker.data.sharef;

public interface IShareHelper {
}
