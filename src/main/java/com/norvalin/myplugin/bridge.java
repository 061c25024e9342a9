/*
 * Exposes static helpers that Unity scripts call on this Unity activity: a yes/no dialog, a long
 * toast and a gallery image picker. The helpers share the static _activity, which onCreate sets
 * from UnityPlayer.currentActivity and which setContext or shareThis can replace. The picker's
 * result arrives in onActivityResult, which resolves the image's file path through the media
 * store, toasts it and sends it to showmyimage on Main Camera.
 */
package com.norvalin.myplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.norvalin.photosaz.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class bridge extends UnityPlayerActivity {

	/**
	 * Request code that shareThis passes to startActivityForResult for the gallery pick.
	 */
	final static int REQUEST_CODE = 1;
	static Context _context;
	public Uri ImageURI; 
	/**
	 * Every static helper uses this activity, so it must be set before MyDialog or mytoast run.
	 */
	private static Activity _activity ;	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = UnityPlayer.currentActivity;
    }

    public static void setContext(Activity mActivity){        
    	_activity = mActivity;
    }

	/**
	 * The answer goes back to Unity by calling MyFun on object MyObj, with "1" for the positive
	 * button and "0" for the negative.
	 */
	public static void MyDialog(final String mytitle , final String myMsg, final String myYes,final String myNo,final String MyObj,final String MyFun) {
		// runOnUiThread posts the dialog build to the UI thread, whichever thread calls this
		// method.
		_activity.runOnUiThread(new Runnable() { public void run() {
		new  AlertDialog.Builder(_activity)  
		.setTitle(mytitle)  
		.setMessage(myMsg)
		 .setPositiveButton(myYes, new DialogInterface.OnClickListener() {  
		     public void onClick(DialogInterface dialog, int which) {  
		     	UnityPlayer.UnitySendMessage(MyObj,MyFun,"1");
			} 
			})  
			.setNegativeButton(myNo, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			UnityPlayer.UnitySendMessage(MyObj,MyFun,"0");
			}  
		})  
		.setIcon(R.drawable.app_icon)
		.show();  
		}});
	} 
    public static void mytoast(String message){ 	
    	_activity.runOnUiThread(new Runnable() { public void run() {
    	Toast.makeText(_activity, message, Toast.LENGTH_LONG).show();
    	}});
    }
    public static void shareThis(Activity mActivity) {// Choose an image from Gallery
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Stored so the helpers that run after the pick use the activity that launched the picker.
		_activity = mActivity;		
		mActivity.startActivityForResult(photoPickerIntent, REQUEST_CODE);
	}
     public static void justtest( ){
		UnityPlayer.UnitySendMessage("Main Camera","showmyimage",  "Khoti bezen");
	 }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		// A canceled pick sends nothing to Unity.
		if (resultCode == Activity.RESULT_OK){
			  Uri targetUri = imageReturnedIntent.getData(); 
		      String path = getRealPathFromURI(targetUri);
		      mytoast( path);
		      // justtest sends to the same object and method, so it can exercise the Unity side
		      // without the picker.
		      UnityPlayer.UnitySendMessage("Main Camera","showmyimage",   path);
	    } 
	}
	// Resolves a content URI to a file path through the media store's data column
	public String getRealPathFromURI(Uri contentUri) {
	      String[] proj = {MediaStore.Images.Media.DATA};
	      Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
	      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	      // Only the first row's path is returned.
	      cursor.moveToFirst();
	      String path = cursor.getString(column_index);
	      cursor.close();
	      return path;
     }
	
}
