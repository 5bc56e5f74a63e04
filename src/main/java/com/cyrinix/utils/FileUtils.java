/*
 * Lists the files directly under an asset folder of the current Unity activity, as path-prefixed
 * names.
 */
package com.cyrinix.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class FileUtils {
	public static String[] listAssetsFile( String path ) {
		ArrayList<String> array = new ArrayList<String> ();
		try {
			Activity instance = UnityPlayer.currentActivity;
			AssetManager am = instance.getResources().getAssets();
			String[] list = am.list(path);
			for( int i = 0; i < list.length; i ++ ) {
				String curPath = path+"/"+list[i];
				// Entries with no children count as files, so subfolders are skipped; path "a"
				// with child "c.txt" gives "a/c.txt".
				if( am.list(curPath).length == 0 ) {
					array.add( curPath );
				}
				
			}
		}catch( Exception e ) {
			// Failures are only logged, returning what was gathered so far.
			Log.v("Unity", e.toString());	
		}
		return array.toArray( new String[0] );
	}
}
