/*
 * Declares the Java entry points of the native ttxclient library, which the static block loads
 * when the class is initialized; every method is static and implemented natively. SetDirSvr and
 * OpenRealPlay return long values, and most other methods take a long first argument, while
 * Initialize and UnInitialize take none.
 */
package com.renvonia.gviewer;

public class NetClient {

	public static native long SetDirSvr( String strHost, String strUserName, int iChannel, int iSubStrea );
	
	public static native int SetRealAddress( long nUserID, String strAddr, int iServicePort );
	
	public static native int CloseRealPlay( long nUserID );
	
	public static native long OpenRealPlay( String strDirSvr, int nClientType, int nDeviceId, int nChannel );

	public static native int StartRealPlay( long nRPlayHandle );
	public static native int StopRealPlay( long nRPlayHandle );
	
	public static native int RPlayPlaySound( long nRPlayHandle, int nOnOff );
		
	public static native int RPlayStopRecord( long nRPlayHandle );
	
	public static native int SetStreamMode( long nRPlayHandle, int nMode );
	
	public static native int RPlayPtzCtrl( long nRPlayHandle,  int nAction, int nSpeed, int nChannel  );
	
	public static native int GetRPlayRate( long nRPlayHandle );
	
	public static native int GetRPlayStatus( long nRPlayHandle  );
	
	public static native int GetWavData( long nRPlayHandle, byte[] bBuffer, int iSize );
	
	
	public static native int GetWavFormat( long nRPlayHandle, int[] iFormat );
	
	public static native int GetRPlayImage(long nRPlayHandle, int bUseLog, byte[] pJpgData, int[] pLength, int degree);
		
    public static native void Initialize( String strFilePath );
	
	public static native void UnInitialize();
	
	static{
		// The name maps to the platform library file, libttxclient.so on Android; if it cannot be
		// loaded, class initialization fails with UnsatisfiedLinkError and none of these methods
		// can be called.
		System.loadLibrary("ttxclient");
	}
}
