/* Stand-in for AndEngine GLES1: written from the game's calls; nothing is heard. */
package org.anddev.andengine.audio.sound;

/** A sound effect: keeps whether it plays and whether it loops. */
public class Sound {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	@Override
	public String toString() {
		return "Sound(" + this.mAssetPath + (this.mPlaying ? ", playing" : "") + (this.mLooping ? ", looping" : "") + ")";
	}
}
