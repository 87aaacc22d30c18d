/* Stand-in for AndEngine GLES1: written from the game's calls; nothing is heard. */
package org.anddev.andengine.audio.sound;

/** A sound effect: keeps whether it plays, loops and how loud. */
public class Sound {
	private final SoundManager mSoundManager;
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	Sound(final SoundManager pSoundManager, final String pAssetPath) {
		this.mSoundManager = pSoundManager;
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	/** The volume it is heard at: its own times the master volume. */
	public float getActualVolume() {
		return this.mVolume * this.mSoundManager.getMasterVolume();
	}

	@Override
	public String toString() {
		return "Sound(" + this.mAssetPath + (this.mLooping ? ", looping" : "") + ")";
	}
}
