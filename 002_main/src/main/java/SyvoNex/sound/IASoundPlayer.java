/*
 * Keeps a static list of sound clips, each stored as bytes with a MIME type guessed from its first
 * byte and a loop count, and plays one at a time through a single MIDP Player. AddSound appends
 * clips; play builds a Player over the chosen clip's bytes, or restarts the one already built for
 * that index. Stop closes the Player and stream and clears the remembered index. A volume of zero
 * blocks both play and resume.
 */
package SyvoNex.sound;

import SyvoNex.tools.IAUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class IASoundPlayer
{
	private static Player player;
	private static InputStream is;

	/**
	 * Each entry is {byte[] data, Byte index into SOUND_TYPE, Byte loop count}; AddSound grows the
	 * array by one slot through a copy.
	 */
	static Object[][] sounds = new Object[0][]; 
	private static byte volume; 
	/**
	 * -1 means no Player is built; otherwise this is the sound index the current Player holds.
	 */
	private static byte playingIndex = -1;

	public static final int SOUND_TYPE_WAVE = 0;
	public static final int SOUND_TYPE_MIDI = 1;
	public static final int SOUND_TYPE_TONE = 2;
	public static final int SOUND_TYPE_AMR = 3;
	private static final String SOUND_TYPE[] = {"audio/x-wav","audio/midi", "audio/x-tone-seq", "audio/amr"};

	/**
	 * Only the first byte decides: 'R' gives wave (0), 'M' gives MIDI (1), '#' gives AMR (3), and
	 * any other value falls back to tone sequence (2).
	 */
	private static final int GetType(int t)
	{
		switch(t&0xFF)
		{
		case 'R': return SOUND_TYPE_WAVE;	// wave
		case 'M': return SOUND_TYPE_MIDI;	// midi
		case '#': return SOUND_TYPE_AMR;	// amr #!AMR
		default:  return SOUND_TYPE_TONE;	// ringtone
		}
	}

	public static final void AddSound(String filename,int loop) 
	{
		int len = sounds.length;
		Object[][] tmp = sounds;
		sounds = new Object[len+1][];
		System.arraycopy(tmp,0,sounds,0,len);
		byte[] data = IAUtil.loadFile(filename);
		// An empty file makes data[0] throw ArrayIndexOutOfBoundsException, and no entry is
		// filled.
		sounds[len] = new Object[]{data,new Byte((byte)GetType(data[0])),new Byte((byte)loop)};
	}

	public static final void AddSound(int index, int loop) 
	{
		int len = sounds.length;
		Object[][] tmp = sounds;
		sounds = new Object[len+1][];
		System.arraycopy(tmp,0,sounds,0,len);
		byte[] data = IAUtil.loadFileReadOnly(index);
		sounds[len] = new Object[]{data,new Byte((byte)GetType(data[0])),new Byte((byte)loop)};
	}

	public static final synchronized void play(int index) 
	{ 
		if(volume > 0 && !isPlaying())
			try 
			{
				// A repeat request for the same index reuses the realized Player and only restarts
				// it.
				if(playingIndex != index) 
				{ 
					stop();
					IAUtil.waitGC();
					is = new ByteArrayInputStream((byte[])(byte[])sounds[index][0]); 
					player = Manager.createPlayer(is,SOUND_TYPE[((Byte)sounds[index][1]).byteValue()]);
					player.realize();
					// A loop of -1 gives endless looping under MIDP; values above 127 wrap in the
					// byte cast.
					player.setLoopCount(((Byte)sounds[index][2]).byteValue());
					playingIndex = (byte)index; 
				}
				setVolume(volume);
				player.start();
			} 
			catch(Exception ex) {} 
	}

	public static final void pause()
	{
		try 
		{
			if(player != null)
				player.stop();
		} 
		catch(MediaException e) {}
	}

	public static final void resume()
	{
		try
		{
			if(player != null && volume > 0 && !isPlaying())
				player.start();
		} 
		catch(MediaException e) {}
	}

	public static final void stop() 
	{
		if(player != null) 
		{ 
			player.close(); 
			player = null; 
		} 
		if(is != null) 
		{ 
			try 
			{ 
				is.close(); 
			} 
			catch(IOException ioe) {} 
			is = null; 
		} 
		playingIndex = -1; 
	}

	public static final void destroy() 
	{
		stop(); 
		sounds = null; 
	}

	public static final void setVolume(int volume) 
	{
		// The level is kept even with no Player, so the next play applies it.
		IASoundPlayer.volume = (byte)volume; 
		if(player !=null) 
		{
			((VolumeControl)player.getControl("VolumeControl")).setLevel(volume);
		} 
	}

	public static final boolean isPlaying() 
	{
		return player != null && player.getState() == Player.STARTED; 
	}
}
