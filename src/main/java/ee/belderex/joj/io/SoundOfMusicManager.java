/*
 * Plays one background music track and short sound effects from .ogg assets under "MFX/". Music
 * and sound are each gated by an on/off flag that is saved through PreferenceManager. loadMusic
 * replaces the track only when the path changes, and playMusic starts the track only if it is
 * loaded, music is on and it is not already playing. Sounds are played either directly or by enum
 * key through a map that must first be supplied with setSoundMap. The two flags are read from
 * preferences when getInstance first builds the instance, so an activity must exist by then.
 */
package ee.belderex.joj.io;

import android.util.Log;

import ee.belderex.joj.main.ObjectDistributor;

import java.io.IOException;
import java.util.EnumMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;

public class SoundOfMusicManager {
	
	private static final String DEFAULT_EXTENSION = ".ogg";
	private static final String MFX_PATH = "MFX/";
	private static final String MUSIC_PREFERENCE = "musicPref";
	private static final String SOUND_PREFERENCE = "soundPref";
	
	/**
	 * Remembered so that playMusic applies it again each time it starts the track.
	 */
	private boolean looping_music;

	/**
	 * Holds the asset name without folder or extension. A null value means no track is loaded, so
	 * the next loadMusic always loads.
	 */
	private String mMusicPath;
	
	private static SoundOfMusicManager instance;
	
	/**
	 * Supplied from outside and null until setSoundMap is called. The keyed play and stop calls
	 * require it.
	 */
	private EnumMap<? extends Enum<?>, Sound> mSounds;
	private Music mBGMusic; 
	
	/**
	 * Defaults to true when no preference has been stored yet.
	 */
	private boolean sound_on = PreferenceManager.getInstance().getBooleanPrefernce(SOUND_PREFERENCE, true);
	private boolean music_on = PreferenceManager.getInstance().getBooleanPrefernce(MUSIC_PREFERENCE, true);
	
	private Sound mMenuPressSound;
	
	private static final String MENU_PRESS_SOUND = "GenericSounds/menuelement";
	
	private SoundOfMusicManager (){
		
	}
	
	public static synchronized SoundOfMusicManager getInstance() {
		if (instance == null) {
			instance = new SoundOfMusicManager();
		}
		return instance;
	}

	public void loadMusic(String pMusicPath){
		loadMusic(pMusicPath, true);
	}
	
	/**
	 * looping_music is set even when the path is unchanged. For example, loadMusic("a") followed
	 * by loadMusic("a", false) does not reload the track, but the next playMusic sets looping to
	 * false before it plays.
	 */
	public void loadMusic(String pMusicPath, boolean pLoop){
		
		this.looping_music = pLoop;
		
		// A null path always reaches the throw, because equals(null) is false. looping_music has
		// already been changed by then.
		if (mMusicPath==null || mMusicPath.equals(pMusicPath)==false){
			if (pMusicPath == null)
				throw new NullPointerException("Music path was null");
			
			// The old track is stopped before it is released.
			stopMusic();
			
			mMusicPath = pMusicPath;
			
			try {
				if (mBGMusic!=null)
					mBGMusic.release();
				// For example, loadMusic("menu") loads "MFX/menu.ogg".
				mBGMusic = MusicFactory.createMusicFromAsset(ObjectDistributor.getInstance().getEngine().getMusicManager(), ObjectDistributor.getInstance().getContext(), MFX_PATH + pMusicPath + DEFAULT_EXTENSION);
				mBGMusic.setVolume(0.1F);
	        	mBGMusic.setLooping(pLoop);
			} catch (IOException e) {
				Log.e("Error", "Failed to load Music: " + e.getMessage());
				// Nothing is loaded, so the next call with this path tries again.
				mMusicPath = null;
				mBGMusic = null;
			}
		}
	}
	
	public void setSoundMap( EnumMap<? extends Enum<?> , Sound> pMap){
		mSounds = pMap;
	}
	
	public Sound loadSound(String pSoundPath){
		if (pSoundPath == null) throw new NullPointerException("Sound path was null");
		
		Sound sound = null;
		
		try{
			sound = SoundFactory.createSoundFromAsset(ObjectDistributor.getInstance().getEngine().getSoundManager(), ObjectDistributor.getInstance().getContext(), MFX_PATH + pSoundPath + DEFAULT_EXTENSION);
		}
		catch(IOException e){
			Log.e("Error", "Application encountered a problem loading sound:" + e.getMessage());
		}
		 
		return sound;
	}
	
	public void playSound(Enum<?> pKey){
		playSound(pKey, false);
	}
	
