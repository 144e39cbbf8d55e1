/*
 * Declares DAO with no members; it holds no state and defines no behavior.
 */
package com.garlanex.addface.invideo.videomaker.data.local;

public class DAO {
}
