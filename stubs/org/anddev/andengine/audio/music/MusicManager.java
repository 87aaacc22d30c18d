/* Stand-in for AndEngine GLES1: written from the game's calls; nothing is heard. */
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

/** Keeps the music tracks it handed out. */
public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	public ArrayList<Music> getMusics() {
		return this.mMusics;
	}
}