	public void playSound(Enum<?> pKey, boolean pLoop){
		// setSoundMap must have been called first. A key missing from the map yields null, which
		// is logged rather than played.
		playSound(mSounds.get(pKey), pLoop);
	}
	
	public void playSound(Sound pSound){
		playSound(pSound, false);
	}
	
	/**
	 * Nothing happens while sound is off. A null sound or an IllegalStateException is logged and
	 * swallowed.
	 */
	public void playSound(Sound pSound, boolean pLoop){
		if (this.sound_on){
			try {
				if (pSound == null) {
					throw new NullPointerException("Recieved null sound");
				}
				pSound.setLooping(pLoop);
				pSound.play();
			}
			catch(NullPointerException npe){
				Log.e("Error", "Can't play sound:" + npe.getMessage());
			} catch (IllegalStateException ise){
				Log.e("Error", "Can't play sound:" + ise.getMessage());
			}
		}
	}
	
	public void stopSound(Enum<?> pKey){
		stopSound(mSounds.get(pKey));
	}

	/**
	 * Not gated by sound_on, so sounds can still be stopped after sound has been turned off. A
	 * null sound is logged rather than thrown.
	 */
	public void stopSound(Sound pSound){
		try{
			pSound.stop();
		}
		catch(NullPointerException npe){
			Log.e("Error", "Can't stop null sound:" + npe.getMessage());
		}
	}
	
	/**
	 * Does nothing before setSoundMap, and stops only the mapped sounds, not the menu press sound.
	 */
	public void stopSounds(){
		if (mSounds!=null)
			for (Sound aSound : mSounds.values())
				stopSound(aSound);
	}

	public void playMusic(){
		// music_on can be set to false by user preferences
		if (mBGMusic!=null && this.music_on){
			try{
				// The isPlaying check keeps a track that is already playing from restarting.
				if (mBGMusic.isPlaying() == false){
					mBGMusic.setLooping(this.looping_music);
					mBGMusic.play();
				}
			} 
			catch(IllegalStateException ise){
				Log.e("Error", "Can't play music:" + ise.getMessage());
			}
		}
	}
	
	public void pauseMusic(){
		if (mBGMusic!=null){
			try{
				if (mBGMusic.isPlaying()){
					// Pausing keeps the playback position, so a later playMusic resumes from the
					// same point.
					mBGMusic.pause();
				}
			}
			catch(IllegalStateException ise){
				Log.e("Error", "Can't pause music:" + ise.getMessage());
			}
		}
	}

	public void stopMusic(){
		if (mBGMusic!=null){
			try{
				if (mBGMusic.isPlaying()){
					mBGMusic.stop();
				}
			}
			catch(IllegalStateException ise){
				Log.e("Error", "Can't stop music:" + ise.getMessage());
			}
		}
	}
	
	public boolean isMusicOn() {
		return this.music_on;
	}

	public boolean isSoundOn() {
		return this.sound_on;
	}

	/**
	 * Turning music on plays the loaded track right away. Turning it off pauses rather than stops
	 * the track, so turning it back on resumes it.
	 */
	public void setMusicOn(boolean pState) {
		this.music_on = pState;

		if (pState){
			playMusic();
		}
		else {
			pauseMusic();
		}
			
		PreferenceManager.getInstance().setPreference(MUSIC_PREFERENCE, pState);
	}

	/**
	 * The master volume mutes sounds that are already playing, and sound_on also blocks new ones.
	 */
	public void setSoundOn(boolean pState) {
		this.sound_on = pState;
		
		if (pState){
			ObjectDistributor.getInstance().getEngine().getSoundManager().setMasterVolume(1.0F);
		}
		else {
			ObjectDistributor.getInstance().getEngine().getSoundManager().setMasterVolume(0.0F);
		}
		
		PreferenceManager.getInstance().setPreference(SOUND_PREFERENCE, pState);
	}

	/**
	 * Stops and releases the track. Clearing the path makes the next loadMusic reload even the
	 * same track.
	 */
	public void destroy(){
		stopMusic();
		if (mBGMusic != null)
			mBGMusic.release();
		mBGMusic = null;
		mMusicPath = null;
	}

	public void playMenuPressSound() {
		// Played before loadMenuSound has run, the sound is null, so the call is logged rather
		// than played.
		playSound(mMenuPressSound);
	}
	
	public void loadMenuSound(){
		// Loads "MFX/GenericSounds/menuelement.ogg". The field is set to null if the load fails.
		mMenuPressSound = loadSound(MENU_PRESS_SOUND);
	}
	
}
