/* Stand-in for AndEngine GLES1: written from the game's calls; nothing is heard. */
package org.anddev.andengine.audio.music;

/** Hands out music; it keeps nothing else. */
public class MusicManager {
}
