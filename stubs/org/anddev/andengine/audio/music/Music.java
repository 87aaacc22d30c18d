/* Stand-in for AndEngine GLES1: written from the game's calls; nothing is heard. */
package org.anddev.andengine.audio.music;

/** A music track: keeps whether it plays, loops, how loud, and whether it was released. */
public class Music {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;
	private boolean mReleased;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	private void assertNotReleased() {
		if (this.mReleased) {
			throw new IllegalStateException("Music " + this.mAssetPath + " was already released");
		}
	}

	public void play() {
		this.assertNotReleased();
		this.mPlaying = true;
	}

	public void pause() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	public void stop() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.assertNotReleased();
		this.mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.assertNotReleased();
		this.mVolume = pVolume;
	}

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}
}
